/*
 * Saves a two-point path and checks that frametica/intro.json holds its coordinates, that saving
 * empties the current path, and that a path of one point is refused without writing a file.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Save the current path as a cutscene file. */
class SaveJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void pathIsSavedToItsFileAndCleared() throws Exception {
        type("/tp 5 64 5");
        type("/ft add");
        type("/tp 12 70 -3");
        type("/ft add");
        type("/ft save intro");
        // The file sits under frametica relative to the working directory and is named after the
        // save id.
        String json = Files.readString(Path.of("frametica/intro.json"));
        assertTrue(json.contains("\"x\": 5.0") && json.contains("\"x\": 12.0") && json.contains("\"z\": -3.0"), json);
        assertTrue(typeAll("/ft info").contains("Points: 0"));

        type("/ft add");
        // The save above emptied the path, so this single point is too few.
        assertEquals("[FT] ERROR: At least 2 points are needed to save", typeAll("/ft save x"));
        assertFalse(Files.exists(Path.of("frametica/x.json")));
    }
}
