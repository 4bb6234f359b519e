// Stand-in for the game's own start: Minecraft's and Forge's part for the mod.
package net.minecraft.client.main;

import com.example.tradingcost.Config;
import com.example.tradingcost.TradingCostMod;
import com.example.tradingcost.client.TradeLabelRenderer;
import com.example.tradingcost.server.ServerTradeSync;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    public static void post(Object event) {
        try {
            for (Class<?> subscriber : List.of(ServerTradeSync.class, TradeLabelRenderer.class)) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)
                            && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(null, event);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ServerPlayer start() {
        new TradingCostMod();
        ServerPlayer player = new ServerPlayer(new Level(), "Dev");
        player.channels.add(new ResourceLocation("tradingcost:main"));
        ServerLifecycleHooks.currentServer = new MinecraftServer();
        ServerLifecycleHooks.currentServer.players.add(player);
        Minecraft.m_91087_().f_91073_ = player.m_284548_();
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    public static Villager villager(VillagerProfession profession, double x, Item item, int count, boolean soldOut) {
        Villager villager = new Villager(profession);
        villager.x = x;
        villager.m_6616_().add(new MerchantOffer(new ItemStack(item, count), ItemStack.EMPTY,
                new ItemStack(Items.f_42616_, 1), soldOut, 0.05f, 0));
        Minecraft.m_91087_().f_91073_.entities.add(villager);
        return villager;
    }

    public static void tickToUpdate() {
        MinecraftServer server = ServerLifecycleHooks.currentServer;
        do {
            server.tickCount++;
            Minecraft.m_91087_().f_91073_.gameTime++;
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        } while (server.tickCount % Config.UPDATE_INTERVAL_TICKS.get() != 0);
    }

    public static List<Font.Drawn> render(Entity villager) {
        List<Font.Drawn> drawn = new ArrayList<>();
        post(new RenderLivingEvent.Post<>(villager, new PoseStack(), drawn, 0xF000F0));
        return drawn;
    }

    public static String describe(Entity villager) {
        return render(villager).stream().map(drawn -> drawn.text() + " (" + drawn.text().color() + ")").findFirst().orElse("no label");
    }

    public static void stop() {
        post(new ClientPlayerNetworkEvent.LoggingOut());
        post(new ServerStoppedEvent());
        ServerLifecycleHooks.currentServer = null;
    }

    /**
     * Each argument is an item id, = or / and a count, and any further part marks it sold out;
     * farmers go at x 2, 4, 6 and on, unlike the game's Main, which parses launch options.
     */
    public static void main(String[] args) {
        ServerPlayer player = start();
        for (int i = 0; i < args.length; i++) {
            String[] trade = args[i].split("[=/]");
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(trade[0]));
            villager(VillagerProfession.FARMER, 2 * i + 2, item, Integer.parseInt(trade[1]), trade.length > 2);
        }
        tickToUpdate();
        for (Entity villager : Minecraft.m_91087_().f_91073_.entities) {
            System.out.println(Math.sqrt(villager.m_20280_(player)) + " blocks: " + describe(villager));
        }
        stop();
    }
}
