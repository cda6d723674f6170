/* Stand-in for Forge 1.20.1's Dist, for compiling and hosting the mod here; not part of the mod jar. */
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
