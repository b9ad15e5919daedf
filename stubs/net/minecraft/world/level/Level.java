// Stand-in for Minecraft's Level: a flat, empty world; adding a particle on the server side does nothing, as in the game.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { // isClientSide
        return clientSide;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { // addParticle
    }
}
