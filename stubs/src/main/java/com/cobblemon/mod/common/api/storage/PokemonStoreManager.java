// Stand-in for the host (Cobblemon): each player's party and PC, made on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class PokemonStoreManager {
    /**
     * Stores live only in memory here, unlike Cobblemon, which loads and saves them on disk.
     */
    private final Map<UUID, PartyStore> parties = new HashMap<>();
    private final Map<UUID, PCStore> pcs = new HashMap<>();

    public PartyStore getParty(ServerPlayer player) { return parties.computeIfAbsent(player.getUUID(), PartyStore::new); }
    public PCStore getPC(ServerPlayer player) { return pcs.computeIfAbsent(player.getUUID(), uuid -> new PCStore(uuid, 30)); }
}
