/* Stand-in for Minecraft 1.20.1's ResourceLocation ("namespace:path"), for hosting the mod here; not part of the mod jar. */
package net.minecraft.resources;

public record ResourceLocation(String id) {
    @Override
    public String toString() {
        return id;
    }
}
