// Stand-in for Minecraft's ParticleTypes: the particle types the mod spawns.
package net.minecraft.core.particles;

/**
 * Bare objects, unregistered, unlike the game's particle types.
 */
public class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions(), f_123745_ = new ParticleOptions(),
            f_123746_ = new ParticleOptions(), f_123760_ = new ParticleOptions(), f_123771_ = new ParticleOptions(),
            f_123789_ = new ParticleOptions(), f_123796_ = new ParticleOptions(), f_123799_ = new ParticleOptions(),
            f_123809_ = new ParticleOptions(), f_123810_ = new ParticleOptions(), f_175830_ = new ParticleOptions();
}
