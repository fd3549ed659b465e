/*
 * Runs the plugin's life cycle and its /playmoresounds command. On enable it stores the instance
 * in the static plugin field and adds every online player to hearingPlayers. It then registers
 * sound and message listeners chosen by the Bukkit version string, and rewrites config.yml,
 * messages.yml and sounds.yml from bundled resources when they are missing or their version key
 * differs from the plugin version. After that it starts add-ons that ServiceLoader finds in the
 * addons folder, registers optional plugin hooks and checks for updates. onCommand rereads the
 * bundled language file and sounds.yml on every call, and its toggle subcommands add players to
 * hearingPlayers and remove them.
 */
package br.net.rallevel.PlayMoreSounds;

import br.net.rallevel.events.sounds.ArrowHit;
import br.net.rallevel.events.sounds.ChangeHotbar;
import br.net.rallevel.events.sounds.ChangeLevel;
import br.net.rallevel.events.sounds.GamemodeChange;
import br.net.rallevel.events.sounds.InventoryClick;
import br.net.rallevel.events.sounds.JoinServer;
import br.net.rallevel.events.sounds.LeaveServer;
import br.net.rallevel.events.sounds.MC1_12.PlayerAdvancementDone;
import br.net.rallevel.events.sounds.MC1_7_9.PlayerAchievement;
import br.net.rallevel.events.sounds.PlayerChat;
import br.net.rallevel.events.sounds.PlayerCommand;
import br.net.rallevel.events.sounds.PlayerDeath;
import br.net.rallevel.events.sounds.PlayerDrop;
import br.net.rallevel.events.sounds.PlayerHit;
import br.net.rallevel.events.sounds.PlayerTeleport;
import br.net.rallevel.events.sounds.SwordHit;
import br.net.rallevel.PlayMoreSounds.addons.SoundAddon;
import br.net.rallevel.PlayMoreSounds.hooks.HookEssentials;
import br.net.rallevel.PlayMoreSounds.hooks.HookRedProtect;
import br.net.rallevel.PlayMoreSounds.hooks.HookUltimateChat;
import br.net.rallevel.PlayMoreSounds.hooks.HookVanishNoPacket;
import br.net.rallevel.PlayMoreSounds.hooks.HookWorldGuard;
import br.net.rallevel.updater.Updater;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listeners built in registerEvents and the hook classes all receive this instance in their
 * constructors, and the instance itself is registered as a listener before any of them.
 */
