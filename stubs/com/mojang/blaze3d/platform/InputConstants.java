/* Stand-in for Minecraft 1.20.1's InputConstants, for compiling and hosting the mod here; not part of the mod jar. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }

    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
