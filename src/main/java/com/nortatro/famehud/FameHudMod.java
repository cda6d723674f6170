/*
 * Registers the client mod with Forge under the identifier its client event handlers also use.
 */
package com.nortatro.famehud;

import net.minecraftforge.fml.common.Mod;

@Mod(FameHudMod.MOD_ID)
public final class FameHudMod {
    public static final String MOD_ID = "famehud";
}
