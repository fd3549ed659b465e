/*
 * Fires Bukkit events from the server console and checks which players hear which sound from
 * sounds.yml, and which messages they get. The first two tests compare whole output lists to pin
 * down exactly who hears each event. The later tests edit sounds.yml or messages.yml before start.
 * Two of them set the server version through the bukkit.version property, which decides between
 * achievements and advancements.
 */
package br.net.rallevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class EventsTest extends ServerTest {
	// Each console-fired event reaches exactly the players it should.
	@Test
	public void eachEventReachesItsPlayers() throws Exception {
		start();
		ops("Alice", "Bob");
		// Carol is made op before joining and hears her own join sound; after she quits, only
		// Alice and Bob remain to hear.
		run("op Carol");
		assertEquals(join(each(" sound: BLOCK_NOTE_PLING 10.0 1.0", "Alice", "Bob", "Carol"), each(" message: Carol joined the server.", "Alice", "Bob", "Carol")),
				run("join Carol"));
		// Quitting plays pling at pitch 0.5.
		assertEquals(join(each(" sound: BLOCK_NOTE_PLING 10.0 0.5", "Alice", "Bob"), each(" message: Carol left the server.", "Alice", "Bob")), run("quit Carol"));
		assertEquals(join(each(" sound: ENTITY_ITEM_PICKUP 10.0 1.0", "Alice", "Bob"), each(" message: <Bob> hi", "Alice", "Bob")), run("chat Bob hi"));
		assertEquals(join(each(" sound: ENTITY_GENERIC_DEATH 10.0 1.0", "Alice", "Bob"), each(" message: Alice died.", "Alice", "Bob")), run("death Alice"));
		// Each row is a console command followed by the exact lines it must print; these events
		// reach only the player concerned.
		String[][] one = {
				{"cmd Alice nothing", "Alice sound: ENTITY_ITEM_PICKUP 0.3 1.0", "Alice message: Unknown command. Type \"/help\" for help."},
				{"drop Bob", "Bob sound: ENTITY_ITEM_PICKUP 10.0 1.0"},
				{"gamemode Alice creative", "Alice sound: BLOCK_NOTE_PLING 10.0 1.0", "Alice message: Alice, your gamemode is now CREATIVE."},
				{"slot Bob 3", "Bob sound: UI_BUTTON_CLICK 0.3 1.0"},
				{"click Alice", "Alice sound: UI_BUTTON_CLICK 0.3 1.0"},
				{"level Bob 7", "Bob sound: ENTITY_EXPERIENCE_ORB_PICKUP 10.0 1.0", "Bob message: Bob, you reached level 7."},
				{"tp Alice 5 64 5", "Alice sound: ENTITY_ENDERMEN_TELEPORT 10.0 1.0", "Alice message: Alice, you were teleported."},
				{"hit Alice Bob", "Alice sound: ENTITY_PLAYER_ATTACK_STRONG 10.0 1.0"},
				{"hit Bob Zombie sword", "Bob sound: ENTITY_PLAYER_ATTACK_STRONG 10.0 1.0"},
				{"arrow Alice Zombie", "Alice sound: ENTITY_ARROW_HIT_PLAYER 10.0 1.0", "Alice message: Alice, you hit Zombie with an arrow."}};
		for (String[] c : one) {
			// The command is the assertion message, so a failure names its row.
			assertEquals(c[0], asList(c).subList(1, c.length), run(c[0]));
		}
	}

	// A toggled-off player hears nothing while the other still does; a player without the permission sets off no sound.
	@Test
	public void toggledOffOrWithoutPermissionHearsNothing() throws Exception {
		start();
		ops("Alice", "Bob");
		// The pms command itself first plays the 0.3 command sound, then the toggle turns Alice's
		// sounds off.
		assertEquals(asList("Alice sound: ENTITY_ITEM_PICKUP 0.3 1.0", "Alice message: [PlayMoreSounds] Your sounds were turned off.", "Alice sound: BLOCK_NOTE_PLING 1.0 0.5"),
				run("cmd Alice pms toggle"));
		assertEquals(join(asList("Bob sound: ENTITY_ITEM_PICKUP 10.0 1.0"), each(" message: <Bob> hi", "Alice", "Bob")), run("chat Bob hi"));
		// NONE is the expected empty output: Alice's own actions now play nothing.
		assertEquals(NONE, run("drop Alice", "slot Alice 2", "hit Alice Bob"));
		run("perm Bob playmoresounds.sound.chat false");
		// Denying Bob playmoresounds.sound.chat silences his chat for every listener.
		assertEquals(each(" message: <Bob> hi", "Alice", "Bob"), run("chat Bob hi"));
		// Carol is never made op here, so her join plays nothing.
		assertEquals(each(" message: Carol joined the server.", "Alice", "Bob", "Carol"), run("join Carol"));
		assertEquals(NONE, run("drop Carol", "click Carol"));
	}

	// NONE silences one event and leaves the server's own join message; a misspelt Sound warns and plays nothing.
	@Test
	public void noneSilencesAndMisspeltSoundWarns() throws Exception {
		String sounds = edit(resource("sounds.yml"), "SwordHit:\n  Sound: ENTITY_PLAYER_ATTACK_STRONG", "SwordHit:\n  Sound: NONE");
		write("sounds.yml", edit(sounds, "PlayerDrop:\n  Sound: ENTITY_ITEM_PICKUP", "PlayerDrop:\n  Sound: ENTITY_ITEM_PIKUP"));
		// With the join message set to NONE, the server's own join line stays.
		write("messages.yml", edit(resource("messages.yml"), "'&e<player> &7joined the server.'", "NONE"));
		start();
		ops("Alice");
		assertEquals(each(" message: Bob joined the game", "Alice", "Bob"), run("join Bob"));
		// The sword argument selects SwordHit, whose NONE plays nothing, while the plain hit keeps
		// its sound.
		assertEquals(NONE, run("hit Alice Bob sword"));
		assertEquals(asList("Alice sound: ENTITY_PLAYER_ATTACK_STRONG 10.0 1.0"), run("hit Alice Bob"));
		// The misspelt name only logs this warning; the next line shows the file is left as
		// written.
		assertEquals(asList("[WARNING] [PlayMoreSounds] Error while playing PlayerDropItemEvent, make sure that your configuration isn't wrong"), run("drop Alice"));
		assertTrue(read("sounds.yml").contains("ENTITY_ITEM_PIKUP"));
	}

	// On the default 1.12.2 server an advancement plays its sound and an achievement nothing.
	@Test
	public void advancementOn1_12() throws Exception {
		start();
		ops("Alice");
		assertEquals(asList("Alice sound: ENTITY_PLAYER_LEVELUP 10.0 1.0"), run("advancement Alice"));
		assertEquals(NONE, run("achievement Alice MINE_WOOD"));
	}

	// On a 1.10.2 server an achievement plays PlayerAchievement's sound and sends its message, an advancement nothing.
	@Test
	public void achievementOn1_10() throws Exception {
		System.setProperty("bukkit.version", "1.10.2-R0.1-SNAPSHOT");
		// Volume 4 in place of 10 shows up in the output as 4.0, proving that the edited entry is
		// the one played.
		write("sounds.yml", edit(resource("sounds.yml"), "PlayerAchievement:\n  Sound: ENTITY_PLAYER_LEVELUP\n  Volume: 10", "PlayerAchievement:\n  Sound: ENTITY_PLAYER_LEVELUP\n  Volume: 4"));
		start();
		ops("Alice");
		assertEquals(asList("Alice sound: ENTITY_PLAYER_LEVELUP 4.0 1.0", "Alice message: Alice, you earned the achievement MINE_WOOD!"), run("achievement Alice MINE_WOOD"));
		assertEquals(NONE, run("advancement Alice"));
	}
}
