// Stand-in for Minecraft's RenderType: a named render type.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI = new RenderType("gui");
    public final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110451_() { // gui
        return GUI;
    }
}
