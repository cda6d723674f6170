/* Stand-in for Forge 1.20.1's RenderGuiOverlayEvent, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public abstract class RenderGuiOverlayEvent {
    private final GuiGraphics guiGraphics;

    protected RenderGuiOverlayEvent(GuiGraphics guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(GuiGraphics guiGraphics) {
            super(guiGraphics);
        }
    }
}
