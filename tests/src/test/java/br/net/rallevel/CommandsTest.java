/*
 * Checks what PlayMoreSounds writes and logs on enable, how it restores outdated or wrong files,
 * and what each /pms subcommand prints, by running server commands and comparing their output
 * lines. The updater is checked against a local HTTP server: site() starts it and points
 * updater.yml at it before the plug-in starts. newest() and the files field change what it serves
 * mid-test, and closeSite() stops it after every test. lines() builds the expected lines in the
 * server's output format.
 */
package br.net.rallevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Test;

/** Enabling, the default files and /pms with each subcommand. */
public class CommandsTest extends ServerTest {
	private HttpServer site;
	/**
	 * JSON body served for every path not ending in .jar; tests replace it between commands to
	 * change what the next update check sees.
	 */
	private String files;

	/** The update site, on this machine: the file list, and the newest file. */
	private void site(String newest) throws IOException {
		// Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
		// takes the system default.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", x -> {
			// Any path ending in .jar gets the text new jar, which the update test later finds in
			// the downloaded file.
			byte[] body = (x.getRequestURI().getPath().endsWith(".jar") ? "new jar" : files).getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		site.start();
		// newest needs the port, so it runs after the server is created. updater.yml is written
		// here, which is why tests call site() before start().
		newest(newest);
		write("updater.yml", "host: http://127.0.0.1:" + site.getAddress().getPort() + "\n");
	}

	private void newest(String name) {
		// Two entries: the second is named by the test and links to a .jar path on this server.
		// With the plug-in at version 2.0, v2.0 gives no update and v2.1 gives an update.
		files = "[{\"name\": \"PlayMoreSounds v1.0\"}, {\"name\": \"" + name + "\", \"downloadUrl\": \"http://127.0.0.1:" + site.getAddress().getPort() + "/f/x.jar\"}]";
	}

	@After
	public void closeSite() {
		// Tests that never call site() leave it null; JUnit runs this after each test, failed ones
		// too.
		if (site != null) {
			site.stop(0);
		}
	}

	private static List<String> lines(String who, String... messages) {
		String[] out = new String[messages.length];
		for (int i = 0; i < out.length; i++) {
			// A leading space marks a prefixed plug-in message: lines("Bob", " Your sounds are
			// on.") gives "Bob message: [PlayMoreSounds] Your sounds are on.", while "sound: X"
			// gives "Bob sound: X".
			out[i] = messages[i].startsWith(" ") ? who + " message: [PlayMoreSounds]" + messages[i] : who + " " + messages[i];
		}
		return asList(out);
	}

	@Test
	public void enableWritesTheDefaultFilesLogsHooksAndChecksForUpdates() throws Exception {
		site("PlayMoreSounds v2.0");
		start("essentials", "vanishnopacket");
		for (String name : asList("config.yml", "messages.yml", "sounds.yml")) {
			// Each default file must equal the bundled resource exactly.
			assertEquals(resource(name), read(name));
		}
		assertTrue(server.printed.containsAll(asList("[INFO] [PlayMoreSounds] Essentials found, hooked!", "[INFO] [PlayMoreSounds] VanishNoPacket found, hooked!",
				"[INFO] [PlayMoreSounds] Checking for updates...", "[INFO] [PlayMoreSounds] No update available")));
		newest("PlayMoreSounds v2.1");
		// Reload checks for updates again and now finds v2.1.
		assertTrue(run("pms reload").contains("[INFO] [PlayMoreSounds] Update found. Use /pms update for more information"));
		files = "<html>";
		// A body that is not a JSON list makes the check fail with a warning.
		assertTrue(run("pms reload").contains("[WARNING] [PlayMoreSounds] Failed to check for updates on bukkit"));
	}

	@Test
	public void outdatedOrForeignFilesAreRestored() throws Exception {
		write("config.yml", "ConfigVersion: '1.0'\n");
		write("messages.yml", "JoinServer: {Message: hi}\n");
		write("sounds.yml", "SoundsConfigVersion: '1.9'\n");
		start();
		assertTrue(server.printed.containsAll(asList("[WARNING] [PlayMoreSounds] Outdated configuration! Restoring config file...",
				"[WARNING] [PlayMoreSounds] Outdated messages file! Restoring messages configuration...",
				"[WARNING] [PlayMoreSounds] Outdated sounds file! Restoring sounds configuration...")));
		for (String name : asList("config.yml", "messages.yml", "sounds.yml")) {
			assertEquals(resource(name), read(name));
		}
	}

