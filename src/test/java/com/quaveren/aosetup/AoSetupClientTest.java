package com.quaveren.aosetup;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4071;
import net.minecraft.class_437;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The entrypoint's once-only guard lives for the JVM, so the completed start runs first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AoSetupClientTest {
    @TempDir
    static Path gameDir;
    private final class_437 title = new class_437(class_2561.method_43470("Minecraft")) { };

    private class_310 start() throws Exception {
        class_310 client = new class_310(gameDir);
        FabricLoader.getInstance().launch(gameDir);
        client.method_1507(title);
        return client;
    }

    @Test
    @Order(1)
    void aCompletedMarkerInAnyCaseLeavesTheGameAsItIs() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/ao-first-start.properties"), "completed=TRUE\n");
        class_310 client = start();
        client.tick();
        assertSame(title, client.field_1755);
    }

    @Test
    @Order(2)
    void setupOpensOnceOnTheFirstTickWithAScreenAndNoOverlay() throws Exception {
        Files.delete(gameDir.resolve("config/ao-first-start.properties"));
        class_310 client = start();
        // While a loading overlay is up, the tick must leave the title screen in place.
        client.setOverlay(new class_4071() { });
        client.tick();
        assertSame(title, client.field_1755);
        client.setOverlay(null);
        // Having no screen at all also holds setup back, so the tick keeps the screen null.
        client.method_1507(null);
        client.tick();
        assertNull(client.field_1755);
        client.method_1507(title);
        client.tick();
        assertInstanceOf(SetupScreen.class, client.field_1755);
        // Putting the title back after setup has opened checks that setup does not open a second
        // time.
        client.method_1507(title);
        client.tick();
        assertSame(title, client.field_1755);
    }
}
