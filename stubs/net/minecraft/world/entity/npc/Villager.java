// Stand-in for Villager, with VillagerData folded in.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffers;

public class Villager extends Entity {
    private final VillagerProfession profession;
    private final MerchantOffers offers = new MerchantOffers();
    public final Map<UUID, Integer> reputation = new HashMap<>();

    public Villager(VillagerProfession profession) {
        super(1.95f);
        this.profession = profession;
    }

    public Villager m_7141_() { return this; }

    public VillagerProfession m_35571_() { return profession; }

    public MerchantOffers m_6616_() { return offers; }

    /**
     * A plain map lookup, zero when absent; the game sums weighted gossip.
     */
    public int m_35532_(Entity player) { return reputation.getOrDefault(player.m_20148_(), 0); }
}
