/* Stand-in for JujutsuCraft's player variables, with the capability and the Fame the mod reads; not part of the mod jar. */
package net.mcreator.jujutsucraft.network;

public class JujutsucraftModVariables {
    public static final Object PLAYER_VARIABLES_CAPABILITY = new Object();

    public static class PlayerVariables {
        public double PlayerFame;
    }
}
