/*
 * Maps a progress value to a pose on an ordered path. Progress is clamped to 0..1 and scaled by
 * the number of legs; the whole part picks the leg and the fraction is the step within it. Four
 * neighbouring points, clamped at the path's ends, go to the three interpolators, which fill a
 * builder seeded from the leg's start. Every leg gets the same share whatever its length, and the
 * points' waitTime is not read.
 */
package neo.nulldev.frametica.math.interpolation;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.geometry.PositionBuilder;
import neo.nulldev.frametica.math.interpolation.base.IAdditionalAngleInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPolarCoordinatesInterpolator;
import neo.nulldev.frametica.math.interpolation.base.IPositionInterpolator;

/** Walks a path of points, each leg taking an equal share of the progress. */
public class Interpolator {

    private final Position[] path;
    private final IPositionInterpolator positionInterpolator;
    private final IPolarCoordinatesInterpolator polarInterpolator;
    private final IAdditionalAngleInterpolator additionalAngleInterpolator;

    public Interpolator(Position[] path, IPositionInterpolator positionInterpolator,
            IPolarCoordinatesInterpolator polarInterpolator, IAdditionalAngleInterpolator additionalAngleInterpolator) {
        this.path = path;
        this.positionInterpolator = positionInterpolator;
        this.polarInterpolator = polarInterpolator;
        this.additionalAngleInterpolator = additionalAngleInterpolator;
    }

    /** @param progress 0 is the first point, 1 the last */
    public Position getPoint(double progress) {
        int last = path.length - 1;
        // Example: with 5 points, progress 0.6 gives scaled 2.4, so leg 2 to 3 at step 0.4;
        // progress 1 gives i 4 and step 0, the last point. An empty path throws
        // ArrayIndexOutOfBoundsException.
        double scaled = Math.max(0, Math.min(1, progress)) * last;
        int i = (int) scaled;
        double step = scaled - i;
        Position y0 = path[Math.max(i - 1, 0)];
        Position y1 = path[i];
        Position y2 = path[Math.min(i + 1, last)];
        Position y3 = path[Math.min(i + 2, last)];
        PositionBuilder builder = new PositionBuilder(y1);
        positionInterpolator.interpolatePosition(builder, y0, y1, y2, y3, step);
        polarInterpolator.interpolatePolarCoordinates(builder, y0, y1, y2, y3, step);
        additionalAngleInterpolator.interpolateAdditionAngles(builder, y0, y1, y2, y3, step);
        return builder.build();
    }
}
