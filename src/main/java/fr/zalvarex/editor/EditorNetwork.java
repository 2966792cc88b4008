/*
 * Registers two custom payload channels that each carry one JSON string. A client request is
 * decoded and handed, for server players only, to `EditorService.receive`, which parses it itself.
 * A server response is parsed here into `EditorData.Response` and passed to `clientReceiver`.
 * `send` and `request` serialize with the shared `GSON` instance. The payload types must be
 * registered through `register` before either direction can be used.
 */
package fr.zalvarex.editor;

import com.google.gson.Gson;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Two custom payload types, each carrying JSON text. */
public final class EditorNetwork {
    public static final Gson GSON = new Gson();
    /**
     * Starts as a no-op, so responses are silently dropped until a handler is assigned. Each
     * assignment replaces the previous handler.
     */
    public static Consumer<EditorData.Response> clientReceiver = ignored -> {};
    private EditorNetwork() {}

    public record RequestPayload(String json) implements CustomPacketPayload {
        public static final Type<RequestPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemon_editor", "request"));
        public static final StreamCodec<RegistryFriendlyByteBuf, RequestPayload> CODEC = new StreamCodec<>() {
            // Reading with a cap of 8192 makes decoding fail for any longer request string.
            // Requests stay small: one action plus at most one `Values`.
            public RequestPayload decode(RegistryFriendlyByteBuf buffer) { return new RequestPayload(buffer.readUtf(8192)); }
            public void encode(RegistryFriendlyByteBuf buffer, RequestPayload value) { buffer.writeUtf(value.json, 8192); }
        };
        @Override public Type<RequestPayload> type() { return TYPE; }
    }

    public record ResponsePayload(String json) implements CustomPacketPayload {
        public static final Type<ResponsePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemon_editor", "response"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ResponsePayload> CODEC = new StreamCodec<>() {
            // Responses get the larger 32767 cap because a list page or a detail with all values
            // travels in one string.
            public ResponsePayload decode(RegistryFriendlyByteBuf buffer) { return new ResponsePayload(buffer.readUtf(32767)); }
            public void encode(RegistryFriendlyByteBuf buffer, ResponsePayload value) { buffer.writeUtf(value.json, 32767); }
        };
        @Override public Type<ResponsePayload> type() { return TYPE; }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version string attached to both channels registered below.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(RequestPayload.TYPE, RequestPayload.CODEC, (payload, context) -> {
            // Only server-side players are forwarded, and the JSON is passed on unparsed, so parse
            // errors surface inside `EditorService.receive`'s own error handling.
            if (context.player() instanceof ServerPlayer player) EditorService.receive(player, payload.json());
        });
        registrar.playToClient(ResponsePayload.TYPE, ResponsePayload.CODEC, (payload, context) -> {
            // Malformed JSON or a failing handler is logged instead of propagating out of the
            // network handler.
            try { clientReceiver.accept(GSON.fromJson(payload.json(), EditorData.Response.class)); }
            catch (RuntimeException exception) { ZalvaRexMod.LOGGER.error("Invalid editor response", exception); }
        });
    }

    public static void send(ServerPlayer player, EditorData.Response response) {
        PacketDistributor.sendToPlayer(player, new ResponsePayload(GSON.toJson(response)));
    }

    public static void request(EditorData.Request request) {
        PacketDistributor.sendToServer(new RequestPayload(GSON.toJson(request)));
    }
}
