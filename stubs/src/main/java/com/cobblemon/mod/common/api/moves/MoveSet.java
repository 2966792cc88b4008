// Stand-in for the host (Cobblemon): a Pokémon's four move slots.
package com.cobblemon.mod.common.api.moves;

import java.util.Arrays;

public final class MoveSet {
    private final Move[] moves = new Move[4];

    public Move get(int index) { return moves[index]; }
    public void setMove(int index, Move move) { moves[index] = move; }
    public void clear() { Arrays.fill(moves, null); }
    /** Tells watchers that the moves changed; nothing watches them here. */
    public void update() {}

    public MoveSet copy() {
        MoveSet copy = new MoveSet();
        for (int i = 0; i < 4; i++) copy.moves[i] = moves[i] == null ? null : moves[i].copy();
        return copy;
    }
}
