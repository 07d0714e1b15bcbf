/*
 * Reads counts from a status object keyed "1" to "5". Each getter returns 0 when its key is
 * missing, so an empty or placeholder status reads as all zeros.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class FarmStatus extends BaseJsonObject {
	public FarmStatus(JSONObject Data) {
		super(Data);
	}

	public boolean IsNull() {
		return _Base == null;
	}

	/**
	 * Like the count getters, this reads _Base directly; IsNull() is the only method here that
	 * checks it for null.
	 */
	public boolean has(String Key) {
		return _Base.has(Key);
	}

	public int GrassCount() {
		return _Base.has("2") ? this.getInt("2") : 0;
	}

	public int WormCount() {
		return _Base.has("3") ? this.getInt("3") : 0;
	}

	public int PickTime() {
		return _Base.has("1") ? this.getInt("1") : 0;
	}

	public int Recall() {
		return _Base.has("5") ? this.getInt("5") : 0;
	}

	public int Attack() {
		return _Base.has("4") ? this.getInt("4") : 0;
	}
}
