/*
 * Each test feeds a list of commands to the client's Main.main through System.in, with the mod jar
 * path taken from the famehud.jar system property, and captures System.out. The captured text is
 * split into frames: the key mapping lines first, then one frame for each command, holding that
 * command and everything the HUD drew after it. Assertions then check the drawn text, position and
 * colour lines in chosen frames. The saved config file is deleted before every test, so each play
 * starts from the default multiplier unless a test writes the file itself.
 */
package com.nortatro.famehud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the built mod jar in the stand-in client, one fresh client (and so a fresh class loader) per play,
 * and reads what the HUD draws after each command. The working directory is target/game.
 */
class FameHudTest {
    /**
     * Relative to the working directory, so it is the file the mod writes and the one
     * configFileSetsTheMultiplierWithinItsRange pre-writes.
     */
    private static final Path CONFIG = Path.of("config", "famehud.properties");
    private static final String FALLBACK = "Pulsa H para configurar el multiplicador";
    private static final String CONFIG_PANEL = "FAME HUD · CONFIG";
    private static final String NOTHING = "nothing drawn";

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    /** Returns the key mapping lines, then what was drawn after each command, one entry a command. */
    private static List<String> play(String... commands) throws Exception {
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Main reads lines until the stream ends, so the client returns after the last command;
        // Main skips blank lines, so a blank command would yield no frame.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[] {System.getProperty("famehud.jar")});
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        // Main prints "> " before each command, so play("press 75") gives two frames: the key
        // mapping lines, then "press 75" followed by what was drawn.
        List<String> frames = List.of(printed.toString(StandardCharsets.UTF_8).split("\n> "));
        // Fails when a command produced no frame of its own, for example a blank one that Main
        // skipped.
        assertEquals(commands.length + 1, frames.size());
        return frames;
    }

    /** The text in the config panel's input field. */
    private static String typed(String frame) {
        // The prefix is 23 characters long, so substring(23) leaves only the field's text; null
        // when the panel is not drawn.
        return frame.lines().filter(line -> line.startsWith("  text 42,82 #FFFFFFFF "))
                .map(line -> line.substring(23)).findFirst().orElse(null);
    }

    @Test
    void registeredKeyMappingTogglesTheHudAfterRebindAndKStillDoes() throws Exception {
        // Frame 2 shows the HUD turned on by the rebound key; frame 4 shows it turned off again by
        // 75. The wait between them is longer than the 150 ms toggle gap.
        List<String> frames = play("rebind 74", "press 74", "wait 200", "press 75");
        assertTrue(frames.get(0).contains("key mapping key.famehud.toggle on 75 in key.categories.famehud"));
        assertTrue(frames.get(1).contains(NOTHING));
        assertTrue(frames.get(2).contains(FALLBACK));
        assertTrue(frames.get(4).contains(NOTHING));
    }

    @Test
    void kTogglesTheHudOncePer150MsAndOnlyInGameplay() throws Exception {
        // The second press comes inside 150 ms and is ignored (frame 2 still shows the HUD). The
        // press while a screen is open is ignored too, so frame 8 is still empty after the screen
        // closes.
        List<String> frames = play("press 75", "press 75", "wait 200", "press 75",
                "screen open", "wait 200", "press 75", "screen close");
        assertTrue(frames.get(1).contains(FALLBACK));
        assertTrue(frames.get(2).contains(FALLBACK));
        assertTrue(frames.get(4).contains(NOTHING));
        assertTrue(frames.get(8).contains(NOTHING));
    }

