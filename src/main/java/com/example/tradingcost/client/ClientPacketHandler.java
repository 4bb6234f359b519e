/*
 * Passes a received trade packet's entries to the client label cache, stamped with the current
 * world game time, and drops the packet if no client world is loaded.
 */
package com.example.tradingcost.client;

import com.example.tradingcost.network.TradeInfoPacket;

import net.minecraft.client.Minecraft;

/**
 * Client-side handling of TradeInfoPacket.
 */
public final class ClientPacketHandler {

    private ClientPacketHandler() {
    }

    public static void handle(TradeInfoPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        ClientTradeCache.update(packet.entries(), minecraft.f_91073_.m_46467_());
    }
}
