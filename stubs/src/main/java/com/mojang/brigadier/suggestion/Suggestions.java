// Stand-in for Brigadier's Suggestions: the proposals for one position of the input, sorted by text.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() {
        return list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /** Joins several results; a text proposed twice is kept once. */
    public static Suggestions merge(Collection<Suggestions> input) {
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        for (Suggestions suggestions : input) {
            for (Suggestion suggestion : suggestions.list) {
                byText.putIfAbsent(suggestion.getText(), suggestion);
            }
        }
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        // Even a single input is re-sorted, and case-sensitively ("Zeta" before "alpha");
        // Brigadier returns a lone input as is and ignores case.
        sorted.sort(Comparator.comparing(Suggestion::getText));
        return new Suggestions(sorted);
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
