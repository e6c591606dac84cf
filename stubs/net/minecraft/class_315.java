// Stand-in for Minecraft's GameOptions: the enabled and incompatible resource packs and the
// language, read from and written to options.txt in the game directory under the game's keys.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    private static final Gson GSON = new Gson();
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() { }.getType();

    /**
     * Only these three keys are kept here. The game's options file holds many more, which this
     * stub neither reads nor writes back.
     */
    public List<String> field_1887 = new ArrayList<>(List.of("vanilla"));
    public List<String> field_1846 = new ArrayList<>();
    public String field_1883 = "en_us";
    private final Path file;

    public class_315(Path gameDirectory) {
        this.file = gameDirectory.resolve("options.txt");
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file)) {
                String[] entry = line.split(":", 2);
                switch (entry.length == 2 ? entry[0] : "") {
                    case "resourcePacks" -> field_1887 = GSON.fromJson(entry[1], STRING_LIST);
                    case "incompatibleResourcePacks" -> field_1846 = GSON.fromJson(entry[1], STRING_LIST);
                    case "lang" -> field_1883 = entry[1];
                    default -> { }
                }
            }
        } catch (IOException | JsonParseException exception) {
            System.err.println("Failed to load options: " + exception);
        }
    }

    /** Like the game's, a failed save is logged, not thrown. */
    public void method_1640() {
        try {
            Files.write(file, List.of("resourcePacks:" + GSON.toJson(field_1887),
                "incompatibleResourcePacks:" + GSON.toJson(field_1846), "lang:" + field_1883));
        } catch (IOException exception) {
            System.err.println("Failed to save options: " + exception);
        }
    }
}
