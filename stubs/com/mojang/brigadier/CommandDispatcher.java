// Stand-in for Brigadier's CommandDispatcher (Brigadier is not served by Maven Central).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String input, S source) {
        return parse(root, new StringReader(input), new HashMap<>(), source);
    }

    // Parses the rest of the input below node; the first alternative that consumes it all wins.
    private ParseResults<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        CommandContext<S> context = new CommandContext<>(source, reader.getString(), arguments, node);
        if (!reader.canRead()) {
            return new ParseResults<>(context, null, 0);
        }
        int start = reader.getCursor();
        ParseResults<S> furthestFailure = null;
        for (CommandNode<S> child : childrenOf(node, source)) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            ParseResults<S> result;
            try {
                if (!child.parse(reader, childArguments)) {
                    continue;
                }
                if (reader.canRead() && reader.read() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                result = parse(child, reader, childArguments, source);
            } catch (CommandSyntaxException e) {
                result = new ParseResults<>(context, e, start);
            }
            if (result.getError() == null) {
                return result;
            }
            if (furthestFailure == null || result.errorCursor > furthestFailure.errorCursor) {
                furthestFailure = result;
            }
        }
        if (furthestFailure != null) {
            return furthestFailure;
        }
        String message = node == root ? UNKNOWN_COMMAND : "Incorrect argument for command";
        return new ParseResults<>(context, new CommandSyntaxException(message), start);
    }

    // The children a source may use, literals first.
    private List<CommandNode<S>> childrenOf(CommandNode<S> node, S source) {
        CommandNode<S> parent = node.getRedirect() == null ? node : node.getRedirect();
        List<CommandNode<S>> children = new ArrayList<>(parent.getChildren());
        children.removeIf(child -> !child.canUse(source));
        // Brigadier itself tries only the literal matching the next word when there is one, and
        // otherwise only argument children; this stub tries literals first and falls back to
        // argument children.
        children.sort(Comparator.comparing(child -> child instanceof ArgumentCommandNode));
        return children;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        Command<S> command = parse.getContext().getNode().getCommand();
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND);
        }
        return command.run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getContext().getInput();
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> before = parse(input.substring(0, start), parse.getContext().getSource());
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        if (before.getError() == null) {
            for (CommandNode<S> child : childrenOf(before.getContext().getNode(), before.getContext().getSource())) {
                if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                    builder.suggest(child.getName());
                } else if (argument.getCustomSuggestions() != null) {
                    try {
                        argument.getCustomSuggestions().getSuggestions(before.getContext(), builder);
                    } catch (CommandSyntaxException e) {
                        // an argument that cannot suggest here adds nothing
                    }
                }
            }
        }
        return builder.buildFuture();
    }
}
