// Stand-in for the host (Cobblemon): the Tera types that the host registers, by id.
package com.cobblemon.mod.common.api.types.tera;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class TeraTypes implements Iterable<TeraType> {
    public static final TeraTypes INSTANCE = new TeraTypes();
    private static final Map<ResourceLocation, TeraType> ALL = new LinkedHashMap<>();

    private TeraTypes() {}

    public static TeraType register(TeraType type) { ALL.put(type.getId(), type); return type; }
    public static TeraType get(ResourceLocation id) { return ALL.get(id); }
    @Override public Iterator<TeraType> iterator() { return ALL.values().iterator(); }
}
