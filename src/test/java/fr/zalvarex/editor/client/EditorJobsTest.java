/*
 * Checks, through Gameplay's simulated clicks and typing, how the wand opens the editor, how the
 * roster finds the player's Pokémon, how a save writes or refuses a draft, and how editor sessions
 * end. Each test joins a new player, so no screen or session carries over from an earlier test.
 * The replies helper swaps EditorNetwork.clientReceiver for the length of one action and restores
 * it afterwards, so every later reply still reaches the screen.
 */
package fr.zalvarex.editor.client;

import static fr.zalvarex.editor.client.Gameplay.click;
import static fr.zalvarex.editor.client.Gameplay.give;
import static fr.zalvarex.editor.client.Gameplay.hover;
import static fr.zalvarex.editor.client.Gameplay.interact;
import static fr.zalvarex.editor.client.Gameplay.join;
import static fr.zalvarex.editor.client.Gameplay.screen;
import static fr.zalvarex.editor.client.Gameplay.text;
import static fr.zalvarex.editor.client.Gameplay.type;
import static fr.zalvarex.editor.client.Gameplay.useWand;
import static fr.zalvarex.editor.client.Gameplay.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;

import example.GameExample;
import fr.zalvarex.editor.EditorData;
import fr.zalvarex.editor.EditorNetwork;
import fr.zalvarex.editor.WandItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

class EditorJobsTest {
    @Test
    void loadingRegistersTheWandAndItsTab() {
        Item wand = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon_editor", "poke_wand"));
        assertInstanceOf(WandItem.class, wand);
        assertEquals(1, wand.getDefaultMaxStackSize());
        assertEquals("Poké Wand", wand.getDescription().getString());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("cobblemon_editor", "editor"));
        assertEquals("Éditeur Cobblemon", tab.getDisplayName().getString());
        assertSame(wand, tab.getIconItem().getItem());
        // The tab holds the wand and nothing else, so any other item added to it changes this
        // list.
        assertEquals(List.of(wand), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void wandOnAPokemonOpensItsEditorOnlyForItsOwnerInCreative() {
        ServerPlayer player = join();
        Pokemon pikachu = give(player, 0, "pikachu", 25);
        // Eevee whose trainer UUID is random, placed in the player's own party: it belongs to the
        // player, but they did not catch it.
        Pokemon foreign = GameExample.pokemon("eevee", 5, UUID.randomUUID(), "runaway", "tackle");
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(1), foreign);

        // In survival the interaction is still cancelled with SUCCESS, so only the chat refusal
        // results; no other handling of the right-click runs.
        player.setGameMode(GameType.SURVIVAL);
        PlayerInteractEvent.EntityInteract event = interact(player, pikachu);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals("La Poké Wand ne s'utilise qu'en mode créatif.", lastMessage(player));
        player.setGameMode(GameType.CREATIVE);
        interact(player, foreign);
        assertEquals("Ce Pokémon doit vous appartenir et vous devez être son Dresseur d'origine.", lastMessage(player));
        assertNull(screen());
        // With an empty hand the event is not cancelled and no screen opens, so the check depends
        // on holding the wand.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertFalse(interact(player, pikachu).isCanceled());
        assertNull(screen());

        // A new wand stack is fetched from the registry, because the main hand was emptied just
        // above.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("cobblemon_editor:poke_wand"))));
        interact(player, pikachu);
        assertTrue(text().contains("Pikachu · Normale"), text());
        // The level field's label shows the allowed range, 1 to 100 here, and the field holds the
        // current level, 25.
        assertTrue(text().contains("Niveau · 1–100") && text().contains("\n25   Non"), text());
    }

    @Test
    void wandInTheAirOpensTheRoster() {
        ServerPlayer player = join();
        give(player, 0, "pikachu", 25);
        // Air use returns SUCCESS and lists the party, with each level shown as N.25 and so on.
        assertEquals(InteractionResult.SUCCESS, useWand(player).getResult());
        assertTrue(text().contains("Mes Pokémon"), text());
        assertTrue(text().contains("Pikachu · N.25"), text());
    }

