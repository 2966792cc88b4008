// Stand-in for the host (Minecraft): the byte buffer that payloads are encoded into.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[256];
    private int writerIndex, readerIndex;

    public RegistryFriendlyByteBuf(RegistryAccess access) {}

    /** Refuses a string longer than maxLength characters, as the game does. */
    public RegistryFriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        if (writerIndex + 4 + text.length > bytes.length) bytes = Arrays.copyOf(bytes, 2 * (writerIndex + 4 + text.length));
        // The byte count goes out as a fixed four-byte int here, where the game's buffer writes it
        // as a VarInt.
        ByteBuffer.wrap(bytes, writerIndex, 4).putInt(text.length);
        System.arraycopy(text, 0, bytes, writerIndex + 4, text.length);
        writerIndex += 4 + text.length;
        return this;
    }

    public String readUtf(int maxLength) {
        int length = ByteBuffer.wrap(bytes, readerIndex, 4).getInt();
        String value = new String(bytes, readerIndex + 4, length, StandardCharsets.UTF_8);
        if (value.length() > maxLength) throw new IllegalStateException("The received string is longer than " + maxLength + " characters");
        readerIndex += 4 + length;
        return value;
    }
}
