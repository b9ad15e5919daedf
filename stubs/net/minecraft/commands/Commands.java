// Stand-in for Minecraft's Commands: the server's dispatcher, with vanilla's tp beside the mods' commands;
// a command that fails or throws is reported in chat, as the game does.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * tp's arguments are plain doubles and it has no permission check, where vanilla's tp takes
     * coordinate arguments, which allow ~, and needs permission level 2.
     */
    public Commands() {
        dispatcher.register(m_82127_("tp").then(m_82129_("x", DoubleArgumentType.doubleArg())
                .then(m_82129_("y", DoubleArgumentType.doubleArg()).then(m_82129_("z", DoubleArgumentType.doubleArg())
                        .executes(context -> teleport(context, false))
                        .then(m_82129_("yaw", DoubleArgumentType.doubleArg()).then(m_82129_("pitch", DoubleArgumentType.doubleArg())
                                .executes(context -> teleport(context, true))))))));
    }

    private static int teleport(CommandContext<CommandSourceStack> context, boolean rotated) {
        Entity entity = context.getSource().m_81373_();
        double x = DoubleArgumentType.getDouble(context, "x"), y = DoubleArgumentType.getDouble(context, "y"), z = DoubleArgumentType.getDouble(context, "z");
        float yaw = rotated ? (float) DoubleArgumentType.getDouble(context, "yaw") : entity.m_146908_();
        float pitch = rotated ? (float) DoubleArgumentType.getDouble(context, "pitch") : entity.m_146909_();
        entity.m_7678_(x, y, z, yaw, pitch);
        // The message always carries one fixed name, whereas vanilla's names the teleported
        // entity.
        context.getSource().m_81354_(Component.m_237113_(String.format("Teleported Dev to %f, %f, %f", x, y, z)), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { // literal
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { // argument
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() { // getDispatcher
        return dispatcher;
    }

    public void performCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            LogUtils.getLogger().error("Command '{}' failed", command, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        }
    }
}
