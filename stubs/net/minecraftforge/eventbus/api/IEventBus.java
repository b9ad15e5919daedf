// Stand-in for Forge's IEventBus (Forge is not served by Maven Central).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods: static ones of a Class, else the object's instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns true if the event was canceled. */
    boolean post(Event event);
}
