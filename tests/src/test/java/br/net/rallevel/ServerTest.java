package br.net.rallevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a temporary folder with the built jars in place, as stubs/start does. */
public abstract class ServerTest {
	static final List<String> NONE = Collections.emptyList();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;

	/** The plug-in's data folder. */
	protected File data() {
		return new File(folder.getRoot(), "plugins/PlayMoreSounds");
	}

	protected void write(String name, String text) throws IOException {
		File file = new File(data(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** The same line tail for each player named. */
	static List<String> each(String tail, String... names) {
		String[] out = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			out[i] = names[i] + tail;
		}
		return asList(out);
	}

	static List<String> join(List<String> a, List<String> b) {
		List<String> out = new ArrayList<String>(a);
		out.addAll(b);
		return out;
	}

	/** A default file of the plug-in, as its jar holds it. */
	protected static String resource(String name) throws IOException {
		return new String(Files.readAllBytes(new File("../rallevel/src/main/resources/" + name).toPath()), "UTF-8");
	}

	/** The text with one part replaced; the part must be there. */
	protected static String edit(String text, String from, String to) {
		assertTrue(from, text.contains(from));
		return text.replace(from, to);
	}

	/** Writes the default config.yml with one part replaced. */
	protected void config(String from, String to) throws IOException {
		write("config.yml", edit(resource("config.yml"), from, to));
	}

	protected String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data(), name).toPath()), "UTF-8");
	}

	/**
	 * Starts the server with the plug-in and the named jars: add-ons by their folder
	 * (EssentialsAddon), stand-in plug-ins by theirs (essentials). The update check is
	 * off unless the test wrote updater.yml.
	 */
	protected void start(String... jars) throws Exception {
		copy(new File("../rallevel/target/PlayMoreSounds.jar"), new File(folder.getRoot(), "plugins"));
		for (String jar : jars) {
			File[] built = new File(jar.endsWith("Addon") ? ".." : "../stubs", jar + "/target").listFiles((dir, name) -> name.matches("[A-Z].*\\.jar"));
			copy(built[0], jar.endsWith("Addon") ? new File(data(), "addons") : new File(folder.getRoot(), "plugins"));
		}
		if (!new File(data(), "updater.yml").exists()) {
			write("updater.yml", "disable: true\n");
		}
		server = new Server(folder.getRoot());
		server.start();
	}

	private static void copy(File jar, File to) throws IOException {
		to.mkdirs();
		Files.copy(jar.toPath(), new File(to, jar.getName()).toPath());
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("bukkit.version");
	}

	/** Runs console lines; gives what the server printed meanwhile, without colour codes. */
	protected List<String> run(String... lines) {
		int from = server.printed.size();
		for (String line : lines) {
			server.run(line);
		}
		List<String> out = new ArrayList<String>();
		for (String line : server.printed.subList(from, server.printed.size())) {
			out.add(line.replaceAll("\u00a7.", ""));
		}
		return out;
	}

	/** Players who join, then become operators, so they hold every permission. */
	protected void ops(String... names) {
		for (String name : names) {
			run("join " + name, "op " + name);
		}
	}
}
