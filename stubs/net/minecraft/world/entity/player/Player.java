// Stand-in for Minecraft's Player: a name, chat, and a tick that posts Forge's PlayerTickEvent.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends Entity {
    public final String name;

    protected Player(String name, UUID uuid, Level level) {
        super(uuid, level);
        this.name = name;
    }

    public abstract void m_213846_(Component message); // sendSystemMessage

    public void tick() {
        f_19794_ = false; // noPhysics = isSpectator()
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
