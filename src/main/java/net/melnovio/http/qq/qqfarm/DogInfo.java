/*
 * Wraps one dog JSON object, reading its dogId and isHungry fields.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class DogInfo extends BaseJsonObject {
	public DogInfo(JSONObject Data) {
		super(Data);
	}

	public int dogId() {
		return this.getInt("dogId");
	}

	public boolean isHungry() {
		return this.getBoolean("isHungry");
	}
}
