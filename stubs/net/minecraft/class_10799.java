// Stand-in for Minecraft's RenderPipelines: no renderer runs here, a pipeline is only its name.
package net.minecraft;

public final class class_10799 {
    public static final String field_56883 = "minecraft:pipeline/gui_textured";

    private class_10799() {
    }
}
