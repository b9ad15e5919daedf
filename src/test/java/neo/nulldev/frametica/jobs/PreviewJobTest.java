/*
 * Checks that /fta v and /ft debug mode each switch the particle preview on and off, measured by
 * game.particlesLastSecond. The two points are recorded once for the class, and each test types
 * its command twice, so the preview ends off for the next test.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Preview the recorded path with particles, switched on and off by /fta v and by /ft debug mode. */
class PreviewJobTest extends GameTest {
    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        type("/ft add");
        type("/tp 6 65 3");
        type("/ft add");
    }

    @Test
    void ftaVSwitchesParticles() throws Exception {
        particlesSwitchedBy("/fta v");
    }

    @Test
    void debugModeSwitchesParticles() throws Exception {
        particlesSwitchedBy("/ft debug mode");
    }

    private static void particlesSwitchedBy(String command) throws Exception {
        type(command);
        await("particles", 5000, () -> game.particlesLastSecond > 0);
        // Sampled every 20 ms for 2.1 s, the count must never drop to zero, so particles keep
        // coming across more than two one-second windows.
        for (long end = System.currentTimeMillis() + 2100; System.currentTimeMillis() < end; Thread.sleep(20)) {
            assertTrue(game.particlesLastSecond > 0, "a second without particles");
        }
        type(command);
        await("no particles", 5000, () -> game.particlesLastSecond == 0);
    }
}
