// Stand-in for the host (Cobblemon): the EVs, each at most 252 and at most 510 together.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

public final class EVs extends PokemonStats {
    /** A value past either bound is cut to what the other stats leave. */
    @Override public void set(Stats stat, int value) {
        int others = values.entrySet().stream().filter(entry -> entry.getKey() != stat).mapToInt(entry -> entry.getValue()).sum();
        values.put(stat, Math.clamp(value, 0, Math.min(252, 510 - others)));
    }

    EVs copy() {
        EVs copy = new EVs();
        copy.values.putAll(values);
        return copy;
    }
}
