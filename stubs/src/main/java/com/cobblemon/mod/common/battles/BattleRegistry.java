// Stand-in for the host (Cobblemon): the battles in progress, by the players in them.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BattleRegistry {
    private static final Map<UUID, PokemonBattle> BATTLES = new HashMap<>();

    private BattleRegistry() {}

    /** The host puts the player into a battle, or out of it with null. */
    public static void setBattle(ServerPlayer player, PokemonBattle battle) { if (battle == null) BATTLES.remove(player.getUUID()); else BATTLES.put(player.getUUID(), battle); }
    public static PokemonBattle getBattleByParticipatingPlayer(ServerPlayer player) { return BATTLES.get(player.getUUID()); }
}
