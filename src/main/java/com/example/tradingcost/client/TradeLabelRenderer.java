package com.example.tradingcost.client;

import com.example.tradingcost.Config;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Draws the label above villagers (only on the client of the player viewing them).
 */
@Mod.EventBusSubscriber(modid = "tradingcost", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TradeLabelRenderer {

    /**
     * Extra height (in blocks) that keeps the trade label above the vanilla
     * name tag when that is drawn too.
     */
    private static final float NAME_TAG_LINE_HEIGHT = 0.3f;

    private TradeLabelRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof Villager villager)) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91066_.f_92062_ || !Config.SHOW_LABEL.get()) {
            return;
        }

        ClientTradeCache.Label entry = ClientTradeCache.get(villager.m_19879_(), minecraft.f_91073_.m_46467_());
        // The whitelist is checked at draw time, so editing it takes effect without new packets
        // from the server.
        if (entry == null || villager.m_20145_() || !Config.isAllowed(entry.itemKey())) {
            return;
        }

        // Only draw while this villager is reasonably near the local player.
        double range = Config.DISPLAY_DISTANCE.get();
        // Squared distances avoid a square root. A distance of 12 compares against 144.
        if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20280_(villager) > range * range) {
            return;
        }

        Component label = entry.text();
        // Base height is the villager's m_20206_() plus half a block, plus the configured offset,
        // which may be negative.
        float y = villager.m_20206_() + 0.5f + Config.EXTRA_Y_OFFSET.get().floatValue();
        // If the vanilla name tag is also being drawn (the villager is named and
        // its name is always visible or the player is looking at it), make room for it.
        boolean nameTagVisible = villager.m_8077_()
                && (villager.m_20151_() || minecraft.f_91076_ == villager);
        if (nameTagVisible) {
            y += NAME_TAG_LINE_HEIGHT;
        }

        PoseStack poseStack = event.getPoseStack();
        // Paired with the pop at the end. No return lies between them, so the stack stays
        // balanced.
        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, y, 0.0f);
        poseStack.m_252781_(minecraft.m_91290_().m_253208_());
        // Blocks at 0.025 per pixel; flipped vertically like vanilla name tags.
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Font font = minecraft.f_91062_;
        // Centres the text on the villager. A width of 40 gives x = -20.
        float x = -font.m_92852_(label) / 2f;
        // Semi-transparent dark background, matching vanilla name tags.
        int background = (int) (minecraft.f_91066_.m_92141_(0.25f) * 255f) << 24;
        int light = event.getPackedLight();
        // Seen through blocks (SEE_THROUGH) ...
        font.m_272077_(label, x, 0, 0x20FFFFFF, false, matrix, event.getMultiBufferSource(),
                Font.DisplayMode.SEE_THROUGH, background, light);
        // ... and solid on top, so the text stays readable in walls too.
        font.m_272077_(label, x, 0, 0xFFFFFFFF, false, matrix, event.getMultiBufferSource(),
                Font.DisplayMode.NORMAL, 0, light);

        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The cache is static and keyed by entity id. Clearing it stops labels from one session
        // appearing on unrelated entities in the next.
        ClientTradeCache.clear();
    }
}
