// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack m_45352_, ItemStack m_45364_, ItemStack m_45368_, boolean m_45380_,
        float m_45378_, int demand) {
    public ItemStack m_45358_() {
        int count = m_45352_.m_41613_();
        // Leaves out the game's special price difference.
        int raised = count + Math.max(0, Mth.m_14143_(count * demand * m_45378_));
        return new ItemStack(m_45352_.m_41720_(), Mth.m_14045_(raised, 1, m_45352_.m_41720_().m_41459_()));
    }
}
