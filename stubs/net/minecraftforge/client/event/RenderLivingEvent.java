// Stand-in for Forge's RenderLivingEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;

public class RenderLivingEvent {
    /**
     * A plain list serves as buffer source.
     */
    public record Post<T, M>(Entity getEntity, PoseStack getPoseStack, List<Font.Drawn> getMultiBufferSource,
            int getPackedLight) {
    }
}
