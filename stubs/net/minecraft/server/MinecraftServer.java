// Stand-in for Minecraft's integrated server: a player list, the commands, and 20 ticks a second on the "Server thread".
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.commands.Commands;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * isDedicatedServer always returns false here, as on Minecraft's integrated server; a dedicated
 * server would return true.
 */
public class MinecraftServer implements Executor {
    public final Commands commands = new Commands();
    public final Level level = new Level(false);
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public PlayerList m_6846_() { // getPlayerList
        return playerList;
    }

    public boolean m_6982_() { // isDedicatedServer: this is the integrated one
        return false;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        playerList.m_11314_().forEach(player -> player.tick());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
