/* Stand-in for Minecraft 1.20.1's KeyMapping, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key boundKey;

    /**
     * The type is ignored here, unlike Minecraft's.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.boundKey = new InputConstants.Key(keyCode);
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return boundKey;
    }

    public void setKey(InputConstants.Key key) {
        boundKey = key;
    }
}
