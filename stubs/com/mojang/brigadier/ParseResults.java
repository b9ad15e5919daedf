// Stand-in for Brigadier's ParseResults (Brigadier is not served by Maven Central).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Holds one error here; Brigadier's ParseResults keeps a map of errors per node.
 */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandSyntaxException error;
    final int errorCursor;

    ParseResults(CommandContext<S> context, CommandSyntaxException error, int errorCursor) {
        this.context = context;
        this.error = error;
        this.errorCursor = errorCursor;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public CommandSyntaxException getError() {
        return error;
    }
}
