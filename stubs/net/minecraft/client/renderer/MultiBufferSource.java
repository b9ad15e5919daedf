// Stand-in for Minecraft's MultiBufferSource: the buffer source keeps the vertices each batch ends with, per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix4f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    class BufferSource implements MultiBufferSource {
        private final Map<String, List<float[]>> pending = new HashMap<>();
        /** What the ended batches drew since the host last cleared it: x, y of each vertex per render type. */
        public final Map<String, List<float[]>> drawn = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<float[]> vertices = pending.computeIfAbsent(type.name, k -> new ArrayList<>());
            return new VertexConsumer() {
                public VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z) {
                    vertices.add(new float[] {x, y});
                    return this;
                }

                public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                    return this;
                }

                public VertexConsumer m_7421_(float u, float v) {
                    return this;
                }

                public void m_5752_() {
                }
            };
        }

        public void m_109911_() { // endBatch
            pending.forEach((type, vertices) -> drawn.computeIfAbsent(type, k -> new ArrayList<>()).addAll(vertices));
            pending.clear();
        }
    }
}
