/*
 * Sets LINEAR interpolation and tension 1, saves a path and checks that both appear in its JSON,
 * then plays it at 60 FPS.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Interpolation, tension and FPS settings change what is saved and played. */
class SettingsJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void settingsShapeSavedAndPlayedCutscenes() throws Exception {
        type("/ft advanced interpolation LINEAR");
        type("/ft tension 1");
        type("/tp 5 64 5");
        type("/ft add");
        type("/tp 10 64 5");
        type("/ft add");
        type("/ft save s");
        String json = Files.readString(Path.of("frametica/s.json"));
        assertTrue(json.contains("\"interpolationType\": \"LINEAR\"") && json.contains("\"bezierTension\": 1.0"), json);

        type("/ft fps 60");
        String play = typeAll("/ft play s 2");
        // 2 at 60 FPS gives 2 × 60 = 120 frames, so the play argument counts seconds.
        assertTrue(play.contains("120 frames at 60 FPS"), play);
    }
}
