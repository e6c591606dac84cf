// Stand-in for Minecraft's DrawContext. No renderer is rebuilt: fills and gradients draw nothing,
// and every text and texture drawn is kept in order so that the stand-in game can show it.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class class_332 {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return drawn;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    /** Loads the texture assets/namespace/path from the classpath, and fails when it is missing. */
    public void method_25302(String pipeline, class_2960 texture, int x, int y, float u, float v, int width,
            int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        String path = "/assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream input = class_332.class.getResourceAsStream(path)) {
            if (input == null || ImageIO.read(input) == null) {
                throw new IllegalStateException("Missing texture " + texture);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not read texture " + texture, exception);
        }
        drawn.add("[" + texture + " " + width + "x" + height + "]");
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(text.getString());
    }

    public void method_35719(class_327 textRenderer, class_5481 text, int centerX, int y, int color) {
        drawn.add(text.string());
    }
}
