/*
 * One dropped item from an attack response, read by id, num, time and type.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class DropInfo extends BaseNcResult {
	protected DropInfo(JSONObject Data) {
		super(Data);
	}

	public int id() {
		return this.getInt("id");
	}

	public int num() {
		return this.getInt("num");
	}

	public long time() {
		return this.getLong("time");
	}

	public int type() {
		return this.getInt("type");
	}
}
