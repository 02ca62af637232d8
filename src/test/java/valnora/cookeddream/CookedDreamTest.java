/*
 * Runs the plugin end to end on the stub server and checks what it prints. run hands Main.run a
 * player holding 16 of one item, a balance and permissions. It feeds in scripted commands and
 * keeps all standard output in output. Main prints the hand and balance after every command, so
 * assertions read each command's effect from those lines.
 */
package valnora.cookeddream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CookedDreamTest {
	/**
	 * Must equal the folder Main.run gives the plugin: plugins plus the name in plugin.yml,
	 * relative to the working directory.
	 */
	private static final File DATA = new File("plugins/CookedDream");
	private String output;

	@BeforeEach
	void clean() {
		// Removing both files makes each run save fresh defaults; delete just returns false when a
		// file is absent.
		new File(DATA, "config.yml").delete();
		new File(DATA, "valnora.yml").delete();
	}

	private CookedDream run(Stream<String> commands, String item, String balance, String... permissions) throws Exception {
		// Main.run reads the folder to load, the name, the item, the amount and the balance from
		// the first five slots, and treats everything after them as permissions.
		String[] args = Stream.concat(Stream.of("target/classes", "Steve", item, "16", balance), Stream.of(permissions)).toArray(String[]::new);
		PrintStream console = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			return (CookedDream) Main.run(args, commands.iterator());
		} finally {
			System.setOut(console);
			output = bytes.toString();
		}
	}

	@Test
	void enableWritesTheConfigsKeepsAnEditedLangAndNeedsVault() throws Exception {
		run(Stream.empty(), "BEEF", "100");
		assertTrue(new File(DATA, "config.yml").exists());
		Files.writeString(DATA.toPath().resolve("valnora.yml"), "prefix: edited\n");
		assertEquals("edited", run(Stream.empty(), "BEEF", "100").getLang().getString("prefix"));
		clean();
		System.setProperty("vault", "false");
		try {
			// With Vault missing, the assertions below need the plugin to disable itself before
			// saving config.yml; Main's loop then stops, so no hand line is printed.
			run(Stream.of("/furnace"), "BEEF", "100", "cd.cook");
		} finally {
			System.clearProperty("vault");
		}
		assertFalse(new File(DATA, "config.yml").exists());
		assertFalse(output.contains("hand:"), output);
	}

	@Test
	void furnaceCooksTheStackThenWaitsForTheCooldown() throws Exception {
		run(Stream.of("/furnace", "/furnace"), "BEEF", "100", "cd.cook");
		// Cooking costs 10 here, taking the balance from 100 to 90; the second /furnace meets the
		// cooldown with 29 or 30 seconds left.
		assertTrue(output.matches("(?s).*Your food is cooked!\n.*hand: 16 COOKED_BEEF, balance: 90.0\n"
				+ "Wait before cooking again, seconds left: (29|30)\nhand: 16 COOKED_BEEF, balance: 90.0\n.*"), output);
		run(Stream.of("/furnace", "/furnace"), "SALMON", "100", "cd.cook", "cd.bypasscooldowns");
		assertFalse(output.contains("Wait before"), output);
		assertTrue(output.contains("Hold raw food in your main hand.\nhand: 16 COOKED_SALMON, balance: 90.0"), output);
	}

	@Test
	void furnaceRefusesWithoutMoneyRawFoodOrPermission() throws Exception {
		run(Stream.of("/furnace"), "BEEF", "5", "cd.cook");
		assertTrue(output.contains("You don't have enough money.\nhand: 16 BEEF, balance: 5.0"), output);
		run(Stream.of("/furnace"), "COOKED_BEEF", "100", "cd.cook");
		assertTrue(output.contains("Hold raw food in your main hand.\nhand: 16 COOKED_BEEF, balance: 100.0"), output);
		run(Stream.of("/furnace"), "BEEF", "100");
		// onCommand returned false after the message, so Main sent the usage line from plugin.yml,
		// here /furnace.
		assertTrue(output.contains("cd.cook permission for use it!\n/furnace\nhand: 16 BEEF, balance: 100.0"), output);
	}

	@Test
	void cdadminShowsTheVersionToBypassHolders() throws Exception {
		run(Stream.of("/cdadmin"), "BEEF", "100", "cd.bypasscooldowns");
		assertTrue(output.contains("\u00a7eCookedDream 2.5\n"), output);
		run(Stream.of("/cdadmin"), "BEEF", "100", "cd.cook");
		assertFalse(output.contains("CookedDream 2.5"), output);
	}

	@Test
	void cdreloadReadsAnEditedConfig() throws Exception {
		DATA.mkdirs();
		File edited = new File(DATA, "edited.yml");
		Files.writeString(edited.toPath(), "lang:\n  nocooked: Edited\n");
		// peek runs as the iterator hands out each command, so config.yml is replaced just before
		// /cdreload runs, after the first /furnace read the old one.
		run(Stream.of("/furnace", "/cdreload", "/furnace").peek(command -> {
			if (command.equals("/cdreload")) {
				edited.renameTo(new File(DATA, "config.yml"));
			}
		}), "COOKED_BEEF", "100", "cd.cook", "cd.reload");
		assertTrue(output.matches("(?s).*Hold raw food.*Reloaded config.yml !!\n.*Edited\n.*"), output);
		// Without a slash Main sends as the console, which has every permission; furnace from the
		// console prints nothing.
		run(Stream.of("cdreload", "furnace"), "BEEF", "100");
		assertTrue(output.contains("Reloaded config.yml !!\nhand: 16 BEEF, balance: 100.0\nhand: 16 BEEF"), output);
	}

	@Test
	void langIsReadAndSavedBack() throws Exception {
		CookedDream plugin = run(Stream.empty(), "BEEF", "100");
		assertEquals("[CookedDream] ", plugin.getLang().getString("prefix"));
		// Deleting first shows saveLang writes the file itself.
		new File(DATA, "valnora.yml").delete();
		plugin.saveLang();
		YamlConfiguration saved = new YamlConfiguration();
		saved.load(new File(DATA, "valnora.yml"));
		assertEquals("[CookedDream] ", saved.getString("prefix"));
	}
}
