// Stand-in for the host (Cobblemon): the species that the host registers, by id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {
    private static final Map<ResourceLocation, Species> ALL = new LinkedHashMap<>();

    private PokemonSpecies() {}

    public static Species register(Species species) { ALL.put(species.getResourceIdentifier(), species); return species; }
    public static Species getByIdentifier(ResourceLocation id) { return ALL.get(id); }
    public static Collection<Species> getSpecies() { return ALL.values(); }
}
