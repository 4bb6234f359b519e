package com.example.tradingcost.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel. Any version is accepted on both sides
 * (the server only sends to clients that have the channel).
 */
public final class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both predicates accept any version, so a mismatched PROTOCOL_VERSION never blocks a
     * connection. A changed packet format is not caught here.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tradingcost", "main"),
            () -> PROTOCOL_VERSION,
            version -> true,
            version -> true
    );

    private ModNetwork() {
    }

    /**
     * Registers the packets.
     */
    public static void register() {
        // Id 0 must match on both sides. The packet is accepted only in the server-to-client
        // direction.
        CHANNEL.registerMessage(0, TradeInfoPacket.class, TradeInfoPacket::encode,
                TradeInfoPacket::decode, TradeInfoPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
