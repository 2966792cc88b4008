package fr.zalvarex.editor;

import static fr.zalvarex.editor.client.Gameplay.click;
import static fr.zalvarex.editor.client.Gameplay.give;
import static fr.zalvarex.editor.client.Gameplay.interact;
import static fr.zalvarex.editor.client.Gameplay.join;
import static fr.zalvarex.editor.client.Gameplay.text;
import static fr.zalvarex.editor.client.Gameplay.type;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.trade.ActiveTrade;
import com.cobblemon.mod.common.trade.TradeManager;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class EditorRulesTest {
    private final ServerPlayer player = join();
    private final Pokemon pikachu = give(player, 0, "pikachu", 25);

    private void assertRefused(String message, Consumer<EditorData.Values> change) {
        EditorData.Values values = PokemonEditor.values(pikachu);
        change.accept(values);
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> PokemonEditor.prepare(player, pikachu, values)).getMessage());
    }

    private void assertAccepted(Consumer<EditorData.Values> change) {
        EditorData.Values values = PokemonEditor.values(pikachu);
        change.accept(values);
        assertDoesNotThrow(() -> EditorRules.validate(values, 100, 255, 100, 10));
    }

    @Test
    void validateKeepsEvsMovesNicknameAndScaleInBounds() {
        assertAccepted(values -> values.evs = new int[] {252, 252, 6, 0, 0, 0});
        assertRefused("Le total des EV ne peut pas dépasser 510.", values -> values.evs = new int[] {252, 252, 7, 0, 0, 0});
        assertRefused("Placez les capacités dans les premiers emplacements, sans trou.", values -> values.moves = new String[] {"tackle", "", "ember", ""});
        assertRefused("Une capacité ne peut pas figurer deux fois.", values -> values.moves = new String[] {"tackle", "tackle", "", ""});
        assertRefused("Conservez au moins une capacité.", values -> values.moves = new String[] {"", "", "", ""});
        assertRefused("Surnom invalide.", values -> values.nickname = "Pi\u0007ka");
        assertRefused("Surnom invalide.", values -> values.nickname = "§cPika");
        assertAccepted(values -> values.scale = 0.1F);
        assertAccepted(values -> values.scale = 4.0F);
        assertRefused("La taille doit être comprise entre 0,1 et 4.", values -> values.scale = 0.09F);
        assertRefused("La taille doit être comprise entre 0,1 et 4.", values -> values.scale = 4.01F);
    }

    @Test
    void prepareRefusesUnknownIdsAndLeavesTheOriginal() {
        Map<String, Consumer<EditorData.Values>> cases = Map.of(
                "Espèce inconnue.", values -> values.species = "cobblemon:missingno",
                "Cette forme n'existe pas pour cette espèce.", values -> values.form = "Alola",
                "Nature inconnue.", values -> values.mintedNature = "cobblemon:sassy",
                "Talent inconnu.", values -> values.ability = "levitate",
                "Poké Ball inconnue.", values -> values.ball = "cobblemon:master_ball",
                "Type Téracristal invalide.", values -> values.teraType = "cobblemon:stellar",
                "Ce sexe n'est pas disponible pour cette forme.", values -> values.gender = "GENDERLESS",
                "Objet tenu inconnu.", values -> values.heldItem = "cobblemon:rare_candy",
                "Capacité inconnue : splash", values -> values.moves[1] = "splash",
                "Identifiant invalide : Hardi !", values -> values.nature = "Hardi !");
        cases.forEach(this::assertRefused);
        assertEquals(PokemonEditor.detail(pikachu).revision(), PokemonEditor.revision(PokemonEditor.values(pikachu)));
        assertEquals(25, pikachu.getLevel());
    }

    @Test
    void saveWaitsUntilThePokemonAndItsTrainerAreFree() {
        PokemonEntity entity = (PokemonEntity) interact(player, pikachu).getTarget();
        type("level", "30");
        BattleRegistry.setBattle(player, new PokemonBattle());
        assertSaveRefused("Terminez le combat avant de modifier un Pokémon.");
        BattleRegistry.setBattle(player, null);
        TradeManager.INSTANCE.setTrade(player.getUUID(), new ActiveTrade());
        assertSaveRefused("Terminez l'échange avant de modifier un Pokémon.");
        TradeManager.INSTANCE.setTrade(player.getUUID(), null);
        pikachu.setTetheringId(UUID.randomUUID());
        assertSaveRefused("Retirez d'abord ce Pokémon du pâturage.");
        pikachu.setTetheringId(null);
        entity.passengers.add(player);
        assertSaveRefused("Ce Pokémon est occupé, monté ou en combat.");
        entity.passengers.clear();
        click("Enregistrer");
        assertTrue(text().contains("Modifications enregistrées."), text());
        assertNull(pikachu.getEntity());
    }

    private void assertSaveRefused(String message) {
        click("Enregistrer");
        assertTrue(text().contains(message), text());
        assertSame(pikachu, Cobblemon.INSTANCE.getStorage().getParty(player).get(new PartyPosition(0)));
    }

    @Test
    void saveRestoresTheOriginalWhenWritingTheSlotFails() {
        PartyStore failing = new PartyStore(player.getUUID()) {
            @Override public void set(PartyPosition position, Pokemon pokemon) {
                super.set(position, pokemon);
                if (pokemon != pikachu) throw new IllegalStateException("Écriture du stockage refusée");
            }
        };
        failing.set(new PartyPosition(0), pikachu);
        interact(player, pikachu);
        type("level", "30");
        click("Enregistrer");
        assertTrue(text().contains("Échec de l'édition. Consultez le journal du serveur."), text());
        assertSame(pikachu, failing.get(new PartyPosition(0)));
        assertSame(failing, pikachu.getStoreCoordinates().get().getStore());
        assertEquals(25, pikachu.getLevel());
    }
}
