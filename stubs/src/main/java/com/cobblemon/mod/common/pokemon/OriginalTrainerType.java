// Stand-in for the host (Cobblemon): who the original trainer of a Pokémon is.
package com.cobblemon.mod.common.pokemon;

public enum OriginalTrainerType { NONE, PLAYER, NPC }
