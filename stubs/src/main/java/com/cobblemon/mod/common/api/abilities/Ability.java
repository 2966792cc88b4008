// Stand-in for the host (Cobblemon): a Pokémon's ability, forced or from one of its form's slots.
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public final class Ability {
    private final AbilityTemplate template;
    private final boolean forced;
    private final Priority priority;

    public Ability(AbilityTemplate template, boolean forced, Priority priority) {
        this.template = template;
        this.forced = forced;
        this.priority = priority;
    }

    public String getName() { return template.getName(); }
    public AbilityTemplate getTemplate() { return template; }
    public boolean getForced() { return forced; }
    public Priority getPriority() { return priority; }
}
