// Stand-in for Forge's RenderGuiOverlayEvent: one per HUD overlay; Pre is cancelable.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * The overlay here is a String field, not Forge's NamedGuiOverlay getter.
 */
public class RenderGuiOverlayEvent extends Event {
    public final String overlay;

    public RenderGuiOverlayEvent(String overlay) {
        this.overlay = overlay;
    }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(String overlay) {
            super(overlay);
        }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(String overlay) {
            super(overlay);
        }
    }
}
