/*
 * Serves all three interpolator roles with one cubic formula, so one instance can fill every part
 * of a pose in Interpolator. Coordinates and fov go straight through curve. Pitch, yaw and roll
 * first go through angle, which unwraps the neighbours around y1. Only yaw is wrapped back into
 * -180..180 afterwards, so pitch and roll may leave that range.
 */
package neo.nulldev.frametica.math.interpolation;

import neo.nulldev.frametica.math.geometry.AngleUtils;
import neo.nulldev.frametica.math.geometry.PolarCoordinates;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;
import neo.nulldev.frametica.math.interpolation.base.IAdditionalAngleInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPolarCoordinatesInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPositionInterpolator;

/**
 * Cubic Bezier between y1 and y2 with control points pulled toward the neighbours:
 * tension 0 curves smoothly through every point, tension 1 keeps each leg straight.
 */
public class BezierInterpolator implements IPositionInterpolator, IPolarCoordinatesInterpolator, IAdditionalAngleInterpolator {

    /**
     * Equals 1 - tension and scales the control-point offsets: tension 1 gives 0, so c1 equals y1
     * and c2 equals y2, a straight leg that still eases in and out.
     */
    private final double smoothness;

    public BezierInterpolator() {
        this(0);
    }

    public BezierInterpolator(float tension) {
        smoothness = 1 - tension;
    }

    @Override
    public void interpolatePosition(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        builder.setPosition(curve(y0.x, y1.x, y2.x, y3.x, step), curve(y0.y, y1.y, y2.y, y3.y, step),
                curve(y0.z, y1.z, y2.z, y3.z, step));
    }

    @Override
    public void interpolatePolarCoordinates(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        float yaw = angle(y0.yaw, y1.yaw, y2.yaw, y3.yaw, step);
        builder.setPolarCoordinates(new PolarCoordinates(angle(y0.pitch, y1.pitch, y2.pitch, y3.pitch, step),
                AngleUtils.normalizeAngle(yaw)));
    }

    @Override
    public void interpolateAdditionAngles(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        builder.setAdditionalAngles(angle(y0.roll, y1.roll, y2.roll, y3.roll, step),
                (float) curve(y0.fov, y1.fov, y2.fov, y3.fov, step));
    }

    /** The curve over angles unwrapped so each goes the short way round from its neighbour. */
    private float angle(float y0, float y1, float y2, float y3, double step) {
        // Example: y1 170 and y2 -170 give a delta of 20, so to is 190 and the curve crosses 180
        // instead of sweeping back through 0; the yaw wrap later turns 190 into -170.
        float to = y1 + AngleUtils.getShortestAngleDelta(y1, y2);
        float from = y1 + AngleUtils.getShortestAngleDelta(y1, y0);
        return (float) curve(from, y1, to, to + AngleUtils.getShortestAngleDelta(y2, y3), step);
    }

    protected double curve(double y0, double y1, double y2, double y3, double t) {
        // With smoothness 1 and evenly spaced 0, 10, 20, 30, c1 is 13.33 and c2 is 16.67, so t 0.5
        // gives 15, a steady pace; t 0 and 1 return y1 and y2 exactly, so the curve passes through
        // every point.
        double c1 = y1 + smoothness * (y2 - y0) / 6;
        double c2 = y2 - smoothness * (y3 - y1) / 6;
        double u = 1 - t;
        return u * u * u * y1 + 3 * u * u * t * c1 + 3 * u * t * t * c2 + t * t * t * y2;
    }
}
