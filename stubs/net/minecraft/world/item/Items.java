// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", "Air");
    public static final Item f_42616_ = register("emerald", "Emerald");
    public static final Item STICK = register("stick", "Stick");
    public static final Item PAPER = register("paper", "Paper");

    private static Item register(String path, String name) {
        Item item = new Item(name, 64);
        ForgeRegistries.ITEMS.put(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
