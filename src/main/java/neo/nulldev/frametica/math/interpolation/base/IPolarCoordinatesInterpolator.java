/*
 * Declares a hook that writes polar coordinates into a PositionBuilder from four neighbouring
 * positions and a step, and supplies a no-op default.
 */
package neo.nulldev.frametica.math.interpolation.base;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;

public interface IPolarCoordinatesInterpolator {

    /**
     * Shared instance that leaves the builder's polar coordinates unchanged, for paths that need
     * no orientation interpolation.
     */
    public static final IPolarCoordinatesInterpolator dummy = new IPolarCoordinatesInterpolator() {
        @Override
        public void interpolatePolarCoordinates(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        }
    };

    public void interpolatePolarCoordinates(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step);
}
