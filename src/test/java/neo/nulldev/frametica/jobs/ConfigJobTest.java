/*
 * Writes a config file with targetFps 60 and the global bars off, then starts with config/ kept.
 * The test checks that /ft fps reports 60 and that a toggle brings no bars.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** The config file's values are in force. */
class ConfigJobTest extends GameTest {
    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/frametica-common.toml"), "targetFps = 60\nglobalCinematicBars = false\n");
        startGame(true);
    }

    @Test
    void configValuesAreUsed() throws Exception {
        assertTrue(typeAll("/ft fps").contains("Current FPS: 60"));
        type("/ft cinematic toggle");
        // Fifty checks 10 ms apart, about half a second in which the bars must stay at zero.
        for (int i = 0; i < 50; i++) {
            assertEquals(0, frame().barTop());
            Thread.sleep(10);
        }
    }
}