public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Filled with every online player in onEnable and changed by the toggle subcommands, which
	 * test contains before add or remove, so toggling never adds a duplicate entry. As a plain
	 * ArrayList, each contains call scans the whole list.
	 */
	public List<Player> hearingPlayers = new ArrayList<Player>();
	
	/**
	 * Assigned as the first step of onEnable, so it is null until the plugin has been enabled and
	 * any static access must come after that.
	 */
	public static Main plugin;
	
	/**
	 * Read once from the plugin description when the instance is built. loadConfiguration compares
	 * it by exact string equality with ConfigVersion, MessagesConfigVersion and
	 * SoundsConfigVersion, and the no-argument command prints it.
	 */
	private String pVersion = getDescription().getVersion();
	public boolean perEventMessages;
	/**
	 * Refreshed from DebugOutput each time loadConfiguration writes a file, and only then used to
	 * decide whether the success line is logged.
	 */
	public boolean debug;
	public boolean pesm;
	public boolean helpBasedPermissions;
	/**
	 * Holds the disable key of updater.yml as last read by checkUpdates; true skips the startup
	 * update check whatever CheckForUpdates says.
	 */
	public boolean updaterDefault;
	/**
	 * Last value of CheckForUpdates; checkUpdates only reads it when updater.yml has not disabled
	 * checking.
	 */
	public boolean updaterConfig;
	public boolean essentialsHook;
	/**
	 * Set from Hooks.Essentials on each isVanishedE call made while that plugin is enabled.
	 */
	public boolean essentialsPlugin;
	public boolean vanishNPHook;
	/**
	 * Set from Hooks.VanishNoPacket on each isVanishedVNP call made while that plugin is enabled.
	 */
	public boolean vanishNPPlugin;
	/**
	 * Shared by both vanish checks and overwritten by whichever ran last; it mirrors
	 * Particles.TeleportParticles.HideOn.Vanish at that moment.
	 */
	public boolean vanish;
	/**
	 * Last value of CommandAutoUpdate, read by checkUpdates and by the update subcommand; it picks
	 * the message wording and decides whether /pms update builds a second Updater.
	 */
	boolean autoupdate;
	
	/*
	 * METHOD <isVanishedVNP>
	 * This method check if the player is vanished by the VanishNoPacket plugin
	 * */
	
	public boolean isVanishedVNP(Player p) {
		// Returns true only when four things hold: the VanishNoPacket plugin is enabled,
		// Hooks.VanishNoPacket is true, Particles.TeleportParticles.HideOn.Vanish is true, and the
		// hook reports the player as vanished. Each setting is read from the loaded config on
		// every call, so a config reload changes the answer without re-enabling. If a section in
		// either chain is absent, getConfigurationSection returns null and the chained call throws
		// NullPointerException.
		if (Bukkit.getPluginManager().isPluginEnabled("VanishNoPacket")) {
			vanishNPPlugin = getConfig().getConfigurationSection("Hooks").getBoolean("VanishNoPacket");
			if (vanishNPPlugin) {
				// The vanish switch sits under the teleport particle settings. With HideOn.Vanish
				// off, this method returns false for every player, even for one who is vanished.
				vanish = getConfig().
						getConfigurationSection("Particles").
						getConfigurationSection("TeleportParticles").
						getConfigurationSection("HideOn").
						getBoolean("Vanish");
				if (vanish) {
					return HookVanishNoPacket.isVanished(p);
				}
				return false;
			}
			return false;
		}
		return false;
	}
	
	/*
	 * METHOD <isVanishedE>
	 * This method check if the player is vanished by the Essentials plugin
	 * */
	
	public boolean isVanishedE(Player p) {
		// Same gate as isVanishedVNP, with the Essentials plugin and Hooks.Essentials in place of
		// VanishNoPacket. Both methods share the HideOn.Vanish switch, so that one setting turns
		// both checks on or off together.
		if (Bukkit.getPluginManager().isPluginEnabled("Essentials")) {
			essentialsPlugin = getConfig().getConfigurationSection("Hooks").getBoolean("Essentials");
			if (essentialsPlugin) {
				vanish = getConfig().
						getConfigurationSection("Particles").
						getConfigurationSection("TeleportParticles").
						getConfigurationSection("HideOn").
						getBoolean("Vanish");
				if (vanish) {
					return HookEssentials.isVanished(p);
				}
				return false;
			}
			return false;
		}
		return false;
	}
	
	/*
	 * METHOD <onEnable>
	 * This method is responsible to execute everything needed to the plugin
	 * runs (register listeners, create required files and check for updates) and is executed
	 * when server starts or finish Reloads.
	 * */
	
	@Override
	public void onEnable() {
		// Set before anything else, so the listeners built in registerEvents, and any code they
		// call, already find the instance in the static field.
		plugin = this;
		// Covers players who are already online when the plugin is enabled, for example after a
		// reload, so they all start in hearingPlayers. Players who join later are not added by
		// this loop.
		for (Player p : Bukkit.getOnlinePlayers()) {
			hearingPlayers.add(p);
		}
		registerEvents();
		// Runs before loadAddons and checkUpdates, so the three files exist on disk by the time
		// add-ons start and the update check reads CheckForUpdates.
		loadConfiguration();
		// Add-ons start after the built-in listeners are registered and the configuration files
		// are in place.
		loadAddons();
		// The Essentials and VanishNoPacket lines only log: those hooks are consulted on each call
		// to isVanishedE and isVanishedVNP. The region and channel hooks are registered here.
		if (getServer().getPluginManager().isPluginEnabled("Essentials")) {
			getLogger().info("Essentials found, hooked!");
		}
		if (getServer().getPluginManager().isPluginEnabled("VanishNoPacket")) {
			getLogger().info("VanishNoPacket found, hooked!");
		}
		if (getServer().getPluginManager().isPluginEnabled("RedProtect")) {
			// These three hooks are listeners and are registered only when their plugin is already
			// enabled at this point. A plugin that enables later is not hooked until the next
			// enable.
			getServer().getPluginManager().registerEvents(new HookRedProtect(this), this);
			getLogger().info("RedProtect found, hooked!");
		}
		if (getServer().getPluginManager().isPluginEnabled("WGRegionEvents")) {
			getServer().getPluginManager().registerEvents(new HookWorldGuard(this), this);
			getLogger().info("WGRegionEvents found, hooked!");
		}
		if (getServer().getPluginManager().isPluginEnabled("UltimateChat")) {
			getServer().getPluginManager().registerEvents(new HookUltimateChat(this), this);
			getLogger().info("UltimateChat found, hooked!");
		}
		// If updater.yml disables checking or CheckForUpdates is false, this returns without
		// building an Updater.
		checkUpdates();
	}
	
	/**
	 * Starts the SoundAddon that each jar in the addons folder names in its META-INF/services.
	 */
	public void loadAddons() {
		try {
			// The folder sits inside the plugin's data folder. mkdirs creates both on first run
			// and does nothing when they exist.
			File folder = new File(getDataFolder(), "addons");
			folder.mkdirs();
			List<URL> jars = new ArrayList<URL>();
			// listFiles returns null when the path is not a readable directory, and the resulting
			// exception lands in the outer catch. Only names ending in lower-case ".jar" are
			// taken, so a file named "Addon.JAR" is skipped.
			for (File f : folder.listFiles()) {
				if (f.getName().endsWith(".jar")) {
					jars.add(f.toURI().toURL());
				}
			}
			// The plugin's own class loader is the parent, so add-on classes can link against
			// SoundAddon and the rest of this plugin. ServiceLoader creates providers lazily as
			// the iterator is walked, which is why load failures show up inside the loop and not
			// here.
			Iterator<SoundAddon> addons = ServiceLoader.load(SoundAddon.class, new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader())).iterator();
			// An add-on that can't be made, for example because the classes of the plug-in it
			// needs are missing, is reported and skipped.
			while (true) {
				try {
					if (!addons.hasNext()) {
						break;
					}
					// onStart runs in the order providers are found. Any other exception it throws
					// is not caught here: it ends the whole loop at the outer catch, and add-ons
					// after it are not started.
					addons.next().onStart();
				}
				catch (ServiceConfigurationError e) {
					// The cause is appended because ServiceConfigurationError wraps the underlying
					// error, such as a class that could not be loaded.
					getLogger().severe("An addon could not be loaded: " + e.getMessage() + " (" + e.getCause() + ")");
				}
			}
		}
		catch (Exception e) {
			// Reached by failures outside a single provider, such as the folder listing or a jar
			// URL, and also by exceptions thrown from onStart. No further add-ons are started
			// after this.
			getLogger().severe("An error has occurred while loading the addons");
			Utils.utils.errorReport(e);
		}
	}
	
	public void registerEvents() {
		// This class is registered too, so any handler it declares gets events. Every listener
		// below is built with this instance.
		getServer().getPluginManager().registerEvents(this, this);
		// Substring test on the Bukkit version string. "1.12.2-R0.1-SNAPSHOT" selects the
		// advancement listener, while any string without "1.12", such as one for 1.8 or 1.13, gets
		// the pair of achievement listeners instead.
		if (getServer().getBukkitVersion().contains("1.12")) {
			getServer().getPluginManager().registerEvents(new PlayerAdvancementDone(this), this);
		}
		else {
			getServer().getPluginManager().registerEvents(new PlayerAchievement(this), this);
			// Fully qualified because the message listeners share simple names with the imported
			// sound listeners; events that have both get one of each.
			getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.MC1_7_9.PlayerAchievement(this), this);
		}
		// From here on, seven events get both a sound and a message listener. ChangeHotbar,
		// InventoryClick, PlayerChat, PlayerCommand, PlayerDrop, PlayerHit and SwordHit get only a
		// sound listener. Calling this method a second time would register a second set of every
		// listener.
		getServer().getPluginManager().registerEvents(new ArrowHit(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.ArrowHit(this), this);
		getServer().getPluginManager().registerEvents(new ChangeHotbar(this), this);
		getServer().getPluginManager().registerEvents(new ChangeLevel(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.ChangeLevel(this), this);
		getServer().getPluginManager().registerEvents(new GamemodeChange(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.GamemodeChange(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
		getServer().getPluginManager().registerEvents(new JoinServer(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.JoinServer(this), this);
		getServer().getPluginManager().registerEvents(new LeaveServer(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.LeaveServer(this), this);
		getServer().getPluginManager().registerEvents(new PlayerChat(this), this);
		getServer().getPluginManager().registerEvents(new PlayerCommand(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.PlayerDeath(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDrop(this), this);
		getServer().getPluginManager().registerEvents(new PlayerHit(this), this);
		getServer().getPluginManager().registerEvents(new PlayerTeleport(this), this);
		getServer().getPluginManager().registerEvents(new br.net.rallevel.events.messages.PlayerTeleport(this), this);
		getServer().getPluginManager().registerEvents(new SwordHit(this), this);
	}
	
	/*
	 * METHOD <checkUpdates>
	 * Description: This method checks if there is an update for PlayMoreSounds plugin and, if it has,
	 * it prints that there is an update to the console.
	 * If did not find any update, just print "No update available" to the console.
	 * */
	
	public void checkUpdates() {
		// A missing updater.yml loads as an empty configuration, so disable reads as false and the
		// check goes ahead. This file is only read here, never created.
		File updater = new File(getDataFolder(), "updater.yml");
		FileConfiguration createdUpdater = YamlConfiguration.loadConfiguration(updater);
		updaterDefault = createdUpdater.getBoolean("disable");
		// Both switches must allow the check: disable in updater.yml must be false and
		// CheckForUpdates in config.yml must be true.
		if (!updaterDefault) {
			updaterConfig = getConfig().getBoolean("CheckForUpdates");
			if (updaterConfig) {
				getLogger().info("Checking for updates...");
				// Built with NO_DOWNLOAD, so only its result is used; getResult is read right
				// after the constructor returns.
				Updater update = new Updater(this, 262494, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false); // Go check for updates
				// Only FAIL_DBO is logged as a failure. UPDATE_AVAILABLE logs the found message,
				// and every other result, including other failure kinds, logs "No update
				// available".
				if (update.getResult().equals(Updater.UpdateResult.FAIL_DBO)) { // Update result was fail, sending a warning to the console
					getLogger().warning("Failed to check for updates on bukkit");
				}
				else {
					if (update.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) { // Update result was update available, warn to the console
						// CommandAutoUpdate only changes the console wording here; anything beyond
						// the check happens later through the update subcommand.
						autoupdate = getConfig().getBoolean("CommandAutoUpdate");
						if (autoupdate) { // If AutoUpdate is true, send a different message to the console
							getLogger().info("Update found. Use /pms update to download it");
						}
						else { // Send the default message which contains arguments for the console
							getLogger().info("Update found. Use /pms update for more information");
						}
					}
					else { // No updates available
						getLogger().info("No update available");
					}
				}
			}
		}
	}
	
	/*
	 * METHOD <loadConfiguration>
	 * Description: This method loads every needed file of the plugin
	 * configuration. If for some reason the configuration is missing any of the plugin files
	 * or they are outdated, this method will create (or restore) them in the plugin folder.
	 */
	
	public void loadConfiguration() {
		// Checking if config.yml exists
		File config = new File(getDataFolder(), "config.yml");
		// All three files follow the same steps. A missing file is written from the bundled
		// resource. A present file that lacks its version key, or whose key differs from pVersion,
		// is deleted and written anew, so any edits in it are lost. Each file has its own try, so
		// a failure with one is logged and the next file is still checked.
		try {
			if (config.exists()) { // If exists
				FileConfiguration createdConfig = YamlConfiguration.loadConfiguration(config); // Go check the configuration certifying that the config is the same version of PlayMoreSounds
				if (!createdConfig.contains("ConfigVersion")) { // If does not contain Config Version, the configuration is outdated or simply is a wrong configuration file. Plugin will restore it.
					getLogger().warning("Outdated configuration! Restoring config file...");
					// Deleted first so the renamed 1.7 resource can take the config.yml name. On
					// the other branch, saveResource with replace set to true would overwrite the
					// file anyway.
					config.delete();
					// A Bukkit version string containing "1.7" or "1.8", for example
					// "1.8.8-R0.1-SNAPSHOT", selects config1.7.yml. That resource is saved under
					// its own name and then renamed to config.yml.
					if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
						saveResource("config1.7.yml", true);
						File renameTo = new File(getDataFolder(), "config1.7.yml");
						renameTo.renameTo(config);
						// Removes the saved config1.7.yml if the rename left it in place; after a
						// successful rename nothing remains at that path.
						renameTo.delete();
						// getConfig loads config.yml on its first call, so DebugOutput comes from
						// the file just written unless the configuration was already loaded
						// earlier in this instance.
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Configuration file restored successfully");
						}
					}
					else {
						saveResource("config.yml", true);
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Configuration file restored successfully");
						}
					}
				}
				else {
					// Exact string comparison: a ConfigVersion that differs from pVersion in any
					// character, even only by a suffix or a space, triggers a restore.
					if (!createdConfig.getString("ConfigVersion").equals(pVersion)) {
						getLogger().warning("Outdated configuration! Restoring config file...");
						config.delete();
						if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
							saveResource("config1.7.yml", true);
							File renameTo = new File(getDataFolder(), "config1.7.yml");
							renameTo.renameTo(config);
							renameTo.delete();
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Configuration file restored successfully");
							}
						}
						else {
							saveResource("config.yml", true);
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Configuration file restored successfully");
							}
						}
					}
				}
			}
			else { // If no configuration file
				// First run, or the file was removed: the bundled file is written as it is, with
				// no version check.
				if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
					saveResource("config1.7.yml", true);
					File renameTo = new File(getDataFolder(), "config1.7.yml");
					renameTo.renameTo(config);
					renameTo.delete();
				}
				else {
					saveResource("config.yml", true);
				}
				debug = getConfig().getBoolean("DebugOutput");
				if (debug) {
					getLogger().info("Config.yml created successfully");
				}
			}
		}
		catch (Exception e) {
			getLogger().severe("An error has occurred while creating config.yml");
			Utils.utils.errorReport(e);
		}
		
		// Checking if messages.yml exists
		File messages = new File(getDataFolder(), "messages.yml");
		try {
			if (messages.exists()) { // If exists
				FileConfiguration createdMessages = YamlConfiguration.loadConfiguration(messages); // Go check the configuration certifying that the config is the same version of PlayMoreSounds
				if (!createdMessages.contains("MessagesConfigVersion")) { // If does not contain Config Version, the configuration is outdated or simply is a wrong configuration file. Plugin will restore it.
					getLogger().warning("Outdated messages file! Restoring messages configuration...");
					messages.delete();
					// Unlike config.yml and sounds.yml, this file uses the 1.7 resource only when
					// the version string contains "1.7"; a 1.8 server gets the standard
					// messages.yml.
					if (getServer().getBukkitVersion().contains("1.7")) {
						saveResource("messages1.7.yml", true);
						File renameTo = new File(getDataFolder(), "messages1.7.yml");
						renameTo.renameTo(messages);
						renameTo.delete();
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Messages configuration restored successfully");
						}
					}
					else {
						saveResource("messages.yml", true);
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Messages configuration restored successfully");
						}
					}
				}
				else {
					// Same exact comparison as for config.yml, this time against
					// MessagesConfigVersion.
					if (!createdMessages.getString("MessagesConfigVersion").equals(pVersion)) {
						getLogger().warning("Outdated messages file! Restoring messages configuration...");
						messages.delete();
						if (getServer().getBukkitVersion().contains("1.7")) {
							saveResource("messages1.7.yml", true);
							File renameTo = new File(getDataFolder(), "messages1.7.yml");
							renameTo.renameTo(messages);
							renameTo.delete();
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Messages configuration restored successfully");
							}
						}
						else {
							saveResource("messages.yml", true);
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Messages configuration restored successfully");
							}
						}
					}
				}
			}
			else { // If not exists, create a new messages configuration
				// On first run the same 1.7-only rule picks the messages resource.
				if (getServer().getBukkitVersion().contains("1.7")) {
					saveResource("messages1.7.yml", true);
					File renameTo = new File(getDataFolder(), "messages1.7.yml");
					renameTo.renameTo(messages);
					renameTo.delete();
				}
				else {
					saveResource("messages.yml", true);
				}
				debug = getConfig().getBoolean("DebugOutput");
				if (debug) {
					getLogger().info("Messages.yml created successfully");
				}
			}
		}
		catch (Exception e) {
			getLogger().severe("An error has occurred while creating messages.yml");
			Utils.utils.errorReport(e);
		}
		
		// Checking if sounds.yml exists
		File sounds = new File(getDataFolder(), "sounds.yml");
		try {
			if (sounds.exists()) { // If exists
				FileConfiguration createdSounds = YamlConfiguration.loadConfiguration(sounds); // Go check the configuration certifying that the config is the same version of PlayMoreSounds
				if (!createdSounds.contains("SoundsConfigVersion")) { // If does not contain Config Version, the configuration is outdated or simply is a wrong configuration file. Plugin will restore it.
					getLogger().warning("Outdated sounds file! Restoring sounds configuration...");
					sounds.delete();
					// sounds.yml follows the config.yml rule, so 1.7 and 1.8 both get
					// sounds1.7.yml.
					if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
						saveResource("sounds1.7.yml", true);
						File renameTo = new File(getDataFolder(), "sounds1.7.yml");
						renameTo.renameTo(sounds);
						renameTo.delete();
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Sounds configuration restored successfully");
						}
					}
					else {
						saveResource("sounds.yml", true);
						debug = getConfig().getBoolean("DebugOutput");
						if (debug) {
							getLogger().info("Sounds configuration restored successfully");
						}
					}
				}
				else {
					// Exact comparison against SoundsConfigVersion; any difference replaces the
					// sounds file with the bundled one.
					if (!createdSounds.getString("SoundsConfigVersion").equals(pVersion)) {
						getLogger().warning("Outdated sounds file! Restoring sounds configuration...");
						sounds.delete();
						if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
							saveResource("sounds1.7.yml", true);
							File renameTo = new File(getDataFolder(), "sounds1.7.yml");
							renameTo.renameTo(sounds);
							renameTo.delete();
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Sounds configuration restored successfully");
							}
						}
						else {
							saveResource("sounds.yml", true);
							debug = getConfig().getBoolean("DebugOutput");
							if (debug) {
								getLogger().info("Sounds configuration restored successfully");
							}
						}
					}
				}
			}
			else { // If not exists, create a new sounds configuration
				if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
					saveResource("sounds1.7.yml", true);
					File renameTo = new File(getDataFolder(), "sounds1.7.yml");
					renameTo.renameTo(sounds);
					renameTo.delete();
				}
				else {
					saveResource("sounds.yml", true);
				}
				debug = getConfig().getBoolean("DebugOutput");
				if (debug) {
					getLogger().info("Sounds.yml created successfully");
				}
			}
		}
		catch (Exception e) {
			getLogger().severe("An error has occurred while creating sounds.yml");
			Utils.utils.errorReport(e);
		}
		
		// Verifying if "Localization" is "en", "br" or "es" and warning if is not any of this
		if (getConfig().getString("Localization").equalsIgnoreCase("en") || getConfig().getString("Localization").equalsIgnoreCase("br") || getConfig().getString("Localization").equalsIgnoreCase("es")) {
		}
		else {
			try {
				// For any other value, config.yml is written again from the bundled resource.
				// Unlike the version checks, the existing file is not deleted first.
				getLogger().warning("Wrong Localization! '" + getConfig().getString("Localization") + "' is not a supported language! Restoring configuration...");
				if (getServer().getBukkitVersion().contains("1.7") || getServer().getBukkitVersion().contains("1.8")) {
					saveResource("config1.7.yml", true);
					File renameTo = new File(getDataFolder(), "config1.7.yml");
					renameTo.renameTo(new File(getDataFolder(), "config.yml"));
					renameTo.delete();
				}
				else {
					saveResource("config.yml", true);
				}
				// set changes only the loaded configuration, so onCommand can still find a
				// language file; nothing here saves it, and a later reloadConfig reads whatever
				// config.yml holds on disk.
				getConfig().set("Localization", "en");
				debug = getConfig().getBoolean("DebugOutput");
				if (debug) {
					getLogger().info("File config.yml restored successfully");
				}
			}
			catch (Exception e) {
				getLogger().severe("An error has occurred while creating config.yml");
				Utils.utils.errorReport(e);
			}
		}
	}
	
	/*
	 * METHOD <onTabComplete>
	 * Auto completes the subcommands and the /playmoresounds play command with all sounds
	 * available in the <Sound> enum
	 * */
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players get these suggestions; other senders, and any other argument position, fall
		// through to JavaPlugin's default.
		if (sender instanceof Player) {
			// The second word after "play" lists every Sound constant of the running server. The
			// list is not filtered by what was typed, leaves out the event names that play also
			// accepts, and requires the play permission.
			if (args.length == 2 && args[0].equalsIgnoreCase("play") && sender.hasPermission("playmoresounds.play")) {
				List<Sound> obtainedList = Arrays.asList(Sound.values());
				List<String> newList = new ArrayList<String>();
				for (Sound s : obtainedList) {
					newList.add(s.toString());
				}
				return newList;
			}
			if (args.length == 1) {
				// The first word gets the seven fixed subcommands, offered whatever the sender's
				// permissions or typed text. They are returned in a resizable ArrayList, not the
				// fixed-size Arrays.asList view.
				List<String> obtainedList = Arrays.asList("help", "reload", "sounds", "play", "list", "update", "toggle");
				List<String> newList = new ArrayList<String>();
				for (String s : obtainedList) {
					newList.add(s);
				}
				return newList;
			}
		}
		return super.onTabComplete(sender, cmd, label, args);
	}
	
	/*
	 * METHOD <onCommand>
	 * Handles the /playmoresounds command and its subcommands, using the
	 * messages of the language file selected in "Localization".
	 */
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, final String[] args) {
		
		// The language resource is read fresh on every command from
		// lang/language_<code>.properties inside the plugin jar, with the code taken from
		// Localization in lower case; for example, "BR" reads language_br.properties. It is parsed
		// with YamlConfiguration and its entries are looked up by key.
		FileConfiguration lang = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("lang/language_" + getConfig().getString("Localization").toLowerCase() + ".properties")));
		// sounds.yml is read from disk on each call, so edits to it affect the play previews
		// without a reload.
		FileConfiguration soundsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "sounds.yml"));
		
		// /PLAYMORESOUNDS
		if (args.length == 0) {
			// Without the description permission the sender gets only NoPermission, with no
			// header.
			if (!sender.hasPermission("playmoresounds.description")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6------------ &6[&9PlayMoreSounds&6] ------------"));
			if (sender.hasPermission("playmoresounds.description")) {
				sender.sendMessage(ChatColor.GOLD + "Created by: " + ChatColor.GRAY + "PluginAuthor");
				sender.sendMessage(ChatColor.GOLD + "Plugin version: " + ChatColor.GRAY + pVersion);
			}
			// The help hint uses the label as typed, so an alias appears in the hint.
			if (sender.hasPermission("playmoresounds.help")) {
				sender.sendMessage(ChatColor.GOLD + "Use " + ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " help" + ChatColor.GOLD + " to see the list of commands.");
			}
			return true;
		}
		
		// /PLAYMORESOUNDS RELOAD
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			if (!sender.hasPermission("playmoresounds.reload")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			// checkUpdates still reads the configuration loaded before this reload.
			// loadConfiguration then rewrites files that are missing or outdated, and reloadConfig
			// rereads config.yml so later getConfig calls see it. hearingPlayers is kept as it
			// was.
			checkUpdates();
			loadConfiguration();
			reloadConfig();
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ReloadPlugin")));
			if (sender instanceof Player) {
				// "NONE" in any case plays nothing. Any other value goes through Sound.valueOf,
				// which is case-sensitive and throws IllegalArgumentException for a name that is
				// not a constant. The sound plays at the player's feet, at volume 10 and pitch 1.
				if (getConfig().getString("ReloadSound").equalsIgnoreCase("NONE")) return true;
				Player player = (Player) sender;
				player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("ReloadSound")), 10, 1F);
			}
			return true;
		}
		
		// /PLAYMORESOUNDS HELP
		if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
			if (!sender.hasPermission("playmoresounds.help")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			if (sender instanceof Player) {
				// With HelpBasedOnPermissions, each line appears only if the player holds its
				// permission, and the player argument shows as "[player] " only with the matching
				// .others permission. Without it, every line is shown.
				helpBasedPermissions = getConfig().getBoolean("HelpBasedOnPermissions");
				if (helpBasedPermissions) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpHeader")));
					// replace swaps every literal "<command>" for the label. The later replaceAll
					// calls treat their patterns as regular expressions, but these placeholders
					// contain no special characters, so they behave the same way.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpCMD").replace("<command>", label)));
					if (sender.hasPermission("playmoresounds.reload")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ReloadCMD").replace("<command>", label)));
					}
					if (sender.hasPermission("playmoresounds.toggle.check")) {
						if (sender.hasPermission("playmoresounds.toggle.check.others"))
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("SoundsCMD").replace("<command>", label).replaceAll("<arg>", "[player] ")));
						else
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("SoundsCMD").replace("<command>", label).replaceAll("<arg>", "")));
					}
					if (sender.hasPermission("playmoresounds.toggle")) {
						if (sender.hasPermission("playmoresounds.toggle.others"))
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ToggleCMD").replace("<command>", label).replaceAll("<arg>", "[player] ")));
						else
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ToggleCMD").replace("<command>", label).replaceAll("<arg>", "")));
					}
					if (sender.hasPermission("playmoresounds.play")) {
						// "<arg>" is replaced before "<arg2>" and "<arg3>" without clashing: the
						// pattern includes the closing bracket, so it cannot match inside
						// "<arg2>".
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("PlayCMD").replaceAll("<command>", label).replaceAll("<arg>", "[player]").replaceAll("<arg2>", "[volume]").replaceAll("<arg3>", "[pitch] ")));
					}
					if (sender.hasPermission("playmoresounds.list")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ListCMD").replaceAll("<command>", label)));
					}
					if (sender.hasPermission("playmoresounds.update")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("UpdateCMD").replaceAll("<command>", label)));
					}
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpFooter")));
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpHeader")));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpCMD").replace("<command>", label)));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ReloadCMD").replace("<command>", label)));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("SoundsCMD").replace("<command>", label).replaceAll("<arg>", "[player] ")));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ToggleCMD").replace("<command>", label).replaceAll("<arg>", "[player] ")));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("PlayCMD").replaceAll("<command>", label).replaceAll("<arg>", "[player]").replaceAll("<arg2>", "[volume]").replaceAll("<arg3>", "[pitch] ")));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ListCMD").replaceAll("<command>", label)));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("UpdateCMD").replaceAll("<command>", label)));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpFooter")));
				}
			}
			else {
				// The console always gets the full list, with the player shown as "<player>",
				// because a console has no player of its own to target.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpHeader")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpCMD").replace("<command>", label)));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ReloadCMD").replace("<command>", label)));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("SoundsCMD").replace("<command>", label).replaceAll("<arg>", "<player> ")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ToggleCMD").replace("<command>", label).replaceAll("<arg>", "<player> ")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						lang.getString("PlayCMD").replaceAll("<command>", label).replaceAll("<arg>", "<player>").replaceAll("<arg2>", "[volume]").replaceAll("<arg3>", "[pitch] ")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ListCMD").replaceAll("<command>", label)));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("UpdateCMD").replaceAll("<command>", label)));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("HelpFooter")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS SOUNDS
		if (args.length == 1 && args[0].equalsIgnoreCase("sounds")) {
			// Reports only the sender's own state. A console gets NotAPlayer, since it is never in
			// hearingPlayers.
			if (!sender.hasPermission("playmoresounds.toggle.check")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			if (sender instanceof Player) {
				// The two tests are exact opposites and the list does not change between them, so
				// exactly one message is sent.
				if (hearingPlayers.contains(sender)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_Enabled")));
				}
				if (!hearingPlayers.contains(sender)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_Disabled")));
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotAPlayer")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS SOUNDS <PLAYER>
		if (args.length == 2 && args[0].equalsIgnoreCase("sounds")) {
			if (!sender.hasPermission("playmoresounds.toggle.check")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			// Bukkit.getPlayer resolves an online player by name, also accepting a unique partial
			// name, and returns null otherwise.
			Player p = Bukkit.getPlayer(args[1]);
			// A player naming themselves passes without the .others permission through the
			// reference test p == sender. An unknown name leaves p null, so a sender without
			// .others gets NoPermission instead of PlayerIsOffline.
			if (sender.hasPermission("playmoresounds.toggle.check.others") || p == sender) {
				if (p == null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayerIsOffline").replace("<player>", args[1])));
					return true;
				}
				// Naming oneself gives the same messages as the one-argument form; naming another
				// player uses the Player variants with that player's name.
				if (hearingPlayers.contains(p)) {
					if (p == sender)
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_Enabled")));
					else
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_EnabledPlayer").replaceAll("<player>", p.getName())));
				}
				if (!hearingPlayers.contains(p)) {
					if (p == sender)
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_Disabled")));
					else
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("SoundsCMD_DisabledPlayer").replaceAll("<player>", p.getName())));
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS TOGGLE
		if (args.length == 1 && args[0].equalsIgnoreCase("toggle")) {
			// A console cannot toggle itself and is refused before the permission is tested.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotAPlayer")));
				return true;
			}
			Player p = (Player) sender;
			if (sender.hasPermission("playmoresounds.toggle")) {
				// Flips the state. A listed player is removed and hears the ToggleDisabled sound;
				// an unlisted one is added and hears ToggleEnabled. The sound plays at the eye
				// location at volume 1, whatever the new state.
				if (hearingPlayers.contains(p)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_Off")));
					hearingPlayers.remove(p);
					// "NONE" in any case skips the sound; any other value must be an exact Sound
					// constant name.
					if (getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getString("Sound").equalsIgnoreCase("NONE")) {
					} // a sound set to "NONE" is not played
					else {
						// Pitch is read as a double and cast to float; a missing Pitch key reads
						// as 0.
						p.playSound(p.getEyeLocation(), Sound.valueOf(getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getString("Sound")), 1F,
								(float) getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getDouble("Pitch"));
					}
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_On")));
					hearingPlayers.add(p);
					if (getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getString("Sound").equalsIgnoreCase("NONE")) {
					} // a sound set to "NONE" is not played
					else {
						p.playSound(p.getEyeLocation(), Sound.valueOf(getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getString("Sound")), 1F,
								(float) getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getDouble("Pitch"));
					}
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS TOGGLE <PLAYER>
		if (args.length == 2 && args[0].equalsIgnoreCase("toggle")) {
			if (!sender.hasPermission("playmoresounds.toggle")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			Player p = Bukkit.getPlayer(args[1]);
			// Same permission pattern as the sounds check: the .others permission or naming
			// oneself. An unknown name without .others gets NoPermission.
			if (sender.hasPermission("playmoresounds.toggle.others") || p == sender) {
				if (p == null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayerIsOffline").replace("<player>", args[1])));
					return true;
				}
				if (hearingPlayers.contains(p)) {
					if (p == sender)
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_Off")));
					else
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_OffPlayer").replaceAll("<player>", p.getName())));
					hearingPlayers.remove(p);
					// The confirmation sound plays for the sender, not the toggled player. A
					// console hears nothing, but the toggle still takes effect.
					if (sender instanceof Player) {
						Player player = (Player) sender;
						if (getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getString("Sound").equalsIgnoreCase("NONE")) {
						}
						else {
							player.playSound(player.getEyeLocation(), Sound.valueOf(getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getString("Sound")), 1F,
									(float) getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleDisabled").getDouble("Pitch"));
						}
					}
				}
				else {
					if (p == sender)
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_On")));
					else
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ToggleCMD_OnPlayer").replaceAll("<player>", p.getName())));
					hearingPlayers.add(p);
					if (sender instanceof Player) {
						Player player = (Player) sender;
						if (getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getString("Sound").equalsIgnoreCase("NONE")) {
						}
						else {
							player.playSound(player.getEyeLocation(), Sound.valueOf(getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getString("Sound")), 1F,
									(float) getConfig().getConfigurationSection("ToggleSounds").getConfigurationSection("ToggleEnabled").getDouble("Pitch"));
						}
					}
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS LIST
		if (args[0].equalsIgnoreCase("list")) {
			try {
				if (!sender.hasPermission("playmoresounds.list")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
					return true;
				}
				// Sound.values() comes from the running server's enum, so the number of pages
				// depends on the server version.
				final Sound[] soundArray = Sound.values(); // Get all the Spigot sounds to the array, simple and easy
				// Without a page argument, page 1 is shown.
				int page = 1;
				if (args.length < 2) {
					page = 1;
				}
				else {
					// This first parse only validates, so a value like "two" or "2.5" gets
					// NotANumber; the second parse then yields the same value and cannot fail.
					try {
						Integer.parseInt(args[1]);
					}
					catch (Exception e) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotANumber")));
						return true;
					}
					page = Integer.parseInt(args[1]);
				}
				String list = "";
				int soundLength = soundArray.length;
				// Each page holds 18 names: page 3 covers indices 36 through 53, and the i <
				// soundLength test skips indices past the end of the enum. A page of 0 or below
				// makes i negative, the array access throws, and the catch answers
				// ListCMD_NotExists.
				int from = (page - 1) * 18;
				int to = from + 18;
				for (int i = from; i < to; i++) {
					if (i < soundLength) {
						// The separator goes before every name except the first, judged by whether
						// the built string is still empty.
						if (list.length() != 0) {
							list += ChatColor.translateAlternateColorCodes('&', (lang.getString("ListCMD_Separator") + " "));
						}
						// Each name is preceded by the translated ListCMD_SoundsColor code.
						list += ChatColor.translateAlternateColorCodes('&', lang.getString("ListCMD_SoundsColor")) + soundArray[i].toString(); // get each sound until hit "to"
					}
				}
				// Ceiling division. With 200 sound constants, 200 / 18 is 11 with 2 left over, so
				// there are 12 pages and page 12 lists indices 198 and 199.
				int totalPages = soundLength / 18;
				if (soundLength % 18 != 0) {
					totalPages++;
				}
				// Tested after the list is built. A page beyond the last yields an empty list,
				// which is discarded here in favour of ListCMD_NotExists.
				if (page > totalPages) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ListCMD_NotExists")));
					return true;
				}
				// The header and the sound names go out as one message, split by a newline; the
				// page numbers are appended directly, not through placeholders.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ListCMD_Header") + " [" + lang.getString("Page") + " " + page + " "
						+ lang.getString("Of") + " " + totalPages + "]:" + '\n' + list));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("ListCMD_Footer").replaceAll("<command>", label)));
			}
			catch (Exception e) {
				// Covers the negative index case and any other exception raised while listing, all
				// answered with ListCMD_NotExists.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("ListCMD_NotExists")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS UPDATE
		if (args.length == 1 && args[0].equalsIgnoreCase("update")) {
			if (sender.hasPermission("playmoresounds.update")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UpdateCMD_Check")));
				// The first Updater uses NO_DOWNLOAD and only produces a result. Any result other
				// than UPDATE_AVAILABLE, failures included, gets UpdateCMD_NotFound.
				Updater update = new Updater(this, 262494, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
				if (update.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
					autoupdate = getConfig().getBoolean("CommandAutoUpdate");
					if (autoupdate) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UpdateCMD_FoundAuto")));
						// With CommandAutoUpdate on, a second Updater is built with
						// NO_VERSION_CHECK and DebugOutput as its last argument.
						// UpdateCMD_Downloaded is sent once the constructor returns, without
						// reading that Updater's result.
						new Updater(this, 262494, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, this.getConfig().getBoolean("DebugOutput"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UpdateCMD_Downloaded")));
					}
					else {
						// With auto update off, the sender only gets the latest name, inserted at
						// <update>.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UpdateCMD_FoundInfo").replaceAll("<update>", update.getLatestName())));
					}
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UpdateCMD_NotFound")));
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS PLAY
		if (args.length == 1 && args[0].equalsIgnoreCase("play")) {
			if (sender.hasPermission("playmoresounds.play")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayCMD_Error")));
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS PLAY <SOUND>
		if (args.length == 2 && args[0].equalsIgnoreCase("play")) {
			try {
				// Permission is tested before the sender type, so a console without permission
				// sees NoPermission rather than NotAPlayer.
				if (!sender.hasPermission("playmoresounds.play")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
					return true;
				}
				// A console cannot use this form; it has to name a target player.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotAPlayer")));
					return true;
				}
				Player p = (Player) sender;
				
				// Fifteen event names, matched in any case, are tested before raw Sound names.
				// Each plays that event's Sound, Volume and Pitch from sounds.yml at the eye
				// location; for example, "/pms play joinserver" previews the JoinServer entry. The
				// message shows Volume and Pitch as written in the file, while the sound uses
				// their getDouble values.
				if (args[1].equalsIgnoreCase("PlayerDeath")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerDeath").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerDeath").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerDeath").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("JoinServer")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("JoinServer").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("JoinServer").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("JoinServer").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("JoinServer").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("JoinServer").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("JoinServer").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("LeaveServer")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("LeaveServer").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("LeaveServer").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("LeaveServer").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("LeaveServer").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("LeaveServer").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("LeaveServer").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerTeleport")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerTeleport").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerTeleport").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerTeleport").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("ChangeHotbar")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ChangeHotbar").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("ChangeHotbar").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("ChangeHotbar").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerChat")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerChat").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerChat").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerChat").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerChat").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerChat").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerChat").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("InventoryClick")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("InventoryClick").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("InventoryClick").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("InventoryClick").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("InventoryClick").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("InventoryClick").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("InventoryClick").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerCommand")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerCommand").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerCommand").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerCommand").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerDrop")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerDrop").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerDrop").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerDrop").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("GamemodeChange")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("GamemodeChange").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("GamemodeChange").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("GamemodeChange").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerAchievement")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerAchievement").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerAchievement").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerAchievement").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("ChangeLevel")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ChangeLevel").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("ChangeLevel").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("ChangeLevel").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("SwordHit")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("SwordHit").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("SwordHit").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("SwordHit").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("SwordHit").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("SwordHit").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("SwordHit").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("PlayerHit")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerHit").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("PlayerHit").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("PlayerHit").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerHit").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerHit").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerHit").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				if (args[1].equalsIgnoreCase("ArrowHit")) {
					p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ArrowHit").getString("Sound")),
							(float) soundsConfig.getConfigurationSection("ArrowHit").getDouble("Volume"),
							(float) soundsConfig.getConfigurationSection("ArrowHit").getDouble("Pitch"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							lang.getString("Prefix")
									+ " "
									+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ArrowHit").getString("Sound"))
											.replaceAll("<volume>", soundsConfig.getConfigurationSection("ArrowHit").getString("Volume"))
											.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ArrowHit").getString("Pitch")).replaceAll("<player>", lang.getString("You"))));
					return true;
				}
				
				// Any other word is taken as a Sound constant name and played at the feet with
				// volume 1 and pitch 1. Sound.valueOf is case-sensitive, so a constant name typed
				// in the wrong case ends at PlayCMD_NotExists.
				p.playSound(p.getLocation(), Sound.valueOf(args[1]), 1f, 1f);
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						lang.getString("Prefix")
								+ " "
								+ lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", "1").replaceAll("<pitch>", "1")
										.replaceAll("<player>", lang.getString("You"))));
			}
			catch (IllegalArgumentException e) {
				// Catches the IllegalArgumentException from Sound.valueOf, both for an event entry
				// that names an unknown sound and for an unknown raw name.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayCMD_NotExists")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS PLAY <SOUND> <PLAYER>
		if (args.length == 3 && args[0].equalsIgnoreCase("play")) {
			if (!sender.hasPermission("playmoresounds.play")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			try {
				// The same lookup as the sounds check; an unknown name leads to PlayerIsOffline
				// with the name as typed.
				Player p = Bukkit.getPlayer(args[2]);
				if (p != null) {
					
					// The same fifteen event previews as the one-argument form, played for the
					// target. Here <player> always becomes the target's name, even when senders
					// name themselves.
					if (args[1].equalsIgnoreCase("PlayerDeath")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerDeath").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerDeath").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerDeath").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerDeath").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("JoinServer")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("JoinServer").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("JoinServer").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("JoinServer").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("JoinServer").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("JoinServer").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("JoinServer").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("LeaveServer")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("LeaveServer").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("LeaveServer").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("LeaveServer").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("LeaveServer").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("LeaveServer").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("LeaveServer").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerTeleport")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerTeleport").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerTeleport").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerTeleport").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerTeleport").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("ChangeHotbar")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ChangeHotbar").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("ChangeHotbar").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("ChangeHotbar").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ChangeHotbar").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerChat")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerChat").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerChat").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerChat").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerChat").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerChat").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerChat").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("InventoryClick")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("InventoryClick").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("InventoryClick").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("InventoryClick").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("InventoryClick").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("InventoryClick").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("InventoryClick").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerCommand")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerCommand").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerCommand").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerCommand").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerCommand").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerDrop")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerDrop").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerDrop").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerDrop").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerDrop").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("GamemodeChange")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("GamemodeChange").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("GamemodeChange").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("GamemodeChange").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("GamemodeChange").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerAchievement")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerAchievement").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerAchievement").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerAchievement").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerAchievement").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("ChangeLevel")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ChangeLevel").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("ChangeLevel").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("ChangeLevel").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ChangeLevel").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("SwordHit")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("SwordHit").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("SwordHit").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("SwordHit").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("SwordHit").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("SwordHit").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("SwordHit").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("PlayerHit")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("PlayerHit").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("PlayerHit").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("PlayerHit").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("PlayerHit").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("PlayerHit").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("PlayerHit").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					if (args[1].equalsIgnoreCase("ArrowHit")) {
						p.playSound(p.getEyeLocation(), Sound.valueOf(soundsConfig.getConfigurationSection("ArrowHit").getString("Sound")),
								(float) soundsConfig.getConfigurationSection("ArrowHit").getDouble("Volume"),
								(float) soundsConfig.getConfigurationSection("ArrowHit").getDouble("Pitch"));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", soundsConfig.getConfigurationSection("ArrowHit").getString("Sound"))
												.replaceAll("<volume>", soundsConfig.getConfigurationSection("ArrowHit").getString("Volume"))
												.replaceAll("<pitch>", soundsConfig.getConfigurationSection("ArrowHit").getString("Pitch")).replaceAll("<player>", p.getName())));
						return true;
					}
					
					// For raw names the two branches differ only in the <player> text: the
					// localized You when senders named themselves, otherwise the target's name.
					if (p == sender) {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), 1, 1); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix")
										+ " "
										+ lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", "1")
												.replaceAll("<pitch>", "1").replaceAll("<player>", lang.getString("You")))); // send the message
					}
					else {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), 1, 1); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix") + " " + lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", "1").replaceAll("<pitch>", "1")
										.replaceAll("<player>", p.getName()))); // send the message
					}
				}
				else
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayerIsOffline").replace("<player>", args[2])));
			}
			catch (IllegalArgumentException e) {
				// An unknown sound name, from an event entry or from args[1], ends here.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayCMD_NotExists"))); // send a error message because the sound not exists
			}
			return true;
		}
		
		// /PLAYMORESOUNDS PLAY <SOUND> <PLAYER> <VOLUME>
		if (args.length == 4 && args[0].equalsIgnoreCase("play")) {
			if (!sender.hasPermission("playmoresounds.play")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			try {
				// Volume is parsed before the player is looked up, so a bad number gets NotANumber
				// even when the name is offline.
				Float vol = Float.valueOf(args[3]);
				Player p = Bukkit.getPlayer(args[2]);
				if (p != null) {
					if (p == sender) {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), vol, 1); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix") + " " + lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", args[3]).replaceAll("<pitch>", "1")
										.replaceAll("<player>", lang.getString("You")))); // send the success message
					}
					else {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), vol, 1); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix") + " " + lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", args[3]).replaceAll("<pitch>", "1")
										.replaceAll("<player>", p.getName()))); // send the success message
					}
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayerIsOffline").replace("<player>", args[2])));
				}
			}
			catch (NumberFormatException e) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotANumber")));
			}
			catch (IllegalArgumentException e) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayCMD_NotExists")));
			}
			return true;
		}
		
		// /PLAYMORESOUNDS PLAY <SOUND> <PLAYER> <VOLUME> <PITCH>
		if (args.length == 5 && args[0].equalsIgnoreCase("play")) {
			if (!sender.hasPermission("playmoresounds.play")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NoPermission")));
				return true;
			}
			try {
				// getServer().getPlayer does the same lookup as Bukkit.getPlayer. Both numbers are
				// parsed before p is tested, so a bad volume or pitch gets NotANumber whether or
				// not the named player is online.
				Player p = getServer().getPlayer(args[2]);
				Float vol = Float.valueOf(args[3]);
				Float pitch = Float.valueOf(args[4]);
				if (p != null) {
					if (p == sender) {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), vol, pitch); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix") + " " + lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", args[3]).replaceAll("<pitch>", args[4])
										.replaceAll("<player>", lang.getString("You")))); // send the success message
					}
					else {
						p.playSound(p.getLocation(), Sound.valueOf(args[1]), vol, pitch); // play the sound
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								lang.getString("Prefix") + " " + lang.getString("PlayCMD_Success").replaceAll("<sound>", args[1]).replaceAll("<volume>", args[3]).replaceAll("<pitch>", args[4])
										.replaceAll("<player>", p.getName()))); // send the success message
					}
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayerIsOffline").replace("<player>", args[2])));
				}
			}
			catch (NumberFormatException e) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("NotANumber")));
			}
			catch (IllegalArgumentException e) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("PlayCMD_NotExists")));
			}
			return true;
		}
		// Reached by anything no branch matched, such as "reload" with extra arguments, "play"
		// with six or more, or an unknown first word; <command> becomes the label as typed.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix") + " " + lang.getString("UnknownCommand").replaceAll("<command>", label))); // unknown subcommand
		return true;
	}
}
