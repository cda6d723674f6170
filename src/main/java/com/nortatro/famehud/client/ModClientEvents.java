/*
 * Registers a client-side toggle key mapping when the mod-bus key registration event fires,
 * building the mapping entirely through reflection. It first finds the KEYSYM input type, then
 * builds the mapping with whichever constructor shape the runtime offers. The instance goes to
 * ClientEvents.setKeyMapping and then to the event's one-argument register method. Any failure
 * before the mapping is built ends the method silently, with nothing stored or registered.
 */
package com.nortatro.famehud.client;

import com.nortatro.famehud.FameHudMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FameHudMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModClientEvents {
    private static final int DEFAULT_KEY = 75;
    private static final String KEY_NAME = "key.famehud.toggle";
    private static final String KEY_CATEGORY = "key.categories.famehud";

    private ModClientEvents() {}

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        try {
            // KeyMapping is built through reflection, trying the 4- and 5-argument constructors.
            Class<?> keyMappingClass = Class.forName("net.minecraft.client.KeyMapping");
            Class<?> inputTypeClass = Class.forName("com.mojang.blaze3d.platform.InputConstants$Type");
            Object keysymType = null;
            // The enum constant is matched by its string form; if none reads KEYSYM, no
            // constructor can be called, so the method returns.
            for (Object candidate : inputTypeClass.getEnumConstants()) {
                if ("KEYSYM".equals(String.valueOf(candidate))) {
                    keysymType = candidate;
                    break;
                }
            }
            if (keysymType == null) return;

            Object keyMapping = null;
            for (var constructor : keyMappingClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // Only parameters 0, 2 and 3 are checked, so parameter 1 must accept the input
                // type; if it does not, newInstance throws, the exception is swallowed and the
                // loop tries the next constructor.
                if (params.length == 4
                        && params[0] == String.class
                        && params[2] == int.class
                        && params[3] == String.class) {
                    try {
                        keyMapping = constructor.newInstance(KEY_NAME, keysymType, DEFAULT_KEY, KEY_CATEGORY);
                        break;
                    } catch (Throwable ignored) {}
                }
            }
            if (keyMapping == null) {
                for (var constructor : keyMappingClass.getConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    if (params.length == 5
                            && params[0] == String.class
                            && params[3] == int.class
                            && params[4] == String.class) {
                        try {
                            Object inGameContext = null;
                            // Parameter 1 is treated as the context type: its public field named
                            // IN_GAME of that same type is read statically, and if none exists
                            // null is passed as the context.
                            for (var field : params[1].getFields()) {
                                if (field.getType() == params[1] && "IN_GAME".equals(field.getName())) {
                                    inGameContext = field.get(null);
                                    break;
                                }
                            }
                            keyMapping = constructor.newInstance(KEY_NAME, inGameContext, keysymType, DEFAULT_KEY, KEY_CATEGORY);
                            break;
                        } catch (Throwable ignored) {}
                    }
                }
            }
            if (keyMapping == null) return;

            // The mapping is stored before registration, so ClientEvents holds it even when no
            // matching register method is found or invoking it throws.
            ClientEvents.setKeyMapping(keyMapping);
            // The first public method named register with exactly one parameter is invoked; its
            // parameter type is not checked.
            for (var method : event.getClass().getMethods()) {
                if (method.getName().equals("register") && method.getParameterCount() == 1) {
                    method.invoke(event, keyMapping);
                    break;
                }
            }
        } catch (Throwable ignored) {
            // Any failure here leaves the key unregistered.
        }
    }
}
