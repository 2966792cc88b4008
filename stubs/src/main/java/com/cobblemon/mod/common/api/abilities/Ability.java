// Stand-in for the host (Cobblemon): a Pokémon's ability.
package com.cobblemon.mod.common.api.abilities;

public final class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) { this.template = template; }

    public String getName() { return template.getName(); }
}
