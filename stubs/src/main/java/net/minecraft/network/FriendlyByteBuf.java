// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with a read index, in the real wire format (VarInt, UTF-8).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[32];
    private int writeIndex, readIndex;

    private void put(int b) {
        if (writeIndex == bytes.length) bytes = Arrays.copyOf(bytes, writeIndex * 2);
        bytes[writeIndex++] = (byte) b;
    }

    private int take() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("No bytes left to read");
        return bytes[readIndex++] & 0xFF;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { put(value ? 1 : 0); return this; }
    public boolean readBoolean() { return take() != 0; }

    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) put(value & 0x7F | 0x80);
        put(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = take();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Throws IllegalArgumentException, not Netty's EncoderException as in Minecraft, and omits
        // Minecraft's check that the UTF-8 bytes stay within three times maxLength.
        if (text.length() > maxLength)
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length);
        for (byte b : utf) put(b);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = m_130242_();
        // Errors here use standard Java exceptions where Minecraft throws Netty's
        // DecoderException.
        if (length < 0 || length > maxLength * 3)
            throw new IllegalStateException("Encoded string length " + length + " is over the maximum " + maxLength * 3);
        if (length > writeIndex - readIndex) throw new IndexOutOfBoundsException("String runs past the end of the buffer");
        String text = new String(bytes, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        if (text.length() > maxLength)
            throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        return text;
    }
}
