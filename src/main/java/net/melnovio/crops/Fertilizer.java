package net.melnovio.crops;

import org.json.JSONObject;

/**
 * A fertilizer in the farm bag (types 3, 10 and 24).
 */
public class Fertilizer extends Item {
	public Fertilizer(JSONObject Data) {
		super(Data);
	}

	public int id() {
		return getInt("tId");
	}

	public String name() {
		return getString("tName");
	}
}
