/*
 * Records three points along x at 0, 10 and 20, with a 0.5 wait on the first two, then saves and
 * plays them. While the cinematic bars are up, the test measures how many milliseconds the camera
 * sits on each point. A point held twice would show about 1000 ms, and one skipped would show near
 * zero.
 */
package neo.nulldev.frametica.cutscenes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;
import net.minecraft.client.Minecraft.Frame;

/** Each wait point must be held once, for its time. */
class WaitPointsTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void firstAndMiddleWaitsAreHeldOnceThenTheCutsceneEnds() throws Exception {
        type("/tp 0 64 0");
        type("/ft add 0.5");
        type("/tp 10 64 0");
        type("/ft add 0.5");
        type("/tp 20 64 0");
        type("/ft add");
        type("/ft save w");
        type("/tp 0 64 10");
        type("/ft play w 1");
        long[] heldMs = new long[3];
        boolean started = false;
        long now = System.currentTimeMillis(), end = now + 8000;
        // Loops until the bars have appeared and then gone back to zero; the bars are the signal
        // that the cutscene is playing.
        for (Frame f = frame(); !started || f.barTop() > 0; f = frame()) {
            assertTrue(now < end, "still playing after 8 s; ms held at the first two points: " + heldMs[0] + " " + heldMs[1]);
            started |= f.barTop() > 0;
            // The interval from the previous sample to now is credited to the position read at the
            // top of this iteration.
            Thread.sleep(2);
            long then = now;
            now = System.currentTimeMillis();
            for (int i = 0; i < 3; i++) {
                // Sum of the absolute offsets of the camera from point i at (10·i, 64, 0); under
                // 0.01 counts as sitting there.
                double d = Math.abs(f.camera().f_82479_ - 10 * i) + Math.abs(f.camera().f_82480_ - 64) + Math.abs(f.camera().f_82481_);
                heldMs[i] += d < 0.01 ? now - then : 0;
            }
        }
        String held = "ms held at the three points: " + heldMs[0] + " " + heldMs[1] + " " + heldMs[2];
        // A window of 350 to 950 ms around the expected 500 allows for timing slack but rejects a
        // doubled hold; the last point only has to be reached.
        assertTrue(heldMs[0] > 350 && heldMs[0] < 950 && heldMs[1] > 350 && heldMs[1] < 950 && heldMs[2] > 0, held);
    }
}
