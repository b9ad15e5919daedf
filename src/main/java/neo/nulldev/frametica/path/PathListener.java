package neo.nulldev.frametica.path;

/**
 * Used to listen path changes
 */
public interface PathListener {
    /**
     * Called when the path changes.
     */
    void onPathChange();
}
