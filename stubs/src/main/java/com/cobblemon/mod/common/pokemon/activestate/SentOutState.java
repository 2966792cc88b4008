// Stand-in for the host (Cobblemon): a Pokémon sent out, as its entity.
package com.cobblemon.mod.common.pokemon.activestate;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class SentOutState extends PokemonState {
    private final PokemonEntity entity;

    public SentOutState(PokemonEntity entity) { this.entity = entity; }

    public PokemonEntity getEntity() { return entity; }
}
