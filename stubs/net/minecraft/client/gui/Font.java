/* Stand-in for Minecraft 1.20.1's Font, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraft.client.gui;

public class Font {}
