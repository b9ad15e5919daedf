/*
 * Reads and writes the local player's camera state as a Position. Coordinates and angles come from
 * the player, roll from CameraRoll, and field of view from DynamicFOV clamped to 30..150. teleport
 * writes a Position back to the client player and applies its roll and FOV. When forced with a
 * running server whose check passes, it also moves the server-side player with the same UUID.
 * Nothing is written unless verify finds a local player.
 */
package neo.nulldev.frametica.utils;

import java.util.UUID;

import neo.nulldev.frametica.camera.CameraRoll;
import neo.nulldev.frametica.camera.DynamicFOV;
import neo.nulldev.frametica.math.geometry.AngleUtils;
import neo.nulldev.frametica.math.geometry.Position;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GameUtils {
    public static final int renderPhases = TickEvent.Phase.values().length;

    /** @return Instance of game **/
    public static Minecraft getMc() { return Minecraft.m_91087_(); }

    /** @return Position struct of player **/
    public static Position getPosition() {
        LocalPlayer player = getMc().f_91074_;
        assert player != null;
        float fov = DynamicFOV.get();
        // Clamp example: a FOV of 10 becomes 30, 170 becomes 150, and 90 passes through unchanged.
        fov = Math.max(30, Math.min(150, fov));
        return new Position(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146909_(), player.m_146908_(), CameraRoll.roll, fov);
    }

    /** @return Position struct of player **/
    public static Position getPosition(Player player) {
        float fov = DynamicFOV.get();
        fov = Math.max(30, Math.min(150, fov));
        return new Position(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146909_(), player.m_146908_(), CameraRoll.roll, fov);
    }

    /** Sets player position */
    public static void teleport(Position pos, boolean force) {
        if (verify()) {
            LocalPlayer playerSP = getMc().f_91074_;
            if (force) {
                // The server-side copy moves only when a server instance exists and this check
                // returns true; otherwise only the client player is moved.
                if (ServerLifecycleHooks.getCurrentServer() != null && ServerLifecycleHooks.getCurrentServer().m_6982_()) {
                    Player playerMP = getPlayerByUUID(playerSP.m_20148_());
                    assert playerMP != null;
                    setPositionProperly(playerMP, pos);
                }
            }
            assert playerSP != null;
            setPositionProperly(playerSP, pos);

            // Roll and FOV are applied after the position and only when verify passed.
            CameraRoll.roll = pos.roll;
            DynamicFOV.set(pos.fov);
        }
    }

    /**
     * Scans the running server's player list linearly and returns the first player whose UUID
     * equals the argument; requires a current server.
     */
    public static Player getPlayerByUUID(UUID uuid) {
        for(Player player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            if (!player.m_20148_().equals(uuid)) {
                continue; // Skip if not a match
            }
            return player; // and return
        }
        // The caller in teleport only asserts against this null, so the check has effect only when
        // assertions are enabled.
        return null; // No such player.
    }

    public static void setPositionProperly(Entity entity, Position pos) {
        // 1. Set position and orientation
        entity.m_7678_(pos.x, pos.y, pos.z, pos.yaw, pos.pitch);
        entity.f_19789_ = 0;

        // 2. If we're dealing with a LocalPlayer, update head rotations
        if (entity instanceof LocalPlayer player) {
            // Normalize target angles
            float normalizedPitch = AngleUtils.normalizeAngle(pos.pitch);
            float normalizedYaw = AngleUtils.normalizeAngle(pos.yaw);

            // Get current angles
            float currentPitch = player.m_146909_();
            float currentYaw = player.m_146908_();

            // Calculate shortest path deltas
            float deltaPitch = AngleUtils.getShortestAngleDelta(currentPitch, normalizedPitch);
            float deltaYaw = AngleUtils.getShortestAngleDelta(currentYaw, normalizedYaw);

            // Apply movement using deltas instead of direct values
            player.m_146926_(currentPitch + deltaPitch);
            player.m_146922_(currentYaw + deltaYaw);

            // Update previous rotations for interpolation
            player.f_19860_ = currentPitch;
            player.f_19859_ = currentYaw;
        }
    }

    /**
     * Checks that the local player exists
     */
    public static boolean verify() {
        return getMc().f_91074_ != null;
    }
}
