/*
 * Checks the interpolators that InterpolatorFactory builds, for every InterpolationType. The path
 * must meet each point at even shares of t, and tension 1 must keep a bezier leg straight while
 * tension 0 bends it. Linear mode must blend every field and turn the yaw the short way across
 * ±180, and Position.lookAt must give the expected pitch and yaw.
 */
package neo.nulldev.frametica.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import neo.nulldev.frametica.math.geometry.PolarCoordinates;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.Vector3D;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory.InterpolationType;
import org.junit.jupiter.api.Test;

class InterpolationTest {

    private static Position point(double x, double z, float yaw) {
        return new Position(x, 0, z, 10, yaw, 0, 70, 500);
    }

    private static Interpolator path(InterpolationType type, float tension, Position... points) {
        return new Interpolator(points, InterpolatorFactory.createPositionInterpolator(type, tension),
                InterpolatorFactory.createPolarInterpolator(type, null, tension),
                InterpolatorFactory.createAdditionalAngleInterpolator(type, tension));
    }

    @Test
    void pathRunsThroughItsPointsAtEvenShares() {
        Position[] points = { point(0, 0, 0), point(10, 0, 30), point(10, 10, 60), point(30, 5, 90) };
        for (InterpolationType type : InterpolationType.values()) {
            for (float tension : new float[] { 0, 1 }) {
                Interpolator interpolator = path(type, tension, points);
                for (int k = 0; k < points.length; k++) {
                    // With four points, point k is met at t = k/3, so the third point sits at t =
                    // 2/3, for every type and both tensions.
                    Position at = interpolator.getPoint(k / 3.0);
                    assertEquals(0, at.distance(points[k]), 1e-9);
                    assertEquals(points[k].yaw, at.yaw, 1e-4);
                    // The points are built with 500 as their last argument, yet positions between
                    // them carry a waitTime of 0.
                    assertEquals(0, at.waitTime);
                }
                // The ends are compared exactly, with no tolerance, at t = 1 and t = 0.
                assertEquals(points[3].z, interpolator.getPoint(1).z);
                assertEquals(points[0].x, interpolator.getPoint(0).x);
            }
        }
    }

    @Test
    void tensionOneKeepsLegStraightAndTensionZeroBendsIt() {
        // A right-angle corner: the first leg runs along x at z 0, the second along z at x 10.
        Position[] corner = { point(0, 0, 0), point(10, 0, 0), point(10, 10, 0) };
        Interpolator straight = path(InterpolationType.BEZIER, 1, corner);
        Interpolator smooth = path(InterpolationType.BEZIER, 0, corner);
        // At t = 0.25, halfway along the first leg, tension 1 keeps z exactly 0 and at 0.75 keeps
        // x exactly 10; tension 0 swings out below z -0.1 and past x 10.1.
        assertEquals(0, straight.getPoint(0.25).z);
        assertEquals(10, straight.getPoint(0.75).x);
        assertTrue(smooth.getPoint(0.25).z < -0.1);
        assertTrue(smooth.getPoint(0.75).x > 10.1);
    }

    @Test
    void linearIsStraightLerpAndYawCrossesTheShortWay() {
        Position a = new Position(0, 0, 0, -20, 170, 0, 50);
        Position b = new Position(8, 4, -2, 20, -170, 10, 90);
        Position mid = path(InterpolationType.LINEAR, 0, a, b).getPoint(0.25);
        // At t = 0.25 every field is a quarter of the way along: x 0 to 8 gives 2, pitch -20 to 20
        // gives -10, roll 0 to 10 gives 2.5, fov 50 to 90 gives 60.
        assertEquals(2, mid.x, 1e-9);
        assertEquals(1, mid.y, 1e-9);
        assertEquals(-0.5, mid.z, 1e-9);
        assertEquals(-10, mid.pitch, 1e-4);
        // Yaw 170 to -170 is a 20° turn through 180, so a quarter gives 175 rather than the 85 of
        // a plain lerp.
        assertEquals(175, mid.yaw, 1e-4);
        assertEquals(2.5, mid.roll, 1e-4);
        assertEquals(60, mid.fov, 1e-4);
        for (InterpolationType type : InterpolationType.values()) {
            // Halfway the yaw must sit at ±180 for every type in both directions, so no type takes
            // the long way through 0.
            assertEquals(180, Math.abs(path(type, 0, a, b).getPoint(0.5).yaw), 1e-3);
            assertEquals(180, Math.abs(path(type, 0, b, a).getPoint(0.5).yaw), 1e-3);
        }
    }

    @Test
    void lookAtFacesTheTarget() {
        // point(1, 1, 0) puts the eye at x 1, y 0, z 1; the targets lie along +z, along -x, up at
        // 45° toward +x, and straight below.
        Position eye = point(1, 1, 0);
        assertFacing(0, 0, eye.lookAt(new Vector3D(1, 0, 6)));
        assertFacing(0, 90, eye.lookAt(new Vector3D(-4, 0, 1)));
        assertFacing(-45, -90, eye.lookAt(new Vector3D(3, 2, 1)));
        // These give yaw 0 for +z, 90 for -x, -90 for +x, pitch -45 looking up and 90 looking
        // down.
        assertFacing(90, 0, eye.lookAt(new Vector3D(1, -3, 1)));
    }

    private static void assertFacing(float pitch, float yaw, PolarCoordinates polar) {
        assertEquals(pitch, polar.pitch, 1e-4);
        assertEquals(yaw, polar.yaw, 1e-4);
    }
}
