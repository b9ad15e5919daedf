package neo.nulldev.frametica.math.interpolation;

/** Straight lerp from y1 to y2, angles the short way round. */
public class LinearInterpolator extends BezierInterpolator {

    @Override
    protected double curve(double y0, double y1, double y2, double y3, double t) {
        // Only y1 and y2 are used. For example, y1 = 10, y2 = 20 and t = 0.25 give 12.5.
        return y1 + (y2 - y1) * t;
    }
}
