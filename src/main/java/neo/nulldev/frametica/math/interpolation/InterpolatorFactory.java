/*
 * Builds the interpolators a path uses from one choice of LINEAR or BEZIER plus a tension. There
 * is one for position, one for looking angles and one for the extra angles. Each call returns a
 * new instance.
 */
package neo.nulldev.frametica.math.interpolation;

import neo.nulldev.frametica.math.geometry.Vector3D;
import neo.nulldev.frametica.math.interpolation.base.IAdditionalAngleInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPolarCoordinatesInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPositionInterpolator;

public class InterpolatorFactory {

    public enum InterpolationType { LINEAR, BEZIER }

    public static IPositionInterpolator createPositionInterpolator(InterpolationType type, float tension) {
        return create(type, tension);
    }

    /** A non-null target makes the camera face it instead of following the points' angles. */
    public static IPolarCoordinatesInterpolator createPolarInterpolator(InterpolationType type, Vector3D target, float tension) {
        // With a target, the type and tension are ignored for angles.
        return target != null ? new TargetInterpolator(target) : create(type, tension);
    }

    public static IAdditionalAngleInterpolator createAdditionalAngleInterpolator(InterpolationType type, float tension) {
        return create(type, tension);
    }

    private static BezierInterpolator create(InterpolationType type, float tension) {
        // Any type other than LINEAR, null included, gives a Bezier curve; LINEAR ignores the
        // tension.
        return type == InterpolationType.LINEAR ? new LinearInterpolator() : new BezierInterpolator(tension);
    }
}
