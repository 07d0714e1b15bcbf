/*
 * Read-only view over one fish-purchase JSON object; each accessor reads the key of the same name
 * through BaseJsonObject, with no caching or defaults of its own.
 */
package net.melnovio.http.qq.fish;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class BuyFish extends BaseJsonObject {
	protected BuyFish(JSONObject Data) {
		super(Data);
	}

	public int exp() {
		return this.getInt("exp");
	}

	public int lock() {
		return this.getInt("lock");
	}

	public int fid() {
		return this.getInt("fid");
	}

	public String name() {
		return this.getString("name");
	}

	public int output() {
		return this.getInt("output");
	}

	public int price() {
		return this.getInt("price");
	}

	public int sale() {
		return this.getInt("sale");
	}

	public int type() {
		return this.getInt("type");
	}
}
