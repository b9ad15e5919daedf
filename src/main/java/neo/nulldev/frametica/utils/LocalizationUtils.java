/*
 * Builds chat components for this mod's commands by prefixing a short key with
 * "commands.frametica." and passing the format arguments along; the String variants turn those
 * components into plain text.
 */
package neo.nulldev.frametica.utils;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

public class LocalizationUtils {
    public static MutableComponent getLocalizedMessage(String key, Object... args) {
        return Component.m_237110_("commands.frametica."+key, args);
    }
    public static MutableComponent getLocalizedMessage(Player player, String key, Object... args) {
        return Component.m_237110_("commands.frametica."+key, args);
    }
    /**
     * Gets the text by calling getString on the built component; for example, key "play" uses
     * "commands.frametica.play".
     */
    public static String getLocalizedString(Player player, String key, Object... args) {
        return getLocalizedMessage(player, key, args).getString();
    }
    public static String getLocalizedString(String key, Object... args) {
        return getLocalizedMessage(key, args).getString();
    }
}
