/* Stand-in for Forge 1.20.1's RegisterKeyMappingsEvent, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
