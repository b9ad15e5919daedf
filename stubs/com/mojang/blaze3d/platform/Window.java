// Stand-in for Minecraft's Window: 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public static final int WIDTH = 854, HEIGHT = 480, GUI_SCALE = 2;

    public int m_85445_() { // getGuiScaledWidth
        return WIDTH / GUI_SCALE;
    }

    public int m_85446_() { // getGuiScaledHeight
        return HEIGHT / GUI_SCALE;
    }
}
