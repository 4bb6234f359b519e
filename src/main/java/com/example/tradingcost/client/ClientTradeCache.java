package com.example.tradingcost.client;

import com.example.tradingcost.network.TradeInfoPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stores the most recent trade display for each villager on the client.
 * Entries expire if the server stops updating them (for example when the
 * villager leaves range).
 */
public final class ClientTradeCache {

    /**
     * expireTick is absolute. itemKey holds the id's string form so it can be matched against the
     * client whitelist.
     */
    public record Label(String itemKey, Component text, long expireTick) {
    }

    /**
     * One label per entity id. A later entry for the same id replaces the earlier one.
     */
    private static final Map<Integer, Label> LABELS = new HashMap<>();

    /**
     * How long (in ticks) a label stays valid after the last server update
     * for it was received.
     */
    private static final long LIFETIME_TICKS = 60;

    private ClientTradeCache() {
    }

    public static void update(List<TradeInfoPacket.Entry> entries, long now) {
        // Pruning happens only here. get() rechecks expiry, so stale entries left between updates
        // are never shown.
        LABELS.values().removeIf(label -> label.expireTick() < now);
        for (TradeInfoPacket.Entry entry : entries) {
            Item item = ForgeRegistries.ITEMS.getValue(entry.item());
            // Skips ids this client does not know, and air.
            if (item == null || item == Items.f_41852_) {
                continue;
            }
            ChatFormatting color = entry.soldOut() ? ChatFormatting.RED : ChatFormatting.GREEN;
            Component text = Component.m_237110_("tradingcost.offer", item.m_41466_(), entry.count())
                    .m_130940_(color);
            // For example, now = 1000 gives expireTick 1060. Because get() tests "<", the label is
            // still shown at tick 1060.
            LABELS.put(entry.entityId(), new Label(entry.item().toString(), text, now + LIFETIME_TICKS));
        }
    }

    /**
     * @return the label for an entity, or null if none is present or it has expired
     */
    public static Label get(int entityId, long now) {
        Label label = LABELS.get(entityId);
        if (label == null || label.expireTick() < now) {
            return null;
        }
        return label;
    }

    public static void clear() {
        LABELS.clear();
    }
}
