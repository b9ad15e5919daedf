/*
 * Records a path with /ft add, /ft add with a wait, /ft teleport and /ft final, then reads /ft
 * info to check positions and waits. Waits are typed in seconds and listed in ms, so 1.5 shows as
 * 1500ms.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Record a path at the player's position, with waits, a teleport point and a final position. */
class RecordJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void pointsAreRecordedWhereThePlayerStands() throws Exception {
        type("/tp 5 64 5 90 10");
        assertEquals("[FT] SUCCESS: Point 1 added", typeAll("/ft add"));
        type("/tp 10 66 5");
        type("/ft add 1.5");
        type("/tp 20 70 -3");
        type("/ft teleport 0.5");
        type("/tp 30 70 0");
        assertTrue(typeAll("/ft final").contains("30.0"));

        String info = typeAll("/ft info");
        // Two adds and a teleport make 3; the final position is not counted as a point.
        assertTrue(info.contains("Points: 3"), info);
        assertTrue(info.contains("#1 5.0, 64.0, 5.0 - wait 0ms"), info);
        assertTrue(info.contains("#2 10.0, 66.0, 5.0 - wait 1500ms"), info);
        // The teleport point is matched only by its position and 500ms, not by its number or the
        // rest of its line.
        assertTrue(info.contains("20.0, 70.0, -3.0") && info.contains("500ms"), info);
    }
}
