// Stand-in for Brigadier's CommandNode (Brigadier is not served by Maven Central).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final CommandNode<S> redirect;
    private Predicate<S> requirement = source -> true;

    protected CommandNode(Command<S> command, CommandNode<S> redirect) {
        this.command = command;
        this.redirect = redirect;
    }

    public abstract String getName();

    // Reads this node's token; false if it does not match. Parsed argument values go into arguments.
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public void setRequirement(Predicate<S> requirement) {
        this.requirement = requirement;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    // A child with the same name as an existing one is merged into it.
    public void addChild(CommandNode<S> node) {
        // No check for a root node here; Brigadier throws when one is added as a child.
        CommandNode<S> existing = children.putIfAbsent(node.getName(), node);
        if (existing != null) {
            if (node.command != null) {
                existing.command = node.command;
            }
            node.getChildren().forEach(existing::addChild);
        }
    }
}
