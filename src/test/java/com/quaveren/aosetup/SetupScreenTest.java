package com.quaveren.aosetup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaveren.aosetup.core.SetupFiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One game directory for the class, as AoSetupClient keeps it for the JVM; emptied before each test. */
class SetupScreenTest {
    /**
     * Pack id as the resource-pack lists hold it: file/ followed by the zip's name under
     * resourcepacks, the form that installPack returns.
     */
    private static final String PACK_ID = "file/Default-Dark-Mode-1.21.11.zip";
    @TempDir
    static Path gameDir;
    private class_310 client;
    private SetupScreen screen;

    @BeforeAll
    static void launch() throws Exception {
        FabricLoader.getInstance().launch(gameDir);
    }

    @BeforeEach
    void openSetup() throws IOException {
        try (Stream<Path> files = Files.walk(gameDir)) {
            // Reverse order removes files before the directories holding them, and the filter
            // keeps the root because it is the directory shared by the whole class.
            files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(gameDir)).forEach(file -> file.toFile().delete());
        }
        client = new class_310(gameDir);
        screen = new SetupScreen();
        client.method_1507(screen);
    }

    private List<String> drawn() {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0.0F);
        return context.drawn();
    }

    private String text() {
        return String.join(" ", drawn());
    }

    private List<String> labels() {
        return screen.buttons().stream().map(button -> button.getMessage().getString()).toList();
    }

    private void click(String label) {
        // Finds the button by its visible label, then clicks its centre, which falls inside the
        // button's half-open box; an unknown label gives index -1 and get throws.
        class_4185 button = screen.buttons().get(labels().indexOf(label));
        screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0);
    }

    private Properties marker() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(gameDir.resolve("config/ao-first-start.properties"))) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void languageStepSpeaksBothLanguagesAndLaterStepsTheChosenOne() {
        assertTrue(text().contains("Choose your language / Dilinizi seçin 1 / 3 The remaining setup menus will use "
            + "this language. / Kalan kurulum menüleri bu dili kullanacak."));
        assertEquals(List.of("English (United States)", "Türkçe (Türkiye)"), labels());
        click("Türkçe (Türkiye)");
        assertTrue(text().contains("Karanlık Mod açılsın mı? 2 / 3 AO'nun Default Dark Mode kaynak paketi"));
        click("Hayır, varsayılan görünüm kalsın");
        assertTrue(text().contains("Kurulum hazır 3 / 3 Minecraft'ı kapatmak için"));
        assertEquals(List.of("Oyunu kapatmak için tıklayın"), labels());
    }

    @Test
    void keepingTheDefaultLookTouchesNoPack() throws IOException {
        click("English (United States)");
        assertTrue(text().contains("Enable Dark Mode? 2 / 3"));
        assertEquals(List.of("Yes, enable Dark Mode", "No, keep the default look"), labels());
        click("No, keep the default look");
        click("Click to close the game");
        assertTrue(client.isStopping());
        assertFalse(Files.exists(gameDir.resolve("resourcepacks")));
        // Options read back from disk, so the enabled list must still hold only vanilla and no
        // pack id.
        assertEquals(List.of("vanilla"), new class_315(gameDir).field_1887);
        assertEquals("false", marker().getProperty("dark_mode"));
    }

    @Test
    void finishingWithDarkModeInstallsEnablesAppliesMarksAndCloses() throws IOException {
        // The pack starts out listed as incompatible, and finishing must empty that list, as the
        // saved options below show.
        client.field_1690.field_1846.add(PACK_ID);
        click("Türkçe (Türkiye)");
        click("Evet, Karanlık Modu aç");
        click("Oyunu kapatmak için tıklayın");

        try (InputStream bundled = SetupFiles.class.getResourceAsStream(SetupFiles.PACK_RESOURCE)) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(gameDir.resolve("resourcepacks/Default-Dark-Mode-1.21.11.zip")));
        }
        class_315 saved = new class_315(gameDir);
        assertEquals(List.of("vanilla", PACK_ID), saved.field_1887);
        assertEquals(List.of(), saved.field_1846);
        assertEquals("tr_tr", saved.field_1883);
        // The live language manager changes as well, not only the saved lang key.
        assertEquals("tr_tr", client.method_1526().getLanguage());
        assertEquals(Map.of("completed", "true", "language", "tr_tr", "dark_mode", "true", "graphics_api", "n/a"), marker());
        assertTrue(client.isStopping());
    }

    @Test
    void aFailureShowsItsMessageAndTryAgainRepeatsEveryStepOnce() throws IOException {
        // A plain file named config stands where the config directory should be, so writing the
        // marker fails with an exception whose message is that path.
        Files.writeString(gameDir.resolve("config"), "");
        click("English (United States)");
        click("Yes, enable Dark Mode");
        click("Click to close the game");
        assertTrue(text().contains("Setup could not be saved 3 / 3 Nothing was marked complete."));
        assertTrue(text().contains("Error: " + gameDir.resolve("config")));
        assertFalse(client.isStopping());
        assertFalse(SetupFiles.isComplete(gameDir));

        Files.delete(gameDir.resolve("config"));
        // With the blocking file gone, one press of Try again must finish the whole setup, and the
        // enabled list holding the pack only once shows that no step is applied twice.
        click("Try again");
        assertTrue(client.isStopping());
        assertTrue(SetupFiles.isComplete(gameDir));
        assertEquals(List.of("vanilla", PACK_ID), new class_315(gameDir).field_1887);
    }

    @Test
    void aFailureWithoutMessageShowsItsClassName() {
        // An immutable list makes adding the pack id throw UnsupportedOperationException, which
        // carries no message, so the screen shows the exception's simple class name instead.
        client.field_1690.field_1887 = List.of();
        click("English (United States)");
        click("Yes, enable Dark Mode");
        click("Click to close the game");
        assertTrue(text().endsWith("Error: UnsupportedOperationException Try again"));
        assertFalse(SetupFiles.isComplete(gameDir));
    }

    @Test
    void drawsLogoTextsAndButtonsOnTopInsideTheCardOfASmallWindow() {
        // A 300x200 window gives a 284x184 card at left 8, top 8; the body wraps to 244 pixels.
        screen.init(client, 300, 200);
        List<String> drawn = drawn();
        assertEquals(List.of("[ao_setup:textures/gui/logo.png 32x32]", "Choose your language / Dilinizi seçin", "1 / 3"),
            drawn.subList(0, 3));
        assertEquals(labels(), drawn.subList(drawn.size() - 2, drawn.size()));
        // Everything between the header and the buttons is body text, and at 6 pixels a character
        // each line must fit the wrap width.
        for (String line : drawn.subList(3, drawn.size() - 2)) {
            assertTrue(line.length() * class_327.CHAR_WIDTH <= 244, line);
        }
        for (class_4185 button : screen.buttons()) {
            // The card spans 8 to 8+284=292 across and 8 to 8+184=192 down, and every button must
            // lie inside those bounds.
            assertTrue(button.getX() >= 8 && button.getX() + button.getWidth() <= 292
                && button.getY() >= 8 && button.getY() + button.getHeight() <= 192);
        }
    }

    @Test
    void escapeLeavesSetupOpen() {
        screen.pressEscape();
        assertSame(screen, client.field_1755);
    }
}
