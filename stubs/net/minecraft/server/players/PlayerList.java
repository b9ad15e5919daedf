// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() { // getPlayers
        return players;
    }

    /**
     * overlay is ignored; the game shows those above the hotbar.
     */
    public void m_240416_(Component message, boolean overlay) { // broadcastSystemMessage
        players.forEach(player -> player.m_213846_(message));
    }
}
