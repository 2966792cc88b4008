// Stand-in for the host (Minecraft): an entity in the world.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;

public class Entity {
    private final UUID uuid;
    public final List<Entity> passengers = new ArrayList<>();

    public Entity(UUID uuid) { this.uuid = uuid; }

    public UUID getUUID() { return uuid; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    /**
     * Empty here; the game gives its level's registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
}
