/*
 * Bukkit event that carries a player and a radius, with a per-round cancel flag that listeners set
 * and the caller reads back after dispatch.
 */
package br.net.rallevel.PlayMoreSounds.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before an add-on plays one sound entry. A listener may cancel that entry for this round.
 */
public class ReproduceSoundEvent extends Event {
	
	/**
	 * Bukkit requires one list shared by every instance, so getHandlers and the static
	 * getHandlerList both return this same list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final Player eventMaker;
	private final double radius;
	/**
	 * Starts false, and only setCancelledThisRound changes it.
	 */
	private boolean cancelledThisRound;
	
	public ReproduceSoundEvent(Player eventMaker, double radius) {
		this.eventMaker = eventMaker;
		this.radius = radius;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	public Player getEventMaker() {
		return eventMaker;
	}
	
	public double getRadius() {
		return radius;
	}
	
	public boolean isCancelledThisRound() {
		return cancelledThisRound;
	}
	
	public void setCancelledThisRound(boolean cancelledThisRound) {
		this.cancelledThisRound = cancelledThisRound;
	}
}