    @Test
    void rosterListsPartyAndPcBySearchAndPage() {
        ServerPlayer player = join();
        give(player, 0, "pikachu", 25).setNickname(Component.literal("Pika"));
        // An Eevee from another trainer in slot 1; at level 9 it would show as N.9, and the roster
        // must leave it out.
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(1), GameExample.pokemon("eevee", 9, UUID.randomUUID(), "runaway", "tackle"));
        give(player, 2, "eevee", 7);
        // Ten Vulpix spread over two PC boxes: slot 7 goes to box 7 / 5 = 1, position 7 % 5 × 2 =
        // 4, at level 37. With these ten, page 1 shows N.37 but not N.38.
        for (int slot = 0; slot < 10; slot++) Cobblemon.INSTANCE.getStorage().getPC(player).set(new PCPosition(slot / 5, slot % 5 * 2), GameExample.pokemon("vulpix", 30 + slot, player.getUUID(), "flashfire", "ember"));
        useWand(player);
        assertFalse(text().contains("N.9"), text());
        // Hover gives the place with 1-based numbers: party slot 2 is shown as Équipe · 3.
        assertTrue(hover(widget("Évoli · N.7").getX() + 1, widget("Évoli · N.7").getY() + 1).contains("Équipe · 3 — Normal"));

        // The search matches the nickname Pika, not only the species.
        type("Rechercher mes Pokémon", "pika");
        click("Chercher");
        assertTrue(text().contains("Pika · N.25") && !text().contains("Évoli"), text());
        // EEVEE still finds Évoli, so case is ignored and the species id counts as well as the
        // translated name.
        type("Rechercher mes Pokémon", "EEVEE");
        click("Chercher");
        assertTrue(text().contains("Évoli · N.7") && !text().contains("Pika"), text());

