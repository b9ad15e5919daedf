// Stand-in for Minecraft's ParticleOptions: a particle type.
package net.minecraft.core.particles;

public class ParticleOptions {
}
