// Stand-in for Minecraft's VertexConsumer: the calls the mod makes to emit a vertex.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z); // vertex

    VertexConsumer m_6122_(int red, int green, int blue, int alpha); // color

    VertexConsumer m_7421_(float u, float v); // uv

    void m_5752_(); // endVertex
}
