// Stand-in for Minecraft's TextRenderer: every character is CHAR_WIDTH pixels wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    /** Breaks the text at spaces into lines no wider than width; a longer word stands alone. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * CHAR_WIDTH > width) {
                lines.add(new class_5481(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new class_5481(line.toString()));
        return lines;
    }
}
