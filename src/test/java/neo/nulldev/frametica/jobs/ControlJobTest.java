/*
 * Saves a 100-block straight path along x and plays it. The test pauses the cutscene mid-way and
 * checks that the camera holds still, then resumes it and sees it move again. After stopping, it
 * expects a still camera, the IDLE state and an error from a further pause.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Pause, resume and stop a playing cutscene. */
class ControlJobTest extends GameTest {
    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        type("/tp 0 64 0");
        type("/ft add");
        type("/tp 100 64 0");
        type("/ft add");
        type("/ft save intro");
    }

    private static double x() {
        return frame().camera().f_82479_;
    }

    private static void assertStill(String what) throws Exception {
        double before = x();
        Thread.sleep(300);
        // A 0.2 tolerance over 300 ms tells a held camera from a moving one.
        assertEquals(before, x(), 0.2, what);
    }

    @Test
    void cutsceneIsPausedResumedAndStopped() throws Exception {
        type("/ft play intro 10");
        // Between 10 and 90 means the cutscene has started but not finished, so the pause lands
        // mid-path.
        await("camera on its way", 5000, () -> x() > 10 && x() < 90);
        type("/ft pause");
        assertStill("paused camera moved");
        double paused = x();
        type("/ft resume");
        await("camera going on", 5000, () -> x() > paused + 1);

        type("/ft stop");
        // Waits for the condition the test labels gravity back before checking that the camera
        // stays still.
        await("gravity back", 5000, () -> !game.player.m_20068_());
        assertStill("stopped camera moved");
        assertTrue(typeAll("/ft status").contains("State: IDLE"));
        // With nothing playing, the whole reply must be exactly this error line.
        assertEquals("[FT] ERROR: No cutscene is playing", typeAll("/ft pause"));
    }
}
