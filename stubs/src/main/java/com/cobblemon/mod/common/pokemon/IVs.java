// Stand-in for the host (Cobblemon): the base IVs, 0 to 31, and the hyper trained ones beside them.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.EnumMap;
import java.util.Map;

public final class IVs extends PokemonStats {
    private final Map<Stats, Integer> hyperTrainedIVs = new EnumMap<>(Stats.class);

    public Map<Stats, Integer> getHyperTrainedIVs() { return hyperTrainedIVs; }
    @Override public void set(Stats stat, int value) { values.put(stat, Math.clamp(value, 0, 31)); }

    IVs copy() {
        IVs copy = new IVs();
        copy.values.putAll(values);
        copy.hyperTrainedIVs.putAll(hyperTrainedIVs);
        return copy;
    }
}
