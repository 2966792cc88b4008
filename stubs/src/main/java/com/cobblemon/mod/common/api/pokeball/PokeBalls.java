// Stand-in for the host (Cobblemon): the Poké Balls that the host registers, by id.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokeBalls {
    private static final Map<ResourceLocation, PokeBall> ALL = new LinkedHashMap<>();

    private PokeBalls() {}

    public static PokeBall register(PokeBall ball) { ALL.put(ball.getName(), ball); return ball; }
    public static PokeBall getPokeBall(ResourceLocation name) { return ALL.get(name); }
    public static Collection<PokeBall> all() { return ALL.values(); }
}
