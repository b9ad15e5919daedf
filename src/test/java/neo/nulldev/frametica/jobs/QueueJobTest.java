/*
 * Queues two saved cutscenes, a from x 0 to 10 and b from 100 to 110, and checks that they play in
 * turn, with b held back by its delay. Starting an empty queue must fail, and the list must show
 * each entry with its delay in ms.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Queue saved cutscenes and play them one after the other. */
class QueueJobTest extends GameTest {
    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        save("a", 0);
        save("b", 100);
    }

    private static void save(String id, int x) throws Exception {
        type("/tp " + x + " 64 0");
        type("/ft add");
        type("/tp " + (x + 10) + " 64 0");
        type("/ft add");
        type("/ft save " + id);
    }

    private static double x() {
        return frame().camera().f_82479_;
    }

    @Test
    void queuedCutscenesPlayInTurn() throws Exception {
        // At 50 the player stands between both paths, so x() near 10 or above 100 can only come
        // from playing.
        type("/tp 50 64 0");
        assertEquals("[FT] ERROR: Queue is empty", typeAll("/ft queue start"));
        type("/ft queue add a");
        type("/ft queue add b 300");
        String list = typeAll("/ft queue list");
        assertTrue(list.contains("1. a - delay 0ms") && list.contains("2. b - delay 300ms"), list);

        type("/ft queue start");
        await("the end of a", 5000, () -> Math.abs(x() - 10) < 0.5);
        long endOfA = System.currentTimeMillis();
        await("the path of b", 5000, () -> x() > 100);
        // Timed from when the end of a is seen, so b's first frame must come at least 300 ms after
        // it.
        assertTrue(System.currentTimeMillis() - endOfA >= 300, "b came before its delay");
    }
}
