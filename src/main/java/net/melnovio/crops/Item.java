package net.melnovio.crops;

import org.json.JSONObject;

import net.melnovio.http.qq.qqfield.McItem;

/**
 * Base of the farm bag's items: the same amount and type keys as the pasture's McItem.
 */
public abstract class Item extends McItem {
	public Item(JSONObject Data) {
		super(Data);
	}
}
