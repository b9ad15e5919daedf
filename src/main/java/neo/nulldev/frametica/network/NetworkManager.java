/*
 * Sets up one Forge SimpleChannel carrying two message types, a cutscene packet sent
 * server-to-client and a point packet sent client-to-server, plus helpers that send through it.
 * setResourceLocationFactory must be called before register, which must run before any send
 * helper, since the helpers read INSTANCE and it stays null until register finishes. Packet ids
 * come from one shared counter, so each registration takes the next number in call order.
 */
package neo.nulldev.frametica.network;

import neo.nulldev.frametica.adapter.ResourceLocationFactory;
import neo.nulldev.frametica.core.Frametica;
import neo.nulldev.frametica.network.packets.AddPointPacket;
import neo.nulldev.frametica.network.packets.CutscenePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class NetworkManager {

    /**
     * Null until register completes, so any send helper called earlier throws
     * NullPointerException.
     */
    public static SimpleChannel INSTANCE;
    private static int packetId = 0;
    private static ResourceLocationFactory resourceLocationFactory;

    public static void setResourceLocationFactory(ResourceLocationFactory factory) {
        resourceLocationFactory = factory;
    }

    /**
     * Post-increment returns the current value and then advances, so the first registration gets 0
     * and the second 1; calling register again would continue from 2.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        if (resourceLocationFactory == null) {
            throw new IllegalStateException("ResourceLocationFactory not initialized");
        }

        ResourceLocation channelName = resourceLocationFactory.create(Frametica.MODID, "messages");

        // Both acceptance predicates return true for any string, so peers reporting any protocol
        // version are accepted.
        final SimpleChannel net = NetworkRegistry.ChannelBuilder.named(channelName)
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        net.messageBuilder(CutscenePacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(CutscenePacket::new)
                .encoder(CutscenePacket::toBytes)
                .consumerMainThread(CutscenePacket::handle)
                .add();

        net.messageBuilder(AddPointPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(AddPointPacket::new)
                .encoder(AddPointPacket::toBytes)
                .consumerMainThread(AddPointPacket::handle)
                .add();

        INSTANCE = net;
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * The cast throws ClassCastException unless the given player is a ServerPlayer, so pass only
     * server-side players.
     */
    public static <MSG> void sendToPlayer(MSG message, Player player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), message);
    }

    public static <MSG> void sendToAllPlayers(MSG message) {
        // Sends a separate targeted packet to each player in the current server's player list.
        for (ServerPlayer human : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> human), message);
        }
    }
}
