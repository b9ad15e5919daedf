package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Job 6: change a saved cutscene's interpolation and points, and delete it. */
class EditSavedJobTest extends GameTest {
    private static final Path FILE = Path.of("frametica/intro.json");

    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        for (String x : new String[] {"5", "10", "15"}) {
            type("/tp " + x + " 64 0");
            type("/ft add");
        }
        type("/ft save intro");
    }

    @Test
    void savedCutsceneIsChangedAndDeleted() throws Exception {
        type("/ft setinterpolation intro LINEAR");
        assertTrue(Files.readString(FILE).contains("\"interpolationType\": \"LINEAR\""), Files.readString(FILE));
        assertTrue(typeAll("/ft setinterpolation intro WOBBLY").contains("ERROR: Unknown interpolation type WOBBLY"));

        type("/ft scene intro remove 1");
        String json = Files.readString(FILE);
        assertTrue(!json.contains("\"x\": 5.0") && json.contains("\"x\": 10.0") && json.contains("\"x\": 15.0"), json);

        type("/ft scene intro delete");
        assertFalse(Files.exists(FILE));
    }
}
