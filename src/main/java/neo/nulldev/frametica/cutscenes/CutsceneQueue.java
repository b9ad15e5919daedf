package neo.nulldev.frametica.cutscenes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

/**
 * Gestiona la reproducción en cadena de múltiples cutscenes.
 * Permite agregar cutscenes a una cola y reproducirlas en secuencia
 * con tiempos de espera opcionales entre cada una.
 */
public class CutsceneQueue {
    
    private static CutsceneQueue instance;
    
    private final List<CutsceneQueueItem> queue = new ArrayList<>();
    private boolean isPlaying = false;
    private long nextPlayTime = 0;
    private Player queuePlayer = null;
    
    private CutsceneQueue() {}
    
    public static CutsceneQueue getInstance() {
        if (instance == null) {
            instance = new CutsceneQueue();
        }
        return instance;
    }
    
    /**
     * Agrega una cutscene a la cola
     * @param cutscene La cutscene a agregar
     */
    public void add(Cutscene cutscene) {
        add(cutscene, 0, 60);
    }
    
    /**
     * Agrega una cutscene a la cola con tiempo de espera anterior
     * @param cutscene La cutscene a agregar
     * @param delayBeforeMs Tiempo de espera en milisegundos antes de reproducir esta cutscene
     */
    public void add(Cutscene cutscene, long delayBeforeMs) {
        add(cutscene, delayBeforeMs, 60);
    }
    
    /**
     * Agrega una cutscene a la cola con tiempo de espera anterior
     * @param cutscene La cutscene a agregar
     * @param delayBeforeMs Tiempo de espera en milisegundos antes de reproducir esta cutscene
     * @param fps FPS para calcular los frames de esta cutscene
     */
    public void add(Cutscene cutscene, long delayBeforeMs, int fps) {
        queue.add(new CutsceneQueueItem(cutscene, delayBeforeMs, fps));
    }
    
    /**
     * Agrega múltiples cutscenes a la cola
     * @param cutscenes Lista de cutscenes a agregar
     */
    public void addAll(List<Cutscene> cutscenes) {
        for (Cutscene cutscene : cutscenes) {
            add(cutscene);
        }
    }
    
    /**
     * Limpia la cola de cutscenes
     */
    public void clear() {
        queue.clear();
        isPlaying = false;
        nextPlayTime = 0;
        queuePlayer = null;
    }
    
    /**
     * Verifica si la cola está vacía
     */
    public boolean isEmpty() {
        return queue.isEmpty();
    }
    
    /**
     * Obtiene el número de cutscenes en la cola
     */
    public int size() {
        return queue.size();
    }
    
    /**
     * Obtiene la lista de cutscenes en la cola (sin modificarla)
     */
    public List<CutsceneQueueItem> getQueue() {
        return new ArrayList<>(queue);
    }
    
    /**
     * Inicia la reproducción en cadena
     * @param player El jugador que reproducirá las cutscenes
     */
    public void start(Player player) {
        if (queue.isEmpty()) {
            return;
        }
        
        this.queuePlayer = player;
        this.isPlaying = true;
        this.nextPlayTime = 0; // Sin tiempo de espera programado
        
        // Iniciar la primera cutscene (o programar su espera)
        playNext();
    }
    
    /**
     * Detiene la reproducción en cadena
     */
    public void stop() {
        isPlaying = false;
        nextPlayTime = 0;
        queuePlayer = null;
        
        // Detener la cutscene activa si hay alguna
        CSmanager stateManager = CSmanager.getInstance();
        if (stateManager.getActiveCutscene() != null) {
            stateManager.getActiveCutscene().stop();
        }
    }
    
    /**
     * Pausa la reproducción en cadena (pausa la cutscene activa)
     */
    public void pause() {
        CSmanager stateManager = CSmanager.getInstance();
        if (stateManager.getActiveCutscene() != null) {
            stateManager.getActiveCutscene().pause();
        }
    }
    
    /**
     * Reanuda la reproducción en cadena (reanuda la cutscene activa)
     */
    public void resume() {
        CSmanager stateManager = CSmanager.getInstance();
        if (stateManager.getActiveCutscene() != null) {
            stateManager.getActiveCutscene().resume();
        }
    }
    
    /**
     * Verifica si la cola está reproduciéndose
     */
    public boolean isPlaying() {
        return isPlaying;
    }
    
    /**
     * Debe llamarse periódicamente (tick) para gestionar la cola
     */
    public void tick() {
        if (!isPlaying || queue.isEmpty()) {
            return;
        }
        
        CSmanager stateManager = CSmanager.getInstance();
        
        // Si estamos en estado IDLE, verificar si hay una cutscene que reproducir
        if (stateManager.getCurrentState() == CutsceneState.IDLE) {
            // Verificar si debemos esperar antes de reproducir la siguiente
            if (nextPlayTime > 0) {
                if (System.currentTimeMillis() >= nextPlayTime) {
                    playNext();
                }
            } else {
                playNext();
            }
        }
    }
    
    /**
     * Reproduce la siguiente cutscene en la cola
     */
    private void playNext() {
        if (queue.isEmpty()) {
            isPlaying = false;
            nextPlayTime = 0;
            return;
        }
        
        CSmanager stateManager = CSmanager.getInstance();
        
        if (stateManager.getCurrentState() != CutsceneState.IDLE && 
            stateManager.getCurrentState() != CutsceneState.FINISHING) {
            return;
        }
        
        // Obtener el siguiente item
        CutsceneQueueItem item = queue.get(0);
        
        // Si tiene delay antes y aún no se programó, establecer el tiempo de espera
        if (item.delayBeforeMs > 0 && nextPlayTime == 0) {
            nextPlayTime = System.currentTimeMillis() + item.delayBeforeMs;
            return;
        }
        
        // Reproducir la cutscene
        if (queuePlayer != null) {
            queue.remove(0);
            nextPlayTime = 0;
            
            // Calcular frames usando el fps del item
            long totalFrames = item.cutscene.calculateFrames(item.fps);
            
            // Reproducir la cutscene
            item.cutscene.play(queuePlayer, totalFrames);
        }
    }
    
    /**
     * Llama esto cuando una cutscene termine para reproducir la siguiente
     */
    public void onCutsceneFinished() {
        if (!isPlaying || queue.isEmpty()) {
            isPlaying = false;
            nextPlayTime = 0;
            return;
        }
        
        CutsceneQueueItem nextItem = queue.get(0);
        
        // Si tiene delay, establecer el tiempo
        if (nextItem.delayBeforeMs > 0) {
            nextPlayTime = System.currentTimeMillis() + nextItem.delayBeforeMs;
        } else {
            // Reproducir inmediatamente
            playNext();
        }
    }
}
