/* Stand-in for Minecraft 1.20.1's Component, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
