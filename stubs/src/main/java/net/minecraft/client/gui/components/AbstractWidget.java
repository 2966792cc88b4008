// Stand-in for the host (Minecraft): a widget of a screen, with a position, size, message and tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected final int width, height;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    protected boolean isHovered;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }
    public void setTooltip(Tooltip value) { tooltip = value; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean value) { focused = value; }
    /** Whether the cursor was over it at the last render. */
    public boolean isHovered() { return isHovered; }
    public boolean isMouseOver(double mouseX, double mouseY) { return active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

    /** A click reaches the widget only while it is active and under the cursor. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button clicks here and no sound plays; Minecraft's widgets take only the left
        // button by default and play a click.
        if (!isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean charTyped(char character, int modifiers) { return false; }

    /** Draws the widget, then its tooltip while the cursor is over it. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
        Font font = Minecraft.getInstance().font;
        if (tooltip != null && isHovered) graphics.renderTooltip(font, font.split(tooltip.getMessage(), 170), mouseX, mouseY);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
