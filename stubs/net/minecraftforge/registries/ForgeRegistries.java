// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * An initially empty plain map imitates Forge's item registry.
 */
public class ForgeRegistries {
    public static final ItemRegistry ITEMS = new ItemRegistry();

    public static class ItemRegistry extends HashMap<ResourceLocation, Item> {
        public Item getValue(ResourceLocation id) { return getOrDefault(id, Items.f_41852_); }

        public ResourceLocation getKey(Item item) { return keySet().stream().filter(id -> get(id) == item).findFirst().orElse(null); }
    }
}
