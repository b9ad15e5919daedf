/*
 * Exercises PathHandler's static path state. Wait times and teleport flags must stay with their
 * waypoints when these are moved or removed, and edits out of range must change nothing and notify
 * no listener. Travelling must place the player on the last point after exactly its frames and
 * then stop moving them.
 */
package neo.nulldev.frametica.path;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.utils.GameUtils;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class PathHandlerTest {
    private static Position at(double x) {
        // Positions differ only in x, so x identifies each waypoint in the checks.
        return new Position(x, 64, 0, 0, 0, 0, 70);
    }

    @Test
    void pointsKeepTheirWaitAndTeleportFlagAndListenersHearEveryChange() {
        int[] changes = {0};
        // The listener is added before the clear, so the clear counts too: a clear, three adds, a
        // move and a remove make 6.
        PathHandler.addPathChangeListener(() -> changes[0]++);
        PathHandler.forceClearWaypoints();
        PathHandler.addWaypoint(at(0), 100);
        PathHandler.addTeleportWaypoint(at(1), 200);
        PathHandler.addWaypoint(at(2));

        // Moving index 0 to 2 gives x order 1, 2, 0; the teleport flag moves to index 0, and the
        // waits 200 and 100 follow their points.
        PathHandler.moveWaypoint(0, 2);
        assertEquals(List.of(1.0, 2.0, 0.0), PathHandler.getWaypoints().stream().map(p -> p.x).toList());
        assertEquals(List.of(true, false, false), PathHandler.getTeleportFlags());
        assertEquals(200, PathHandler.getWaitTime(0));
        assertEquals(100, PathHandler.getWaitTime(2));

        // Removing index 0 drops the teleport point, leaving x 2 and x 0, whose wait of 100 is now
        // at index 1.
        assertTrue(PathHandler.removeWaypoint(0));
        assertEquals(0, PathHandler.getWaypoint(1).x);
        assertEquals(100, PathHandler.getWaitTime(1));
        assertFalse(PathHandler.isTeleportPoint(0));
        assertEquals(6, changes[0]);

        // Out of range: refused, nothing changes
        assertFalse(PathHandler.removeWaypoint(2));
        assertFalse(PathHandler.removeWaypoint(-1));
        // With two points left, index 2 is out of range, so this move and the remove above change
        // nothing.
        PathHandler.moveWaypoint(0, 2);
        assertFalse(PathHandler.isTeleportPoint(5));
        assertEquals(2, PathHandler.getWaypointSize());
        assertEquals(6, changes[0]);
    }

    @Test
    void travellingEndsAfterItsFrames() throws Exception {
        // Starts the client before travelling so that there is a player to move.
        Main.start();
        synchronized (PathHandler.class) { // keeps the render thread from ticking meanwhile
            PathHandler.forceClearWaypoints();
            PathHandler.addWaypoint(at(0));
            PathHandler.addWaypoint(at(10));
            PathHandler.startTravelling(3);
            // startTravelling(3) takes exactly 3 * GameUtils.renderPhases ticks: one fewer leaves
            // the player short of x 10, and the next lands on it within 1e-6.
            for (int i = 1; i < 3 * GameUtils.renderPhases; i++) PathHandler.tick();
            assertTrue(playerX() < 10);
            PathHandler.tick();
            assertEquals(10, playerX(), 1e-6);
        }
        // The path is done: the render thread's ticks leave the player alone
        GameUtils.teleport(at(5), false);
        // Gives the render thread time to tick before the position is checked.
        Thread.sleep(200);
        assertEquals(5, playerX(), 1e-6);
    }

    private static double playerX() {
        return GameUtils.getMc().f_91074_.m_20185_();
    }
}
