package com.example.tradingcost.network;

import com.example.tradingcost.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from the server to a player's client: the trade to show above each nearby villager.
 */
public record TradeInfoPacket(List<Entry> entries) {

    /** One villager's trade: the item it buys, its price for this player, and whether it is sold out. */
    public record Entry(int entityId, ResourceLocation item, int count, boolean soldOut) {
    }

    /**
     * Writes the entry count, then per entry its id, item, price and sold-out flag; decode must
     * read them in this same order.
     */
    public static void encode(TradeInfoPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entries().size());
        for (Entry entry : packet.entries()) {
            buf.writeInt(entry.entityId());
            buf.m_130085_(entry.item());
            buf.writeInt(entry.count());
            buf.writeBoolean(entry.soldOut());
        }
    }

    public static TradeInfoPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<Entry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entries.add(new Entry(buf.readInt(), buf.m_130281_(), buf.readInt(), buf.readBoolean()));
        }
        return new TradeInfoPacket(entries);
    }

    /**
     * Forge runs enqueued work on the main thread, not the network thread; the packet is marked
     * handled straight away.
     */
    public static void handle(TradeInfoPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> ClientPacketHandler.handle(packet));
        context.get().setPacketHandled(true);
    }
}
