/*
 * A flat clickable button drawn as two fills with a clipped, centred label. Pressing it runs the
 * action given to the constructor, and the accent flag swaps in fixed colours that ignore hover.
 */
package fr.zalvarex.editor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;

/**
 * Flat button in the editor's colours. The accent look marks the selected tab, the current store
 * and Enregistrer.
 */
final class WandButton extends AbstractButton {
    /**
     * When true, the fill and bottom line always use the accent colours, even while hovered or
     * inactive; an inactive label still turns dim, because that check comes first.
     */
    private final boolean accent;
    private final Runnable action;

    WandButton(int x, int y, int width, int height, String label, boolean accent, Runnable action) {
        super(x, y, width, height, Component.literal(label));
        this.accent = accent;
        this.action = action;
    }

    @Override
    public void onPress() { action.run(); }

    @Override
    protected void renderWidget(GuiGraphics g, int mx, int my, float dt) {
        Font font = Minecraft.getInstance().font;
        // Hovered buttons get a lighter fill; inactive ones dim their label.
        g.fill(getX(), getY(), getX() + width, getY() + height, accent ? 0xFF1F6F68 : active && isHovered() ? 0xFF2A3A54 : 0xFF1A263B);
        // One-pixel line along the bottom edge, teal for accent buttons and grey-blue otherwise.
        g.fill(getX(), getY() + height - 1, getX() + width, getY() + height, accent ? 0xFF62DACB : 0xFF3A4C68);
        // The label is clipped to the button, with 3 px on each side.
        g.drawCenteredString(font, font.plainSubstrByWidth(getMessage().getString(), Math.max(1, width - 6)), getX() + width / 2,
                getY() + (height - 8) / 2, !active ? 0x6C7A90 : accent ? 0xF3F7FF : 0xE4EEFF);
    }
}
