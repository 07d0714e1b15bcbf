/*
 * Wraps one element of a fish list; each accessor reads the int key spelled like its own name.
 */
package net.melnovio.http.qq.fish;

import org.json.JSONObject;

public class FishInfo extends BaseFishResult {
	protected FishInfo(JSONObject Data) {
		super(Data);
	}

	public int f() {
		return this.getInt("f");
	}

	public int fid() {
		return this.getInt("fid");
	}

	public int i() {
		return this.getInt("i");
	}

	public int l() {
		return this.getInt("l");
	}

	public int o() {
		return this.getInt("o");
	}

	public int p() {
		return this.getInt("p");
	}

	public int s() {
		return this.getInt("s");
	}
}
