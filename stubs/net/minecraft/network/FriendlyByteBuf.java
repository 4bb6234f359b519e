// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public void writeInt(int value) { buf.writeInt(value); }

    public int readInt() { return buf.readInt(); }

    public void writeBoolean(boolean value) { buf.writeBoolean(value); }

    public boolean readBoolean() { return buf.readBoolean(); }

    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        // Prefixes a plain four-byte length; Minecraft writes string lengths as a VarInt.
        buf.writeInt(bytes.length).writeBytes(bytes);
    }

    public ResourceLocation m_130281_() { return new ResourceLocation(buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString()); }
}
