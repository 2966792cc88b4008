// Stand-in for the host (Cobblemon): a Tera type, and whether a Pokémon may hold it as its own.
package com.cobblemon.mod.common.api.types.tera;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class TeraType {
    private final ResourceLocation id;
    private final boolean legalAsStatic;

    public TeraType(ResourceLocation id, boolean legalAsStatic) {
        this.id = id;
        this.legalAsStatic = legalAsStatic;
    }

    public ResourceLocation getId() { return id; }
    public boolean getLegalAsStatic() { return legalAsStatic; }
    public Component getDisplayName() { return Component.translatable("cobblemon.type." + id.getPath()); }
}
