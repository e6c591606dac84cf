/*
 * Manages first-start setup files under a game directory: a properties marker in config records
 * whether the wizard finished and what was chosen, and a resource pack is copied from the
 * classpath into resourcepacks. Both writers put content in a sibling file ending in
 * ".ao-installing" first, then move it over the target, so a failed write leaves the earlier
 * target untouched and removes the staging file. isComplete reads back only the "completed" key
 * that markComplete writes.
 */
package com.quaveren.aosetup.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

public final class SetupFiles {
    public static final String PACK_RESOURCE = "/assets/ao_setup/packs/darkmode.zip";
    public static final String MARKER_NAME = "ao-first-start.properties";

    private SetupFiles() {
    }

    /**
     * Returns false rather than throwing when the marker is absent, unreadable or holds malformed
     * escapes, or when its "completed" value is anything other than "true" ignoring case.
     */
    public static boolean isComplete(Path gameDirectory) {
        Path marker = markerPath(gameDirectory);
        if (!Files.isRegularFile(marker)) {
            return false;
        }
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(marker)) {
            properties.load(input);
            return Boolean.parseBoolean(properties.getProperty("completed", "false"));
        } catch (IOException | IllegalArgumentException ignored) {
            return false;
        }
    }

    /**
     * Returns the pack identifier as "file/" plus the file name, so "darkmode.zip" gives
     * "file/darkmode.zip"; an existing file of that name is replaced.
     */
    public static String installPack(Path gameDirectory, String fileName, Class<?> resourceOwner) throws IOException {
        Path resourcePacks = gameDirectory.resolve("resourcepacks");
        Files.createDirectories(resourcePacks);

        Path destination = resourcePacks.resolve(fileName);
        Path temporary = resourcePacks.resolve(fileName + ".ao-installing");

        try (InputStream input = resourceOwner.getResourceAsStream(PACK_RESOURCE)) {
            if (input == null) {
                throw new IOException("Embedded AO Dark Mode pack is missing from the mod jar");
            }
            Files.copy(input, temporary, StandardCopyOption.REPLACE_EXISTING);
        } catch (Throwable exception) {
            Files.deleteIfExists(temporary);
            if (exception instanceof IOException io) {
                throw io;
            }
            throw new IOException("Could not extract the embedded resource pack", exception);
        }

        // Checked before the move so that a bad extraction never replaces an existing pack.
        validateZipHeader(temporary);
        moveReplacing(temporary, destination);
        return "file/" + fileName;
    }

    public static void markComplete(Path gameDirectory, SetupSelection selection) throws IOException {
        Path config = gameDirectory.resolve("config");
        Files.createDirectories(config);

        Path marker = markerPath(gameDirectory);
        // Staged beside the marker so that the final move stays within one directory.
        Path temporary = config.resolve(MARKER_NAME + ".ao-installing");
        Properties properties = new Properties();
        properties.setProperty("completed", "true");
        properties.setProperty("language", selection.language().minecraftCode());
        properties.setProperty("dark_mode", Boolean.toString(selection.darkMode()));
        properties.setProperty("graphics_api", selection.graphicsApi().configValue());
        try (OutputStream output = Files.newOutputStream(temporary)) {
            properties.store(output, "AO First Start Setup - delete this file to run the wizard again");
        } catch (Throwable exception) {
            Files.deleteIfExists(temporary);
            if (exception instanceof IOException io) {
                throw io;
            }
            throw new IOException("Could not save setup completion marker", exception);
        }
        moveReplacing(temporary, marker);
    }

    static Path markerPath(Path gameDirectory) {
        return gameDirectory.resolve("config").resolve(MARKER_NAME);
    }

    private static void validateZipHeader(Path file) throws IOException {
        try (InputStream input = Files.newInputStream(file)) {
            // An empty file reads -1 at once and fails this check.
            if (input.read() != 'P' || input.read() != 'K') {
                Files.deleteIfExists(file);
                throw new IOException("Embedded AO Dark Mode resource pack is not a valid zip file");
            }
        }
    }

    private static void moveReplacing(Path source, Path target) throws IOException {
        try {
            Files.move(source, target, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException ignored) {
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
