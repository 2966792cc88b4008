// Stand-in for the host (Cobblemon): a Pokémon, each field that the editor reads and writes, its aspects, form and store.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeature;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatureProvider;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatures;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.reactive.SettableObservable;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.PokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Pokemon {
    private static final int MAX_FULLNESS = 100;
    private UUID uuid = UUID.randomUUID();
    private Species species;
    private FormData form;
    private Component nickname;
    private int level = 1, friendship, dmaxLevel, currentFullness;
    private Nature nature, mintedNature;
    private Ability ability;
    private Gender gender;
    private boolean shiny, alpha, gmaxFactor, tradeable = true;
    private float scaleModifier = 1.0F;
    private PokeBall caughtBall;
    private TeraType teraType;
    private ItemStack heldItem = ItemStack.EMPTY;
    private IVs ivs = new IVs();
    private EVs evs = new EVs();
    private MoveSet moveSet = new MoveSet();
    private Set<String> forcedAspects = new HashSet<>(), aspects = new HashSet<>();
    private List<SpeciesFeature> features = new ArrayList<>();
    private OriginalTrainerType originalTrainerType = OriginalTrainerType.NONE;
    private String originalTrainer;
    private UUID tetheringId;
    private PokemonState state = new InactivePokemonState();
    private final SettableObservable<StoreCoordinates<?>> storeCoordinates = new SettableObservable<>(null);

    public Pokemon(Species species) {
        this.species = species;
        this.form = species.getStandardForm();
        this.gender = form.getPossibleGenders().iterator().next();
    }

    /** A deep copy with the same UUID, outside any store and in its ball. */
    public Pokemon clone(boolean useJson, RegistryAccess registryAccess) {
        Pokemon copy = new Pokemon(species);
        copy.uuid = uuid; copy.form = form; copy.nickname = nickname; copy.level = level; copy.friendship = friendship;
        copy.dmaxLevel = dmaxLevel; copy.currentFullness = currentFullness; copy.nature = nature; copy.mintedNature = mintedNature;
        copy.ability = ability; copy.gender = gender; copy.shiny = shiny; copy.alpha = alpha; copy.gmaxFactor = gmaxFactor;
        copy.tradeable = tradeable; copy.scaleModifier = scaleModifier; copy.caughtBall = caughtBall; copy.teraType = teraType;
        copy.heldItem = heldItem; copy.ivs = ivs.copy(); copy.evs = evs.copy(); copy.moveSet = moveSet.copy();
        copy.forcedAspects = new HashSet<>(forcedAspects); copy.aspects = new HashSet<>(aspects); copy.features = new ArrayList<>(features);
        copy.originalTrainerType = originalTrainerType; copy.originalTrainer = originalTrainer; copy.tetheringId = tetheringId;
        return copy;
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    public void setSpecies(Species value) { species = value; updateAspects(); updateForm(); }
    public FormData getForm() { return form; }
    public Component getNickname() { return nickname; }
    public void setNickname(Component value) { nickname = value; }
    public int getLevel() { return level; }
    public void setLevel(int value) { level = Math.clamp(value, 1, Cobblemon.INSTANCE.getConfig().getMaxPokemonLevel()); }
    public Nature getNature() { return nature; }
    public void setNature(Nature value) { nature = value; }
    public Nature getMintedNature() { return mintedNature; }
    public void setMintedNature(Nature value) { mintedNature = value; }
    public Ability getAbility() { return ability; }
    public void updateAbility(Ability value) { ability = value; }
    public Gender getGender() { return gender; }
    public void setGender(Gender value) { gender = value; }
    public boolean getShiny() { return shiny; }
    public void setShiny(boolean value) { shiny = value; }
    public boolean isAlpha() { return alpha; }
    public void setAlpha(boolean value) { alpha = value; }
    public int getFriendship() { return friendship; }
    public float getScaleModifier() { return scaleModifier; }
    public void setScaleModifier(float value) { scaleModifier = value; }
    public PokeBall getCaughtBall() { return caughtBall; }
    public void setCaughtBall(PokeBall value) { caughtBall = value; }
    public TeraType getTeraType() { return teraType; }
    public void setTeraType(TeraType value) { teraType = value; }
    public int getDmaxLevel() { return dmaxLevel; }
    public void setDmaxLevel(int value) { dmaxLevel = value; }
    public boolean getGmaxFactor() { return gmaxFactor; }
    public void setGmaxFactor(boolean value) { gmaxFactor = value; }
    public boolean getTradeable() { return tradeable; }
    public void setTradeable(boolean value) { tradeable = value; }
    public int getCurrentFullness() { return currentFullness; }
    public void setCurrentFullness(int value) { currentFullness = value; }
    public int getMaxFullness() { return MAX_FULLNESS; }
    public IVs getIvs() { return ivs; }
    public void setIV(Stats stat, int value) { ivs.set(stat, value); }
    public EVs getEvs() { return evs; }
    public void setEV(Stats stat, int value) { evs.set(stat, value); }
    public MoveSet getMoveSet() { return moveSet; }
    public Set<String> getAspects() { return aspects; }
    public Set<String> getForcedAspects() { return forcedAspects; }
    public void setForcedAspects(Set<String> value) { forcedAspects = new HashSet<>(value); }
    public List<SpeciesFeature> getFeatures() { return features; }
    public UUID getTetheringId() { return tetheringId; }
    public void setTetheringId(UUID value) { tetheringId = value; }
    public PokemonState getState() { return state; }
    public void setState(PokemonState value) { state = value; }
    public SettableObservable<StoreCoordinates<?>> getStoreCoordinates() { return storeCoordinates; }
    public OriginalTrainerType getOriginalTrainerType() { return originalTrainerType; }
    public String getOriginalTrainer() { return originalTrainer; }
    public ItemStack heldItem() { return heldItem; }

    /** Refuses a value outside 0 to the maximum unless told to bring it inside. */
    public boolean setFriendship(int value, boolean coerceSafe) {
        int max = Cobblemon.INSTANCE.getConfig().getMaxPokemonFriendship();
        if (!coerceSafe && (value < 0 || value > max)) return false;
        friendship = Math.clamp(value, 0, max);
        return true;
    }

    /** Gives the new stack and returns the one it held. */
    public ItemStack swapHeldItem(ItemStack stack, boolean decrement, boolean notify) {
        ItemStack previous = heldItem;
        heldItem = stack;
        return previous;
    }

    public void setOriginalTrainer(UUID player) {
        originalTrainerType = OriginalTrainerType.PLAYER;
        originalTrainer = player.toString();
    }

    /** Its store belongs to the player. */
    public boolean belongsTo(Player player) {
        StoreCoordinates<?> coordinates = storeCoordinates.get();
        return coordinates != null && coordinates.getStore().getUuid().equals(player.getUUID());
    }

    public PokemonEntity getEntity() { return state instanceof SentOutState sent ? sent.getEntity() : null; }
    /**
     * Only the state is reset here, while Cobblemon also removes the sent-out entity from the
     * world.
     */
    public void recall() { state = new InactivePokemonState(); }

    /** The forced aspects and those that the species' providers make of its features. */
    public void updateAspects() {
        Set<String> result = new HashSet<>(forcedAspects);
        for (SpeciesFeatureProvider<?> provider : SpeciesFeatures.getFeaturesFor(species)) if (provider.isAspect()) result.addAll(provider.provide(this));
        aspects = result;
    }

    /** The species' form whose aspects the Pokémon has, else the standard form. */
    public void updateForm() {
        form = species.getForms().stream().filter(candidate -> !candidate.getAspects().isEmpty() && aspects.containsAll(candidate.getAspects()))
                .findFirst().orElse(species.getStandardForm());
    }
}
