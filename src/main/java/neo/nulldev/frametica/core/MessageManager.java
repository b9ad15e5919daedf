package neo.nulldev.frametica.core;

import neo.nulldev.frametica.utils.LocalizationUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * MessageManager - Simple utility class for consistent message formatting
 * Provides basic message sending methods for commands and notifications
 */
public class MessageManager {
    
    // Prefix and color codes
    private static final String PREFIX = "§a[§2FT§a]";
    private static final String SUCCESS_COLOR = "§a";
    private static final String ERROR_COLOR = "§c";
    private static final String WARNING_COLOR = "§e";
    private static final String INFO_COLOR = "§b";
    private static final String DEBUG_COLOR = "§d";
    private static final String HIGHLIGHT_COLOR = "§f";
    private static final String GRAY_COLOR = "§7";
    private static final String GOLD_COLOR = "§6";
    private static final String BLUE_COLOR = "§9";

    // Global message enable/disable flag
    private static boolean messagesEnabled = true;

    /**
     * Checks if messages are enabled globally
     */
    public static boolean isMessagesEnabled() {
        return messagesEnabled;
    }

    /**
     * Sets whether messages are enabled globally
     */
    public static void setMessagesEnabled(boolean enabled) {
        messagesEnabled = enabled;
    }
    
    /**
     * Sends a message to a specific player
     */
    public static void sendMessage(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a message to a command source
     */
    public static void sendMessage(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends a message to all players on the server
     */
    public static void sendMessageToAll(String message) {
        if (messagesEnabled) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                server.m_6846_().m_240416_(
                    Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR + message), false);
            }
        }
    }
    
    /**
     * Sends an error message to a specific player
     */
    public static void sendError(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + ERROR_COLOR + "ERROR: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends an error message to a command source
     */
    public static void sendError(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81352_(Component.m_237113_(PREFIX + " " + ERROR_COLOR + "ERROR: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a warning message to a specific player
     */
    public static void sendWarning(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + WARNING_COLOR + "WARNING: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a warning message to a command source
     */
    public static void sendWarning(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + WARNING_COLOR + "WARNING: " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends an info message to a specific player
     */
    public static void sendInfo(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + INFO_COLOR + "INFO: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends an info message to a command source
     */
    public static void sendInfo(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + INFO_COLOR + "INFO: " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends a success message to a specific player
     */
    public static void sendSuccess(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + SUCCESS_COLOR + "SUCCESS: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a success message to a command source
     */
    public static void sendSuccess(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + SUCCESS_COLOR + "SUCCESS: " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends a debug message to a specific player
     */
    public static void sendDebug(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + DEBUG_COLOR + "DEBUG: " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a debug message to a command source
     */
    public static void sendDebug(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + DEBUG_COLOR + "DEBUG: " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends a highlighted message to a specific player
     */
    public static void sendHighlight(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR + message));
        }
    }
    
    /**
     * Sends a highlighted message to a command source
     */
    public static void sendHighlight(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR + message), false);
        }
    }
    
    /**
     * Sends a gray message to a specific player
     */
    public static void sendGray(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + GRAY_COLOR + message));
        }
    }
    
    /**
     * Sends a gray message to a command source
     */
    public static void sendGray(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + GRAY_COLOR + message), false);
        }
    }
    
    /**
     * Sends a gold message to a specific player
     */
    public static void sendGold(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + GOLD_COLOR + message));
        }
    }
    
    /**
     * Sends a gold message to a command source
     */
    public static void sendGold(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + GOLD_COLOR + message), false);
        }
    }
    
    /**
     * Sends a blue message to a specific player
     */
    public static void sendBlue(Player player, String message) {
        if (player != null && messagesEnabled) {
            player.m_213846_(Component.m_237113_(PREFIX + " " + BLUE_COLOR + message));
        }
    }
    
    /**
     * Sends a blue message to a command source
     */
    public static void sendBlue(CommandSourceStack source, String message) {
        if (source != null && messagesEnabled) {
            source.m_81354_(Component.m_237113_(PREFIX + " " + BLUE_COLOR + message), false);
        }
    }
    
    /**
     * Send a localized message to a command source
     */
    public static void sendLocalizedMessage(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " ").m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized error message to a command source
     */
    public static void sendLocalizedError(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81352_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + ERROR_COLOR + "ERROR: " + HIGHLIGHT_COLOR).m_7220_(message));
        }
    }
    
    /**
     * Send a localized success message to a command source
     */
    public static void sendLocalizedSuccess(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + SUCCESS_COLOR + "SUCCESS: " + HIGHLIGHT_COLOR).m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized info message to a command source
     */
    public static void sendLocalizedInfo(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + INFO_COLOR + "INFO: " + HIGHLIGHT_COLOR).m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized warning message to a command source
     */
    public static void sendLocalizedWarning(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + WARNING_COLOR + "WARNING: " + HIGHLIGHT_COLOR).m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized highlight message to a command source
     */
    public static void sendLocalizedHighlight(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + HIGHLIGHT_COLOR).m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized gold message to a command source
     */
    public static void sendLocalizedGold(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + GOLD_COLOR).m_7220_(message), false);
        }
    }
    
    /**
     * Send a localized gray message to a command source
     */
    public static void sendLocalizedGray(net.minecraft.commands.CommandSourceStack source, String key, Object... args) {
        if (source != null && messagesEnabled) {
            net.minecraft.network.chat.MutableComponent message = LocalizationUtils.getLocalizedMessage(key, args);
            source.m_81354_(net.minecraft.network.chat.Component.m_237113_(PREFIX + " " + GRAY_COLOR).m_7220_(message), false);
        }
    }
}
