// Stand-in for Minecraft's RenderType: the type the mod's (unapplied) mixin names.
package net.minecraft.client.renderer;

public class RenderType {
}