        type("Rechercher mes Pokémon", "");
        click("PC");
        assertTrue(text().contains("1 / 2") && text().contains("N.37") && !text().contains("N.38"), text());
        click(">");
        assertTrue(text().contains("2 / 2") && text().contains("N.39"), text());
        // Slot 9 is box 1, position 8, shown as Boîte 2 · 9.
        assertTrue(hover(widget("Goupix · N.39").getX() + 1, widget("Goupix · N.39").getY() + 1).contains("Boîte 2 · 9 — Normal"));
        // A list request sent directly with the screen's token is answered like a button's request
        // and redraws page 2 of 2, which also holds N.38.
        EditorNetwork.request(new EditorData.Request("list", ((EditorScreen) screen()).token, "", "", true, 5, "", null));
        assertTrue(text().contains("2 / 2") && text().contains("N.38"), text());
    }

    @Test
    void savingWritesTheChangesAndRefusesAStaleRevision() {
        ServerPlayer player = join();
        Pokemon pikachu = give(player, 0, "pikachu", 25);
        useWand(player);
        click("Pikachu · N.25");
        type("nickname", "Pika");
        type("level", "30");
        click("Hardi");
        // The nature list entry is found by its untranslated key, the text the screen shows for
        // it.
        click("cobblemon.nature.timid");
        click("IV / EV");
        type("iv0", "20");
        type("ev1", "100");
        click("Combat");
        click("— Vide —");
        click("Vive-Attaque");
        // A value of 3 in pp1 leads to 48 current PP after saving, so this field does not set
        // current PP directly.
        type("pp1", "3");
        click("Détails");
        click("— Aucun objet —");
        click("Baie Oran");
        click("Enregistrer");
        assertTrue(text().contains("Modifications enregistrées."), text());

        Pokemon stored = Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0));
        // Saving puts a new Pokemon object in the slot but keeps the UUID, so code holding the old
        // reference sees none of the edits.
        assertNotSame(pikachu, stored);
        assertEquals(pikachu.getUuid(), stored.getUuid());
        assertEquals("Pika", stored.getNickname().getString());
        assertEquals(30, stored.getLevel());
        assertEquals("cobblemon:timid", stored.getNature().getName().toString());
        assertEquals(20, stored.getIvs().getOrDefault(Stats.HP));
        assertEquals(100, stored.getEvs().getOrDefault(Stats.ATTACK));
        assertEquals("quickattack", stored.getMoveSet().get(1).getTemplate().getName());
        assertEquals(48, stored.getMoveSet().get(1).getCurrentPp());
        assertEquals("cobblemon:oran_berry", BuiltInRegistries.ITEM.getKey(stored.heldItem().getItem()).toString());

        // The stored Pokémon changes behind the open draft, so the draft's revision no longer
        // matches: the second save is refused and level 50 stays.
        stored.setLevel(50);
        click("Enregistrer");
        assertTrue(text().contains("Le Pokémon a changé. Rechargez ses données avant de sauvegarder."), text());
        assertEquals(50, Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0)).getLevel());
    }

    @Test
    void changingTheFormAppliesItsAspectAndClearsTheOldOne() {
        ServerPlayer player = join();
        Pokemon vulpix = give(player, 0, "vulpix", 12);
        // The aspects are set and the form recomputed before the interaction, so the editor opens
        // on Alola.
        vulpix.setForcedAspects(Set.of("alolan", "scarred"));
        vulpix.updateAspects();
        vulpix.updateForm();
        interact(player, vulpix);
        assertTrue(text().contains("Goupix · Alola"), text());
        click("Alola");
        click("Normale");
        click("Enregistrer");
        Pokemon stored = Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0));
        assertEquals("Normal", stored.getForm().getName());
        // Leaving Alola drops only that form's aspect, alolan; scarred is kept, and switching back
        // adds alolan again.
        assertEquals(Set.of("scarred"), stored.getAspects());

        // The editor stays open after a save and shows the saved form, so the form button now
        // reads Normale.
        click("Normale");
        click("Alola");
        click("Enregistrer");
        stored = Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0));
        assertEquals("Alola", stored.getForm().getName());
        assertEquals(Set.of("alolan", "scarred"), stored.getAspects());
    }

    @Test
    void sessionsRefuseWrongTokensUnknownActionsAndFloodsAndEndOnCloseLogoutAndStop() {
        String token = openRoster();
        List<EditorData.Response> replies = replies(() -> {
            request("list", "wrong");
            request("dance", token);
            // Fourteen requests are sent in a row, but only twelve replies come back: the bad
            // token and the unknown action are still answered, and a flood limit drops the last
            // list requests.
            for (int i = 0; i < 12; i++) request("list", token);
        });
        assertEquals("Session invalide.", replies.get(0).message());
        assertEquals("Action inconnue.", replies.get(1).message());
        assertEquals(12, replies.size());

        // Closing the screen, logging out and stopping the server each end the session, after
        // which a request with its token gets no reply at all.
        String closed = openRoster();
        click("Fermer");
        assertNull(screen());
        assertTrue(replies(() -> request("list", closed)).isEmpty());
        String loggedOut = openRoster();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(Minecraft.getInstance().player));
        assertTrue(replies(() -> request("list", loggedOut)).isEmpty());
        String stopped = openRoster();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertTrue(replies(() -> request("list", stopped)).isEmpty());
    }

    /**
     * Every call joins a new player and opens a new roster, so each returned token belongs to its
     * own session.
     */
    private static String openRoster() {
        ServerPlayer player = join();
        give(player, 0, "pikachu", 5);
        useWand(player);
        return ((EditorScreen) screen()).token;
    }

    private static void request(String action, String token) { EditorNetwork.request(new EditorData.Request(action, token, "", "", false, 0, "", null)); }

    /**
     * The old receiver is wrapped rather than replaced, so replies are recorded and still reach
     * the screen; the finally block restores it even when action throws.
     */
    private static List<EditorData.Response> replies(Runnable action) {
        List<EditorData.Response> replies = new ArrayList<>();
        Consumer<EditorData.Response> receiver = EditorNetwork.clientReceiver;
        EditorNetwork.clientReceiver = reply -> { replies.add(reply); receiver.accept(reply); };
        try { action.run(); } finally { EditorNetwork.clientReceiver = receiver; }
        return replies;
    }

    private static String lastMessage(ServerPlayer player) { return player.messages.getLast().getString(); }
}
