/*
 * Item view of a fish entry, where id() reads the "fId" key and name() reads the "tName" key.
 */
package net.melnovio.http.qq.fish;

import net.melnovio.crops.Item;

import org.json.JSONObject;

public class ItemFish extends Item {
	public ItemFish(JSONObject Data) {
		super(Data);
	}

	public int amount() {
		return this.getInt("amount");
	}

	public int id() {
		return this.getInt("fId");
	}

	public String name() {
		return this.getString("tName");
	}
}
