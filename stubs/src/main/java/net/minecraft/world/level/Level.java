// Stand-in for the host (Minecraft): a world, handed to an item when it is used.
package net.minecraft.world.level;

public class Level {}
