// Stand-in for the host (Cobblemon): a move, as registered, with its base PP.
package com.cobblemon.mod.common.api.moves;

import net.minecraft.network.chat.Component;

public final class MoveTemplate {
    private final String name;
    private final int pp;

    public MoveTemplate(String name, int pp) {
        this.name = name;
        this.pp = pp;
    }

    public String getName() { return name; }
    public int getPp() { return pp; }
    public Component getDisplayName() { return Component.translatable("cobblemon.move." + name); }
    /** A move with full PP. */
    public Move create() { return new Move(this, pp); }
}
