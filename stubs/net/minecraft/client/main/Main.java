/*
 * Stand-in for the Forge 1.20.1 Minecraft client, for hosting the mod here; not part of the mod jar.
 * It loads the mod jar given as its argument the way Forge does, registers its key mappings, starts a
 * world with a local player, then runs one command a line from standard input and prints what the HUD
 * draws after each.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

/**
 * Unlike the real client entry point, which starts the game window, this stub loads the mod jar
 * and registers its key mappings. It then makes a local player and runs one text command per line
 * of standard input. After each command it posts a single overlay event and prints the recorded
 * draw calls. A command it cannot run prints a usage line instead of stopping.
 */
public final class Main {
    private static final String COMMANDS =
            "commands: press KEY, fame AMOUNT, advancement ID, screen open|close, rebind KEY, wait MS";
    private static final int GLFW_RELEASE = 0;
    private static final int GLFW_PRESS = 1;

    private final Map<Bus, List<Method>> buses = new EnumMap<>(Bus.class);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Minecraft minecraft = new Minecraft();

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main client = new Main();
        client.loadMod(Path.of(args[0]));
        client.post(Bus.MOD, new RegisterKeyMappingsEvent(client.keyMappings));
        for (KeyMapping mapping : client.keyMappings) {
            out.println("key mapping " + mapping.getName() + " on " + mapping.getKey().getValue()
                    + " in " + mapping.getCategory());
        }
        client.minecraft.player = new LocalPlayer(new ClientPacketListener());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            out.println("> " + line.trim());
            try {
                client.run(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                out.println("  " + COMMANDS);
            }
            List<String> drawn = new ArrayList<>();
            client.post(Bus.FORGE, new RenderGuiOverlayEvent.Post(new GuiGraphics(drawn)));
            if (drawn.isEmpty()) out.println("  nothing drawn");
            for (String item : drawn) out.println("  " + item);
        }
    }

    /**
     * Reads the modId from the jar's mods.toml, constructs the class whose @Mod value is that id, and
     * subscribes the static @SubscribeEvent methods of each client @Mod.EventBusSubscriber to its bus.
     */
    private void loadMod(Path jarPath) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jarPath.toUri().toURL()}, Main.class.getClassLoader());
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            String modsToml = new String(jar.getInputStream(jar.getEntry("META-INF/mods.toml")).readAllBytes(),
                    StandardCharsets.UTF_8);
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"").matcher(modsToml);
            if (!modId.find()) throw new IllegalStateException("no modId in META-INF/mods.toml");
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                if (!name.endsWith(".class")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) type.getDeclaredConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        buses.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
                    }
                }
            }
        }
    }

    private void post(Bus bus, Object event) throws ReflectiveOperationException {
        for (Method method : buses.getOrDefault(bus, List.of())) {
            // Forge's event bus also has priorities and cancellation; here every static subscriber
            // whose first parameter accepts the event is called in reflection order.
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }

    private void run(String[] command) throws ReflectiveOperationException, InterruptedException {
        switch (command[0]) {
            case "press" -> {
                int key = Integer.parseInt(command[1]);
                post(Bus.FORGE, new InputEvent.Key(key, GLFW_PRESS));
                post(Bus.FORGE, new InputEvent.Key(key, GLFW_RELEASE));
            }
            case "fame" -> {
                Object variables = minecraft.player.capabilities.computeIfAbsent(
                        JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY,
                        capability -> new JujutsucraftModVariables.PlayerVariables());
                ((JujutsucraftModVariables.PlayerVariables) variables).PlayerFame = Double.parseDouble(command[1]);
            }
            case "advancement" -> minecraft.getConnection().getAdvancements().progress
                    .put(new Advancement(new ResourceLocation(command[1])), new AdvancementProgress(true));
            case "screen" -> minecraft.screen = command[1].equals("open") ? new Object() : null;
            case "rebind" -> {
                InputConstants.Key key = new InputConstants.Key(Integer.parseInt(command[1]));
                for (KeyMapping mapping : keyMappings) mapping.setKey(key);
            }
            case "wait" -> Thread.sleep(Long.parseLong(command[1]));
            default -> throw new IllegalArgumentException(command[0]);
        }
    }
}
