/* Stand-in for Minecraft 1.20.1's LocalPlayer, for hosting the mod here; not part of the mod jar. */
package net.minecraft.client.player;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer {
    public final ClientPacketListener connection;
    /** The data other mods attach to the player, by capability. */
    public final Map<Object, Object> capabilities = new HashMap<>();

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }

    /**
     * Side is ignored here; Forge returns a LazyOptional, not an Optional.
     */
    public Optional<Object> getCapability(Object capability, Object side) {
        return Optional.ofNullable(capabilities.get(capability));
    }
}
