// Stand-in for Minecraft's ButtonWidget: a label, a place and size, and an action that a press runs.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final PressAction onPress;
    private int x;
    private int y;
    private int width;
    private int height;

    private class_4185(class_2561 message, PressAction onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    public class_2561 getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        // Unlike the game's widget, this stub checks no active or visible state.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void onPress() {
        onPress.onPress(this);
    }

    void render(class_332 context, class_327 textRenderer) {
        // Only the label is recorded; the game's button also draws its background sprite.
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
