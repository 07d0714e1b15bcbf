/*
 * One harvest result, built from a JSON object or a string. Each accessor reads the key spelled
 * like its own name, and hasgift() reads a boolean.
 */
package net.melnovio.http.qq.fish;

import org.json.JSONObject;

public class FishHarvestInfo extends BaseFishResult {
	public FishHarvestInfo(JSONObject Data) {
		super(Data);
	}

	public FishHarvestInfo(String Data) {
		super(Data);
	}
	
	public int code() {
		return this.getInt("code");
	}

	public int fid() {
		return this.getInt("fid");
	}

	public boolean hasgift() {
		return this.getBoolean("hasgift");
	}

	public int i() {
		return this.getInt("i");
	}

	public int o() {
		return this.getInt("o");
	}
	
	public int exp() {
		return this.getInt("exp");
	}

	public int p() {
		return this.getInt("p");
	}

}
