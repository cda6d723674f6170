/* Stand-in for Minecraft 1.20.1's Advancement, for hosting the mod here; not part of the mod jar. */
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id) {}
