package com.nortatro.famehud;

import net.minecraftforge.fml.common.Mod;

@Mod("famehud")
public final class FameHudMod {
    public static final String MOD_ID = "famehud";
}
