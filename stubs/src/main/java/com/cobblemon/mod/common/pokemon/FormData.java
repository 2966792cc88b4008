// Stand-in for the host (Cobblemon): a form of a species, the aspects that select it, its genders and abilities.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;

import java.util.List;
import java.util.Set;

public final class FormData {
    private final String name;
    private final List<String> aspects;
    private final Set<Gender> possibleGenders;
    private final List<PotentialAbility> abilities;

    public FormData(String name, List<String> aspects, Set<Gender> possibleGenders, List<PotentialAbility> abilities) {
        this.name = name;
        this.aspects = aspects;
        this.possibleGenders = possibleGenders;
        this.abilities = abilities;
    }

    public String getName() { return name; }
    public List<String> getAspects() { return aspects; }
    public Set<Gender> getPossibleGenders() { return possibleGenders; }
    public List<PotentialAbility> getAbilities() { return abilities; }
}
