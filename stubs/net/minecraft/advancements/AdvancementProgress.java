/* Stand-in for Minecraft 1.20.1's AdvancementProgress, for hosting the mod here; not part of the mod jar. */
package net.minecraft.advancements;

public class AdvancementProgress {
    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    /**
     * A fixed flag here, unlike Minecraft's, which derives it from criteria.
     */
    public boolean isDone() {
        return done;
    }
}
