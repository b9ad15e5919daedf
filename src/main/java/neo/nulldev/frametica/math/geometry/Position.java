package neo.nulldev.frametica.math.geometry;

/** One camera pose; waitTime is how long to hold there, in milliseconds. */
public class Position {

    public final double x, y, z;
    public final float pitch, yaw, roll, fov;
    public final long waitTime;

    public Position(double x, double y, double z, float pitch, float yaw, float roll, float fov) {
        this(x, y, z, pitch, yaw, roll, fov, 0);
    }

    public Position(double x, double y, double z, float pitch, float yaw, float roll, float fov, long waitTime) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
        this.fov = fov;
        this.waitTime = waitTime;
    }

    public Position withWaitTime(long waitTime) {
        return new Position(x, y, z, pitch, yaw, roll, fov, waitTime);
    }

    public double distance(Position other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Pitch and yaw facing the target, Minecraft style: yaw 0 faces +Z, 90 faces -X, pitch -90 looks up. */
    public PolarCoordinates lookAt(Vector3D target) {
        double dx = target.x - x, dy = target.y - y, dz = target.z - z;
        double pitch = -Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));
        return new PolarCoordinates((float) Math.toDegrees(pitch), (float) Math.toDegrees(Math.atan2(-dx, dz)));
    }
}
