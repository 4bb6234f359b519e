// Stand-in for Forge's ForgeConfigSpec: a value holds its default until set.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder comment(String... comment) { return this; }

        public Builder translation(String key) { return this; }

        /**
         * Min and max are dropped here, while Forge corrects out-of-range file values on load.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return init(new IntValue(), defaultValue); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return init(new DoubleValue(), defaultValue); }

        public BooleanValue define(String path, boolean defaultValue) { return init(new BooleanValue(), defaultValue); }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return init(new ConfigValue<>(), defaultValue);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }

        private static <T, V extends ConfigValue<T>> V init(V value, T defaultValue) {
            value.set(defaultValue);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        /**
         * Returns the default at once; Forge throws before the config is loaded.
         */
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
