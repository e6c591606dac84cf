/*
 * Holds the wizard's three choices as an immutable record whose constructor rejects a null
 * language or graphics API; darkMode is a primitive and needs no check. Each enum constant carries
 * the string that markComplete stores in the marker, so TURKISH is saved as "tr_tr" and VULKAN as
 * "vulkan".
 */
package com.quaveren.aosetup.core;

import java.util.Objects;

public record SetupSelection(Language language, boolean darkMode, GraphicsApi graphicsApi) {
    public SetupSelection {
        Objects.requireNonNull(language, "language");
        Objects.requireNonNull(graphicsApi, "graphicsApi");
    }

    public enum Language {
        ENGLISH("en_us"),
        TURKISH("tr_tr");

        private final String minecraftCode;

        Language(String minecraftCode) {
            this.minecraftCode = minecraftCode;
        }

        public String minecraftCode() {
            return minecraftCode;
        }
    }

    public enum GraphicsApi {
        NOT_APPLICABLE("n/a"),
        OPENGL("opengl"),
        VULKAN("vulkan");

        private final String configValue;

        GraphicsApi(String configValue) {
            this.configValue = configValue;
        }

        public String configValue() {
            return configValue;
        }
    }
}
