// Stand-in for the host (Cobblemon): the abilities that the host registers, by name.
package com.cobblemon.mod.common.api.abilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Abilities {
    private static final Map<String, AbilityTemplate> ALL = new LinkedHashMap<>();

    private Abilities() {}

    public static AbilityTemplate register(AbilityTemplate ability) { ALL.put(ability.getName(), ability); return ability; }
    public static AbilityTemplate get(String name) { return ALL.get(name); }
    public static Collection<AbilityTemplate> all() { return ALL.values(); }
}
