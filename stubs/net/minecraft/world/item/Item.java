// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record Item(String name, int m_41459_) {
    /**
     * A literal name; the game returns a translatable one.
     */
    public Component m_41466_() { return Component.literal(name); }
}
