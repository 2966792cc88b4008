// Stand-in for the host (Cobblemon): a player's party of 6 slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

public class PartyStore extends PokemonStore<PartyPosition> {
    public PartyStore(UUID uuid) { super(uuid, 6); }

    @Override protected int index(PartyPosition position) { return position.slot(); }
}
