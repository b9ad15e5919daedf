// Stand-in for Minecraft's Entity: position, rotation, gravity and no-clip flags (no physics is simulated: players fly).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    public Level f_19853_; // level
    public float f_19789_; // fallDistance
    public float f_19860_, f_19859_; // xRotO, yRotO
    public volatile boolean f_19794_; // noPhysics
    private volatile double x, y, z;
    private volatile float yRot, xRot;
    private volatile boolean noGravity;

    public Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.f_19853_ = level;
    }

    /** Called after each change of position or rotation. */
    protected void moved() {
    }

    /** Takes another entity's position and rotation, without calling moved(). */
    public void copyPosition(Entity other) {
        x = other.x;
        y = other.y;
        z = other.z;
        yRot = other.yRot;
        xRot = other.xRot;
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public Vec3 m_20182_() { // position
        return new Vec3(x, y, z);
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }

    public void m_146922_(float yaw) { // setYRot
        yRot = yaw;
        moved();
    }

    public void m_146926_(float pitch) { // setXRot
        xRot = pitch;
        moved();
    }

    public void m_6021_(double x, double y, double z) { // teleportTo
        this.x = x;
        this.y = y;
        this.z = z;
        moved();
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) { // moveTo
        yRot = yaw;
        xRot = pitch;
        m_6021_(x, y, z);
    }

    public boolean m_20068_() { // isNoGravity
        return noGravity;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity
        this.noGravity = noGravity;
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }
}
