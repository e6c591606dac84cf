// Stand-in for Minecraft's LanguageManager: holds the language code the game uses.
package net.minecraft;

public class class_1076 {
    private String language;

    public class_1076(String language) {
        this.language = language;
    }

    public void method_4667(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
