// Stand-in for ServerPlayer, with GameProfile, its listener and Connection folded in.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Entity {
    /**
     * The player itself; the game keeps separate connection objects.
     */
    public final ServerPlayer f_8906_ = this;
    public final ServerPlayer f_9742_ = this;
    public final Set<ResourceLocation> channels = new HashSet<>();
    private final Level level;
    private final String name;

    public ServerPlayer(Level level, String name) {
        super(1.8f);
        this.level = level;
        this.name = name;
    }

    public Level m_284548_() { return level; }

    public ServerPlayer m_36316_() { return this; }

    public String getName() { return name; }
}