	@Test
	public void aWrongLocalizationIsRestoredAndEnglishIsUsed() throws Exception {
		// The unsupported code is in place before start; afterwards config.yml is back to the
		// default and replies are in English.
		config("Localization: en", "Localization: xx");
		start();
		assertTrue(server.printed.contains("[WARNING] [PlayMoreSounds] Wrong Localization! 'xx' is not a supported language! Restoring configuration..."));
		assertEquals(resource("config.yml"), read("config.yml"));
		assertEquals(lines("CONSOLE", " Unknown command. Use /pms help."), run("pms foo"));
	}

	@Test
	public void oldServersGetThe17Files() throws Exception {
		// With bukkit.version at a 1.8.8 build, the 1.7 variants of config and sounds are written,
		// while messages.yml is the common one.
		System.setProperty("bukkit.version", "1.8.8-R0.1-SNAPSHOT");
		start();
		assertEquals(resource("config1.7.yml"), read("config.yml"));
		assertEquals(resource("sounds1.7.yml"), read("sounds.yml"));
		assertEquals(resource("messages.yml"), read("messages.yml"));
		// Sorted because File.list gives no order; the exact list also shows that no other file is
		// left in the data folder.
		assertEquals(asList("addons", "config.yml", "messages.yml", "sounds.yml", "updater.yml"), Arrays.asList(data().list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void theDescriptionNeedsItsPermission() throws Exception {
		start();
		run("join Bob", "join Carl", "perm Bob playmoresounds.description");
		// The console also gets the help hint, while Bob, with only the description permission,
		// gets the three lines without it.
		assertEquals(lines("CONSOLE", "message: ------------ [PlayMoreSounds] ------------", "message: Created by: PluginAuthor", "message: Plugin version: 2.0",
				"message: Use /pms help to see the list of commands."), run("pms"));
		assertEquals(lines("Bob", "message: ------------ [PlayMoreSounds] ------------", "message: Created by: PluginAuthor", "message: Plugin version: 2.0"),
				run("cmd Bob playmoresounds"));
		assertEquals(lines("Carl", " You don't have permission to do that."), run("cmd Carl pms"));
	}

	@Test
	public void helpShowsWhatThePlayerMayUseOrEverything() throws Exception {
		start();
		run("join Bob", "join Carl", "perm Bob playmoresounds.help", "perm Bob playmoresounds.toggle", "perm Bob playmoresounds.toggle.others",
				"perm Bob playmoresounds.toggle.check");
		String header = "message: --------- PlayMoreSounds Help ---------", footer = "message: ------------------------------------";
		assertEquals(lines("Bob", header, "message: /pms help - Shows this list.", "message: /pms sounds - Shows whether sounds are on.",
				"message: /pms toggle [player] - Turns sounds on or off.", footer), run("cmd Bob pms help"));
		List<String> console = run("pms help");
		// Nine lines are the header, the seven subcommands that tab completion lists and the
		// footer, so the console sees every command, in its <player> forms.
		assertEquals(9, console.size());
		assertTrue(console.containsAll(lines("CONSOLE", "message: /pms sounds <player> - Shows whether sounds are on.",
				"message: /pms play <sound> <player> [volume] [pitch] - Plays a sound.")));
		config("HelpBasedOnPermissions: true", "HelpBasedOnPermissions: false");
		run("pms reload");
		List<String> all = run("cmd Bob pms help");
		// With HelpBasedOnPermissions false, Bob also gets all nine lines, though he lacks most of
		// their permissions.
		assertEquals(9, all.size());
		assertTrue(all.containsAll(lines("Bob", "message: /pms sounds [player] - Shows whether sounds are on.", "message: /pms update - Checks for updates.")));
		// Carl lacks playmoresounds.help, which still guards the command.
		assertEquals(lines("Carl", " You don't have permission to do that."), run("cmd Carl pms help"));
	}

	@Test
	public void reloadReadsTheFilesAgainAndPlaysItsSound() throws Exception {
		start();
		run("join Bob", "perm Bob playmoresounds.reload");
		assertEquals(lines("Bob", " Configuration reloaded.", "sound: ENTITY_PLAYER_LEVELUP 10.0 1.0"), run("cmd Bob pms reload"));
		config("ReloadSound: ENTITY_PLAYER_LEVELUP", "ReloadSound: none");
		assertEquals(lines("Bob", " Configuration reloaded."), run("cmd Bob pms reload"));
		new File(data(), "sounds.yml").delete();
		run("pms reload");
		assertEquals(resource("sounds.yml"), read("sounds.yml"));
	}

	@Test
	public void soundsAndToggleForOneselfOthersAndOfflineNames() throws Exception {
		start();
		run("join Bob", "join Alice", "perm Bob playmoresounds.toggle.check", "perm Bob playmoresounds.toggle");
		assertEquals(lines("Bob", " Your sounds are on."), run("cmd Bob pms sounds"));
		// Turning sounds off plays pling at pitch 0.5 to the sender; turning them on uses pitch
		// 2.0.
		assertEquals(lines("Bob", " Your sounds were turned off.", "sound: BLOCK_NOTE_PLING 1.0 0.5"), run("cmd Bob pms toggle"));
		assertEquals(lines("Bob", " Your sounds are off."), run("cmd Bob pms sounds Bob"));
		assertEquals(lines("Bob", " You don't have permission to do that."), run("cmd Bob pms sounds Alice"));
		assertEquals(lines("Bob", " You don't have permission to do that."), run("cmd Bob pms toggle Nobody"));
		run("perm Bob playmoresounds.toggle.check.others", "perm Bob playmoresounds.toggle.others");
		// Only with the .others permissions does an unknown name get as far as the online check.
		assertEquals(lines("Bob", " Player Nobody is not online."), run("cmd Bob pms sounds Nobody"));
		assertEquals(lines("Bob", " Player Bob$ is not online."), run("cmd Bob pms sounds Bob$"));
		// The partial, lower-case name al resolves to the online Alice.
		assertEquals(lines("Bob", " Sounds of Alice are on."), run("cmd Bob pms sounds al"));
		assertEquals(lines("Bob", " Sounds of Alice were turned off.", "sound: BLOCK_NOTE_PLING 1.0 0.5"), run("cmd Bob pms toggle Alice"));
		// Neither the console nor Alice gets a sound: the toggle sound goes to the sender, and
		// only when the sender is a player.
		assertEquals(lines("CONSOLE", " Sounds of Alice were turned on."), run("pms toggle Alice"));
		assertEquals(lines("Bob", " Your sounds were turned on.", "sound: BLOCK_NOTE_PLING 1.0 2.0"), run("cmd Bob pms toggle Bob"));
		// run takes several commands; the console's toggle and sounds each answer with the same
		// player-only message.
		assertEquals(lines("CONSOLE", " Only players can do this.", "message: [PlayMoreSounds] Only players can do this."), run("pms toggle", "pms sounds"));
	}

	@Test
	public void listPages() throws Exception {
		start();
		Sound[] sounds = Sound.values();
		List<String> first = run("pms list");
		// Page 1 is checked by its first two names, cut after sounds[1], and by its last name,
		// sounds[17], so a page holds 18 names. Page 2 then shows the last three, sounds[18] to
		// sounds[20], making 21 sounds and 2 pages.
		assertEquals(lines("CONSOLE", " Sounds [page 1 of 2]:", "message: " + sounds[0] + ", " + sounds[1], "message: Use /pms list <page> to see another page."),
				asList(first.get(0), first.get(1).substring(0, first.get(1).indexOf(sounds[1].name()) + sounds[1].name().length()), first.get(2)));
		assertTrue(first.get(1).endsWith(sounds[17].name()));
		assertEquals(lines("CONSOLE", " Sounds [page 2 of 2]:", "message: " + sounds[18] + ", " + sounds[19] + ", " + sounds[20], "message: Use /pms list <page> to see another page."),
				run("pms list 2"));
		for (String page : asList("0", "3")) {
			// Page numbers below 1 or above the page count are rejected the same way.
			assertEquals(lines("CONSOLE", " That page does not exist."), run("pms list " + page));
		}
		assertEquals(lines("CONSOLE", " That is not a valid number."), run("pms list x"));
		run("join Bob");
		assertEquals(lines("Bob", " You don't have permission to do that."), run("cmd Bob pms list"));
	}

	@Test
	public void playEventsAndSoundsToPlayersWithVolumesAndPitches() throws Exception {
		start();
		run("join Bob", "join Alice", "perm Bob playmoresounds.play");
		assertEquals(lines("Bob", " Missing arguments. Use play <sound> [player] [volume] [pitch]."), run("cmd Bob pms play"));
		// Event names match regardless of case and play the event's configured sound at volume 10
		// and pitch 1.0; the sound line comes before the reply.
		assertEquals(lines("Bob", "sound: BLOCK_NOTE_PLING 10.0 1.0", " Playing BLOCK_NOTE_PLING to you (volume 10, pitch 1.0)."), run("cmd Bob pms play joinserver"));
		assertEquals(lines("Bob", "sound: LEVEL_UP 1.0 1.0", " Playing LEVEL_UP to you (volume 1, pitch 1)."), run("cmd Bob pms play LEVEL_UP"));
		// Sound names, unlike event names, must match case exactly.
		assertEquals(lines("Bob", " That sound does not exist."), run("cmd Bob pms play level_up"));
		assertEquals(lines("CONSOLE", " Only players can do this."), run("pms play LEVEL_UP"));
		assertEquals(asList("Alice sound: ENTITY_GENERIC_DEATH 10.0 1.0", "CONSOLE message: [PlayMoreSounds] Playing ENTITY_GENERIC_DEATH to Alice (volume 10, pitch 1.0)."),
				run("pms play PlayerDeath Alice"));
		// Volume is the third argument and pitch the fourth; when pitch is left out, it is 1.
		assertEquals(asList("Alice sound: CLICK 0.5 1.0", "CONSOLE message: [PlayMoreSounds] Playing CLICK to Alice (volume 0.5, pitch 1)."), run("pms play CLICK Alice 0.5"));
		assertEquals(asList("Alice sound: CLICK 0.5 2.0", "CONSOLE message: [PlayMoreSounds] Playing CLICK to Alice (volume 0.5, pitch 2)."), run("pms play CLICK Alice 0.5 2"));
		assertEquals(lines("CONSOLE", " Player Nobody is not online.", " Player Nobody is not online."), run("pms play CLICK Nobody", "pms play CLICK Nobody 1 1"));
		// The number error is reported even for the offline Nobody, before any not-online reply.
		assertEquals(lines("CONSOLE", " That is not a valid number.", " That is not a valid number."), run("pms play CLICK Nobody x", "pms play CLICK Alice 1 x"));
		assertEquals(lines("CONSOLE", " That sound does not exist.", " That sound does not exist."), run("pms play FOO Alice 1", "pms play FOO Alice"));
		assertEquals(lines("Alice", " You don't have permission to do that."), run("cmd Alice pms play CLICK Bob 1 1"));
	}

	@Test
	public void updateFindsNothingReportsOrDownloadsTheNewestFile() throws Exception {
		site("PlayMoreSounds v2.0");
		start();
		assertEquals(lines("CONSOLE", " Checking for updates...", " No update available."), run("pms update"));
		newest("PlayMoreSounds v2.1");
		assertEquals(lines("CONSOLE", " Checking for updates...", " New version found: PlayMoreSounds v2.1. Set CommandAutoUpdate to true to download it with this command."),
				run("pms update"));
		config("CommandAutoUpdate: false", "CommandAutoUpdate: true");
		run("pms reload");
		File update = new File(folder.getRoot(), "plugins/update/PlayMoreSounds.jar");
		// The jar must not exist before the command, so the download below is what creates it.
		assertFalse(update.exists());
		// After a reload with CommandAutoUpdate true, the same command downloads the .jar, whose
		// body new jar ends up in plugins/update/PlayMoreSounds.jar.
		assertEquals(lines("CONSOLE", " Checking for updates...", " Update found, downloading...", " Update downloaded. Restart the server to apply it."), run("pms update"));
		assertEquals("new jar", new String(Files.readAllBytes(update.toPath()), "UTF-8"));
		run("join Bob");
		assertEquals(lines("Bob", " You don't have permission to do that."), run("cmd Bob pms update"));
	}

	@Test
	public void unknownSubcommandsTabCompletionAndLanguages() throws Exception {
		start();
		run("join Bob", "perm Bob playmoresounds.play");
		// An extra argument after reload makes the whole command unknown.
		assertEquals(lines("CONSOLE", " Unknown command. Use /pms help."), run("pms reload now"));
		assertEquals(asList("Bob tab: help, reload, sounds, play, list, update, toggle"), run("tab Bob pms "));
		// After play, the completions are all sound names, compared as the array's toString with
		// the brackets stripped, so comma and space separate them.
		assertEquals(asList("Bob tab: " + Arrays.toString(Sound.values()).replaceAll("[\\[\\]]", "")), run("tab Bob pms play "));
		// From the console, b completes to the online player Bob.
		assertEquals(asList("CONSOLE tab: Bob"), run("tab console pms b"));
		for (String language : asList("br", "es")) {
			config("Localization: en", "Localization: " + language);
			run("pms reload");
			// The path is relative to the working directory, so it resolves only when the tests
			// run from a folder next to rallevel.
			YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File("../rallevel/src/main/resources/lang/language_" + language + ".properties"));
			String unknown = lang.getString("Prefix") + " " + lang.getString("UnknownCommand").replace("<command>", "pms");
			// &. removes each colour code, meaning the & and the one character after it, for
			// example &7.
			assertEquals(asList("CONSOLE message: " + unknown.replaceAll("&.", "")), run("pms foo"));
		}
	}
}
