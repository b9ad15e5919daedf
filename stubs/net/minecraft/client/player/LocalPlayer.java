// Stand-in for Minecraft's LocalPlayer: the client's own player; its messages go to the chat.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(String name, UUID uuid, Level level) {
        super(name, uuid, level);
    }

    @Override
    public void m_213846_(Component message) {
        Minecraft.m_91087_().chat(message);
    }
}
