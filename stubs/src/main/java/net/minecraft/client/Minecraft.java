// Stand-in for the host (Minecraft): the game client, its window, font, player and current screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;
    /** The client's player: with the integrated server in this JVM, the server's player itself. */
    public Player player;
    /** The window's size in GUI pixels. */
    public int width = 854, height = 480;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen next) {
        // Null stays null here; Minecraft opens its title screen when no world is loaded.
        screen = next;
        if (next != null) next.init(this, width, height);
    }
}
