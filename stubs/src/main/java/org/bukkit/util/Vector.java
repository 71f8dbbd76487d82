// Stand-in for the Bukkit API's Vector.
package org.bukkit.util;

import java.util.Locale;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector add(Vector other) {
		x += other.x;
		y += other.y;
		z += other.z;
		return this;
	}

	public Vector subtract(Vector other) {
		return add(new Vector(-other.x, -other.y, -other.z));
	}

	public Vector multiply(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	public Vector normalize() {
		return multiply(1 / Math.sqrt(x * x + y * y + z * z));
	}

	/** Whole numbers without a fraction, others with two decimals, as the console prints them. */
	public static String format(double d) {
		return d == Math.rint(d) ? Long.toString((long) d) : String.format(Locale.ROOT, "%.2f", d);
	}

	@Override
	public String toString() {
		// Bukkit separates the values with commas.
		return format(x) + " " + format(y) + " " + format(z);
	}
}
