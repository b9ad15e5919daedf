// Stand-in for FML's ModConfigEvent: posted on the mod's bus once its config is loaded (Forge is not served by Maven Central).
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {
    }
}
