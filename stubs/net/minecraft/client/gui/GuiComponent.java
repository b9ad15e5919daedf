// Stand-in for Minecraft's GuiComponent: fill draws nothing but keeps the rectangles, in GUI pixels, that a frame filled.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class GuiComponent {
    /** minX, minY, maxX, maxY of each rectangle filled since the host last cleared it. */
    public static final List<int[]> filled = new ArrayList<>();

    public static void m_93172_(PoseStack poseStack, int minX, int minY, int maxX, int maxY, int color) { // fill
        filled.add(new int[] {minX, minY, maxX, maxY});
    }
}
