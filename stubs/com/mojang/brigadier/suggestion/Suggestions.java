// Stand-in for Brigadier's Suggestions (Brigadier is not served by Maven Central).
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * No range here, unlike Brigadier's Suggestions, which also keeps the range it replaces.
 */
public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() {
        return list;
    }
}
