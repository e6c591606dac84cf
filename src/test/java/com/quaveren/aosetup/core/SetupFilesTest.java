/*
 * Checks SetupFiles on a fresh temporary game directory for each test. It covers the marker under
 * config that isComplete reads and markComplete writes, and installPack copying a bundled resource
 * into resourcepacks. names lists a directory's entries in sorted order, so the tests can show
 * that no stray file is left behind.
 */
package com.quaveren.aosetup.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupFilesTest {
    @TempDir
    Path gameDir;

    private List<String> names(Path directory) throws IOException {
        try (Stream<Path> files = Files.list(directory)) {
            return files.map(file -> file.getFileName().toString()).sorted().toList();
        }
    }

    @Test
    void theInstalledPackAndTheMarkedSelectionAreWhatTheSetupReadsBack() throws IOException {
        assertFalse(SetupFiles.isComplete(gameDir));
        // installPack returns the pack id, file/ followed by the file name; the class argument is
        // where the bundled pack is looked up.
        assertEquals("file/x.zip", SetupFiles.installPack(gameDir, "x.zip", SetupFiles.class));
        SetupFiles.markComplete(gameDir, new SetupSelection(SetupSelection.Language.ENGLISH, false,
            SetupSelection.GraphicsApi.NOT_APPLICABLE));
        assertTrue(SetupFiles.isComplete(gameDir));
        // Only the marker is left in config, so writing it leaves no temporary file beside it.
        assertEquals(List.of("ao-first-start.properties"), names(gameDir.resolve("config")));
    }

    @Test
    void onlyACompletedKeyThatParsesAsTrueCounts() throws IOException {
        Path marker = gameDir.resolve("config/ao-first-start.properties");
        // A directory where the marker file should be makes reading it fail, and isComplete must
        // answer false rather than throw.
        Files.createDirectories(marker);
        assertFalse(SetupFiles.isComplete(gameDir), "unreadable");
        Files.delete(marker);
        assertFalse(SetupFiles.isComplete(gameDir), "missing");
        Files.writeString(marker, "completed=false\n");
        assertFalse(SetupFiles.isComplete(gameDir), "false");
        Files.writeString(marker, "completed=\\u12\n");
        assertFalse(SetupFiles.isComplete(gameDir), "malformed");
        Files.writeString(marker, "completed=TRUE\n");
        assertTrue(SetupFiles.isComplete(gameDir), "any case");
    }

    @Test
    void installPackReplacesAnOldPackAndLeavesNothingElse() throws IOException {
        Path pack = gameDir.resolve("resourcepacks/x.zip");
        Files.createDirectories(pack.getParent());
        Files.writeString(pack, "old");
        SetupFiles.installPack(gameDir, "x.zip", SetupFiles.class);
        // ISO-8859-1 maps each byte to one char, so the zip's PK signature can be checked as text.
        assertTrue(Files.readString(pack, StandardCharsets.ISO_8859_1).startsWith("PK"));
        // The old file is replaced under the same name, with no temporary or backup file left
        // beside it.
        assertEquals(List.of("x.zip"), names(pack.getParent()));
    }

    @Test
    void installPackWithoutTheBundledPackFailsAndLeavesNoFile() throws IOException {
        // Object.class does not find the bundled pack, so the call fails; the resourcepacks
        // directory exists afterwards but must stay empty.
        IOException failure = assertThrows(IOException.class, () -> SetupFiles.installPack(gameDir, "x.zip", Object.class));
        assertEquals("Embedded AO Dark Mode pack is missing from the mod jar", failure.getMessage());
        assertEquals(List.of(), names(gameDir.resolve("resourcepacks")));
    }
}
