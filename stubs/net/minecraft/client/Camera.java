// Stand-in for Minecraft's Camera: it stands where the local player stands.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() { // getPosition
        return Minecraft.m_91087_().f_91074_.m_20182_();
    }
}
