/*
 * Drives the calls other mods make. It plays cutscenes through CSInterpolator on the server
 * executor, registers a GlobalTicker task, and sets camera roll and FOV on the client executor.
 * The tests check the results in the rendered frames. All tests share one running game, so a
 * cutscene or recorded path can carry over from one test to the next.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;
import neo.nulldev.frametica.api.CSInterpolator;
import neo.nulldev.frametica.camera.CameraRoll;
import neo.nulldev.frametica.camera.DynamicFOV;
import neo.nulldev.frametica.core.GlobalTicker;
import neo.nulldev.frametica.cutscenes.CSmanager;
import neo.nulldev.frametica.cutscenes.Cutscene;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.utils.CutsceneUtils;
import net.minecraft.world.phys.Vec3;

/** The API other mods call: play a cutscene, run tasks on ticks, roll and FOV recorded and replayed. */
class ApiJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    private static void on(Executor thread, Runnable work) throws Exception {
        // Runs the work on the given executor and blocks up to 5 s; an exception inside comes back
        // as ExecutionException, and a timeout as TimeoutException.
        CompletableFuture.runAsync(work, thread).get(5, TimeUnit.SECONDS);
    }

    @Test
    void interpolatePlaysASavedCutscene() throws Exception {
        type("/tp 0 64 0");
        type("/ft add");
        type("/tp 10 66 4");
        type("/ft add");
        type("/ft save intro");
        type("/tp -5 64 -5");
        type("/ft list");
        // Ensures the camera starts away from the last point, so the next await can only pass once
        // the cutscene has moved it there.
        await("camera with the player", 5000, () -> cameraAt(-5, 64, -5));
        on(game.server, () -> CSInterpolator.interpolate(game.player, 120, CutsceneUtils.getCutscene("intro")));
        await("camera at the last point", 5000, () -> cameraAt(10, 66, 4));
        // Bars back at zero mark the end of the cutscene.
        await("cutscene over", 5000, () -> frame().barTop() == 0);
    }

    @Test
    void aCutsceneBuiltFromPointsHoldsAtTheirWaits() throws Exception {
        // The test order is not fixed, so a cutscene from another test may still be running here.
        await("no cutscene playing", 5000, () -> !CSmanager.getInstance().isCutsceneActive());
        // The middle point carries a 1500 ms wait; the outer points have none.
        Cutscene cutscene = new Cutscene("held", List.of(new Position(0, 64, 0, 0, 0, 0, 70),
                new Position(10, 64, 0, 0, 0, 0, 70, 1500), new Position(20, 64, 0, 0, 0, 0, 70)));
        on(game.server, () -> CSInterpolator.interpolate(game.player, 60, cutscene));
        await("camera at the held point", 5000, () -> cameraAt(10, 64, 0));
        // One second is well inside the 1500 ms wait, which leaves slack for how late the arrival
        // was noticed.
        Thread.sleep(1000);
        assertTrue(cameraAt(10, 64, 0), "camera left the held point before its wait was over");
        await("camera at the last point", 5000, () -> cameraAt(20, 64, 0));
    }

    private static boolean cameraAt(double x, double y, double z) {
        Vec3 camera = frame().camera();
        // Sum of the absolute coordinate differences, with a tolerance of 0.01.
        return Math.abs(camera.f_82479_ - x) + Math.abs(camera.f_82480_ - y) + Math.abs(camera.f_82481_ - z) < 0.01;
    }

    @Test
    void tickerRunsTasksOnTicks() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Each run of the task increments the counter; ten runs within 5 s are awaited.
        GlobalTicker.addTask(runs::incrementAndGet);
        await("a task run on 10 ticks", 5000, () -> runs.get() >= 10);
    }

    @Test
    void rollAndFovAreRecordedAndReplayed() throws Exception {
        type("/tp 0 64 0");
        on(game.client, () -> {
            // The first point is recorded with roll reset and FOV 70.
            CameraRoll.reset();
            DynamicFOV.set(70);
        });
        type("/ft add");
        type("/tp 10 64 0");
        on(game.client, () -> {
            // Twenty clockwise steps and one FOV increase are recorded in the second point; the
            // awaited values below are roll 10 and FOV 71.
            for (int i = 0; i < 20; i++) CameraRoll.rotateClockWise();
            DynamicFOV.increase();
        });
        type("/ft add");
        type("/ft save roll");
        on(game.client, () -> {
            // Reset before playing, so roll 10 and FOV 71 can only come from the replay.
            CameraRoll.reset();
            DynamicFOV.set(70);
        });
        type("/ft play roll 1");
        await("roll 10 and FOV 71 replayed", 5000, () -> Math.abs(frame().roll() - 10) < 0.01 && frame().fov() == 71);
    }
}
