// Stand-in for the host (Cobblemon): a Pokémon out in the world; while it stands, its Pokémon is sent out.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class PokemonEntity extends Entity {
    private final Pokemon pokemon;
    /** Whatever keeps it busy, such as an evolution or an animation. */
    public final List<Object> busyLocks = new ArrayList<>();
    public UUID battleId;

    public PokemonEntity(Pokemon pokemon) {
        super(UUID.randomUUID());
        this.pokemon = pokemon;
        pokemon.setState(new SentOutState(this));
    }

    public Pokemon getPokemon() { return pokemon; }
    public boolean isBusy() { return !busyLocks.isEmpty(); }
    public UUID getBattleId() { return battleId; }
}
