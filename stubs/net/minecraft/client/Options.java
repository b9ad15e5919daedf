// Stand-in for Minecraft's Options: the FOV option (70 by default).
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> m_231837_() { // fov
        return fov;
    }
}
