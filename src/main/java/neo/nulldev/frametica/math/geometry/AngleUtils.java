package neo.nulldev.frametica.math.geometry;

public class AngleUtils {

    /** @return the angle in -180..180 */
    public static float normalizeAngle(float angle) {
        angle %= 360;
        if (angle >= 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    /** @return the signed delta from one angle to another, the short way round */
    public static float getShortestAngleDelta(float from, float to) {
        return normalizeAngle(to - from);
    }
}
