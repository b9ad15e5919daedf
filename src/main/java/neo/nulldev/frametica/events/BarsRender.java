/*
 * After the GUI is drawn each frame, calls Bars.update and then Bars.render into the client's
 * shared buffer source, then ends that batch so what Bars buffered is drawn now, over the GUI.
 */
package neo.nulldev.frametica.events;

import neo.nulldev.frametica.cinematic.Bars;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BarsRender {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_(); // renderBuffers().bufferSource()
        Bars.update();
        Bars.render(event.getPoseStack(), bufferSource, event.getPartialTick());
        bufferSource.m_109911_(); // endBatch
    }
}
