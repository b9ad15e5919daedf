/*
 * Mutable pose accumulator. Interpolator seeds one builder per point from the leg's start, each
 * interpolator overwrites its own group (position, pitch and yaw, or roll and fov), and build
 * freezes the result. build uses the seven-argument Position constructor, so the seed's waitTime
 * is dropped and every built Position has waitTime 0.
 */
package neo.nulldev.frametica.math.geometry;

/** Collects the interpolated parts of one point; unset parts keep the seed's values. */
public class PositionBuilder {

    private double x, y, z;
    private float pitch, yaw, roll, fov;

    public PositionBuilder(Position seed) {
        setPosition(seed.x, seed.y, seed.z);
        setPolarCoordinates(new PolarCoordinates(seed.pitch, seed.yaw));
        setAdditionalAngles(seed.roll, seed.fov);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPolarCoordinates(PolarCoordinates polar) {
        pitch = polar.pitch;
        yaw = polar.yaw;
    }

    public void setAdditionalAngles(float roll, float fov) {
        this.roll = roll;
        this.fov = fov;
    }

    public Position build() {
        return new Position(x, y, z, pitch, yaw, roll, fov);
    }
}
