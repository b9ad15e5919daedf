package neo.nulldev.frametica.path;

import java.util.ArrayList;
import java.util.List;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory.InterpolationType;
import neo.nulldev.frametica.utils.GameUtils;

/**
 * Holds the path recorded by /ft add and travels a path. Synchronized: commands and rendering run on different threads.
 */
public class PathHandler {
    private record Waypoint(Position position, long waitTime, boolean teleport) {}

    /**
     * This static state is shared by the whole game, and every access below holds the class lock.
     */
    private static final List<Waypoint> waypoints = new ArrayList<>();
    private static final List<PathListener> listeners = new ArrayList<>();
    private static Position finalPosition;
    private static InterpolationType interpolationType = InterpolationType.BEZIER;
    /**
     * Stays 0 until setBezierTension is called.
     */
    private static float bezierTension;
    private static Path travellingPath;

    public static synchronized void addPathChangeListener(PathListener listener) {
        listeners.add(listener);
    }

    /**
     * Only synchronized methods call this, so listeners run holding the class lock and may call
     * back into PathHandler on the same thread.
     */
    private static void pathChanged() {
        listeners.forEach(PathListener::onPathChange);
    }

    public static void addWaypoint(Position position) {
        addWaypoint(position, 0);
    }

    public static synchronized void addWaypoint(Position position, long waitMs) {
        waypoints.add(new Waypoint(position, waitMs, false));
        pathChanged();
    }

    /** Adds a point after which the camera teleports to the next one. */
    public static synchronized void addTeleportWaypoint(Position position, long waitMs) {
        waypoints.add(new Waypoint(position, waitMs, true));
        pathChanged();
    }

    /** @return A copy of the waypoints */
    public static synchronized ArrayList<Position> getWaypoints() {
        ArrayList<Position> positions = new ArrayList<>();
        waypoints.forEach(waypoint -> positions.add(waypoint.position));
        return positions;
    }

    /**
     * The index is zero-based. Unlike isTeleportPoint, an out-of-range index throws from
     * ArrayList.get.
     */
    public static synchronized Position getWaypoint(int index) {
        return waypoints.get(index).position;
    }

    public static synchronized int getWaypointSize() {
        return waypoints.size();
    }

    public static synchronized long getWaitTime(int index) {
        return waypoints.get(index).waitTime;
    }

    /** @return Whether the point at index is a teleport point; false when out of range */
    public static synchronized boolean isTeleportPoint(int index) {
        return index >= 0 && index < waypoints.size() && waypoints.get(index).teleport;
    }

    /** @return A copy of the teleport flags */
    public static synchronized ArrayList<Boolean> getTeleportFlags() {
        ArrayList<Boolean> flags = new ArrayList<>();
        waypoints.forEach(waypoint -> flags.add(waypoint.teleport));
        return flags;
    }

    /** @return false if index is out of range */
    public static synchronized boolean removeWaypoint(int index) {
        if (index < 0 || index >= waypoints.size()) return false;
        waypoints.remove(index);
        pathChanged();
        return true;
    }

    /** Moves a point, with its wait and teleport flag, to index to. Out of range does nothing. */
    public static synchronized void moveWaypoint(int from, int to) {
        if (from < 0 || from >= waypoints.size() || to < 0 || to >= waypoints.size()) return;
        // Both indices are checked against the size before the removal. After it the list is one
        // shorter, so add still accepts to. Example: [A, B, C] with move(0, 2) gives [B, C, A].
        waypoints.add(to, waypoints.remove(from));
        pathChanged();
    }

    public static synchronized void forceClearWaypoints() {
        waypoints.clear();
        pathChanged();
    }

    /**
     * Setting the final position, type or tension does not notify listeners; only waypoint changes
     * do.
     */
    public static synchronized void setFinalPosition(Position position) {
        finalPosition = position;
    }

    public static synchronized Position getFinalPosition() {
        return finalPosition;
    }

    public static synchronized void clearFinalPosition() {
        finalPosition = null;
    }

    public static synchronized InterpolationType getCurrentInterpolationType() {
        return interpolationType;
    }

    public static synchronized void setInterpolationType(InterpolationType type) {
        interpolationType = type;
    }

    public static synchronized float getBezierTension() {
        return bezierTension;
    }

    public static synchronized void setBezierTension(float tension) {
        bezierTension = tension;
    }

    /** Travels the current waypoints (at least two) over the given frames. */
    public static synchronized void startTravelling(int frames) {
        // With fewer than two points nothing starts, and any path already travelling goes on.
        if (waypoints.size() < 2) return;
        // The polar interpolator gets a null target, so the camera follows the points' own angles.
        Interpolator interpolator = new Interpolator(
            getWaypoints().toArray(new Position[0]),
            InterpolatorFactory.createPositionInterpolator(interpolationType, bezierTension),
            InterpolatorFactory.createPolarInterpolator(interpolationType, null, bezierTension),
            InterpolatorFactory.createAdditionalAngleInterpolator(interpolationType, bezierTension)
        );
        // The product is taken in long, so a large frame count cannot overflow int. This replaces
        // any path already travelling.
        travellingPath = new InterpolatorPath(interpolator, (long) frames * GameUtils.renderPhases);
    }

    /** Advances the travelled path, if any. Called every render phase. */
    public static synchronized void tick() {
        if (travellingPath != null) travellingPath.tick();
    }

    /** Drops the travelled path. */
    public static synchronized void stopTravelling() {
        travellingPath = null;
    }
}
