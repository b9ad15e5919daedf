/*
 * Plays saved cutscenes with /ft play and watches the rendered frames while they run. The first
 * test records three points and a final spot, then plays from elsewhere. It checks that the camera
 * passes each point in order, that the bars, hidden HUD, model at the starting spot and both
 * player flags each show up during play, and that all of them are undone afterwards. The second
 * test checks that the yaw keeps pace with f_82479_ under tension 1.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;
import net.minecraft.client.Minecraft.Frame;
import net.minecraft.world.phys.Vec3;

/** Play a saved cutscene: the camera flies the path to the final spot, then the player is given back. */
class PlayJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    static boolean near(Vec3 v, double x, double y, double z, double d) {
        // True only when v exists and every component lies within d of the target; d applies per
        // axis, not to a summed distance.
        return v != null && Math.abs(v.f_82479_ - x) < d && Math.abs(v.f_82480_ - y) < d && Math.abs(v.f_82481_ - z) < d;
    }

    @Test
    void cameraFliesThePathThenThePlayerIsGivenBack() throws Exception {
        int[][] points = {{5, 64, 5}, {15, 66, 5}, {25, 64, 0}};
        for (int[] p : points) {
            type("/tp " + p[0] + " " + p[1] + " " + p[2]);
            type("/ft add");
        }
        type("/tp 40 70 10");
        // The spot reached by this teleport becomes the end of play, apart from the three recorded
        // points.
        type("/ft final");
        type("/ft save intro");
        type("/tp -10 64 -10");
        var player = game.client.f_91074_;
        type("/ft play intro 2");
        await("cutscene started", 5000, () -> !near(frame().camera(), 40, 70, 10, 0.01));
        int passed = 0;
        boolean bars = false, hud = false, model = false, gravity = false, clip = false;
        // The loop ends once the camera sits within 0.01 of the final spot, and fails after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !near(frame().camera(), 40, 70, 10, 0.01); Thread.sleep(2)) {
            assertTrue(System.currentTimeMillis() < end, "final position not reached; passed " + passed);
            Frame f = frame();
            // passed indexes the next expected point and counts a pass within 1 per axis, so
            // points are taken in order; being near point 3 before point 2 counts nothing.
            if (passed < 3 && near(f.camera(), points[passed][0], points[passed][1], points[passed][2], 1)) passed++;
            // Each flag is OR-ed over all frames, so it only has to hold in some frame of play,
            // not in every one.
            bars |= f.barTop() == 24 && f.barBottom() == 24;
            hud |= f.hudHidden();
            // -10, 64, -10 is where the player stood when play began, so the model must be drawn
            // there.
            model |= near(f.model(), -10, 64, -10, 0.5);
            gravity |= game.player.m_20068_();
            clip |= player.f_19794_;
        }
        // Comparing one string shows all six results together in a failure message.
        assertEquals("passed 3 bars true hud true model true gravity true clip true",
                "passed " + passed + " bars " + bars + " hud " + hud + " model " + model + " gravity " + gravity + " clip " + clip);
        long[] clipped = {System.currentTimeMillis()}; // each tick clears no-clip, then the mod may set it
        await("the player given back", 5000, () -> {
            if (player.f_19794_) clipped[0] = System.currentTimeMillis();
            // clipped holds the last time f_19794_ was seen set, so the player counts as given
            // back only after 200 ms without it and with every other effect cleared.
            return System.currentTimeMillis() - clipped[0] > 200 && !game.player.m_20068_()
                    && frame().barTop() + frame().barBottom() == 0 && !frame().hudHidden() && frame().model() == null;
        });
        assertEquals("[FT] ERROR: Cutscene not found", typeAll("/ft play nosuch"));
    }

    @Test
    void anglesFollowTheTensionThePositionsDo() throws Exception {
        type("/ft tension 1");
        for (int x : new int[] {0, 10, 40}) { // the yaw equals x at each point, so it must along the path too
            type("/tp " + x + " 64 0 " + x + " 0");
            type("/ft add");
        }
        type("/ft save tense");
        type("/ft play tense 2");
        // The last point is at 40, where the player stands, so f_82479_ under 39 means the camera
        // has started along the path.
        await("cutscene started", 5000, () -> frame().camera().f_82479_ < 39);
        for (long end = System.currentTimeMillis() + 10000; !near(frame().camera(), 40, 64, 0, 0.01); Thread.sleep(2)) {
            assertTrue(System.currentTimeMillis() < end, "last point not reached");
            Frame f = frame();
            // Holds only if the angles use the same tension-shaped progress as the positions.
            assertEquals(f.camera().f_82479_, f.yaw(), 0.01, "yaw at x " + f.camera().f_82479_);
        }
    }
}
