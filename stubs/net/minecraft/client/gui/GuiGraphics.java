/*
 * Stand-in for Minecraft 1.20.1's GuiGraphics, for compiling and hosting the mod here; not part of the mod jar.
 * Instead of drawing, it writes each fill and string into the given list.
 */
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn;

    public GuiGraphics(List<String> drawn) {
        this.drawn = drawn;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(String.format("fill %d,%d %dx%d #%08X", x1, y1, x2 - x1, y2 - y1, colour));
    }

    public void drawString(Font font, Component text, int x, int y, int colour) {
        drawn.add(String.format("text %d,%d #%08X %s", x, y, colour, text.getString()));
    }
}
