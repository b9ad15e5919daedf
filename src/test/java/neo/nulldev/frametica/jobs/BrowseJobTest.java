/*
 * Records three points, with a wait of 1 on the second, and saves them as intro. The test then
 * checks the cutscene list, the /frametica alias, the listing of points and the distances along
 * the path. It also checks that the cutscene's name is offered when completing /ft play.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Browse the saved cutscenes, their points and distances, and complete their names. */
class BrowseJobTest extends GameTest {
    @BeforeAll
    static void start() throws Exception {
        startGame(false);
        type("/tp 5 64 5");
        type("/ft add");
        type("/tp 10 64 5");
        type("/ft add 1");
        type("/tp 10 64 9");
        type("/ft add");
        type("/ft save intro");
    }

    @Test
    void savedCutscenesAreShown() throws Exception {
        String list = typeAll("/ft list");
        assertTrue(list.contains("- intro (3 points)"), list);
        assertEquals(list, typeAll("/frametica list"));
        String points = typeAll("/ft scene intro list");
        // "/ft add 1" is shown as 1000ms, so the add argument is read in seconds.
        assertTrue(points.contains("#2 10.0, 64.0, 5.0 - wait 1000ms"), points);
        String path = typeAll("/ft scene intro path");
        // The expected distances follow from the recorded points: x 5 to 10 gives 5.0 blocks, and
        // z 5 to 9 gives 4.0 blocks.
        assertTrue(path.contains("#1 to #2: 5.0 blocks") && path.contains("#2 to #3: 4.0 blocks"), path);
        assertTrue(game.complete("/ft play ").contains("intro"));
    }
}
