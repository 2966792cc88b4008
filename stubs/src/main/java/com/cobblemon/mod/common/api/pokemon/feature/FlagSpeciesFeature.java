// Stand-in for the host (Cobblemon): a feature that is on or off.
package com.cobblemon.mod.common.api.pokemon.feature;

public record FlagSpeciesFeature(String getName, boolean getEnabled) implements SpeciesFeature {}
