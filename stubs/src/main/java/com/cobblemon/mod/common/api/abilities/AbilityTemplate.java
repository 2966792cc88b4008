// Stand-in for the host (Cobblemon): an ability, as registered.
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) { this.name = name; }

    public String getName() { return name; }
    /** The translation key of its name. */
    public String getDisplayName() { return "cobblemon.ability." + name; }
    /** Forced or not, and whichever slot it takes, only its name is read back here. */
    public Ability create(boolean forced, Priority priority) { return new Ability(this); }
}
