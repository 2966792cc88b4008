/*
 * Checks the editor's client screens in Gameplay's simulated game: search and paging in choice
 * lists, the held-item filter built from tags and mod dependencies, red invalid numbers, the
 * prompt before unsaved changes are dropped, the IV and EV buttons and hover help. Colours are
 * read by rendering the screen into a new GuiGraphics and taking the first drawn text with a given
 * start.
 */
package fr.zalvarex.editor.client;

import static fr.zalvarex.editor.client.Gameplay.click;
import static fr.zalvarex.editor.client.Gameplay.give;
import static fr.zalvarex.editor.client.Gameplay.hover;
import static fr.zalvarex.editor.client.Gameplay.join;
import static fr.zalvarex.editor.client.Gameplay.screen;
import static fr.zalvarex.editor.client.Gameplay.text;
import static fr.zalvarex.editor.client.Gameplay.type;
import static fr.zalvarex.editor.client.Gameplay.useWand;
import static fr.zalvarex.editor.client.Gameplay.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforgespi.language.IModInfo.DependencyType;

import org.junit.jupiter.api.Test;

class EditorScreensTest {
    /** A player's own Pikachu, level 25, open in the editor from the roster. */
    private static ServerPlayer openEditor() {
        ServerPlayer player = join();
        give(player, 0, "pikachu", 25);
        useWand(player);
        click("Pikachu · N.25");
        return player;
    }

    @Test
    void choiceScreenFoldsAccentsPagesAndHandsThePickToTheDraft() {
        // A 240 px tall window leaves room for fewer rows, so the ability list needs two pages;
        // the finally block restores 480 for the tests that follow.
        Minecraft.getInstance().height = 240;
        try {
            openEditor();
            click("Détails");
            click("Statik");
            // With this height snowwarning falls on page 2, and * marks abilities natural to the
            // current form.
            assertTrue(text().contains("Talents · * = naturel pour cette forme") && text().contains("1 / 2") && !text().contains("snowwarning"), text());
            click(">");
            assertTrue(text().contains("2 / 2") && text().contains("snowwarning"), text());
            click("Retour");
            click("Identité");
            click("Pikachu");
            // EVOLI finds Évoli, so the search ignores both case and accents.
            type("Rechercher", "EVOLI");
            assertTrue(text().contains("Évoli") && !text().contains("Goupix") && !text().contains("Pikachu"), text());
            click("Évoli");
            assertInstanceOf(EditorScreen.class, screen());
            // Picking a choice returns to the editor with the pick already in the draft.
            assertTrue(text().contains("Évoli · Normale") && text().contains("Évoli  >"), text());
        } finally {
            Minecraft.getInstance().height = 480;
        }
    }

    @Test
    void heldItemsFollowTheTagsOfCobblemonAndRelatedMods() {
        openEditor();
        click("Détails");
        click("— Aucun objet —");
        // Leftovers shows its untranslated key; stick carries no held-item tag and stays out of
        // the list.
        assertTrue(text().contains("Baie Oran") && text().contains("item.cobblemon.leftovers") && !text().contains("stick"), text());

        // addon depends on cobblemon, optionally, and addon_extra requires addon, so both count as
        // related; stranger is declared incompatible with cobblemon and does not.
        ModList.get().getMods().add(new ModInfo("addon_extra", "addon_extra", List.of(new ModInfo.Dependency("addon", DependencyType.REQUIRED))));
        ModList.get().getMods().add(new ModInfo("addon", "addon", List.of(new ModInfo.Dependency("cobblemon", DependencyType.OPTIONAL))));
        ModList.get().getMods().add(new ModInfo("stranger", "stranger", List.of(new ModInfo.Dependency("cobblemon", DependencyType.INCOMPATIBLE))));
        Item berry = tagged("cobblemon:berries"), refused = tagged("cobblemon:held/berries", "cobblemon:held/blacklisted_items_to_hold");
        Item addon = tagged("addon:held_items/berries"), extra = tagged("addon_extra:mints"), stranger = tagged("stranger:berries"), plain = tagged("cobblemon:stones");
        // AIR stays first as the empty choice. berry passes by its cobblemon tag, refused is
        // dropped by the blacklist tag, and addon and extra pass by their own mods' tags.
        // stranger's tag is ignored, and cobblemon:stones alone does not qualify plain.
        assertEquals(List.of(Items.AIR, berry, addon, extra), EditorChoices.heldItems(Stream.of(Items.AIR, berry, refused, addon, extra, stranger, plain)).toList());
        Item whitelisted = tagged("cobblemon:held/mints", "cobblemon:whitelisted_items_to_hold");
        // Once one item carries the whitelist tag, only whitelisted items follow AIR, so berry
        // drops out.
        assertEquals(List.of(Items.AIR, whitelisted), EditorChoices.heldItems(Stream.of(Items.AIR, berry, whitelisted)).toList());
    }

