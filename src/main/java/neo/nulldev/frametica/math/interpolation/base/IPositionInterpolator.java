package neo.nulldev.frametica.math.interpolation.base;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;

/**
 * Interface used for interpolating between position. This may be done using
 * various methods, such as linear- or cubic interpolation.
 *
 */
public interface IPositionInterpolator {

    public void interpolatePosition(PositionBuilder builder, Position y0, Position y1, Position y2, Position y3, double step);

}
