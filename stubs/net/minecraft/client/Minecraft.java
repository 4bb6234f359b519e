// Stand-in for Minecraft's client, with Options and EntityRenderDispatcher folded in.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public Entity f_91074_;
    public Entity f_91076_;
    /**
     * This client itself; the game's client holds a separate options object.
     */
    public final Minecraft f_91066_ = this;
    public boolean f_92062_;
    public final Font f_91062_ = new Font();

    public static Minecraft m_91087_() { return INSTANCE; }

    public float m_92141_(float chatDefault) { return chatDefault; }

    public Minecraft m_91290_() { return this; }

    public Quaternionf m_253208_() { return new Quaternionf(); }
}
