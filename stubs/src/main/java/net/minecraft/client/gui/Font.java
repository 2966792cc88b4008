// Stand-in for the host (Minecraft): the game's font, measured here with a fixed glyph width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int GLYPH_WIDTH = 6;

    public int width(String text) { return text.length() * GLYPH_WIDTH; }

    /** The longest start of the text that fits the width. */
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.clamp(width / GLYPH_WIDTH, 0, text.length())); }

    /** Wraps the text at its line breaks and between words, so that each line fits the width. */
    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            // A word wider than the width stays whole on its line here; Minecraft's splitter
            // breaks it inside the word.
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && width(line + " " + word) > width) {
                    lines.add(new FormattedCharSequence(line));
                    line = word;
                } else {
                    line = line.isEmpty() ? word : line + " " + word;
                }
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
