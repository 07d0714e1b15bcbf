/*
 * Wraps a response whose "info" array becomes Beast_Info entries, read by index through get.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONObject;

public class Beast_InfoList extends BaseNcResult {
	protected Beast_InfoList(JSONObject Data) {
		super(Data);
		// Any failure, including a missing "info" key, leaves an empty array rather than null.
		try {
			JSONArray _Info = this.getJSONArray("info");
			beast_Info = new Beast_Info[_Info.length()];
			for (int i = 0; i < beast_Info.length; i++) {
				beast_Info[i] = new Beast_Info(_Info.getJSONObject(i));
			}
		} catch (Exception e) {
			beast_Info = new Beast_Info[0];
		}
	}

	public String drop() {
		return this.getString("drop");
	}

	public int length() {
		return beast_Info == null ? 0 : beast_Info.length;
	}

	public Beast_Info get(int i) {
		return beast_Info[i];
	}

	Beast_Info[] beast_Info;
}
