/*
 * Starts the server with PlayMoreSounds' add-ons, with and without the Essentials, Jobs and
 * VanishNoPacket plug-ins they hook. It checks the console log, sounds/addons.yml and who hears
 * what. Each test drives the server through run commands and compares the lines they print.
 * Settings are changed by rewriting addons.yml text in place with addons(), and the next assertion
 * expects the change to apply without /pms reload. Canceller shows how the add-ons treat events
 * that another plug-in has cancelled.
 */
package br.net.rallevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gamingmesh.jobs.api.JobsJoinEvent;

import java.io.File;
import java.util.Collections;

import net.ess3.api.events.AfkStatusChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.junit.Test;

/** Add-on loading and the three add-ons. */
public class AddonsTest extends ServerTest {
	/**
	 * Names handed to start: the three hooked plug-ins, then the three add-ons that need them.
	 */
	private static final String[] ALL = {"essentials", "jobs", "vanishnopacket", "EssentialsAddon", "JobsRebornAddon", "VanishNoPacketAddon"};

	/** Another plug-in that cancels the Essentials AFK and Jobs join events. */
	public static class Canceller implements Listener {
		/**
		 * LOWEST runs before every other Bukkit priority, so handlers at any other priority see
		 * the event already cancelled.
		 */
		@EventHandler(priority = EventPriority.LOWEST)
		public void afk(AfkStatusChangeEvent e) {
			e.setCancelled(true);
		}

		@EventHandler(priority = EventPriority.LOWEST)
		public void join(JobsJoinEvent e) {
			e.setCancelled(true);
		}
	}

	private void cancelEvents() {
		// PlayMoreSounds is given as the owning plug-in because registerEvents needs an enabled
		// plug-in; nothing here unregisters the listener, so it stays for the rest of the test.
		Bukkit.getPluginManager().registerEvents(new Canceller(), Bukkit.getPluginManager().getPlugin("PlayMoreSounds"));
	}

	private void addons(String from, String to) throws Exception {
		// Plain text replacement, so from must match addons.yml exactly, indentation and line
		// breaks included.
		write("sounds/addons.yml", edit(read("sounds/addons.yml"), from, to));
	}

	@Test
	public void eachAddonAppendsItsDefaultsOnTheFirstStartOnly() throws Exception {
		start(ALL);
		assertTrue(server.printed.containsAll(asList("[INFO] [PlayMoreSounds] [EssentialsAddon] Addon started.", "[INFO] [PlayMoreSounds] [JobsRebornAddon] Addon started.")));
		String first = read("sounds/addons.yml");
		for (String section : asList("Essentials:", "JobsReborn:", "VanishNoPacket:")) {
			// Equal first and last positions mean the header occurs at most once. A missing header
			// gives -1 for both and passes here, so the next line also checks that it starts the
			// file or follows a blank line.
			assertEquals(first.indexOf("\n" + section), first.lastIndexOf("\n" + section));
			assertTrue(first.startsWith(section) || first.contains("\n\n" + section));
		}
		server.stop();
		// A new Server on the same root folder acts as a restart that keeps the written files, so
		// an unchanged addons.yml shows the defaults are not appended twice.
		server = new Server(folder.getRoot());
		server.start();
		assertEquals(first, read("sounds/addons.yml"));
	}

	@Test
	public void withoutItsPluginAnAddonDoesNothing() throws Exception {
		start("EssentialsAddon", "JobsRebornAddon", "VanishNoPacketAddon");
		assertTrue(server.printed.containsAll(asList("[INFO] [PlayMoreSounds] [EssentialsAddon] You need Essentials to run this addon!",
				"[INFO] [PlayMoreSounds] [JobsRebornAddon] You need Jobs to run this addon!")));
		// Without VanishNoPacket's classes its add-on can't be made, and is skipped.
		assertTrue(server.printed.contains("[SEVERE] [PlayMoreSounds] An addon could not be loaded: br.net.rallevel.PlayMoreSounds.addons.SoundAddon: "
				+ "br.net.rallevel.VanishNoPacketAddon.Main Unable to get public no-arg constructor (java.lang.NoClassDefFoundError: org/kitteh/vanish/staticaccess/VanishNotLoadedException)"));
		// No add-on started, so addons.yml is never created.
		assertFalse(new File(data(), "sounds/addons.yml").exists());
		run("join Alice");
		// Without the Jobs plug-in there is no /jobs command, so the server answers with its own
		// unknown-command line.
		assertEquals(asList("Alice message: Unknown command. Type \"/help\" for help."), run("cmd Alice jobs join miner"));
	}

