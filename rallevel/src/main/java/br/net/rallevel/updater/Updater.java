package br.net.rallevel.updater;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Asks the update site for the project's file list, the newest file last. It runs synchronously,
 * so the result is ready when the constructor returns. The site's address is "host" in
 * updater.yml.
 */
public class Updater {
	
	public enum UpdateType {
		/** Downloads the newest file whatever its version. */
		NO_VERSION_CHECK,
		/** Only compares the newest file's version with the plug-in's. */
		NO_DOWNLOAD
	}
	
	public enum UpdateResult {
		SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL_DBO, FAIL_DOWNLOAD
	}
	
	private UpdateResult result;
	private String latestName;
	
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String host = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "updater.yml")).getString("host");
		JSONObject latest;
		try {
			URLConnection c = new URL((host == null ? "https://api.curseforge.com" : host) + "/servermods/files?projectIds=" + id).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.addRequestProperty("User-Agent", plugin.getName() + " Updater");
			JSONArray files = (JSONArray) JSONValue.parse(new InputStreamReader(c.getInputStream(), "UTF-8"));
			latest = (JSONObject) files.get(files.size() - 1);
			latestName = (String) latest.get("name");
		} catch (Exception e) {
			result = UpdateResult.FAIL_DBO;
			return;
		}
		// "PlayMoreSounds v2.1" is version 2.1.
		if (type == UpdateType.NO_DOWNLOAD) {
			result = latestName.replaceAll(".*[ v]", "").equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
			return;
		}
		File update = new File(Bukkit.getUpdateFolderFile(), file.getName());
		update.getParentFile().mkdirs();
		try (InputStream in = new URL((String) latest.get("downloadUrl")).openStream()) {
			Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
			result = UpdateResult.SUCCESS;
			if (announce) {
				plugin.getLogger().info("Downloaded " + latestName + " to " + update);
			}
		} catch (Exception e) {
			result = UpdateResult.FAIL_DOWNLOAD;
			plugin.getLogger().warning("Could not download " + latestName + ": " + e);
		}
	}
	
	public UpdateResult getResult() {
		return result;
	}
	
	public String getLatestName() {
		return latestName;
	}
}
