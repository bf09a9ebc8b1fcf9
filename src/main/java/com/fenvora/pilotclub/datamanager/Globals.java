/*
 * Holds string constants that other classes read by name.
 */
package com.fenvora.pilotclub.datamanager;

public class Globals {

	public static final String INTENT_ITEM_POSITION = "item_position";
	public static final String BUGSENSE_KEY = "pilotclub";
}