    /** An item outside the registry, with these tags. */
    private static Item tagged(String... tags) {
        // Each call makes a new, unregistered item, so tags added in one test never reach another
        // test's items.
        Item item = new Item(new Item.Properties());
        for (String tag : tags) BuiltInRegistries.ITEM.addTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(tag)), item);
        return item;
    }

    @Test
    void invalidFieldsBlockSavingAndUnsavedChangesAskBeforeLeaving() {
        ServerPlayer player = openEditor();
        type("level", "3a");
        // 0xFF9297 is the red used for a number that does not parse; 0xE4EEFF is the normal text
        // colour, the same as WandButton's label.
        assertTrue(drawn("3a").color() == 0xFF9297);
        click("Enregistrer");
        assertTrue(text().contains("Corrigez les champs numériques en rouge."), text());
        type("level", "30");
        assertTrue(drawn("30").color() == 0xE4EEFF);

        // Leaving with a changed draft asks first: Continuer returns to the draft with 30 kept,
        // and Abandonner discards it and goes back to the roster.
        click("Retour");
        assertInstanceOf(ConfirmScreen.class, screen());
        assertTrue(text().contains("Abandonner les modifications ?"), text());
        click("Continuer");
        assertTrue(text().contains("\n30   Non"), text());
        click("Retour");
        click("Abandonner");
        assertTrue(text().contains("Mes Pokémon"), text());
        // Nothing reached storage, so the party still holds level 25.
        assertEquals(25, Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0)).getLevel());
    }

    @Test
    void statButtonsFillEveryIvAndClearEveryEv() {
        openEditor();
        click("IV / EV");
        type("ev0", "200");
        type("ev1", "311");
        // 200 + 311 = 511 EVs is over 510, so the line starting with the IV range, which ends with
        // the EV total, turns red. The typed 311 itself is kept.
        assertTrue(drawn("IV : 0–31").text().endsWith("511 / 510") && drawn("IV : 0–31").color() == 0xFF9297);
        click("IV parfaits");
        // Six tokens of exactly 31, one for each stat's IV.
        assertEquals(6, Arrays.stream(text().split("\\s+")).filter("31"::equals).count(), text());
        click("EV à zéro");
        assertTrue(text().contains("Total : 0 / 510"), text());
        // EV à zéro also erases the 200 typed in ev0.
        assertFalse(text().contains("200"), text());
    }

    @Test
    void hoverShowsTheTranslatedHelpOfFieldsAndLabels() {
        openEditor();
        assertTrue(hover(widget("level").getX() + 1, widget("level").getY() + 1).contains("Niveau, de 1 au niveau maximal du serveur."));
        click("IV / EV");
        GuiGraphics.Text label = drawn("PV");
        assertTrue(hover(label.x() + 1, label.y() + 1).contains("PV : points de vie."));
    }

    /**
     * Rendering with the mouse at -1, -1 puts nothing under the cursor. It throws when no drawn
     * text starts with start.
     */
    private static GuiGraphics.Text drawn(String start) {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, -1, -1, 0);
        return graphics.texts.stream().filter(text -> text.text().startsWith(start)).findFirst().orElseThrow();
    }
}
