/*
 * Immutable pitch and yaw pair, in degrees when built by Position.lookAt.
 */
package neo.nulldev.frametica.math.geometry;

public class PolarCoordinates {

    public final float pitch, yaw;

    public PolarCoordinates(float pitch, float yaw) {
        this.pitch = pitch;
        this.yaw = yaw;
    }
}
