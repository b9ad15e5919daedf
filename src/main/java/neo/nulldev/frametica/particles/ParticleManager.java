package neo.nulldev.frametica.particles;

import java.util.ArrayList;
import java.util.List;

import neo.nulldev.frametica.core.Frametica;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory;
import neo.nulldev.frametica.path.PathHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side markers for the cutscene path: waypoint rings, the interpolated curve, straight
 * teleport jumps, camera direction lines and the final position. Nothing is drawn unless particle
 * mode is on.
 */
@Mod.EventBusSubscriber(modid = Frametica.MODID)
public class ParticleManager {
    private static boolean particleMode = false;
    private static int tickCounter = 0;
    private static final int PARTICLE_UPDATE_INTERVAL = 5; // Update every 5 ticks (4 times per second)

    public static boolean isParticleMode() {
        return particleMode;
    }

    public static void setParticleMode(boolean enabled) {
        particleMode = enabled;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire in both START and END phases. Filtering to END runs the body once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!particleMode) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (!mc.f_91073_.m_5776_()) return;

        // The counter only advances while particle mode is on and the checks above pass. The body
        // runs on every fifth such tick, then counting restarts from 0.
        tickCounter++;
        if (tickCounter < PARTICLE_UPDATE_INTERVAL) return;
        tickCounter = 0; // Reset counter

        ArrayList<Position> waypoints = PathHandler.getWaypoints();

        // Always show particles - either for waypoints or final position
        boolean hasWaypoints = waypoints.size() >= 2;

        // Fewer than two waypoints skips all waypoint drawing, including the ring for a lone
        // waypoint. The final position is still drawn.
        if (hasWaypoints) {
            // Show waypoint-based particles
            createWaypointParticles(mc, waypoints);
            createPathParticles(mc, waypoints);
            createCameraDirectionLines(mc, waypoints);
        }

