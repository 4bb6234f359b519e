/*
 * Checks the mod's whole label route as the game would run it: each test gets a new server, world
 * and player at the origin, places farmers along the x axis, ticks the server up to an update
 * tick, then renders each villager and reads its first drawn label as text and colour. Labels pass
 * from the server tick handler over the mod's channel into the client cache before they are drawn.
 * Config values are static, so stop resets distance and offset after every test.
 */
package com.example.tradingcost;

import com.example.tradingcost.client.ClientTradeCache;
import com.example.tradingcost.network.TradeInfoPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font.Drawn;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.entity.npc.VillagerProfession.FARMER;
import static net.minecraft.world.entity.npc.VillagerProfession.f_35585_;
import static net.minecraft.world.entity.npc.VillagerProfession.f_35596_;
import static net.minecraft.world.item.ItemStack.EMPTY;
import static net.minecraft.world.item.Items.PAPER;
import static net.minecraft.world.item.Items.STICK;
import static net.minecraft.world.item.Items.f_42616_;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The mod's jobs, run as the game runs them.
 */
class TradingCostModTest {

    private final Minecraft minecraft = Minecraft.m_91087_();
    /**
     * JUnit builds a new instance per test, so each test starts a fresh mod, server and world,
     * with player Dev holding the mod's channel.
     */
    private final ServerPlayer player = Main.start();

    @AfterEach
    void stop() {
        Main.stop();
        Config.DISPLAY_DISTANCE.set(12);
        Config.EXTRA_Y_OFFSET.set(0.0);
    }

    /**
     * Farmer two blocks out whose own offer buys the given sticks for one emerald, with the given
     * offers inserted ahead of it in its list.
     */
    private static Villager farmer(int sticks, MerchantOffer... firstOffers) {
        Villager farmer = Main.villager(FARMER, 2, STICK, sticks, false);
        farmer.m_6616_().addAll(0, List.of(firstOffers));
        return farmer;
    }

    /**
     * First drawn text and colour of each villager, or no label, in argument order.
     */
    private static String labels(Villager... villagers) {
        return List.of(villagers).stream().map(Main::describe).toList().toString();
    }

    /**
     * Draw modes in order, then the x and y translation of the second draw; fewer than two draws
     * makes get(1) throw.
     */
    private static String drawn(Villager villager) {
        List<Drawn> drawn = Main.render(villager);
        return drawn.stream().map(Drawn::mode).toList() + " " + drawn.get(1).x() + " " + drawn.get(1).matrix().m31();
    }

    @Test
    void labelsReachTheClient() {
        Villager farmer = Main.villager(FARMER, 3, STICK, 32, false);
        Main.tickToUpdate();
        assertEquals("[32 x Stick (GREEN)]", labels(farmer));
    }

    @Test
    void tradersInRangeShowTheFirstItemForEmeraldOfTwoOffersAtThePlayersPriceDespiteFailingOthers() {
        ItemStack sticks = new ItemStack(STICK, 10);
        ItemStack emerald = new ItemStack(f_42616_, 1);
        // A sold-out offer still gets a label, red instead of green.
        Villager soldOut = Main.villager(FARMER, 2, PAPER, 24, true);
        // These two professions get no label although their offers match the farmers'.
        Villager nitwit = Main.villager(f_35596_, 2, STICK, 5, false);
        Villager unemployed = Main.villager(f_35585_, 2, STICK, 5, false);
        // Never checked: its first offer holds only nulls, yet each checked villager must still
        // get its expected label.
        farmer(5, new MerchantOffer(null, null, null, false, 0, 0));
        // Its emerald-for-emerald first offer is passed over for the stick offer second in line.
        Villager second = farmer(5, new MerchantOffer(emerald, EMPTY, emerald, false, 0, 0));
        // Its stick-for-emerald offer is third, behind one with a second cost and one paying
        // sticks, and no label shows: only two offers are looked at.
        Villager third = farmer(5, new MerchantOffer(sticks, sticks, emerald, false, 0, 0),
                new MerchantOffer(sticks, EMPTY, sticks, false, 0, 0));
        // 12 = 10 + floor(10 × 5 × 0.05) = 10 + floor(2.5).
        Villager demanded = farmer(1, new MerchantOffer(sticks, EMPTY, emerald, false, 0.05f, 5));
        Villager liked = farmer(10);
        Villager loved = farmer(10);
        Villager hated = farmer(10);
        // Expected prices match 10 less floor(reputation × 0.05), kept within 1 to 64: 50 gives 8,
        // 1000 gives −40 raised to 1, −2000 gives 110 cut to 64.
        liked.reputation.put(player.m_20148_(), 50);
        loved.reputation.put(player.m_20148_(), 1000);
        hated.reputation.put(player.m_20148_(), -2000);
        // Exactly 12 blocks out and labelled, while beyond, raised 5, is 13 away (√(144 + 25)) and
        // gets none even with display distance at 64.
        Villager atRange = Main.villager(FARMER, 12, STICK, 2, false);
        Villager beyond = Main.villager(FARMER, 12, STICK, 5, false);
        beyond.y = 5;
        Config.DISPLAY_DISTANCE.set(64);
        // No level, put first in the server's list with the same channels; player's labels must
        // arrive regardless.
        ServerPlayer failing = new ServerPlayer(null, "Failing");
        failing.channels.addAll(player.channels);
        ServerLifecycleHooks.currentServer.players.add(0, failing);
        Main.tickToUpdate();
        assertEquals("[24 x Paper (RED), no label, no label, 5 x Stick (GREEN), no label, 12 x Stick (GREEN), "
                + "8 x Stick (GREEN), 1 x Stick (GREEN), 64 x Stick (GREEN), 2 x Stick (GREEN), no label]",
                labels(soldOut, nitwit, unemployed, second, third, demanded, liked, loved, hated, atRange, beyond));
        // With this effect at 2, liked drops from 8 to 4 and atRange from 2 to 1 on the next
        // update.
        player.effects.put(MobEffects.f_19595_, new MobEffectInstance(2));
        Main.tickToUpdate();
        assertEquals("[4 x Stick (GREEN), 1 x Stick (GREEN)]", labels(liked, atRange));
    }

