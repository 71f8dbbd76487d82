// Stand-in for the Bukkit API's ChatColor: its text is the section sign and its code.
package org.bukkit;

public enum ChatColor {
	DARK_PURPLE('5'), RED('c'), YELLOW('e'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
