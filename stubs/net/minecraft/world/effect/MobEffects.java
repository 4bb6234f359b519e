// Stand-in for MobEffects, with MobEffect folded in.
package net.minecraft.world.effect;

public enum MobEffects { f_19595_ }
