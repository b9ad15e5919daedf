// Stand-in for Minecraft's ParticleEngine: counts the particles it is given.
package net.minecraft.client.particle;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final AtomicInteger spawned = new AtomicInteger();

    public void m_107370_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { // createParticle
        spawned.incrementAndGet();
    }
}
