// Stand-in for the host (Cobblemon): a named feature of a Pokémon, such as a flag or a chosen value.
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Pokemon;

public interface SpeciesFeature {
    String getName();

    /** Replaces the Pokémon's feature of the same name. */
    default void apply(Pokemon pokemon) {
        pokemon.getFeatures().removeIf(feature -> feature.getName().equals(getName()));
        pokemon.getFeatures().add(this);
    }
}
