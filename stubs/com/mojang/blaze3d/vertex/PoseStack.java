// Stand-in for Minecraft's PoseStack: one pose holding the identity matrix.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose m_85850_() { // last
        return pose;
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f m_85861_() { // pose
            return matrix;
        }
    }
}
