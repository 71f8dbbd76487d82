// Stand-in for the PermissionsEx plug-in: the host enables it, with a new manager, on --pex.
package ru.tehkode.permissions.bukkit;

import ru.tehkode.permissions.PermissionManager;

public class PermissionsEx {
	private static PermissionManager permissionManager;

	public static PermissionManager enable() {
		permissionManager = new PermissionManager();
		return permissionManager;
	}

	public static PermissionManager getPermissionManager() {
		return permissionManager;
	}
}
