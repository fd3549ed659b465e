// Stand-in for the game server: it loads plugins/*.jar, runs console lines and prints what each player gets.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final String version = System.getProperty("bukkit.version", "1.12.2-R0.1-SNAPSHOT");
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();
	private final Map<String, Object[]> commands = new HashMap<String, Object[]>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/** Every player the server knows, online or not: it keeps their operator status, permissions and place. */
	private final Map<String, Player> known = new HashMap<String, Player>();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	/** Every line the server printed, for the tests to read. */
	public final List<String> printed = new ArrayList<String>();
	public final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			for (String line : message.split("\n")) {
				print("CONSOLE message: " + line);
			}
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		world("world");
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) {
			root.removeHandler(h);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String text = "[" + r.getLevel() + "] " + (r.getLoggerName().isEmpty() ? "" : "[" + r.getLoggerName() + "] ") + r.getMessage();
				if (r.getThrown() != null) {
					StringWriter trace = new StringWriter();
					r.getThrown().printStackTrace(new PrintWriter(trace));
					text += "\n" + trace;
				}
				Bukkit.server.print(text.trim());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Started in a folder, the server loads its plug-ins, then runs console lines until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!server.run(line)) {
				return;
			}
		}
		server.stop();
	}

	public synchronized void print(String line) {
		System.out.println(line);
		printed.add(line);
	}

	/** Loads plugins/*.jar by their plugin.yml and enables them, each after the plug-ins it softdepends on. */
	public void start() throws Exception {
		File[] jars = getPluginsFolder().listFiles();
		List<URL> urls = new ArrayList<URL>();
		Map<String, PluginDescriptionFile> pending = new LinkedHashMap<String, PluginDescriptionFile>();
		for (File jar : jars == null ? new File[0] : jars) {
			if (jar.getName().endsWith(".jar")) {
				URL url = jar.toURI().toURL();
				urls.add(url);
				PluginDescriptionFile d = new PluginDescriptionFile(new URL("jar:" + url + "!/plugin.yml").openStream());
				pending.put(d.getName(), d);
			}
		}
		// One loader holds every jar, whereas Bukkit gives each plug-in its own.
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
		// Only softdepend orders the loading here, and a ring of softdepends falls back to the
		// first pending plug-in. Bukkit also orders by depend and skips a plug-in whose depend is
		// absent.
		while (!pending.isEmpty()) {
			PluginDescriptionFile next = pending.values().iterator().next();
			for (PluginDescriptionFile d : pending.values()) {
				if (!containsAny(pending, d.getSoftDepend())) {
					next = d;
					break;
				}
			}
			pending.remove(next.getName());
			try {
				// Plug-ins are built and enabled one at a time, with no onLoad call. Bukkit
				// constructs all of them and calls onLoad on each before enabling any.
				JavaPlugin plugin = (JavaPlugin) Class.forName(next.getMain(), true, loader).newInstance();
				for (Map.Entry<String, List<String>> c : plugin.getDescription().getCommands().entrySet()) {
					Object[] command = {new Command(c.getKey()), plugin};
					for (String label : c.getValue()) {
						commands.putIfAbsent(label.toLowerCase(), command);
					}
					commands.putIfAbsent(c.getKey().toLowerCase(), command);
					commands.put(plugin.getName().toLowerCase() + ":" + c.getKey().toLowerCase(), command);
				}
				print("[INFO] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
				pluginManager.plugins.put(plugin.getName(), plugin);
				enabled.add(plugin);
				plugin.onEnable();
			} catch (Throwable e) {
				Logger.getLogger("").log(Level.SEVERE, "Error occurred while enabling " + next.getName(), e);
			}
		}
	}

	private static boolean containsAny(Map<String, ?> map, List<String> keys) {
		for (String k : keys) {
			if (map.containsKey(k)) {
				return true;
			}
		}
		return false;
	}

	public void stop() {
		for (int i = enabled.size() - 1; i >= 0; i--) {
			enabled.get(i).onDisable();
		}
		pluginManager.plugins.clear();
		print("[INFO] Server stopped");
	}

	/** Runs one console line: a verb that acts for a player, or a command run as the console. False after stop. */
	public boolean run(String line) {
		String[] a = line.trim().split(" +");
		Player p = a.length > 1 ? players.get(a[1]) : null;
		if (a.length > 1 && a[0].matches("join|op|deop|perm")) {
			p = known.get(a[1]);
			if (p == null) {
				known.put(a[1], p = new Player(a[1], new Location(world("world"), 0, 64, 0)));
			}
		}
		try {
			if (a[0].equals("stop")) {
				stop();
				return false;
			} else if (a[0].equals("join")) {
				players.put(a[1], p);
				PlayerJoinEvent e = call(new PlayerJoinEvent(p, a[1] + " joined the game"));
				broadcast(e.getJoinMessage());
			} else if (a[0].equals("tab")) {
				CommandSender s = p == null ? console : p;
				String[] w = line.replaceFirst("^ *tab +[^ ]+ +", "").split(" ", -1);
				Object[] c = commands.get(w[0].toLowerCase());
				List<String> list = c == null ? null : ((JavaPlugin) c[1]).onTabComplete(s, (Command) c[0], w[0], Arrays.copyOfRange(w, 1, w.length));
				if (list == null) {
					list = new ArrayList<String>();
					for (Player o : players.values()) {
						if (o.getName().toLowerCase().startsWith(w[w.length - 1].toLowerCase())) {
							list.add(o.getName());
						}
					}
				}
				print(s.getName() + " tab: " + String.join(", ", list));
			} else if (!Arrays.asList("quit", "chat", "cmd", "tp", "slot", "level", "gamemode", "click", "drop", "death", "hit", "arrow", "advancement", "achievement", "op",
					"deop", "perm").contains(a[0])) {
				dispatch(console, line.trim());
			} else if (p == null) {
				print("No player named " + (a.length > 1 ? a[1] : "") + " is online");
			} else if (a[0].equals("quit")) {
				PlayerQuitEvent e = call(new PlayerQuitEvent(p, p.getName() + " left the game"));
				players.remove(p.getName());
				broadcast(e.getQuitMessage());
			} else if (a[0].equals("chat")) {
				String message = line.trim().split(" +", 3)[2];
				call(new AsyncPlayerChatEvent(p, message));
				// The broadcast uses the typed text, so a listener that changes the message or
				// cancels the event has no effect here, unlike in Bukkit.
				broadcast("<" + p.getName() + "> " + message);
			} else if (a[0].equals("cmd")) {
				String command = line.trim().split(" +", 3)[2];
				call(new PlayerCommandPreprocessEvent(p, "/" + command));
				// The command runs as typed even if a listener cancels or rewrites the preprocess
				// event. Bukkit skips a cancelled one and runs the event's message.
				dispatch(p, command);
			} else if (a[0].equals("tp")) {
				Location to = new Location(a.length > 5 ? world(a[5]) : p.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
				call(new PlayerTeleportEvent(p, p.getLocation(), to));
				// The player moves to the typed place whatever listeners do. Bukkit drops a
				// cancelled teleport and uses the event's destination.
				p.location = to;
			} else if (a[0].equals("slot")) {
				call(new PlayerItemHeldEvent(p, p.slot, p.slot = Integer.parseInt(a[2])));
			} else if (a[0].equals("level")) {
				call(new PlayerLevelChangeEvent(p, p.level, p.level = Integer.parseInt(a[2])));
			} else if (a[0].equals("gamemode")) {
				// The mode changes before the event fires and stays whatever listeners do. Bukkit
				// fires the event first and keeps the old mode when the event is cancelled.
				call(new PlayerGameModeChangeEvent(p, p.gameMode = GameMode.valueOf(a[2].toUpperCase())));
			} else if (a[0].equals("click")) {
				call(new InventoryClickEvent(p));
			} else if (a[0].equals("drop")) {
				call(new PlayerDropItemEvent(p));
			} else if (a[0].equals("death")) {
				broadcast(call(new PlayerDeathEvent(p, p.getName() + " died")).getDeathMessage());
			} else if (a[0].equals("hit")) {
				p.inHand = a.length > 3 && a[3].equals("sword") ? Material.DIAMOND_SWORD : Material.AIR;
				call(new EntityDamageByEntityEvent(p, entity(a[2], p)));
			} else if (a[0].equals("arrow")) {
				call(new EntityDamageByEntityEvent(new Arrow(p), entity(a[2], p)));
			} else if (a[0].equals("advancement")) {
				call(new PlayerAdvancementDoneEvent(p));
			} else if (a[0].equals("achievement")) {
				call(new PlayerAchievementAwardedEvent(p, Achievement.valueOf(a[2].toUpperCase())));
			} else if (a[0].equals("perm")) {
				p.permissions.put(a[2].toLowerCase(), a.length < 4 || Boolean.parseBoolean(a[3]));
			} else {
				p.op = a[0].equals("op");
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
		return true;
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private void broadcast(String message) {
		if (message != null) {
			for (Player p : players.values()) {
				p.sendMessage(message);
			}
		}
	}

	/** The online player of that name, or another entity of that name beside the player. */
	private Entity entity(String name, Player near) {
		return players.containsKey(name) ? players.get(name) : new Entity(name, near.getLocation());
	}

	public World world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(name));
		}
		return worlds.get(name);
	}

	/** Runs a command line, without its slash, as the sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] w = line.split(" +");
		// The command's plugin.yml permission is not checked, and a false result from onCommand is
		// ignored. Bukkit checks the permission first and sends the usage text on false.
		Object[] c = commands.get(w[0].toLowerCase());
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			((JavaPlugin) c[1]).onCommand(sender, (Command) c[0], w[0], Arrays.copyOfRange(w, 1, w.length));
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	/** The player of that exact name, else the one whose name begins with it most closely. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : players.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public String getBukkitVersion() {
		return version;
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public File getUpdateFolderFile() {
		return new File(getPluginsFolder(), "update");
	}
}
