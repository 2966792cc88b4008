// Stand-in for the host (Cobblemon): a Pokémon in its ball.
package com.cobblemon.mod.common.pokemon.activestate;

public class InactivePokemonState extends PokemonState {}
