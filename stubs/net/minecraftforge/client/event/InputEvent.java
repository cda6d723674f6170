/* Stand-in for Forge 1.20.1's InputEvent, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraftforge.client.event;

public abstract class InputEvent {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}
