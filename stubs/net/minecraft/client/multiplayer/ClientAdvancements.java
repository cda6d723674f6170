/* Stand-in for Minecraft 1.20.1's ClientAdvancements, for hosting the mod here; not part of the mod jar. */
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class ClientAdvancements {
    public final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
}
