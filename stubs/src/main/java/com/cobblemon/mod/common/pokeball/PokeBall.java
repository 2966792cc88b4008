// Stand-in for the host (Cobblemon): a kind of Poké Ball.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.resources.ResourceLocation;

public final class PokeBall {
    private final ResourceLocation name;

    public PokeBall(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }
}
