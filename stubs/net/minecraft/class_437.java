// Stand-in for Minecraft's Screen: a title, a size, and the buttons its init builds, drawn over
// what the screen draws; a click presses the button under it, and Escape closes it when allowed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final class_2561 title;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    public List<class_4185> buttons() {
        return List.copyOf(buttons);
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        // Each init makes a new text renderer here, while the game's screen takes the client's
        // shared one.
        this.field_22793 = new class_327();
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    protected void method_41843() {
        buttons.clear();
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (class_4185 button : buttons) {
            button.render(context, field_22793);
        }
    }

    public void mouseClicked(double mouseX, double mouseY) {
        for (class_4185 button : buttons()) {
            if (button.isMouseOver(mouseX, mouseY)) {
                button.onPress();
                return;
            }
        }
    }

    public void pressEscape() {
        if (method_25422()) {
            field_22787.method_1507(null);
        }
    }

    public boolean method_25422() {
        return true;
    }
}
