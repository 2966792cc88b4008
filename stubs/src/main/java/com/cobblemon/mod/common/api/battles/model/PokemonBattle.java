// Stand-in for the host (Cobblemon): a battle in progress.
package com.cobblemon.mod.common.api.battles.model;

public class PokemonBattle {}
