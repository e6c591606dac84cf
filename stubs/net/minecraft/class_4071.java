// Stand-in for Minecraft's Overlay, such as the loading overlay shown while resources load.
package net.minecraft;

public abstract class class_4071 {
}
