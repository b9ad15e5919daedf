package neo.nulldev.frametica.path;

/**
 * Represents a path of places and how to go from one to another. Used for camera path animation
 */
public abstract class Path {

    /**
     * Advances the path by one step.
     */
    public abstract void tick();

    /**
     * @return Progress of the path. 0 = just started, 1 = complete.
     */
    public abstract double getProgress();

    /**
     * @return Is the path complete
     */
    public abstract boolean isComplete();

    /**
     * Tells the PathHandler to stop travelling this path.
     */
    protected final void stop() {
        PathHandler.stopTravelling();
    }
}
