// Stand-in for Brigadier's SuggestionsBuilder (Brigadier is not served by Maven Central).
package com.mojang.brigadier.suggestion;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final Set<String> texts = new TreeSet<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getInput() {
        return input;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    // Keeps only texts that start with the partial token, ignoring case.
    public SuggestionsBuilder suggest(String text) {
        String remaining = getRemaining();
        if (text.regionMatches(true, 0, remaining, 0, remaining.length())) {
            texts.add(text);
        }
        return this;
    }

    public Suggestions build() {
        return new Suggestions(texts.stream().map(Suggestion::new).toList());
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
