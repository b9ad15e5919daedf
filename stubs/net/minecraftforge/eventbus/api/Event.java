// Stand-in for Forge's base event class (Forge is not served by Maven Central).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /** True when the class or a superclass carries @Cancelable (it is @Inherited). */
    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Event is not cancelable: " + getClass().getName());
        }
        canceled = cancel;
    }
}
