/*
 * Reads a fish-list response. The nested "fish" value is read as a string, parsed again as a JSON
 * array and turned into FishInfo entries, but only when open() returns 1.
 */
package net.melnovio.http.qq.fish;

import org.json.JSONArray;
import org.json.JSONException;

public class FishList extends BaseFishResult {
	public FishList(String Data) {
		super(Data);
		// When open is not 1 or parsing fails, fishinfo stays null, so length() returns 0 and get
		// returns null.
		if (_Base != null && this.open() == 1) {
			try {
				JSONArray _Array = new JSONArray(_Base.getString("fish"));
				fishinfo = new FishInfo[_Array.length()];
				for (int i = 0; i < fishinfo.length; i++)
					fishinfo[i] = new FishInfo(_Array.getJSONObject(i));
			} catch (JSONException e) {
			}
		}
	}

	public int length() {
		return fishinfo == null ? 0 : fishinfo.length;
	}

	/**
	 * Returns null for an index at or past the end, and when there are no fish.
	 */
	public FishInfo get(int i) {
		return fishinfo != null && fishinfo.length > i ? fishinfo[i] : null;
	}

	public int code() {
		return this.getInt("code");
	}

	public int open() {
		return this.getInt("open");
	}

	public FishInfo[] fishinfo;
}
