/*
 * Cancels every HUD overlay before it draws whenever CSmanager says the GUI should be hidden.
 */
package neo.nulldev.frametica.events;

import neo.nulldev.frametica.cutscenes.CSmanager;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GuiHider {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (CSmanager.getInstance().shouldHideGui()) {
            event.setCanceled(true);
        }
    }
}
