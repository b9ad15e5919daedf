/*
 * Builds a two-point path, then moves, removes and clears points, checking /ft info after each
 * step. Point numbers in the commands start at 1.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Reorder, remove and clear the points of the current path. */
class EditJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void pointsAreMovedRemovedAndCleared() throws Exception {
        type("/tp 5 64 5");
        type("/ft add");
        type("/tp 10 64 5");
        type("/ft add");
        type("/ft move 1 2");
        String info = typeAll("/ft info");
        // After "/ft move 1 2", the point at x 10 is first and the one at x 5 is second.
        assertTrue(info.contains("#1 10.0, 64.0, 5.0") && info.contains("#2 5.0, 64.0, 5.0"), info);

        type("/ft remove 1");
        info = typeAll("/ft info");
        assertTrue(info.contains("Points: 1") && info.contains("#1 5.0, 64.0, 5.0"), info);
        // An out-of-range index leaves the path as it was and reports how many points there are.
        assertEquals("[FT] ERROR: Point 9 not found (there are 1 points)", typeAll("/ft remove 9"));

        type("/ft clear");
        assertTrue(typeAll("/ft info").contains("Points: 0"));
        type("/ft add");
        // "/fta c" must also leave zero points after the add just before it.
        type("/fta c");
        assertTrue(typeAll("/ft info").contains("Points: 0"));
    }
}
