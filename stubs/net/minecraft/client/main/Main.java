// Stand-in for Minecraft's launcher main, a stand-in game that does the host's part and no more:
// it launches on --gameDir, has the loader start the client entrypoints, ticks, prints each screen
// as the text it draws and takes a player's clicks from standard input. No game is played here.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4071;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        int option = Arrays.asList(args).indexOf("--gameDir");
        Path gameDirectory = Path.of(option >= 0 && option + 1 < args.length ? args[option + 1] : ".");
        Files.createDirectories(gameDirectory);

        class_310 client = new class_310(gameDirectory);
        FabricLoader.getInstance().launch(gameDirectory);
        client.method_1507(new class_437(class_2561.method_43470("Minecraft")) {
            @Override
            public boolean method_25422() {
                return false;
            }
        });
        // Resources load under the overlay for the first tick.
        client.setOverlay(new class_4071() { });
        client.tick();
        client.setOverlay(null);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (true) {
            client.tick();
            if (client.isStopping()) {
                out.println("The game closes.");
                return;
            }
            class_437 screen = client.field_1755;
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0.0F);
            out.println("=== " + screen.getTitle().getString() + " ===");
            context.drawn().forEach(out::println);
            List<class_4185> buttons = screen.buttons();
            for (int number = 1; number <= buttons.size(); number++) {
                out.println("  " + number + ") " + buttons.get(number - 1).getMessage().getString());
            }
            out.print("> ");
            String line = input.readLine();
            if (line == null) {
                out.println();
                return;
            }
            line = line.trim();
            int number = line.matches("\\d{1,9}") ? Integer.parseInt(line) : 0;
            if (line.equals("esc")) {
                screen.pressEscape();
            } else if (number >= 1 && number <= buttons.size()) {
                class_4185 button = buttons.get(number - 1);
                screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0);
            }
        }
    }
}
