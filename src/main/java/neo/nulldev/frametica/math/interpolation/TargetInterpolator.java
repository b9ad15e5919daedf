/*
 * Sets a position's polar coordinates so that it faces one fixed target point, which is given at
 * construction.
 */
package neo.nulldev.frametica.math.interpolation;

import neo.nulldev.frametica.math.geometry.PolarCoordinates;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;
import neo.nulldev.frametica.math.geometry.Vector3D;
import neo.nulldev.frametica.math.interpolation.base.IPolarCoordinatesInterpolator;

/**
 * Interpolates the polar coordinates to point to a target point.
 *
 */
public class TargetInterpolator implements IPolarCoordinatesInterpolator {

    private final Vector3D target;

    public TargetInterpolator(Vector3D target) {
        this.target = target;
    }

    @Override
    public void interpolatePolarCoordinates(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        // Only y1 is read, and y0, y2, y3 and step are ignored, so every step computed with the
        // same y1 gets the same angles.
        PolarCoordinates polar = y1.lookAt(target);
        builder.setPolarCoordinates(polar);
    }

}
