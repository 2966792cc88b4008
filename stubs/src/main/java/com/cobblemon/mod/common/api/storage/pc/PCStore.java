// Stand-in for the host (Cobblemon): a player's PC, boxes of 30 slots.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

public class PCStore extends PokemonStore<PCPosition> {
    public static final int BOX_SIZE = 30;

    public PCStore(UUID uuid, int boxes) { super(uuid, boxes * BOX_SIZE); }

    @Override protected int index(PCPosition position) { return position.getBox() * BOX_SIZE + position.getSlot(); }
}
