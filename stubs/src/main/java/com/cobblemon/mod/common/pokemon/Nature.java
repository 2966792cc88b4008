// Stand-in for the host (Cobblemon): a nature.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.resources.ResourceLocation;

public final class Nature {
    private final ResourceLocation name;

    public Nature(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }
}
