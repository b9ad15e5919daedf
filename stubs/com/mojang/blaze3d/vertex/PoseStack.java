// Stand-in for Minecraft's PoseStack: the stand-in renderer draws in GUI coordinates, so it holds nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
