/*
 * Declares a hook that writes additional angles into a PositionBuilder from four neighbouring
 * positions and a step, and supplies a no-op default.
 */
package neo.nulldev.frametica.math.interpolation.base;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;

public interface IAdditionalAngleInterpolator {

    /**
     * Shared instance that leaves the builder untouched, for use where no additional angles are
     * wanted.
     */
    public static final IAdditionalAngleInterpolator dummy = new IAdditionalAngleInterpolator() {

        @Override
        public void interpolateAdditionAngles(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step) {
        }
    };

    public void interpolateAdditionAngles(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step);

}
