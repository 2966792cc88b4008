// Stand-in for the host (Minecraft): asks a yes or no question and passes the answer to its callback.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;

/**
 * Escape just closes this screen here; Minecraft's answers false to the callback instead.
 */
public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message, yes, no;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yes, Component no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override protected void init() {
        addRenderableWidget(answer(yes, true, width / 2 - 155));
        addRenderableWidget(answer(no, false, width / 2 + 5));
    }

    private AbstractButton answer(Component label, boolean value, int x) {
        return new AbstractButton(x, height / 6 + 96, 150, 20, label) {
            @Override public void onPress() { callback.accept(value); }
        };
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 70, 0xFFFFFF);
        graphics.drawCenteredString(font, message, width / 2, 90, 0xFFFFFF);
    }
}
