// Stand-in for Forge's SimpleChannel: the client in this game handles what it sends.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge's SimpleChannel, which sends messages over the network, this stub encodes, decodes
 * and handles a sent message in the same process, ignoring registration index and direction.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Consumer<Object>> deliveries = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        deliveries.put(type, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            handler.accept(decoder.apply(buf), NetworkEvent.Context::new);
        });
    }

    public boolean isRemotePresent(ServerPlayer connection) { return connection.channels.contains(name); }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Only the local player's client is in this game.
        if (target.player() == Minecraft.m_91087_().f_91074_) {
            deliveries.get(message.getClass()).accept(message);
        }
    }
}
