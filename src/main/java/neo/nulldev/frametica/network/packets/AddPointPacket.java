/*
 * Network message with no payload; handling it adds a waypoint at the sending player's position
 * and sends that player a confirmation.
 */
package neo.nulldev.frametica.network.packets;

import java.util.Objects;
import java.util.function.Supplier;

import neo.nulldev.frametica.path.PathHandler;
import neo.nulldev.frametica.utils.GameUtils;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class AddPointPacket {
    /**
     * Reads nothing, matching toBytes, which writes nothing.
     */
    public AddPointPacket(FriendlyByteBuf buffer) {
        // Empty constructor
    }

    public AddPointPacket() {
        // Empty constructor
    }

    public void toBytes(FriendlyByteBuf buffer) {
        // No payload to write
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued to run on the game thread, since it changes path state.
        ctx.get().enqueueWork(() -> {
            // requireNonNull throws when there is no sending player, such as for a packet received
            // on the client.
            PathHandler.addWaypoint(GameUtils.getPosition(Objects.requireNonNull(ctx.get().getSender())));
            Objects.requireNonNull(ctx.get().getSender()).m_213846_(Component.m_237113_("Point added."));
        });
        // Reports the packet as handled.
        return true;
    }
}
