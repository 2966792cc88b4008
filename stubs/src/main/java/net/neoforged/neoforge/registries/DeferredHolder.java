// Stand-in for the host (NeoForge): an entry that its DeferredRegister creates at registration.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }
    @Override public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + id); }
    @SuppressWarnings("unchecked") void bind(R created) { value = (T) created; }
}
