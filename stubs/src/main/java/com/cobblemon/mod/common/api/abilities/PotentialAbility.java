// Stand-in for the host (Cobblemon): one of a form's ability slots.
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public final class PotentialAbility {
    private final AbilityTemplate template;
    private final Priority priority;

    public PotentialAbility(AbilityTemplate template, Priority priority) {
        this.template = template;
        this.priority = priority;
    }

    public AbilityTemplate getTemplate() { return template; }
    public Priority getPriority() { return priority; }
}
