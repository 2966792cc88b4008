// Stand-in for the host (Cobblemon): a Pokémon's gender.
package com.cobblemon.mod.common.pokemon;

public enum Gender { MALE, FEMALE, GENDERLESS }
