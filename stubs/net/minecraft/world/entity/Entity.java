// Stand-in for Entity, with LivingEntity folded in.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final float height;
    public double x;
    public double y;
    public double z;
    public boolean alive = true;
    public boolean invisible;
    public String customName;
    public boolean customNameVisible;
    public final Map<MobEffects, MobEffectInstance> effects = new HashMap<>();

    public Entity(float height) { this.height = height; }

    public int m_19879_() { return id; }

    /**
     * Built from the id, so it repeats across runs; the game gives each entity a random UUID.
     */
    public UUID m_20148_() { return new UUID(0, id); }

    public boolean m_6084_() { return alive; }

    public boolean m_20145_() { return invisible; }

    public boolean m_8077_() { return customName != null; }

    public boolean m_20151_() { return customNameVisible; }

    public float m_20206_() { return height; }

    public double m_20280_(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }

    public String m_20183_() { return Math.floor(x) + ", " + Math.floor(y) + ", " + Math.floor(z); }

    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + height, z + 0.3); }

    public MobEffectInstance m_21124_(MobEffects effect) { return effects.get(effect); }
}
