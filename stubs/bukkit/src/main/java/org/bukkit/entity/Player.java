// Stand-in for the server API's player: what the player gets is printed on the console, one line each.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	/** The stand-in server's state of the player, set by its console verbs. */
	public boolean op;
	public final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	public int level, slot;
	public GameMode gameMode = GameMode.SURVIVAL;
	public Material inHand = Material.AIR;

	public Player(String name, Location location) {
		super(name, location);
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			Bukkit.getServer().print(getName() + " message: " + line);
		}
	}

	/** A permission set for the player wins; any other one is held by operators only. */
	@Override
	public boolean hasPermission(String name) {
		Boolean set = permissions.get(name.toLowerCase());
		return set != null ? set : op;
	}

	public boolean isOp() {
		return op;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print(getName() + " sound: " + sound + " " + volume + " " + pitch);
	}

	public void playNote(Location location, Instrument instrument, Note note) {
		Bukkit.getServer().print(getName() + " note: " + instrument + " " + note);
	}

	public Location getEyeLocation() {
		return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
	}

	public ItemStack getItemInHand() {
		return new ItemStack(inHand);
	}
}
