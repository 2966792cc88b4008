// Stand-in for the host (Cobblemon): the feature providers that the host registers for each species.
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SpeciesFeatures {
    private static final Map<ResourceLocation, List<SpeciesFeatureProvider<?>>> BY_SPECIES = new HashMap<>();

    private SpeciesFeatures() {}

    public static void register(Species species, SpeciesFeatureProvider<?> provider) { BY_SPECIES.computeIfAbsent(species.getResourceIdentifier(), id -> new ArrayList<>()).add(provider); }
    public static List<SpeciesFeatureProvider<?>> getFeaturesFor(Species species) { return BY_SPECIES.getOrDefault(species.getResourceIdentifier(), List.of()); }
}
