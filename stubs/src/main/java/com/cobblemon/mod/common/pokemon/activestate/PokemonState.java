// Stand-in for the host (Cobblemon): where a Pokémon is, in its ball or out in the world.
package com.cobblemon.mod.common.pokemon.activestate;

public abstract class PokemonState {}
