// Stand-in for Minecraft's Font, with MultiBufferSource folded in.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }

    public record Drawn(Component text, float x, Matrix4f matrix, DisplayMode mode) { }

    /**
     * Six units per character; the game measures each glyph.
     */
    public int m_92852_(Component text) { return text.getString().length() * 6; }

    public void m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            List<Drawn> buffers, DisplayMode mode, int background, int light) {
        buffers.add(new Drawn(text, x, new Matrix4f(matrix), mode));
    }
}
