// Stand-in for the server API's event of that name, written for this project's runs and tests.
package org.bukkit.event.player;

import org.bukkit.Achievement;
import org.bukkit.entity.Player;

public class PlayerAchievementAwardedEvent extends PlayerEvent {
	private final Achievement achievement;

	public PlayerAchievementAwardedEvent(Player player, Achievement achievement) {
		super(player);
		this.achievement = achievement;
	}

	public Achievement getAchievement() {
		return achievement;
	}
}
