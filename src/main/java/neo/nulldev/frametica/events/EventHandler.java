/*
 * Applies cutscene state: on each player tick sets noPhysics while CSmanager reports no-clip, and
 * on each camera-angle computation replaces the roll with CameraRoll.roll.
 */
package neo.nulldev.frametica.events;

import neo.nulldev.frametica.camera.CameraRoll;
import neo.nulldev.frametica.cutscenes.CSmanager;

import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (CSmanager.getInstance().isNoClipEnabled()) {
            // Only ever set to true; nothing here clears it.
            event.player.f_19794_ = true; // noPhysics
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        event.setRoll(CameraRoll.roll);
    }
}
