// Stand-in for the host (Minecraft): access to the game's registries, handed to copies and buffers.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();

    private RegistryAccess() {}
}
