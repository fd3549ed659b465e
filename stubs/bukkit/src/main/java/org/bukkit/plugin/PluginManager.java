// Stand-in for the server API's plug-in manager: enabled plug-ins and event dispatch, written for this project's runs and tests.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	/** The enabled plug-ins by name. */
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Object[] {listener, m, m.getAnnotation(EventHandler.class), plugin});
			}
		}
		// A stable sort: by priority, in the order they were registered within one priority.
		Collections.sort(handlers, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return ((EventHandler) a[2]).priority().compareTo(((EventHandler) b[2]).priority());
			}
		});
	}

	/** Calls the handlers of the event's type by priority. */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event)
					|| ((EventHandler) h[2]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				m.invoke(h[0], event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Logger.getLogger("").log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) h[3]).getName(),
						e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
}
