/*
 * Keeps a sampled preview of the current waypoint path. A single instance registers with
 * PathHandler when constructed, rebuilds previewPoints by Bezier interpolation on each path
 * change, and advances PathHandler and CSmanager on every render tick.
 */
package neo.nulldev.frametica.cutscenes;

import java.util.ArrayList;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.BezierInterpolator;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.path.PathHandler;
import neo.nulldev.frametica.path.PathListener;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CutscenePathListener implements PathListener {
	public static final CutscenePathListener instance = new CutscenePathListener();

	private Position[] previewPoints = null;

	private CutscenePathListener() {
		PathHandler.addPathChangeListener(this);
	}

	@Override
	public void onPathChange() {
		if(PathHandler.getWaypointSize() > 1) {
			ArrayList<Position> waypoints = PathHandler.getWaypoints();
			Position[] path = waypoints.toArray(new Position[0]);
			Interpolator interpolater = new Interpolator(path,new BezierInterpolator(),new BezierInterpolator(),new BezierInterpolator());

			//Calculate for how many frames we should use
			double distances = 0;
			Position prev = path[0];
			for(int i=1;i<path.length;i++) {
				Position next = path[i];
				distances += prev.distance(next);
				prev = next;
			}
			// About 2.5 samples per unit of summed straight-line waypoint distance, rounded; a
			// total of 3.3 gives (int)8.75 = 8.
			int iterations = (int) (distances * 2.5 + 0.5);
			//Make sure we have an even number
			iterations += iterations & 1;
			
			previewPoints = new Position[iterations];
			// Dividing by iterations-1 makes the parameter run from 0 to exactly 1. Very short
			// paths can give 0 iterations and an empty array.
			for(int i=0;i<iterations;i++) {
				previewPoints[i] = interpolater.getPoint((double)i/(iterations-1));
			}
		} else {
			// With fewer than two waypoints there is no preview.
			previewPoints = null;
		}
	}

	@SubscribeEvent
	public void onTick(TickEvent.ClientTickEvent e) {
	}

	@SubscribeEvent
	public void onRender(TickEvent.RenderTickEvent e) {
		PathHandler.tick();
		CSmanager.getInstance().tick();
	}
}
