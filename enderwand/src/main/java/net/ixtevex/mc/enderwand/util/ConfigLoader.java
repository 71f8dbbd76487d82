/*
 * Stores settings as key=value lines. Defaults are registered before load. Load reads the file,
 * fills in missing keys from the defaults and writes everything back, so the file always lists
 * every key. Values read from the file stay Strings while defaults keep their types, which is why
 * the getters convert. TreeMaps keep the keys in sorted order on save.
 */
package net.ixtevex.mc.enderwand.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

public class ConfigLoader {
	/**
	 * path is the directory, created if absent before the file is written.
	 */
	File path, file;
	TreeMap<String, Object> defaultList, current;
	
	public ConfigLoader(File path, File file) {
		this.path = path;
		this.file = file;
		
		defaultList = new TreeMap<String, Object>();
		current = new TreeMap<String, Object>();
	}
	
	public void addDefault(String key, Object def) {
		defaultList.put(key, def);
	}
	
	public void load() {
		try {
			if(file.exists()) {
				BufferedReader in = new BufferedReader(new FileReader(file));
				try {
					String line;
					while((line = in.readLine()) != null) {
						// A line without a value after "=" is skipped, and anything after a second
						// "=" is dropped.
						String[] args = line.split("=");
						if(args.length < 2) continue;
						// Values read from the file are stored as Strings.
						current.put(args[0], args[1]);
					}
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// Saving after every load adds any new default keys to the file.
		loadUnsetDefaults(true);
	}
	
	private void loadUnsetDefaults(boolean save) {
		for(String cur : defaultList.keySet()) {
			// A value read from the file wins over the default.
			if(!current.containsKey(cur)) {
				current.put(cur, defaultList.get(cur));
			}
		}
		if(save) save();
	}
	
	public Object get(String key) {
		return current.get(key);
	}
	
	public int getInt(String key) {
		Object obj = get(key);
		try {
			// A default Integer casts directly. A String from the file throws ClassCastException
			// and is parsed instead, so "15" gives 15. If parsing fails, the default is returned.
			return (Integer) obj;
		} catch (ClassCastException e) {
			try {
				return Integer.parseInt(obj.toString());
			} catch (NumberFormatException ex) {
				System.out.println("Could not load an integer from " + key + "=" + obj.toString() + " in " + file);
				return (Integer) defaultList.get(key);
			}
		}
	}
	
	public boolean getBoolean(String key) {
		Object obj = get(key);
		try {
			// String values are parsed; parseBoolean gives true only for "true" in any case.
			return (Boolean) obj;
		} catch (ClassCastException e) {
			try {
				return Boolean.parseBoolean(obj.toString());
			} catch (NumberFormatException ex) {
				System.out.println("Could not load a boolean from " + key + "=" + obj.toString() + " in " + file);
				return (Boolean) defaultList.get(key);
			}
		}
	}
	
	public String getString(String key) {
		return get(key).toString();
	}
	
	public void set(String key, Object value, boolean save) {
		current.remove(key);
		current.put(key, value);
		
		if(save) save();
	}
	
	public void save() {
		try {
			if(!path.exists()) path.mkdirs();
			if(!file.exists()) file.createNewFile();
			// FileWriter truncates, so the file holds exactly what is in current.
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			for(String key : current.keySet()) {
				out.write(key + "=" + current.get(key));
				out.newLine();
			}
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void reload() {
		current.clear();
		load();
	}
}
