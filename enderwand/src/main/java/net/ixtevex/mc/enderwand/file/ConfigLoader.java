/*
 * Keeps settings in a text file with one "key:value" line per entry. Defaults registered with
 * addDefault fill any key the file lacks when load runs, and load then writes the merged map back,
 * so defaults must be added before load. Values read from the file stay strings, so getInt and
 * getBoolean cast first and parse the text when the cast fails.
 */
package net.ixtevex.mc.enderwand.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class ConfigLoader {

	File path, file;
	HashMap<String,Object> defaultList;
	/**
	 * Loaded values merged with defaults; file values are Strings, while defaults and set values
	 * keep their own types.
	 */
	HashMap<String,Object> current;
	
	public ConfigLoader(File path, File file) {
		this.path = path;
		this.file = file;
		defaultList = new HashMap<String,Object>();
		current = new HashMap<String,Object>();
	}
	
	public void addDefault(String key, Object def) {
		defaultList.put(key, def);
	}
	
	public void load() {
		try {
			if(file.exists()){
				BufferedReader in = new BufferedReader(new FileReader(this.file));
				try {
					String line;
					while((line = in.readLine()) != null) {
						String args[] = line.split(":");
						// Values are split on every colon, so only the text up to a second colon is
						// kept for a value; a line with no value after a colon is skipped.
						if(args.length < 2)
							continue;
						current.put(args[0], args[1]);
					}
				}
				finally {
					in.close();
				}
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		// Runs even when the file is missing, so a first load writes every default to a new file.
		loadUnsetDefaults(true);
	}
	
	private void loadUnsetDefaults(boolean save) {
		for(String cur : defaultList.keySet())
			if(!current.containsKey(cur))
				current.put(cur, defaultList.get(cur));

		if(save)
			this.save();
	}

	public Object get(String key) {
		return current.get(key);
	}
	
	public int getInt(String key) {
		Object obj = get(key);
		try {
			return (Integer) obj;
		}
		catch(ClassCastException e) {
			try {
				// For example, "5" read from the file fails the Integer cast and parses to 5; text
				// like "abc" falls back to the default.
				return Integer.parseInt(obj.toString());
			}
			catch(NumberFormatException ex) {
				System.out.println("Could not load an integer from " + key + ":" + obj.toString() + " in " + this.file);
				return (Integer) defaultList.get(key);
			}
		}
	}
	
	public boolean getBoolean(String key) {
		Object obj = get(key);
		try {
			return (Boolean) obj;
		}
		catch(ClassCastException e) {
			try {
				// Yields true only for "true" in any case; any other text gives false.
				return Boolean.parseBoolean(obj.toString());
			}
			catch(NumberFormatException ex) {
				System.out.println("Could not load a boolean from " + key + ":" + obj.toString() + " in " + this.file);
				return (Boolean) defaultList.get(key);
			}
		}
	}
	
	public String getString(String key) {
		return get(key).toString();
	}
	
	/**
	 * Passing false lets callers make several changes and write once.
	 */
	public void set(String key, Object value, boolean save) {
		current.remove(key);
		current.put(key, value);
		if(save)
			save();
	}
	
	public void save() {
		try {
			if(!path.exists()) path.mkdirs();
			if(!file.exists()) file.createNewFile();
		    // The file is rewritten whole from current, in HashMap order rather than the file's
		    // earlier order.
		    BufferedWriter out = new BufferedWriter(new FileWriter(this.file));
		    for(String key : current.keySet()){
		    	out.write(key + ":" + current.get(key));
		    	out.newLine();
		    }
		    out.flush();
		    out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
