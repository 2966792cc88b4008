// Stand-in for the host (Cobblemon): the natures that the host registers, by id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Natures {
    private static final Map<ResourceLocation, Nature> ALL = new LinkedHashMap<>();

    private Natures() {}

    public static Nature register(Nature nature) { ALL.put(nature.getName(), nature); return nature; }
    public static Nature getNature(ResourceLocation name) { return ALL.get(name); }
    public static Collection<Nature> all() { return ALL.values(); }
}
