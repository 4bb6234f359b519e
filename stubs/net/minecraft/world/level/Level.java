// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();

    public long m_46467_() { return gameTime; }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().intersects(box) && test.test(e)).toList();
    }
}
