/*
 * Drives the mod's two network packets through a running game. A client-sent AddPointPacket must
 * record a point where the player stands. A server-sent CutscenePacket must make the client travel
 * the current path and keep the yaw in step with the tension-shaped motion, or report an unknown
 * id in chat. Each test starts from a cleared path, builds its points with chat commands, and
 * checks the result by polling the rendered frame or the chat lines.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;
import neo.nulldev.frametica.network.NetworkManager;
import neo.nulldev.frametica.network.packets.AddPointPacket;
import neo.nulldev.frametica.network.packets.CutscenePacket;
import net.minecraft.client.Minecraft.Frame;
import net.minecraft.world.phys.Vec3;

/** The mod's packets: the client adds a point on the server; the server has the client travel the path. */
class PacketsJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @BeforeEach
    void clearPath() throws Exception {
        // The path lives on in the running game between tests, so it is cleared before each one;
        // otherwise earlier points would change the counts and the path travelled.
        type("/ft clear");
    }

    @Test
    void addPointPacketAddsAPointWhereThePlayerStands() throws Exception {
        type("/tp 7 65 -3");
        game.client.execute(() -> NetworkManager.sendToServer(new AddPointPacket()));
        // Sending is asynchronous, so the test waits for the confirmation in chat before asking
        // for info, which could otherwise still report no point.
        await("Point added.", 5000, () -> game.client.chatLines.contains("Point added."));
        String info = typeAll("/ft info");
        assertTrue(info.contains("Points: 1") && info.contains("#1 7.0, 65.0, -3.0"), info);
    }

    @Test
    void cutscenePacketTravelsTheCurrentPath() throws Exception {
        type("/ft add");
        type("/tp 10 64 0");
        type("/ft add");
        type("/ft save intro");
        // The save empties the path, so the two points added from here on form a current path
        // apart from the saved intro.
        type("/tp 0 70 20");
        type("/ft add");
        type("/tp 12 72 20");
        type("/ft add");
        type("/tp 0 64 0");
        // The camera must first be seen with the player, away from both paths, so the next wait
        // cannot pass on a stale frame.
        await("camera with the player", 5000, () -> cameraAt(0, 64, 0));
        game.server.execute(() -> NetworkManager.sendToPlayer(new CutscenePacket("intro", 60), game.player));
        // The end awaited is the last point added after the save, not a point of intro, so the
        // packet travels the current path.
        await("camera at the path's end", 5000, () -> cameraAt(12, 72, 20));
    }

    @Test
    void cutscenePacketTurnsTheCameraWithTheTensionItMoves() throws Exception {
        type("/ft add");
        type("/tp 5 64 0");
        type("/ft add");
        type("/ft save intro");
        type("/ft tension 1");
        for (int x : new int[] {0, 10, 40}) { // the yaw equals x at each point, so it must along the path too
            type("/tp " + x + " 64 0 " + x + " 0");
            type("/ft add");
        }
        game.server.execute(() -> NetworkManager.sendToPlayer(new CutscenePacket("intro", 60), game.player));
        // The player stands at the last point, where f_82479_ is 40, so a value under 39 shows the
        // camera has moved back onto the path.
        await("travel started", 5000, () -> frame().camera().f_82479_ < 39);
        // Polls every 2 ms until the last point is reached, failing after 5 s; on every frame
        // along the way the yaw must match f_82479_ within 0.01.
        for (long end = System.currentTimeMillis() + 5000; !cameraAt(40, 64, 0); Thread.sleep(2)) {
            assertTrue(System.currentTimeMillis() < end, "last point not reached");
            // One frame is read once so that camera and yaw come from the same moment.
            Frame f = frame();
            assertEquals(f.camera().f_82479_, f.yaw(), 0.01, "yaw at x " + f.camera().f_82479_);
        }
    }

    @Test
    void cutscenePacketWithAnUnknownIdTellsThePlayer() throws Exception {
        game.server.execute(() -> NetworkManager.sendToPlayer(new CutscenePacket("nosuch", 60), game.player));
        await("Cutscene not found.", 5000, () -> game.client.chatLines.contains("Cutscene not found."));
    }

    private static boolean cameraAt(double x, double y, double z) {
        Vec3 camera = frame().camera();
        // The three differences are summed, so the camera must lie within 0.01 in total, not per
        // axis.
        return Math.abs(camera.f_82479_ - x) + Math.abs(camera.f_82480_ - y) + Math.abs(camera.f_82481_ - z) < 0.01;
    }
}
