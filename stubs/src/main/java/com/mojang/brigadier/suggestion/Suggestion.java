// Stand-in for Brigadier's Suggestion: a text proposed to replace the input from start to end.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final int end;
    private final String text;

    public Suggestion(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
