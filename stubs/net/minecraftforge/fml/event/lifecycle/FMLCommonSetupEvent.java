// Stand-in for FML's FMLCommonSetupEvent (Forge is not served by Maven Central).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FMLCommonSetupEvent extends Event {
    private static final Logger LOGGER = LoggerFactory.getLogger(FMLCommonSetupEvent.class);

    /** Runs the work at once; a failure is logged and completes the future exceptionally. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        try {
            work.run();
            return CompletableFuture.completedFuture(null);
        } catch (Throwable t) {
            LOGGER.error("Enqueued setup work failed", t);
            return CompletableFuture.failedFuture(t);
        }
    }
}
