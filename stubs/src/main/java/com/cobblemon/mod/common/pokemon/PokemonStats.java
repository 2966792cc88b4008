// Stand-in for the host (Cobblemon): a value for each stat, 0 when unset.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.EnumMap;
import java.util.Map;

public abstract class PokemonStats {
    protected final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int getOrDefault(Stats stat) { return values.getOrDefault(stat, 0); }
    public abstract void set(Stats stat, int value);
}
