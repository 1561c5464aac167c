// Stand-in for Brigadier's Suggestion: a text proposed to replace the end of the input.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Only the text, where Brigadier's toString also shows range and tooltip.
     */
    @Override
    public String toString() {
        return text;
    }
}
