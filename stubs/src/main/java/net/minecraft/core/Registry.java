// Stand-in for the host (Minecraft): a registry mapping ids and entries both ways, with tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    /** Unknown ids and entries answer this one's, when set. */
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final Map<T, Set<TagKey<T>>> tags = new HashMap<>();

    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    /**
     * Registration is accepted at any time here, while the game's registries throw once they are
     * frozen after loading.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        registry.byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { return byId.containsKey(id) || defaultKey == null ? byId.get(id) : byId.get(defaultKey); }
    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultKey); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Stream<T> stream() { return byId.values().stream(); }

    /** The host's data packs bind tags to entries. */
    public void addTag(TagKey<T> tag, T value) { tags.computeIfAbsent(value, v -> new HashSet<>()).add(tag); }
    public Stream<TagKey<T>> getTags(T value) { return tags.getOrDefault(value, Set.of()).stream(); }
}
