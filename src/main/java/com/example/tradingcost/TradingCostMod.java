/*
 * Registers Config's common and client specs, then the network channel through ModNetwork;
 * Main.start in the test harness runs this constructor again for every test.
 */
package com.example.tradingcost;

import com.example.tradingcost.network.ModNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod, as Forge creates it: registers its configs and its network channel.
 */
@Mod("tradingcost")
public final class TradingCostMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("tradingcost");

    public TradingCostMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        ModNetwork.register();
    }
}
