/*
 * On the client, draws the local player's entity once per frame, after particles and while a
 * cutscene is active, at a stored position turned to a stored yaw. Callers turn drawing on with
 * setRenderStaticPlayer and store the spot with setOriginalPosition, and drawing needs both.
 * clearOriginalPosition alone stops it, even while the flag stays on. The static fields hold a
 * single pose that the whole client shares.
 */
package neo.nulldev.frametica.debug;

import neo.nulldev.frametica.core.Frametica;
import neo.nulldev.frametica.cutscenes.CSmanager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the player's own model where the cutscene began, while the camera flies.
 */
@Mod.EventBusSubscriber(modid = Frametica.MODID, value = Dist.CLIENT)
public class PlayerModelRenderer {
    private static boolean renderStaticPlayer = false;
    private static Vec3 originalPosition = null;
    private static float originalYaw = 0;

    public static void setRenderStaticPlayer(boolean render) {
        renderStaticPlayer = render;
    }

    public static boolean shouldRenderStaticPlayer() {
        return renderStaticPlayer;
    }

    public static void setOriginalPosition(Vec3 position, float yaw, float pitch) {
        originalPosition = position;
        originalYaw = yaw;
    }

    public static void clearOriginalPosition() {
        originalPosition = null;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Read once into a local so the null check and the offsets below use the same reference
        // even if clearOriginalPosition runs in between.
        Vec3 position = originalPosition;
        Minecraft mc = Minecraft.m_91087_();
        // The event fires once per render stage, so without the stage check the model would be
        // drawn several times each frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || !renderStaticPlayer || position == null
                || mc.f_91074_ == null || !CSmanager.getInstance().isCutsceneActive()) {
            return;
        }

        Vec3 camera = event.getCamera().m_90583_(); // getPosition
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_(); // renderBuffers().bufferSource()
        // The dispatcher takes camera-relative coordinates: a stored x of 100.5 with the camera at
        // 98.5 draws at 2.0.
        mc.m_91290_().m_114384_(mc.f_91074_, position.f_82479_ - camera.f_82479_, position.f_82480_ - camera.f_82480_,
                position.f_82481_ - camera.f_82481_, originalYaw, event.getPartialTick(), event.getPoseStack(), bufferSource,
                15728880); // getEntityRenderDispatcher().render(...), full bright
        bufferSource.m_109911_(); // endBatch
    }
}
