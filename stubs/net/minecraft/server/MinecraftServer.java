// Stand-in for MinecraftServer, with PlayerList folded in.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public int tickCount;
    public final List<ServerPlayer> players = new ArrayList<>();

    public int m_129921_() { return tickCount; }

    /**
     * Itself, unlike the game's separate player list.
     */
    public MinecraftServer m_6846_() { return this; }

    public List<ServerPlayer> m_11314_() { return players; }
}
