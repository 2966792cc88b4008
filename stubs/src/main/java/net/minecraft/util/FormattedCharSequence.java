// Stand-in for the host (Minecraft): one line of text, as laid out by the font.
package net.minecraft.util;

/**
 * A plain-text record here; the game's is an interface that feeds styled characters to a sink.
 */
public record FormattedCharSequence(String text) {}
