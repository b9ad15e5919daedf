// Stand-in for Forge's NetworkEvent: the context a packet's handler gets on the receiving side's thread.
package net.minecraftforge.network;

import com.mojang.logging.LogUtils;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** @return the sending player for server-bound packets, null for client-bound ones */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on this (the receiving side's main) thread; what it throws is logged, as Forge does. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LogUtils.getLogger().error("Packet work failed", e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
