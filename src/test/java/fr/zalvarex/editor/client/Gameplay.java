/*
 * Drives the test game as a player would. A static block starts GameExample the first time the
 * class is used. join resets the screen and logs a player in, and the other helpers post the
 * events and the mouse and key calls a client would send, then read back what the screen drew.
 * Widgets are found by the start of their stripped message, so the first match in the screen's
 * children wins.
 */
package fr.zalvarex.editor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import example.GameExample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** What a player does in the stand-in host: join, click, type, hover and read the screen. */
public final class Gameplay {
    static {
        // If start fails, the class fails to load, and every later use of Gameplay in the same run
        // fails too.
        try { GameExample.start(); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    private Gameplay() {}

    /** A new creative player holding the wand, with no screen open. */
    public static ServerPlayer join() {
        // Clearing the screen first stops a previous test's screen from answering widget lookups.
        Minecraft.getInstance().setScreen(null);
        return GameExample.logIn("Sacha");
    }

    /** A Pokémon that the player caught, put in their party. */
    public static Pokemon give(ServerPlayer player, int slot, String species, int level) {
        // Pikachu gets static and every other species runaway, and all know only tackle. The
        // player's UUID marks them as the one who caught it.
        Pokemon pokemon = GameExample.pokemon(species, level, player.getUUID(), species.equals("pikachu") ? "static" : "runaway", "tackle");
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(slot), pokemon);
        return pokemon;
    }

    /** The player right-clicks the Pokémon, out in the world, with what they hold. */
    public static PlayerInteractEvent.EntityInteract interact(ServerPlayer player, Pokemon pokemon) {
        // Each call wraps the Pokémon in a new PokemonEntity and returns the posted event, so a
        // test can read whether it was cancelled.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, new PokemonEntity(pokemon)));
    }

    /** The player uses what they hold in the air. */
    public static InteractionResultHolder<ItemStack> useWand(ServerPlayer player) {
        return player.getMainHandItem().getItem().use(new Level(), player, InteractionHand.MAIN_HAND);
    }

    public static Screen screen() { return Minecraft.getInstance().screen; }
    public static String text() { return GameExample.screenText(); }

    public static AbstractWidget widget(String message) {
        // strip() lets padded labels, such as Évoli followed by spaces and >, be found by their
        // start.
        return screen().children().stream().filter(widget -> widget.getMessage().getString().strip().startsWith(message)).findFirst()
                .orElseThrow(() -> new AssertionError("No widget " + message + " in:\n" + text()));
    }

    public static void click(String message) {
        AbstractWidget widget = widget(message);
        // Clicks one pixel inside the top-left corner with the left button. A false result means
        // the screen did not take the click, reported as an inactive widget.
        assertTrue(screen().mouseClicked(widget.getX() + 1, widget.getY() + 1, 0), message + " is inactive");
    }

    /** Clicks the field, erases it and types the text. */
    public static void type(String field, String text) {
        EditBox box = (EditBox) widget(field);
        click(field);
        while (!box.getValue().isEmpty()) screen().keyPressed(259, 0, 0);
        for (char character : text.toCharArray()) screen().charTyped(character, 0);
    }

    /** The text drawn with the cursor at that point. */
    public static String hover(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        // Renders a whole frame with the cursor at x, y and joins every drawn string with spaces,
        // so tooltip text appears among the rest of the screen.
        screen().render(graphics, x, y, 0);
        return String.join(" ", graphics.texts.stream().map(GuiGraphics.Text::text).toList());
    }
}
