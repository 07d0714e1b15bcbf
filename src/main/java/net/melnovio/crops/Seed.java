package net.melnovio.crops;

import org.json.JSONObject;

/**
 * A seed in the farm bag (type 1): the crop id and name.
 */
public class Seed extends Item {
	public Seed(JSONObject Data) {
		super(Data);
	}

	public int id() {
		return getInt("cId");
	}

	public String name() {
		return getString("cName");
	}
}
