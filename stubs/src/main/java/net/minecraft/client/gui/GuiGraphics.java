// Stand-in for the host (Minecraft): draws nothing, but records the text it is asked to draw, so a screen reads back as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** The text drawn, in drawing order. */
    public final List<Text> texts = new ArrayList<>();

    public record Text(String text, int x, int y, int color) {}

    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void fillGradient(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {}
    public void renderItem(ItemStack stack, int x, int y) {}

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /** The lines are drawn beside the cursor, one under the other. */
    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        // The lines always sit at this offset from the cursor here; Minecraft moves a tooltip back
        // inside the screen when it would cross an edge.
        for (int i = 0; i < lines.size(); i++) texts.add(new Text(lines.get(i).text(), x + 12, y - 12 + i * 10, 0xFFFFFF));
    }
}
