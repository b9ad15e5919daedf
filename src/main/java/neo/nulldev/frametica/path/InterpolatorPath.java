/*
 * Moves the player along an interpolator curve over a fixed number of ticks. The constructor
 * force-teleports to the point at 0.0. Each tick then advances a counter and teleports to the
 * point at counter/iterations. The path stops once the counter reaches iterations.
 */
package neo.nulldev.frametica.path;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.utils.GameUtils;

public class InterpolatorPath extends Path {
    private final Interpolator interpolator;
    private final long iterations;
    private long currentIteration;
    private Position lastPosition;

    public InterpolatorPath(Interpolator interpolator, long iterations) {
        this.iterations = iterations;
        this.interpolator = interpolator;
        lastPosition = this.interpolator.getPoint(0.0);
        GameUtils.teleport(lastPosition, true);
    }

    @Override
    public void tick() {
        currentIteration++;

        // For iterations 4, successive ticks sample 0.25, 0.5, 0.75 and 1.0.
        Position pos = interpolator.getPoint(currentIteration / (double) iterations);
        GameUtils.teleport(pos, false);
        lastPosition = pos;

        if (currentIteration >= iterations) {
            stop();
        }
    }

    @Override
    public boolean isComplete() {
        return currentIteration >= iterations;
    }

    @Override
    public double getProgress() {
        return Math.min(1.0, ((double) currentIteration / iterations));
    }
}
