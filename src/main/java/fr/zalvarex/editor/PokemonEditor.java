/*
 * Converts a Cobblemon Pokémon to a flat EditorData.Values snapshot and turns an edited snapshot
 * back into a Pokémon. detail and values read every editable attribute. revision hashes the
 * snapshot's JSON so that any change to a serialized field gives a different string. prepare first
 * validates the submitted values and resolves each identifier to a registry object, and only then
 * writes them onto a copy made with original.clone. It finally checks that the requested form
 * survives both the recomputation and a second copy.
 */
package fr.zalvarex.editor;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.config.CobblemonConfig;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Optional;
import java.util.stream.StreamSupport;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PokemonEditor {
    /**
     * The order of this array gives the meaning of each index in the six-slot ivs and evs arrays
     * used by values and prepare: index 0 is HP and index 5 is Speed.
     */
    public static final Stats[] STATS = new Stats[] {
            Stats.HP, Stats.ATTACK, Stats.DEFENCE,
            Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };

    private PokemonEditor() {
    }

    /**
     * Pairs the snapshot with its revision hash and the limits the client may use: the maximum
     * level, friendship and dynamax level from the config, plus this Pokémon's own maximum
     * fullness.
     */
    public static EditorData.Detail detail(Pokemon pokemon) {
        EditorData.Values values = values(pokemon);
        CobblemonConfig config = Cobblemon.INSTANCE.getConfig();
        return new EditorData.Detail(pokemon.getUuid().toString(), revision(values), values,
                config.getMaxPokemonLevel(), config.getMaxPokemonFriendship(), pokemon.getMaxFullness(),
                config.getMaxDynamaxLevel());
    }

    public static EditorData.Values values(Pokemon pokemon) {
        EditorData.Values values = new EditorData.Values();
        values.species = pokemon.getSpecies().getResourceIdentifier().toString();
        values.form = pokemon.getForm().getName();
        // A missing nickname or minted nature is stored as an empty string, and prepare reads an
        // empty string back as null.
        values.nickname = pokemon.getNickname() == null ? "" : pokemon.getNickname().getString();
        values.level = pokemon.getLevel();
        values.nature = pokemon.getNature().getName().toString();
        values.mintedNature = pokemon.getMintedNature() == null ? "" : pokemon.getMintedNature().getName().toString();
        values.ability = pokemon.getAbility().getName();
        values.gender = pokemon.getGender().name();
        values.shiny = pokemon.getShiny();
        values.alpha = pokemon.isAlpha();
        values.friendship = pokemon.getFriendship();
        values.scale = pokemon.getScaleModifier();
        values.ball = pokemon.getCaughtBall().getName().toString();
        values.teraType = pokemon.getTeraType().getId().toString();
        values.dynamax = pokemon.getDmaxLevel();
        values.gigantamax = pokemon.getGmaxFactor();
        values.tradeable = pokemon.getTradeable();
        values.fullness = pokemon.getCurrentFullness();
        values.heldItem = BuiltInRegistries.ITEM.getKey(pokemon.heldItem().getItem()).toString();
        for (int index = 0; index < 6; index++) {
            values.ivs[index] = pokemon.getIvs().getOrDefault(STATS[index]);
            values.evs[index] = pokemon.getEvs().getOrDefault(STATS[index]);
        }
        // Empty move slots are skipped, so their moves and ppUps entries keep whatever the new
        // Values object starts with.
        for (int index = 0; index < 4; index++) {
            Move move = pokemon.getMoveSet().get(index);
            if (move != null) {
                values.moves[index] = move.getTemplate().getName();
                values.ppUps[index] = move.getRaisedPpStages();
            }
        }
        return values;
    }

    /**
     * Equal snapshots serialize to the same JSON and so give the same revision. SHA-256 yields 32
     * bytes, which print as 64 hex characters.
     */
    public static String revision(EditorData.Values values) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(EditorNetwork.GSON.toJson(values).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Pokemon prepare(ServerPlayer player, Pokemon original, EditorData.Values values) {
        CobblemonConfig config = Cobblemon.INSTANCE.getConfig();
        // Every lookup and EditorRules check comes before the clone, so a rejected input stops the
        // method before any Pokémon is built or changed.
        EditorRules.validate(values, config.getMaxPokemonLevel(), config.getMaxPokemonFriendship(),
                original.getMaxFullness(), config.getMaxDynamaxLevel());
        Species species = PokemonSpecies.getByIdentifier(id(values.species));
        EditorRules.require(species != null, "Espèce inconnue.");
        FormData form = FormEditor.find(species, values.form);
        Nature nature = Natures.getNature(id(values.nature));
        // An empty minted nature means no mint. Any non-empty value must resolve, or the check
        // below fails.
        Nature mint = values.mintedNature.isEmpty() ? null : Natures.getNature(id(values.mintedNature));
        EditorRules.require(nature != null && (values.mintedNature.isEmpty() || mint != null), "Nature inconnue.");
        AbilityTemplate ability = Abilities.get(values.ability);
        EditorRules.require(ability != null, "Talent inconnu.");
        PokeBall ball = PokeBalls.getPokeBall(id(values.ball));
        EditorRules.require(ball != null, "Poké Ball inconnue.");
        TeraType tera = TeraTypes.get(id(values.teraType));
        // The tera type must exist and also be legal as a static type.
        EditorRules.require(tera != null && tera.getLegalAsStatic(), "Type Téracristal invalide.");
        Gender gender;
        // valueOf throws for an unknown name and for null. Both are RuntimeExceptions, so either
        // case produces the same message.
        try {
            gender = Gender.valueOf(values.gender);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Sexe inconnu.");
        }
        // The gender must be allowed by both the chosen form and the species.
        EditorRules.require(form.getPossibleGenders().contains(gender) && species.getPossibleGenders().contains(gender),
                "Ce sexe n'est pas disponible pour cette forme.");
        ResourceLocation itemId = id(values.heldItem);
        EditorRules.require(BuiltInRegistries.ITEM.containsKey(itemId), "Objet tenu inconnu.");
        for (String move : values.moves) {
            if (!move.isEmpty()) {
                EditorRules.require(Moves.getByName(move) != null, "Capacité inconnue : " + move);
            }
        }

        Pokemon clone = original.clone(false, player.registryAccess());
        // The copy is given a fresh inactive state and no tethering id, instead of those it
        // carried over.
        clone.setState(new InactivePokemonState());
        clone.setTetheringId(null);
        // The held item is replaced only when its registry id changed. The air item becomes
        // ItemStack.EMPTY instead of a stack of air.
        if (!BuiltInRegistries.ITEM.getKey(clone.heldItem().getItem()).equals(itemId)) {
            Item item = BuiltInRegistries.ITEM.get(itemId);
            clone.swapHeldItem(item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item), false, false);
        }
        FormEditor.apply(clone, species, form);
        clone.setNickname(values.nickname.isEmpty() ? null : Component.literal(values.nickname));
        clone.setLevel(values.level);
        clone.setNature(nature);
        clone.setMintedNature(mint);
        clone.setGender(gender);
        clone.setShiny(values.shiny);
        clone.setAlpha(values.alpha);
        clone.setScaleModifier(values.scale);
        clone.setCaughtBall(ball);
        // setFriendship reports whether the change was accepted, and a false result is turned into
        // an error.
        EditorRules.require(clone.setFriendship(values.friendship, false),
                "La modification de l'amitié a été refusée.");
        clone.setCurrentFullness(values.fullness);
        clone.setTeraType(tera);
        clone.setDmaxLevel(values.dynamax);
        clone.setGmaxFactor(values.gigantamax);
        clone.setTradeable(values.tradeable);
        // Searches the form's potential abilities for the chosen template. If none matches, create
        // receives true and Priority.LOWEST; otherwise it receives false and the match's priority.
        Optional<PotentialAbility> potential = StreamSupport.stream(form.getAbilities().spliterator(), false)
                .filter(candidate -> candidate.getTemplate().equals(ability)).findFirst();
        clone.updateAbility(ability.create(potential.isEmpty(),
                potential.map(PotentialAbility::getPriority).orElse(Priority.LOWEST)));

        // All six EVs are cleared before any new value is written, so no old EV is still in place
        // while the new ones are set.
        for (Stats stat : STATS) {
            clone.setEV(stat, 0);
        }
        for (int index = 0; index < 6; index++) {
            // A stored hyper-trained IV is dropped only for stats whose submitted IV differs from
            // the original's. Unchanged stats keep theirs.
            if (values.ivs[index] != original.getIvs().getOrDefault(STATS[index])) {
                clone.getIvs().getHyperTrainedIVs().remove(STATS[index]);
            }
            clone.setIV(STATS[index], values.ivs[index]);
            clone.setEV(STATS[index], values.evs[index]);
        }
        // The move set is rebuilt from scratch. A slot that keeps the same move name keeps its
        // current PP, capped at the new maximum: an old PP of 20 with a new maximum of 15 gives
        // 15. A new move starts at full PP.
        clone.getMoveSet().clear();
        for (int index = 0; index < 4; index++) {
            if (!values.moves[index].isEmpty()) {
                Move move = Moves.getByName(values.moves[index]).create();
                move.setRaisedPpStages(values.ppUps[index]);
                Move old = original.getMoveSet().get(index);
                move.setCurrentPp(old != null && old.getTemplate().getName().equals(values.moves[index])
                        ? Math.min(old.getCurrentPp(), move.getMaxPp()) : move.getMaxPp());
                clone.getMoveSet().setMove(index, move);
            }
        }
        clone.getMoveSet().update();
        clone.updateAspects();
        // After the aspects are recomputed, updateForm may choose a different form, so the
        // requested form name is checked again afterwards.
        clone.updateForm();
        EditorRules.require(clone.getForm().getName().equals(values.form),
                "La forme choisie est incompatible avec les autres caractéristiques.");
        // A second copy tests that the form and the UUID survive cloning. The first clone is still
        // the one returned.
        Pokemon serialized = clone.clone(false, player.registryAccess());
        EditorRules.require(serialized.getForm().getName().equals(values.form),
                "Cette forme ne peut pas être conservée à la sauvegarde.");
        EditorRules.require(serialized.getUuid().equals(original.getUuid()), "Identité du Pokémon invalide.");
        return clone;
    }

    private static ResourceLocation id(String value) {
        // tryParse returns null for a malformed identifier instead of throwing, and null is
        // rejected with the offending text.
        ResourceLocation result = ResourceLocation.tryParse(value);
        EditorRules.require(result != null, "Identifiant invalide : " + value);
        return result;
    }
}
