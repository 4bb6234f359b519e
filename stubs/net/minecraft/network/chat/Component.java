// Stand-in for Minecraft's Component: literal, or translated by the en_us lang file.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.ChatFormatting;

public record Component(String key, Object[] args, ChatFormatting color) {
    public static Component m_237110_(String key, Object... args) { return new Component(key, args, null); }

    public static Component literal(String text) { return new Component(null, new Object[] {text}, null); }

    public Component m_130940_(ChatFormatting color) { return new Component(key, args, color); }

    public String getString() { return key == null ? (String) args[0] : String.format(translate(), args); }

    @Override
    public String toString() { return getString(); }

    private String translate() {
        // Reads only the en_us file of the key's first dot-separated part, anew on each call; the
        // game uses the selected language.
        try (InputStream in = getClass().getResourceAsStream("/assets/" + key.split("\\.")[0] + "/lang/en_us.json")) {
            Map<?, ?> lang = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            return lang.containsKey(key) ? (String) lang.get(key) : key;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
