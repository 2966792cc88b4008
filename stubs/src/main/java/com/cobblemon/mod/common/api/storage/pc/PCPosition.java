// Stand-in for the host (Cobblemon): a box and a slot of the PC, each from 0.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.StorePosition;

public final class PCPosition implements StorePosition {
    private final int box, slot;

    public PCPosition(int box, int slot) {
        this.box = box;
        this.slot = slot;
    }

    public int getBox() { return box; }
    public int getSlot() { return slot; }
}
