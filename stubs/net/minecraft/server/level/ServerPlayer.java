// Stand-in for Minecraft's ServerPlayer: its moves reach the client's player at once, its messages the client's chat.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(String name, UUID uuid, Level level) {
        super(name, uuid, level);
    }

    @Override
    protected void moved() {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.m_20148_().equals(m_20148_())) {
            client.copyPosition(this);
        }
    }

    @Override
    public void m_213846_(Component message) {
        Minecraft.m_91087_().chat(message);
    }
}
