// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(Item m_41720_, int m_41613_) {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);

    public boolean m_41619_() { return m_41720_ == Items.f_41852_ || m_41613_ <= 0; }

    public boolean m_150930_(Item item) { return m_41720_ == item; }
}
