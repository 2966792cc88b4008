// Stand-in for the host (NeoForge): sends payloads between the client and the integrated server in this JVM, at once.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Only the player of this JVM's client has a connection here; others are dropped. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == Minecraft.getInstance().player) deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    /** The client's player is the server player that the integrated server handles it for. */
    public static void sendToServer(CustomPacketPayload payload) { deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player); }

    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations, CustomPacketPayload payload, Player player) {
        PayloadRegistrar.Registration<?> registration = registrations.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        // The handler runs inside the send call here, whereas the game handles a payload only
        // after it arrives over the connection.
        registration.deliver(payload, () -> player);
    }
}
