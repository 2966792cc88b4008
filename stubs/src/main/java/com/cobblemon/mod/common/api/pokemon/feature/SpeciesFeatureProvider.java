// Stand-in for the host (Cobblemon): gives a species its features, and the aspects they make.
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Set;

public interface SpeciesFeatureProvider<T extends SpeciesFeature> {
    List<String> getKeys();
    boolean isAspect();
    /** The aspects that the Pokémon's features of these keys make. */
    Set<String> provide(Pokemon pokemon);
}
