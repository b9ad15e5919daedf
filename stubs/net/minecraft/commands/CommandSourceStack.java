// Stand-in for Minecraft's CommandSourceStack: who ran a command, with which permission level; its feedback goes to that player's chat.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Player entity;
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(Player entity, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    public void m_81354_(Component message, boolean broadcastToAdmins) { // sendSuccess
        // broadcastToAdmins is ignored; the game also passes the message to other operators and
        // the log.
        entity.m_213846_(message);
    }

    public void m_81352_(Component message) { // sendFailure
        entity.m_213846_(Component.m_237113_("§c").m_7220_(message));
    }

    public Entity m_81373_() { // getEntity
        return entity;
    }

    public MinecraftServer m_81377_() { // getServer
        return server;
    }

    public Vec3 m_81371_() { // getPosition
        return entity.m_20182_();
    }
}
