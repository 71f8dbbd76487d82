// Stand-in for PermissionsEx's PermissionManager: true for exactly the nodes granted to a user.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionManager {
	private final Map<String, Set<String>> granted = new HashMap<String, Set<String>>();

	public void grant(String user, String node) {
		if (!granted.containsKey(user)) {
			granted.put(user, new HashSet<String>());
		}
		granted.get(user).add(node);
	}

	public boolean has(Player player, String node) {
		return granted.containsKey(player.getName()) && granted.get(player.getName()).contains(node);
	}
}
