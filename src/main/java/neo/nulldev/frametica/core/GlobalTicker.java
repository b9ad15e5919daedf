package neo.nulldev.frametica.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalTicker {
    private static final List<Runnable> tickTasks = new CopyOnWriteArrayList<>();
    private static final long TICK_INTERVAL = 50; // 20 tps = 50ms
    private static boolean isRunning = false;
    private static long lastTickTime = 0;

    /**
     * Запускает глобальный тикер
     */
    public static void start() {
        isRunning = true;
    }

    /**
     * Останавливает глобальный тикер
     */
    public static void stop() {
        isRunning = false;
    }

    /**
     * Проверяет, запущен ли тикер
     */
    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * Добавляет задачу в глобальный тикер
     * @param task Задача для выполнения каждый тик
     */
    public static void addTask(Runnable task) {
        if (task != null) {
            tickTasks.add(task);
        }
    }

    /**
     * Удаляет задачу из глобального тикера
     * @param task Задача для удаления
     */
    public static void removeTask(Runnable task) {
        tickTasks.remove(task);
    }

    /**
     * Очищает все задачи из тикера
     */
    public static void clearTasks() {
        tickTasks.clear();
    }

    /**
     * Возвращает количество активных задач
     */
    public static int getTaskCount() {
        return tickTasks.size();
    }

    /**
     * Вызывает все задачи в тикере
     * Этот метод должен вызываться каждый тик игры
     */
    public static void tick() {
        if (!isRunning || tickTasks.isEmpty()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTickTime < TICK_INTERVAL) {
            return;
        }
        lastTickTime = currentTime;

        // Выполняем все задачи
        for (Runnable task : tickTasks) {
            try {
                if (task != null) {
                    task.run();
                }
            } catch (Exception e) {
                System.err.println("[Frametica] Error in tick task: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Принудительно вызывает все задачи без проверки интервала
     */
    public static void forceTick() {
        if (!isRunning || tickTasks.isEmpty()) {
            return;
        }

        for (Runnable task : tickTasks) {
            try {
                if (task != null) {
                    task.run();
                }
            } catch (Exception e) {
                System.err.println("[Frametica] Error in force tick task: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
