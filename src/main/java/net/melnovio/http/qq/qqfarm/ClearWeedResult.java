/*
 * Weed-clearing result that adds the weed count to HelpResult.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class ClearWeedResult extends HelpResult {
	public ClearWeedResult(JSONObject Data) {
		super(Data);
	}

	public int weed() {
		return this.getInt("weed");
	}
}
