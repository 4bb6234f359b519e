/*
 * Declares two Forge config specs: a common one with the server's villager sync radius and refresh
 * interval, and a client one deciding whether, how far, how high and for which cost items trade
 * labels are drawn. Each value is defined on its builder in declaration order, and each spec is
 * built only after its values. isAllowed reads the client whitelist to filter labels by item key.
 */
package com.example.tradingcost;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's configuration.
 *
 * There are two specs:
 *  - common : server logic
 *  - client : client rendering
 */
public final class Config {

    /**
     * Translation keys are this prefix plus the option name, e.g.
     * "tradingcost.configuration.range".
     */
    private static final String KEY_PREFIX = "tradingcost.configuration.";

    // -------------------------------------------------------
    // Common (server logic)
    // -------------------------------------------------------
    private static final ForgeConfigSpec.Builder COMMON = new ForgeConfigSpec.Builder();

    /**
     * Default 12 blocks, accepted range 1 to 64.
     */
    public static final ForgeConfigSpec.IntValue RANGE = COMMON
            .comment("Villagers within this many blocks of a player are synced to that player.",
                    "This is the maximum; each player can show fewer with the client option 'displayDistance'.")
            .translation(KEY_PREFIX + "range")
            .defineInRange("range", 12, 1, 64);

    public static final ForgeConfigSpec.IntValue UPDATE_INTERVAL_TICKS = COMMON
            .comment("How often (in ticks, 20 = 1 second) the server refreshes the labels of each player.")
            .translation(KEY_PREFIX + "updateIntervalTicks")
            .defineInRange("updateIntervalTicks", 20, 5, 200);

    /**
     * Must stay after every COMMON definition, since static fields initialize in order and a value
     * defined after build would not belong to the spec.
     */
    public static final ForgeConfigSpec COMMON_SPEC = COMMON.build();

    // -------------------------------------------------------
    // Client (rendering only)
    // -------------------------------------------------------
    private static final ForgeConfigSpec.Builder CLIENT = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue SHOW_LABEL = CLIENT
            .comment("Turn the label above villagers on or off.")
            .translation(KEY_PREFIX + "showLabel")
            .define("showLabel", true);

    public static final ForgeConfigSpec.IntValue DISPLAY_DISTANCE = CLIENT
            .comment("Only villagers closer than this many blocks show a label.")
            .translation(KEY_PREFIX + "displayDistance")
            .defineInRange("displayDistance", 12, 1, 64);

    public static final ForgeConfigSpec.DoubleValue EXTRA_Y_OFFSET = CLIENT
            .comment("Extra height (in blocks) added to the label. Raise it if another mod",
                    "draws its own name tag above villagers.")
            .translation(KEY_PREFIX + "extraYOffset")
            .defineInRange("extraYOffset", 0.0, -2.0, 5.0);

    /**
     * Each element must be a String; labels compare it against item registry key strings such as
     * "minecraft:stick".
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_WHITELIST = CLIENT
            .comment("Only trades asking for one of these items get a label, e.g. [\"minecraft:stick\", \"minecraft:paper\"].",
                    "Leave the list empty to show every 'item -> emerald' trade of every profession.")
            .translation(KEY_PREFIX + "itemWhitelist")
            .defineListAllowEmpty("itemWhitelist", List.of(), obj -> obj instanceof String);

    public static final ForgeConfigSpec CLIENT_SPEC = CLIENT.build();

    private Config() {
    }

    /**
     * Whether a trade asking for this item is allowed to be labelled
     * (an empty whitelist allows everything).
     */
    public static boolean isAllowed(String itemKey) {
        List<? extends String> list = ITEM_WHITELIST.get();
        // An empty list lets every item through; otherwise only an exact key match passes, so
        // "minecraft:paper" is allowed only if listed verbatim.
        return list.isEmpty() || list.contains(itemKey);
    }
}
