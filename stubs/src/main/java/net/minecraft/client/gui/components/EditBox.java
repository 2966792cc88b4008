// Stand-in for the host (Minecraft): a text field, with its value, max length, hint, colour, cursor and responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursor, textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }
    public void setHint(Component value) { hint = value; }
    public void setTextColor(int color) { textColor = color; }
    public void setResponder(Consumer<String> value) { responder = value; }
    public int getCursorPosition() { return cursor; }
    public void setCursorPosition(int position) { cursor = Math.clamp(position, 0, value.length()); }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) setValue(value);
    }

    /** Cut to the max length, with the cursor at the end; the responder hears it. */
    public void setValue(String text) {
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        change(cut, cut.length());
    }

    /** Typing inserts at the cursor, while the field has the focus and room. */
    @Override public boolean charTyped(char character, int modifiers) {
        // Every character goes in here; Minecraft's field drops those not allowed in chat, such as
        // control characters.
        if (!isFocused() || value.length() >= maxLength) return false;
        change(value.substring(0, cursor) + character + value.substring(cursor), cursor + 1);
        return true;
    }

    /** Backspace (259) deletes before the cursor. */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace edits here; Minecraft's field also handles delete, the arrows, home, end
        // and shortcuts.
        if (!isFocused() || keyCode != 259 || cursor == 0) return false;
        change(value.substring(0, cursor - 1) + value.substring(cursor), cursor - 1);
        return true;
    }

    private void change(String text, int position) {
        value = text;
        cursor = position;
        if (responder != null) responder.accept(value);
    }

    /** Draws the value, or the hint while empty. */
    @Override protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (value.isEmpty() && hint != null) graphics.drawString(font, hint, getX() + 4, getY() + (height - 8) / 2, 0x707070, false);
        else graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, textColor, false);
    }
}
