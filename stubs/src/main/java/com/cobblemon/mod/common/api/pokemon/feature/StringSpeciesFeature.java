// Stand-in for the host (Cobblemon): a feature that holds one of several values.
package com.cobblemon.mod.common.api.pokemon.feature;

public record StringSpeciesFeature(String getName, String getValue) implements SpeciesFeature {}
