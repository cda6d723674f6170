/* Stand-in for Minecraft 1.20.1's client singleton, for hosting the mod here; not part of the mod jar. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public LocalPlayer player;
    /** The open screen, if any; none means the player is in gameplay. */
    public Object screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
