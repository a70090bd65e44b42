/*
 * Reads the lore properties file into a map from item material to its candidate display names,
 * once at construction.
 */
package com.evterel.kuuichi.lorefriendly;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Material;

public class LoreLibrary {
	//store all possible lore names for a specific item
	private Map<Material, List<String>> loreNames = new HashMap<Material, List<String>>();
	
	public LoreLibrary() {
		loadLore();
	}
	
	public void loadLore() {
		try {
			if(Main.loreFile.exists()) {
				Properties props = new Properties();
				FileInputStream fis = new FileInputStream(Main.loreFile);
				props.load(fis);
				fis.close();
				for(Object obj : props.keySet()) {
					String s = (String)obj;
					// Keys are written as spaced words, so diamond sword becomes DIAMOND_SWORD for
					// the Material lookup.
					String matStr = s.replace(" ", "_").toUpperCase();
					// An unknown material name throws here, and the catch below ends loading,
					// keeping only the entries already put.
					Material mat = Material.valueOf(matStr);
					List<String> names = new ArrayList<String>();
					// Names in one value are separated by #, so a#b yields two names.
					String[] parts = props.getProperty(s).split("#");
					for(String n : parts) {
						names.add(n);
					}
					loreNames.put(mat, names);
				}
			}
		} catch(Exception e) {
			System.out.println("Could not load lore!");
		}
	}
	
	public Map<Material, List<String>> getLoreNames() {
		return loreNames;
	}
}
