// Stand-in for Forge's RenderGuiEvent: Post comes after the HUD is drawn, each frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

/**
 * Has only Post and no window getter; Forge's version also has a cancelable Pre.
 */
public class RenderGuiEvent extends Event {
    private final PoseStack poseStack;
    private final float partialTick;

    public RenderGuiEvent(PoseStack poseStack, float partialTick) {
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public static class Post extends RenderGuiEvent {
        public Post(PoseStack poseStack, float partialTick) {
            super(poseStack, partialTick);
        }
    }
}
