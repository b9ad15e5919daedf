/*
 * Saves intro with tension 0.5, with the middle point at x 10 added by /ft teleport and the other
 * two by /ft add. It then edits the saved cutscene by command and reads frametica/intro.json after
 * each change.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Change a saved cutscene's interpolation and points, and delete it. */
class EditSavedJobTest extends GameTest {
    private static final Path FILE = Path.of("frametica/intro.json");

    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        type("/ft tension 0.5");
        for (String x : new String[] {"5", "10", "15"}) {
            type("/tp " + x + " 64 0");
            type(x.equals("10") ? "/ft teleport" : "/ft add");
        }
        type("/ft save intro");
    }

    @Test
    void savedCutsceneIsChangedAndDeleted() throws Exception {
        type("/ft setinterpolation intro LINEAR");
        String changed = Files.readString(FILE); // only the type changes: tension and teleport point stay
        assertTrue(changed.contains("\"interpolationType\": \"LINEAR\"") && changed.contains("\"bezierTension\": 0.5")
                && changed.contains("true"), changed);
        // An unknown type name is rejected with an error message.
        assertTrue(typeAll("/ft setinterpolation intro WOBBLY").contains("ERROR: Unknown interpolation type WOBBLY"));

        type("/ft scene intro remove 1");
        String json = Files.readString(FILE);
        // "remove 1" drops the first point, the one at x 5.
        assertTrue(!json.contains("\"x\": 5.0") && json.contains("\"x\": 10.0") && json.contains("\"x\": 15.0"), json);
        // The teleport flags shift with their points: [false, true, false] becomes [true, false].
        assertTrue(json.replaceAll("\\s", "").contains("\"teleportFlags\":[true,false]"), json); // the mark stays on 10

        type("/ft scene intro delete");
        // Deleting the cutscene removes its file.
        assertFalse(Files.exists(FILE));
    }
}
