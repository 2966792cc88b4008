// Stand-in for the host (Cobblemon): flags whose aspect is their key while they are on.
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public record FlagSpeciesFeatureProvider(List<String> getKeys, boolean isAspect) implements SpeciesFeatureProvider<FlagSpeciesFeature> {
    @Override public Set<String> provide(Pokemon pokemon) {
        return pokemon.getFeatures().stream()
                .filter(feature -> feature instanceof FlagSpeciesFeature flag && flag.getEnabled() && getKeys.contains(flag.getName()))
                .map(SpeciesFeature::getName).collect(Collectors.toSet());
    }
}
