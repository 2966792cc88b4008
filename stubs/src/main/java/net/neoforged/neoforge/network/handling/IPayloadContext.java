// Stand-in for the host (NeoForge): where a payload was received.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sender on the server, the receiving player on the client. */
    Player player();
}
