package com.example.tradingcost.server;

import com.example.tradingcost.Config;
import com.example.tradingcost.TradingCostMod;
import com.example.tradingcost.network.ModNetwork;
import com.example.tradingcost.network.TradeInfoPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Collects the trades of the nearby villagers and sends them to each player's client.
 */
@Mod.EventBusSubscriber(modid = "tradingcost", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerTradeSync {

    /**
     * Only the first two offers of each villager are examined.
     */
    private static final int OFFERS_TO_CHECK = 2;
    /**
     * Caps the entries per packet. When more villagers are in range, the nearest are kept.
     */
    private static final int MAX_VILLAGERS_PER_PLAYER = 64;
    /**
     * Bound on how many UUIDs each failure cache keeps before being cleared
     * wholesale, so the sets cannot grow without limit.
     */
    private static final int MAX_REMEMBERED = 256;

    /**
     * Villagers we have already failed to read trades for. We remember them
     * (keyed by UUID, since entity ids can be reused) and simply skip them
     * afterwards, instead of spamming the log with the same error every
     * update cycle.
     */
    private static final Set<UUID> FAILED_VILLAGERS = new HashSet<>();

    /** Players we have already logged a tick failure for (logged once each). */
    private static final Set<UUID> FAILED_PLAYERS = new HashSet<>();

    private ServerTradeSync() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With an interval of 20, players are updated at ticks 0, 20, 40 and so on. All players
        // are updated in the same tick.
        if (server == null || server.m_129921_() % Config.UPDATE_INTERVAL_TICKS.get() != 0) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            try {
                syncPlayer(player);
            } catch (Exception | LinkageError e) {
                // A (possibly unchecked) exception must never reach the game
                // loop: even if we skip this one player's update we want all
                // other players to keep getting their labels. Log only once
                // per player to avoid a console flood if it keeps failing every
                // update cycle.
                if (FAILED_PLAYERS.size() >= MAX_REMEMBERED) {
                    // Wholesale clearing means players already logged will be logged again if they
                    // fail afterwards.
                    FAILED_PLAYERS.clear();
                }
                // add() returns false for a UUID already present, so each player is logged only
                // once.
                if (FAILED_PLAYERS.add(player.m_20148_())) {
                    TradingCostMod.LOGGER.error("Trading Cost failed to update the labels for player {}. "
                                    + "Labels may be missing for them.", player.m_36316_().getName(), e);
                }
            }
        }
    }

    /** Clear the failure caches between worlds/sessions (e.g. singleplayer). */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        FAILED_VILLAGERS.clear();
        FAILED_PLAYERS.clear();
    }

    private static void syncPlayer(ServerPlayer player) {
        // Without the mod on the client, the packet would be discarded anyway:
        // do not waste time reading trades.
        if (!ModNetwork.CHANNEL.isRemotePresent(player.f_8906_.f_9742_)) {
            return;
        }

        double range = Config.RANGE.get();
        // Inclusive bound: a villager exactly at distance == range is in.
        double rangeSqr = range * range;
        // The box is grown by range on every side, which makes it a cube. The predicate then trims
        // it to the sphere. The result is copied so it can be sorted.
        List<Villager> villagers = new ArrayList<>(player.m_284548_().m_6443_(
                Villager.class,
                player.m_20191_().m_82400_(range),
                villager -> villager.m_6084_() && villager.m_20280_(player) <= rangeSqr
        ));
        if (villagers.isEmpty()) {
            return;
        }
        if (villagers.size() > MAX_VILLAGERS_PER_PLAYER) {
            // Sorted nearest first. subList is a view over the sorted list, used only for reading
            // below.
            villagers.sort(Comparator.comparingDouble(villager -> villager.m_20280_(player)));
            villagers = villagers.subList(0, MAX_VILLAGERS_PER_PLAYER);
        }

        List<TradeInfoPacket.Entry> entries = new ArrayList<>();
        for (Villager villager : villagers) {
            if (FAILED_VILLAGERS.contains(villager.m_20148_())) {
                // Known-bad villager: already logged, skip silently.
                continue;
            }
            try {
                summarize(villager, player).ifPresent(entries::add);
            } catch (Exception | LinkageError e) {
                // Reading a villager's trades can throw when another mod has
                // changed it. Skip that villager instead of failing the whole
                // update for this player, and log it only once per villager.
                if (FAILED_VILLAGERS.size() >= MAX_REMEMBERED) {
                    // Clearing lets earlier failed villagers be read and logged again.
                    FAILED_VILLAGERS.clear();
                }
                // Only the failing villager is marked. Entries already collected this cycle are
                // still sent.
                FAILED_VILLAGERS.add(villager.m_20148_());
                TradingCostMod.LOGGER.error("Trading Cost could not read the trades of {} at {}. "
                                + "This villager is skipped (no label). It is probably changed by another mod, "
                                + "which Trading Cost does not support.",
                        villager.getClass().getName(), villager.m_20183_(), e);
            }
        }
        if (!entries.isEmpty()) {
            // When nothing qualifies, no packet is sent and the client's labels expire on their
            // own.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new TradeInfoPacket(entries));
        }
    }

    /**
     * Returns the first of the first OFFERS_TO_CHECK offers that is a plain
     * "item -> emerald" trade, or empty if there is none.
     */
    private static Optional<TradeInfoPacket.Entry> summarize(Villager villager, ServerPlayer player) {
        // Unemployed and nitwit villagers get no label.
        VillagerProfession profession = villager.m_7141_().m_35571_();
        if (profession == VillagerProfession.f_35585_ || profession == VillagerProfession.f_35596_) {
            return Optional.empty();
        }

        MerchantOffers offers = villager.m_6616_();
        // Handles villagers with fewer than two offers, including none.
        int limit = Math.min(OFFERS_TO_CHECK, offers.size());
        for (int i = 0; i < limit; i++) {
            MerchantOffer offer = offers.get(i);
            ItemStack cost = offer.m_45352_();
            // Skips offers with an empty cost, an emerald cost, a second cost item, or a result
            // that is not emerald.
            if (cost.m_41619_() || cost.m_150930_(Items.f_42616_) || !offer.m_45364_().m_41619_()
                    || !offer.m_45368_().m_150930_(Items.f_42616_)) {
                continue;
            }

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(cost.m_41720_());
            // Items without a registry key are skipped and the next offer is tried.
            if (itemId == null) {
                continue;
            }
            // Send the price this player would pay and whether the offer is sold out.
            return Optional.of(new TradeInfoPacket.Entry(
                    villager.m_19879_(),
                    itemId,
                    priceFor(villager, player, offer),
                    offer.m_45380_()
            ));
        }
        return Optional.empty();
    }

    /**
     * The price this player would pay: the demand-adjusted cost, lowered by the
     * player's reputation and the Hero of the Village effect, clamped between 1
     * and the item's maximum stack size.
     */
    private static int priceFor(Villager villager, ServerPlayer player, MerchantOffer offer) {
        ItemStack withDemand = offer.m_45358_();
        // Adjustments below are subtracted, so a positive bias can only come from negative
        // reputation.
        int bias = 0;

        int reputation = villager.m_35532_(player);
        if (reputation != 0) {
            // Reputation times the offer's m_45378_() factor, floored. Positive reputation lowers
            // the price and negative reputation raises it.
            bias -= Mth.m_14143_(reputation * offer.m_45378_());
        }

        MobEffectInstance hero = player.m_21124_(MobEffects.f_19595_);
        if (hero != null) {
            // Level 0 gives 0.3 and each level adds 0.0625. With a base cost of 20 at level 0,
            // floor(6.0) = 6 is taken off, and never less than 1.
            double discount = 0.3 + 0.0625 * hero.m_19564_();
            bias -= Math.max((int) Math.floor(discount * offer.m_45352_().m_41613_()), 1);
        }

        // For example, a count of 12 with a bias of -5 gives 7. Any result below 1 becomes 1. The
        // upper bound comes from the demand-adjusted item's m_41459_().
        return Mth.m_14045_(withDemand.m_41613_() + bias, 1, withDemand.m_41720_().m_41459_());
    }
}
