/*
 * Calls GlobalTicker.tick at the END phase of client and server ticks, as static handlers on the
 * Forge bus.
 */
package neo.nulldev.frametica.core;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Frametica.MODID)
public class GlobalTickerHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Each handler runs only on its named thread. In single player both threads tick, so tick
        // runs twice per game tick.
        if (event.phase == TickEvent.Phase.END && Thread.currentThread().getName().equals("Render thread")) {
            GlobalTicker.tick();
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && Thread.currentThread().getName().equals("Server thread")) {
            GlobalTicker.tick();
        }
    }
}
