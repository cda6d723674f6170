/* Stand-in for Minecraft 1.20.1's ClientPacketListener, for hosting the mod here; not part of the mod jar. */
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements getAdvancements() {
        return advancements;
    }
}