	@Test
	public void essentialsAfkAndVanishSounds() throws Exception {
		start("essentials", "EssentialsAddon");
		run("join Alice", "join Bob", "perm Bob playmoresounds.toggle");
		assertEquals(asList("Alice sound: BLOCK_WOODEN_BUTTON_CLICK_ON 10.0 1.0", "Bob sound: BLOCK_WOODEN_BUTTON_CLICK_ON 10.0 1.0", "Alice message: You are now AFK."),
				run("afk Alice"));
		run("cmd Bob pms toggle");
		// Bob turned his sounds off, so only Alice hears the AFK sound now.
		assertEquals(asList("Alice sound: BLOCK_WOODEN_BUTTON_CLICK_ON 10.0 1.0", "Alice message: You are no longer AFK."), run("afk Alice"));
		assertEquals(asList("Alice sound: ENTITY_ELDER_GUARDIAN_CURSE 10.0 1.0", "Alice message: You are now vanished."), run("vanish Alice"));
		// With RadiusVanishCompatibility true, going AFK while vanished sends Essentials' message
		// but plays no sound.
		assertEquals(asList("Alice message: You are now AFK."), run("afk Alice"));
		assertEquals(asList("Alice sound: ENTITY_ELDER_GUARDIAN_CURSE 10.0 1.0", "Alice message: You are now visible."), run("vanish Alice"));
		addons("RadiusVanishCompatibility: true", "RadiusVanishCompatibility: false");
		assertEquals(asList("Alice sound: BLOCK_WOODEN_BUTTON_CLICK_ON 10.0 1.0", "Alice message: You are no longer AFK."), run("afk Alice"));
		cancelEvents();
		// Canceller cancels the AFK event, so there is neither a sound nor Essentials' message.
		assertEquals(Collections.emptyList(), run("afk Alice"));
		addons("Cancellable: true\n    Sounds:\n      '0':\n        Options:\n          IgnoreToggle: false", "Cancellable: false\n    Sounds:\n      '0':\n        Options:\n          IgnoreToggle: false");
		// With Cancellable false the '0' entry plays even though the event stays cancelled, which
		// is why Essentials' message is still missing.
		assertEquals(asList("Alice sound: BLOCK_WOODEN_BUTTON_CLICK_ON 10.0 1.0"), run("afk Alice"));
	}

	@Test
	public void jobsJoinAndLeaveSounds() throws Exception {
		start("jobs", "JobsRebornAddon");
		run("join Alice", "join Bob", "perm Alice playmoresounds.toggle");
		assertEquals(asList("Alice sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0", "Alice message: You joined the job miner."), run("jobs join miner Alice"));
		assertEquals(asList("Alice sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0", "Alice message: You left the job miner."), run("jobs leave miner Alice"));
		addons("Range: 0.0", "Range: 5.0");
		run("tp Bob 3 64 4");
		// Bob hears at 3 64 4 but, further down, not at 3 64 5. Measured from 0 64 0 these are 5.0
		// blocks (a 3-4-5 triangle) and about 5.83, either side of Range 5.0. subList drops the
		// job message that follows.
		assertEquals(asList("Alice sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0", "Bob sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0"), run("jobs join miner Alice").subList(0, 2));
		run("tp Bob 3 64 5", "cmd Alice pms toggle");
		// Alice has turned her sounds off and Bob is now out of range, so only the message is
		// left.
		assertEquals(asList("Alice message: You joined the job miner."), run("jobs join miner Alice"));
		addons("Range: 5.0", "Range: -1.0");
		run("cmd Alice pms toggle", "tp Bob 0 64 0 world_nether");
		// Range -1.0 reaches Bob even in world_nether, so both sound lines appear.
		assertEquals(2, run("jobs leave miner Alice").stream().filter(l -> l.contains(" sound: ")).count());
		cancelEvents();
		assertEquals(asList("Alice sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0", "Bob sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 2.0"), run("jobs leave miner Alice").subList(0, 2));
		// Canceller only cancels JobsJoinEvent. Leaving still plays to both players, while joining
		// gives no sound and no job message.
		assertEquals(Collections.emptyList(), run("jobs join miner Alice"));
		addons("JobsLeave:\n    Enabled: true", "JobsLeave:\n    Enabled: false");
		assertEquals(asList("Alice message: You left the job miner."), run("jobs leave miner Alice"));
	}

	@Test
	public void vanishNoPacketSoundIsCancelledWhileVanished() throws Exception {
		start("vanishnopacket", "VanishNoPacketAddon");
		run("join Alice");
		assertEquals(asList("Alice message: You have vanished."), run("vanish Alice"));
		// The vanish sound plays only on becoming visible. The message comes first because the
		// VanishNoPacket plug-in messages the player before firing its event.
		assertEquals(asList("Alice message: You have become visible.", "Alice sound: ENTITY_ELDER_GUARDIAN_CURSE 10.0 1.0"), run("vanish Alice"));
		addons("RadiusVanishCompatibility: true", "RadiusVanishCompatibility: false");
		assertEquals(asList("Alice message: You have vanished.", "Alice sound: ENTITY_ELDER_GUARDIAN_CURSE 10.0 1.0"), run("vanish Alice"));
	}
}