        // Always show final position particles (whether waypoints exist or not)
        createFinalPositionParticles(mc);
        createFinalPositionDirectionLine(mc);
    }

    private static void createWaypointParticles(Minecraft mc, ArrayList<Position> waypoints) {
        if (mc.f_91073_ == null || mc.f_91061_ == null || mc.f_91074_ == null) return;

        // Get player position
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // Show particles at waypoint positions with different types for different modes
        for (int i = 0; i < waypoints.size(); i++) {
            Position waypoint = waypoints.get(i);

            // Skip if too far from player (performance optimization)
            double distToPlayer = Math.sqrt(
                    Math.pow(waypoint.x - playerX, 2) +
                            Math.pow(waypoint.y - playerY, 2) +
                            Math.pow(waypoint.z - playerZ, 2)
            );
            // This is the straight 3D distance to the player, not a horizontal one. Every marker
            // uses the same 64-block cutoff.
            if (distToPlayer > 64) continue; // 64 blocks range limit

            // A teleport marker takes precedence over the start/end colouring, so a teleporting
            // first or last waypoint looks like any other teleport point.
            boolean isTeleportPoint = PathHandler.isTeleportPoint(i);

            // Create a ring of particles around each waypoint
            int particleCount = 8;
            for (int j = 0; j < particleCount; j++) {
                // 8 particles at radius 0.5 give one every 45 degrees.
                double angle = (j * 2 * Math.PI) / particleCount;

                double offsetX = 0.5 * Math.cos(angle);
                double offsetZ = 0.5 * Math.sin(angle);

                double x = waypoint.x + offsetX;
                double y = waypoint.y + 0.5; // Slightly above ground
                double z = waypoint.z + offsetZ;

                if (isTeleportPoint) {
                    // Teleport point marker
                    mc.f_91061_.m_107370_(ParticleTypes.f_123760_, x, y, z, 0, 0.05, 0);
                    mc.f_91061_.m_107370_(ParticleTypes.f_123799_, x, y + 0.3, z, 0, 0, 0);
                } else {
                    // Regular particles with different types for start/end points
                    if (i == 0) {
                        // Start point
                        mc.f_91061_.m_107370_(ParticleTypes.f_123744_, x, y, z, 0, 0, 0);
                    } else if (i == waypoints.size() - 1) {
                        // End point
                        mc.f_91061_.m_107370_(ParticleTypes.f_123809_, x, y, z, 0, 0, 0);
                    } else {
                        // Regular waypoint
                        mc.f_91061_.m_107370_(ParticleTypes.f_123810_, x, y, z, 0, 0, 0);
                    }
                }
            }

            // Add a central particle for better visibility
            if (isTeleportPoint) {
                mc.f_91061_.m_107370_(ParticleTypes.f_123789_, waypoint.x, waypoint.y + 1.5, waypoint.z, 0, 0, 0);
            } else {
                mc.f_91061_.m_107370_(ParticleTypes.f_123796_, waypoint.x, waypoint.y + 1.5, waypoint.z, 0, 0, 0);
            }
        }
    }

    private static void createPathParticles(Minecraft mc, ArrayList<Position> waypoints) {
        if (mc.f_91073_ == null || mc.f_91061_ == null || mc.f_91074_ == null || waypoints.size() < 2) return;

        // Get player position
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // Create particles along the path between waypoints
        // First, handle teleportation segments separately
        for (int i = 0; i < waypoints.size() - 1; i++) {
            Position start = waypoints.get(i);
            Position end = waypoints.get(i + 1);

            // Segment i runs from waypoint i to i+1. It counts as a teleport segment when waypoint
            // i is a teleport point.
            boolean isTeleportSegment = PathHandler.isTeleportPoint(i);

            if (isTeleportSegment) {
                // For teleport segments, draw a straight line of particles from start to end
                double distance = start.distance(end);
                // Three particles per block with a floor of 20: 10 blocks gives 30, and 4 blocks
                // gives 20. The floor also keeps particleCount - 1 above zero.
                int particleCount = Math.max(20, (int)(distance * 3)); // Many particles for instant effect

                for (int j = 0; j < particleCount; j++) {
                    // t runs from 0 to 1 inclusive, so both endpoints get a particle.
                    double t = (double) j / (particleCount - 1);

                    double x = start.x + (end.x - start.x) * t;
                    double y = start.y + (end.y - start.y) * t;
                    double z = start.z + (end.z - start.z) * t;

                    // Skip if too far from player (performance optimization)
                    double distToPlayer = Math.sqrt(
                            Math.pow(x - playerX, 2) +
                                    Math.pow(y - playerY, 2) +
                                    Math.pow(z - playerZ, 2)
                    );
                    // The range check is per particle, so a long jump is drawn only where it
                    // passes near the player.
                    if (distToPlayer > 64) continue;

                    mc.f_91061_.m_107370_(ParticleTypes.f_123789_, x, y, z, 0, 0, 0);

                    // Add some extra particles for visibility
                    if (j % 2 == 0) {
                        mc.f_91061_.m_107370_(ParticleTypes.f_123745_, x, y + 0.2, z, 0, 0, 0);
                    }
                }
            }
        }

        // Group segments for smooth interpolation (excluding teleport segments)
        List<List<Position>> normalSegments = new ArrayList<>();
        List<Position> currentSegment = new ArrayList<>();

        for (int i = 0; i < waypoints.size(); i++) {
            currentSegment.add(waypoints.get(i));

            // If this waypoint is a teleport point, finish the segment
            if (i < waypoints.size() - 1 && PathHandler.isTeleportPoint(i)) {
                if (currentSegment.size() >= 2) {
                    // This is a copy because currentSegment is cleared right after.
                    normalSegments.add(new ArrayList<>(currentSegment));
                }
                currentSegment.clear();
                if (i + 1 < waypoints.size()) {
                    currentSegment.add(waypoints.get(i + 1));
                }
            }
        }

        // Add the final segment if it has enough points
        if (currentSegment.size() >= 2) {
            // No copy is needed here, since currentSegment is not used again.
            normalSegments.add(currentSegment);
        }

        // Get current interpolation type and tension from PathHandler
        InterpolatorFactory.InterpolationType interpolationType = PathHandler.getCurrentInterpolationType();
        float bezierTension = PathHandler.getBezierTension();

        // Process each normal segment separately for smooth interpolation
        for (List<Position> segment : normalSegments) {
            if (segment.size() < 2) continue;

            // Create interpolator for this segment using PathHandler settings
            Position[] segmentPath = segment.toArray(new Position[0]);
            Interpolator interpolator = new Interpolator(
                    segmentPath,
                    InterpolatorFactory.createPositionInterpolator(interpolationType, bezierTension),
                    InterpolatorFactory.createPolarInterpolator(interpolationType, null, bezierTension),
                    InterpolatorFactory.createAdditionalAngleInterpolator(interpolationType, bezierTension)
            );

            // Calculate total distance for this segment for particle spacing
            double totalDistance = 0;
            // This sums straight-line distances between consecutive points, so the interpolated
            // curve can be longer than this total.
            Position prev = segmentPath[0];
            for (int i = 1; i < segmentPath.length; i++) {
                Position curr = segmentPath[i];
                totalDistance += prev.distance(curr);
                prev = curr;
            }

            // Create particles along the interpolated path
            int particleCount = Math.max(30, (int)(totalDistance * 2)); // Adjust density based on path length

            // Two particles per block of summed length with a floor of 30: 25 blocks gives 50, and
            // 10 blocks gives 30. The floor keeps particleCount - 1 above zero. progress spans 0
            // to 1 inclusive, so both ends of the group are drawn.
            for (int i = 0; i < particleCount; i++) {
                double progress = (double) i / (particleCount - 1);
                Position point = interpolator.getPoint(progress);

                // Skip if too far from player (performance optimization)
                double distToPlayer = Math.sqrt(
                        Math.pow(point.x - playerX, 2) +
                                Math.pow(point.y - playerY, 2) +
                                Math.pow(point.z - playerZ, 2)
                );
                // Points are checked one by one, so only the part of the curve within range
                // appears.
                if (distToPlayer > 64) continue; // 64 blocks range limit

                // Create particles at the interpolated position
                mc.f_91061_.m_107370_(ParticleTypes.f_123744_, point.x, point.y, point.z, 0, 0, 0);
                // Add secondary particles for better visibility
                if (i % 2 == 0) { // Every second particle gets a trail effect
                    mc.f_91061_.m_107370_(ParticleTypes.f_175830_, point.x, point.y + 0.2, point.z, 0, 0, 0);
                }
            }
        }
    }

    private static void createFinalPositionParticles(Minecraft mc) {
        if (mc.f_91073_ == null || mc.f_91061_ == null || mc.f_91074_ == null) return;

        Position finalPos = PathHandler.getFinalPosition();
        if (finalPos == null) return;

        // Get player position
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // Skip if too far from player (performance optimization)
        double distToPlayer = Math.sqrt(
                Math.pow(finalPos.x - playerX, 2) +
                        Math.pow(finalPos.y - playerY, 2) +
                        Math.pow(finalPos.z - playerZ, 2)
        );
        // The whole marker is skipped when its centre is out of range, even if part of the ring
        // would be inside.
        if (distToPlayer > 64) return; // 64 blocks range limit

        // Create a prominent marker for the final position
        int particleCount = 12;
        for (int i = 0; i < particleCount; i++) {
            // 12 particles at radius 0.8 give one every 30 degrees, a wider ring than the 0.5
            // waypoint ring.
            double angle = (i * 2 * Math.PI) / particleCount;

            double offsetX = 0.8 * Math.cos(angle);
            double offsetZ = 0.8 * Math.sin(angle);

            double x = finalPos.x + offsetX;
            double y = finalPos.y + 0.5;
            double z = finalPos.z + offsetZ;

            mc.f_91061_.m_107370_(ParticleTypes.f_123809_, x, y, z, 0, 0, 0);
            mc.f_91061_.m_107370_(ParticleTypes.f_123810_, x, y + 0.3, z, 0, 0, 0);
        }

        // Add a central beam effect
        mc.f_91061_.m_107370_(ParticleTypes.f_123796_, finalPos.x, finalPos.y + 2.0, finalPos.z, 0, 0, 0);
        mc.f_91061_.m_107370_(ParticleTypes.f_123809_, finalPos.x, finalPos.y + 2.5, finalPos.z, 0, 0, 0);
    }

    private static void createCameraDirectionLines(Minecraft mc, ArrayList<Position> waypoints) {
        if (mc.f_91073_ == null || mc.f_91061_ == null || mc.f_91074_ == null) return;

        // Get player position
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // Create direction lines using particles for each waypoint
        double lineLength = 3.0; // Length of the direction line
        int particlesPerLine = 10; // Number of particles along each line

        for (Position waypoint : waypoints) {
            // Skip if too far from player (performance optimization)
            double distToPlayer = Math.sqrt(
                    Math.pow(waypoint.x - playerX, 2) +
                            Math.pow(waypoint.y - playerY, 2) +
                            Math.pow(waypoint.z - playerZ, 2)
            );
            if (distToPlayer > 64) continue; // 64 blocks range limit

            // Calculate direction vector from pitch and yaw
            double pitchRad = Math.toRadians(waypoint.pitch);
            double yawRad = Math.toRadians(waypoint.yaw);

            // This creates a vector that points where the camera is looking
            double dirX = -Math.cos(pitchRad) * Math.sin(yawRad);
            double dirY = -Math.sin(pitchRad);
            double dirZ = Math.cos(pitchRad) * Math.cos(yawRad);

            // Create particles along the direction line
            for (int i = 0; i < particlesPerLine; i++) {
                // progress is i / 10, so the last particle sits at 0.9 of lineLength, which is 2.7
                // blocks out, and the first sits on the waypoint itself.
                double progress = (double) i / particlesPerLine;

                double x = waypoint.x + dirX * lineLength * progress;
                double y = waypoint.y + dirY * lineLength * progress;
                double z = waypoint.z + dirZ * lineLength * progress;

                // Alternate particle types for better visibility
                if (i % 2 == 0) {
                    mc.f_91061_.m_107370_(ParticleTypes.f_123760_, x, y, z, 0, 0, 0);
                } else {
                    mc.f_91061_.m_107370_(ParticleTypes.f_123746_, x, y, z, 0, 0, 0);
                }
            }
        }
    }

    private static void createFinalPositionDirectionLine(Minecraft mc) {
        if (mc.f_91073_ == null || mc.f_91061_ == null || mc.f_91074_ == null) return;

        // Get player position
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // Get the final position
        Position finalPos = PathHandler.getFinalPosition();
        if (finalPos == null) return;

        // Skip if too far from player (performance optimization)
        double distToPlayer = Math.sqrt(
                Math.pow(finalPos.x - playerX, 2) +
                        Math.pow(finalPos.y - playerY, 2) +
                        Math.pow(finalPos.z - playerZ, 2)
        );
        // Only the final position itself is range-checked, so the line is drawn whole or not at
        // all.
        if (distToPlayer > 64) return; // 64 blocks range limit

        // Calculate direction vector from the final position pitch and yaw
        double pitchRad = Math.toRadians(finalPos.pitch);
        double yawRad = Math.toRadians(finalPos.yaw);

        // This uses the same degree convention as the waypoint lines, so yaw 0 with pitch 0 points
        // along +Z.
        double dirX = -Math.cos(pitchRad) * Math.sin(yawRad);
        double dirY = -Math.sin(pitchRad);
        double dirZ = Math.cos(pitchRad) * Math.cos(yawRad);

        // Create particles along the final position direction line
        double lineLength = 3.0; // Length of the direction line
        int particlesPerLine = 10; // Number of particles along each line

        for (int i = 0; i < particlesPerLine; i++) {
            double progress = (double) i / particlesPerLine;

            double x = finalPos.x + dirX * lineLength * progress;
            double y = finalPos.y + dirY * lineLength * progress;
            double z = finalPos.z + dirZ * lineLength * progress;

            // Alternate particle types for the final position line
            if (i % 2 == 0) {
                mc.f_91061_.m_107370_(ParticleTypes.f_123771_, x, y, z, 0, 0, 0);
            } else {
                mc.f_91061_.m_107370_(ParticleTypes.f_123745_, x, y, z, 0, 0, 0);
            }
        }
    }
}
