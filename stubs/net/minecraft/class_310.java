// Stand-in for Minecraft's client (MinecraftClient): the screen shown now, the overlay while
// resources load, the options, the language manager and the request to close. No game runs here.
package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    /** The game's default window, 854x480 at GUI scale 2. */
    private static final int SCALED_WIDTH = 427;
    private static final int SCALED_HEIGHT = 240;

    public class_437 field_1755;
    public final class_315 field_1690;
    private final class_1076 languageManager;
    private class_4071 overlay;
    private boolean stopping;

    public class_310(Path gameDirectory) {
        this.field_1690 = new class_315(gameDirectory);
        this.languageManager = new class_1076(field_1690.field_1883);
    }

    public class_4071 method_18506() {
        return overlay;
    }

    public void setOverlay(class_4071 overlay) {
        this.overlay = overlay;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, SCALED_WIDTH, SCALED_HEIGHT);
        }
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public void method_1490() {
        stopping = true;
    }

    public boolean isStopping() {
        return stopping;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.endTick(this);
    }
}
