// Stand-in for Minecraft's EntityArgument: player selectors @a, @e, @p, @r, @s or a player's name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public record Selector(String text) {
    }

    public static EntityArgument m_91460_() { // players
        return new EntityArgument();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead() || "aeprs".indexOf(reader.peek()) < 0) {
                throw new CommandSyntaxException("Unknown selector type");
            }
            return new Selector("@" + reader.read());
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) {
            throw new CommandSyntaxException("Expected a player name or selector");
        }
        return new Selector(name);
    }

    public static Collection<ServerPlayer> m_91461_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayers
        String text = context.getArgument(name, Selector.class).text();
        CommandSourceStack source = context.getSource();
        // @e is accepted and gives all players, and @p and @r match only the source's own entity;
        // vanilla rejects @e here and picks the nearest or a random player.
        List<ServerPlayer> players = source.m_81377_().m_6846_().m_11314_().stream()
                .filter(player -> text.equals("@a") || text.equals("@e") || text.equals(player.name)
                        || (text.equals("@s") || text.equals("@p") || text.equals("@r")) && player == source.m_81373_())
                .toList();
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