    @Test
    void labelsComeAtTheEndOfUpdateTicksOverTheChannelAndLastSixtyTicksOrUntilLogout() {
        Villager farmer = farmer(5);
        // A START phase alone at tick 20 and an END phase alone at tick 21 must give no label.
        ServerLifecycleHooks.currentServer.tickCount = 20;
        Main.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        ServerLifecycleHooks.currentServer.tickCount = 21;
        Main.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertEquals("[no label]", labels(farmer));
        Main.tickToUpdate();
        // A label received at the final tick's game time g still shows at g + 60 and is gone at g
        // + 61.
        minecraft.f_91073_.gameTime += 60;
        assertEquals("[5 x Stick (GREEN)]", labels(farmer));
        minecraft.f_91073_.gameTime++;
        assertEquals("[no label]", labels(farmer));
        Main.tickToUpdate();
        // After logout, and with the mod's channel gone from the player, the next update must
        // leave the farmer unlabelled.
        Main.post(new ClientPlayerNetworkEvent.LoggingOut());
        player.channels.clear();
        Main.tickToUpdate();
        // Written straight into the cache for id 1 at time 0, an entry naming minecraft:nothing
        // must still read back as null at that time.
        ClientTradeCache.update(
                List.of(new TradeInfoPacket.Entry(1, new ResourceLocation("minecraft:nothing"), 5, false)), 0);
        assertEquals("[no label]null", labels(farmer) + ClientTradeCache.get(1, 0));
    }

    @Test
    void labelIsDrawnTwiceCentredAboveTheVillagerAndItsShownNameTagUnlessHidden() {
        // 3.45 below is the farmer's 1.95 height plus this 1.0 plus 0.5; a shown name tag adds 0.3
        // for 3.75.
        Config.EXTRA_Y_OFFSET.set(1.0);
        Config.ITEM_WHITELIST.set(List.of("minecraft:paper", "minecraft:stick"));
        Villager farmer = farmer(32);
        Main.tickToUpdate();
        minecraft.f_91076_ = farmer;
        // See-through is drawn before normal; x −30 is minus half the width of 32 x Stick, 10
        // characters at 6 units.
        assertEquals("[SEE_THROUGH, NORMAL] -30.0 3.45", drawn(farmer));
        // A custom name on the farmer held in f_91076_ counts as a shown tag; clearing f_91076_
        // drops it until the name is made always visible.
        farmer.customName = "Bob";
        assertEquals("[SEE_THROUGH, NORMAL] -30.0 3.75", drawn(farmer));
        minecraft.f_91076_ = null;
        assertEquals("[SEE_THROUGH, NORMAL] -30.0 3.45", drawn(farmer));
        farmer.customNameVisible = true;
        assertEquals("[SEE_THROUGH, NORMAL] -30.0 3.75", drawn(farmer));
        // No tick runs from here on, so settings act on the cached label at render time: stick
        // leaving the whitelist hides it at once.
        Config.ITEM_WHITELIST.set(List.of("minecraft:paper"));
        assertEquals("[no label]", labels(farmer));
        Config.ITEM_WHITELIST.set(List.of());
        minecraft.f_92062_ = true;
        assertEquals("[no label]", labels(farmer));
        minecraft.f_92062_ = false;
        Config.SHOW_LABEL.set(false);
        assertEquals("[no label]", labels(farmer));
        Config.SHOW_LABEL.set(true);
        farmer.invisible = true;
        assertEquals("[no label]", labels(farmer));
        farmer.invisible = false;
        // 1 is below the farmer's 2 blocks from the player.
        Config.DISPLAY_DISTANCE.set(1);
        assertEquals("[no label]", labels(farmer));
    }
}
