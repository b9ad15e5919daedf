// Stand-in for Minecraft's MultiBufferSource: the stand-in renderer draws nothing, so a batch has nothing to end.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() { // endBatch
        }
    }
}
