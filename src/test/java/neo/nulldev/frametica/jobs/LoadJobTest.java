/*
 * Checks that the mod's texts are resolved to English and that the config defaults hold: 120 FPS
 * and global cinematic bars enabled.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** The mod loads with its English texts and its config defaults. */
class LoadJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void helpIsInEnglishAndDefaultsHold() throws Exception {
        String help = typeAll("/ft help");
        assertTrue(help.contains("[FT] /ft add [waitTime] - Add a point at your position"), help);
        // A raw "commands.frametica." key in the output would mean a text was not translated.
        assertFalse(help.contains("commands.frametica."), help);
        assertTrue(typeAll("/ft fps").contains("[FT] INFO: Current FPS: 120"));
        assertTrue(typeAll("/ft cinematic global").contains("Global cinematic bars: ENABLED"));
    }
}
