/*
 * Checks how PlayMoreSounds reacts to region, chat and vanish plug-ins by starting a server with
 * the plug-in and the named jars, sending console lines and comparing what the server printed
 * meanwhile. Each test calls start first, then ops or join to bring in players, and run to collect
 * only the lines printed during its own commands. Edits to config.yml come before start, while
 * regions.yml and channels.yml are written after start and take effect on the next command.
 */
package br.net.rallevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class HooksTest extends ServerTest {
	/**
	 * ENTER and LEAVE differ only in pitch, 1.0 against 0.5, and WARN is the prefix of the
	 * plug-in's log warnings; run strips colour codes before these are compared.
	 */
	static final String ENTER = "Alice sound: BLOCK_NOTE_PLING 10.0 1.0", LEAVE = "Alice sound: BLOCK_NOTE_PLING 10.0 0.5", WARN = "[WARNING] [PlayMoreSounds] ";

	/**
	 * Copies and sorts so two lists can be compared without regard to order; the input list is
	 * left as it was.
	 */
	static List<String> sorted(List<String> lines) {
		List<String> out = new ArrayList<String>(lines);
		Collections.sort(out);
		return out;
	}

	/**
	 * Looks up a public method by name that takes a Player, calls it on the plug-in instance for
	 * Alice and unboxes the result; a missing plug-in or method makes the test fail with an
	 * exception.
	 */
	boolean vanished(String check) throws Exception {
		Object main = server.getPluginManager().getPlugin("PlayMoreSounds");
		return (Boolean) main.getClass().getMethod(check, Player.class).invoke(main, Bukkit.getPlayer("Alice"));
	}

	// RedProtect: entering, leaving and moving between regions play RegionEnter and RegionLeave from sounds.yml.
	@Test
	public void redProtectPlaysRegionSounds() throws Exception {
		start("redprotect");
		ops("Alice");
		assertEquals(asList(ENTER), run("rp Alice spawn"));
		// Moving straight from spawn to shop prints both a leave and an enter sound, in an order
		// the test does not fix, so both sides are sorted.
		assertEquals(sorted(asList(ENTER, LEAVE)), sorted(run("rp Alice shop")));
		assertEquals(asList(LEAVE), run("rp Alice none"));
	}

	// RedProtect: regions.yml entries play instead, notes play, NONE silences, bad notes and sounds warn.
	@Test
	public void redProtectRegionsYml() throws Exception {
		start("redprotect");
		ops("Alice");
		write("regions.yml", "RedProtect:\n  spawn:\n    Enter: {Sound: ENTITY_PLAYER_LEVELUP, Volume: 2, Pitch: 1.5}\n    Leave: {Sound: 'Note.PIANO;12'}\n"
				+ "  quiet:\n    Enter: {Sound: NONE}\n    Leave: {Sound: none}\n  bad:\n    Enter: {Sound: 'Note.PIANO;30'}\n    Leave: {Sound: 'Note.FLUTE;3'}\n"
				+ "  typo:\n    Enter: {Sound: ENTITY_PLAYR_LEVELUP, Volume: 1, Pitch: 1}\n    Leave: {Sound: NONE}\n");
		assertEquals(asList("Alice sound: ENTITY_PLAYER_LEVELUP 2.0 1.5"), run("rp Alice spawn"));
		assertEquals(asList("Alice note: PIANO 12"), run("rp Alice none"));
		// Upper-case NONE on Enter and lower-case none on Leave both silence the sound, so neither
		// command prints anything.
		assertEquals(NONE, run("rp Alice quiet", "rp Alice none"));
		assertEquals(asList(WARN + "The note 'Note.PIANO;30' of the region 'bad' is wrong: '30' is not a number from 0 to 24"), run("rp Alice bad"));
		// Leaving bad for none plays its Leave entry, so the flute warning follows the piano
		// warning of the previous command.
		assertEquals(asList(WARN + "The note 'Note.FLUTE;3' of the region 'bad' is wrong: 'FLUTE' is not an instrument"), run("rp Alice none"));
		assertEquals(asList(WARN + "The region 'typo' in regions.yml is wrong at RedProtect.typo.Enter: 'ENTITY_PLAYR_LEVELUP' is not a sound of this server"),
				run("rp Alice typo"));
	}

	// RedProtect: a player in a World-BlackList world or toggled off hears no region sound.
	@Test
	public void redProtectBlacklistedWorldOrToggledOff() throws Exception {
		start("redprotect");
		ops("Alice", "Bob");
		// Alice goes to the blacklisted world and Bob switches his sounds off, so neither of them
		// hears any of the four region changes.
		run("tp Alice 0 64 0 blacklisted_world", "cmd Bob pms toggle");
		assertEquals(NONE, run("rp Alice spawn", "rp Alice none", "rp Bob spawn", "rp Bob none"));
	}

	// WorldGuard: enter and leave play RegionEnter and RegionLeave, a WorldGuard entry in regions.yml overrides.
	@Test
	public void worldGuardPlaysRegionSounds() throws Exception {
		start("wgregionevents");
		ops("Alice");
		assertEquals(asList(ENTER, LEAVE), run("wgregion enter Alice spawn", "wgregion leave Alice spawn"));
		write("regions.yml", "WorldGuard:\n  spawn:\n    Enter: {Sound: ENTITY_PLAYER_LEVELUP, Volume: 2, Pitch: 1.5}\n    Leave: {Sound: 'Note.BASS_DRUM;3'}\n");
		assertEquals(asList("Alice sound: ENTITY_PLAYER_LEVELUP 2.0 1.5", "Alice note: BASS_DRUM 3"), run("wgregion enter Alice spawn", "wgregion leave Alice spawn"));
	}

	// UltimateChat: a ranged channel reaches players within distance + 0.6 in the same world, distance 0 everyone; channels.yml overrides per channel.
	@Test
	public void ultimateChatPlaysChannelSounds() throws Exception {
		start("ultimatechat");
		ops("Alice", "Bob", "Carol", "Dave");
		// Along one axis from the origin, Bob at 10.5 lies within 10 + 0.6 and Carol at 10.7 lies
		// beyond it, while Dave is in the nether; so only Alice and Bob hear the local channel.
		run("tp Bob 10.5 64 0", "tp Carol 0 64 10.7", "tp Dave 1 64 0 nether");
		assertEquals(asList("Alice sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Bob sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Alice message: [local] Alice: hi"), run("uchat Alice local 10 hi"));
		// A distance of 0 reaches all four players, Dave in another world too; every sound line
		// comes before every message line.
		assertEquals(join(each(" sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Alice", "Bob", "Carol", "Dave"),
				each(" message: [global] Alice: hi", "Alice", "Bob", "Carol", "Dave")), run("uchat Alice global 0 hi"));
		write("channels.yml", "UltimateChat:\n  local: {Sound: BLOCK_NOTE_PLING, Volume: 1, Pitch: 2}\n");
		assertEquals(asList("Alice sound: BLOCK_NOTE_PLING 1.0 2.0", "Bob sound: BLOCK_NOTE_PLING 1.0 2.0", "Alice message: [local] Alice: hi"), run("uchat Alice local 10 hi"));
		// staff has no entry in channels.yml, so it keeps the default pickup sound.
		assertEquals(asList("Alice sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Bob sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Alice message: [staff] Alice: hi"), run("uchat Alice staff 10 hi"));
	}

	// Vanish checks answer true only for a player vanished by that plug-in.
	@Test
	public void vanishChecksFollowEachPlugin() throws Exception {
		start("essentials", "vanishnopacket");
		run("join Alice");
		assertEquals(asList(false, false), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
		run("essentials:vanish Alice");
		assertEquals(asList(true, false), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
		run("vanishnopacket:vanish Alice");
		assertEquals(asList(true, true), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
		run("essentials:vanish Alice");
		// Vanishing again through Essentials unvanishes Alice there, while her VanishNoPacket
		// state stays on.
		assertEquals(asList(false, true), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
	}

	// Hooks.Essentials false answers false for Essentials only.
	@Test
	public void vanishCheckOffByHook() throws Exception {
		// The leading spaces select the nested key in the default config.yml; edit fails the test
		// if the text is not found.
		config("  Essentials: true", "  Essentials: false");
		start("essentials", "vanishnopacket");
		run("join Alice", "essentials:vanish Alice", "vanishnopacket:vanish Alice");
		assertEquals(asList(false, true), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
	}

	// HideOn.Vanish false answers false for both.
	@Test
	public void vanishCheckOffByHideOn() throws Exception {
		// Six spaces match the Vanish key nested deeper than the hook keys.
		config("      Vanish: true", "      Vanish: false");
		start("essentials", "vanishnopacket");
		run("join Alice", "essentials:vanish Alice", "vanishnopacket:vanish Alice");
		assertEquals(asList(false, false), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
	}

	// Without the other plug-ins nothing is hooked, rp and uchat are unknown and the vanish checks answer false.
	@Test
	public void withoutPluginsNothingHooks() throws Exception {
		start();
		ops("Alice");
		// printed holds everything since start, so no startup line may report a hook.
		for (String line : server.printed) {
			assertFalse(line, line.contains("found, hooked!"));
		}
		assertEquals(asList("CONSOLE message: Unknown command. Type \"/help\" for help.", "CONSOLE message: Unknown command. Type \"/help\" for help."),
				run("rp Alice spawn", "uchat Alice local 10 hi"));
		assertEquals(asList(false, false), asList(vanished("isVanishedE"), vanished("isVanishedVNP")));
	}
}