    @Test
    void hudShowsScaledFameStillNeededAndTheHighestGradeAndLevel() throws Exception {
        String hud = play("fame 200", "advancement jujutsucraft:sorcerer_grade_4",
                "advancement jujutsucraft:sorcerer_grade_3", "advancement jujutsucraft:fame_4",
                "advancement jujutsucraft:fame_2", "press 75").get(6);
        // Frame 6 is the first frame after the HUD is turned on; fame_2 and sorcerer_grade_3 are
        // granted after fame_4 and sorcerer_grade_4, yet it is the higher ones that show.
        assertTrue(hud.contains("text 160,34 #FFC9A7FF ×2\n"));
        assertTrue(hud.contains("text 160,49 #FFFFFFFF 6\n"));
        assertTrue(hud.contains("text 80,79 #FFD6B7FF Grado 3\n"));
        assertTrue(hud.contains("text 80,94 #FFEFEFEF Grado 2 Semi\n"));
        assertTrue(hud.contains("text 80,109 #FFFFC86B 800 Fame\n"));
        assertTrue(hud.contains("fill 20,121 37x6 #FF8A63FF"));
    }

    @Test
    void hudShowsTheLevelStillNeededAndTheTopGrade() throws Exception {
        String levelShort = play("fame 8000", "advancement jujutsucraft:sorcerer_grade_1",
                "advancement jujutsucraft:fame_1", "press 75").get(4);
        assertTrue(levelShort.contains("text 80,94 #FFEFEFEF Grado Especial\n"));
        assertTrue(levelShort.contains("text 80,109 #FFFFC86B Lv 10\n"));
        String top = play("fame 5", "advancement jujutsucraft:sorcerer_grade_special", "press 75").get(3);
        assertTrue(top.contains("Grado Especial") && top.contains("Grado máximo"));
        assertFalse(top.contains("Faltan"));
    }

    @Test
    void configPanelEditsAndSavesTheMultiplier() throws Exception {
        // The third press of 72 reopens the panel with the current multiplier, 2, in the field.
        // 257 saves 0.25 and closes the panel; the HUD then rounds it to one decimal and shows
        // ×0.3.
        List<String> frames = play("fame 100", "press 72", "press 72", "press 72",
                "press 330", "press 50", "press 46", "press 53", "press 257", "press 75");
        assertTrue(frames.get(2).contains(CONFIG_PANEL) && frames.get(2).contains("Actual: ×2"));
        assertTrue(frames.get(3).contains(NOTHING));
        assertEquals("2", typed(frames.get(4)));
        assertEquals("0.", typed(frames.get(5)));
        assertEquals("0.25", typed(frames.get(8)));
        assertTrue(frames.get(9).contains(NOTHING));
        assertTrue(Files.readString(CONFIG).contains("fame_multiplier=0.25"));
        assertTrue(frames.get(10).contains("text 160,34 #FFC9A7FF ×0.3\n"));
    }

    @Test
    void configPanelKeepsInvalidTextOpenAndEscapeCancels() throws Exception {
        List<String> commands = new ArrayList<>(List.of("press 72"));
        // Thirteen presses of 57 leave twelve 9s in frame 14, so the field holds at most twelve
        // characters. 257 keeps the panel open with that text, and 256 closes it without writing a
        // file.
        commands.addAll(Collections.nCopies(13, "press 57"));
        commands.addAll(List.of("press 257", "press 256"));
        List<String> frames = play(commands.toArray(new String[0]));
        assertEquals("9", typed(frames.get(2)));
        assertEquals("999999999999", typed(frames.get(14)));
        assertEquals("999999999999", typed(frames.get(15)));
        assertTrue(frames.get(16).contains(NOTHING));
        assertFalse(Files.exists(CONFIG));
    }

    @Test
    void configFileSetsTheMultiplierWithinItsRange() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // A comma is read as a decimal point (2,5 gives ×2.5), while 0 and 100001 fall outside the
        // accepted range and leave the default ×2; saved[0] names the failing case in the
        // assertion message.
        for (String[] saved : new String[][] {{"2,5", "×2.5"}, {"0", "×2"}, {"100001", "×2"}}) {
            Files.writeString(CONFIG, "fame_multiplier=" + saved[0] + "\n");
            assertTrue(play("fame 100", "press 75").get(2).contains("text 160,34 #FFC9A7FF " + saved[1] + "\n"),
                    saved[0]);
        }
    }
}
