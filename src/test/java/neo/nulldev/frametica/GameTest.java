package neo.nulldev.frametica;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Starts the game with the mod as the README's start command does (in this test JVM's own game folder),
 * and plays the part of the player "Dev": types chat lines and reads what the player sees.
 */
public abstract class GameTest {
    protected static Main game;

    /** Starts the game in a clean game folder, keeping config/ when asked to. */
    protected static void startGame(boolean keepConfig) {
        // Removing saved cutscenes stops one test class's files from loading in the next.
        delete(new File("frametica"));
        if (!keepConfig) {
            // Without config/ the mod's defaults hold, which LoadJobTest checks.
            delete(new File("config"));
        }
        game = Main.start();
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a non-empty folder, and its result is not
        // checked. listFiles is null for a plain file or a missing one.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Types a chat line and returns the chat lines it brought. */
    protected static List<String> type(String line) throws Exception {
        int before = game.client.chatLines.size();
        game.type(line);
        List<String> lines = game.client.chatLines;
        // The lines are copied because chatLines keeps growing and a subList view may not survive
        // that.
        return List.copyOf(lines.subList(before, lines.size()));
    }

    protected static String typeAll(String line) throws Exception {
        return String.join("\n", type(line));
    }

    protected static Minecraft.Frame frame() {
        return game.client.lastFrame;
    }

    /** Waits up to the given time for a condition, failing with what was awaited. */
    protected static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the deadline, so one that is already true passes at
        // once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for: " + what);
            }
            Thread.sleep(5);
        }
    }
}
