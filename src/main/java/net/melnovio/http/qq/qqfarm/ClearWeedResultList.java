/*
 * Turns a weed-clearing response into ClearWeedResult entries. A single JSON object becomes one
 * entry and a JSON array becomes one entry for each element.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClearWeedResultList extends HelpResult {
	/**
	 * Set only for array input, which lets IsError tell a total parse failure from an object
	 * response.
	 */
	private JSONArray _Array;

	public ClearWeedResultList(String Data) {
		try {
			_Base = new JSONObject(Data);
			if (_Base != null) {
				ClearWeed = new ClearWeedResult[1];
				ClearWeed[0] = new ClearWeedResult(_Base);
			}
		} catch (JSONException e) {
		}

		if (_Base == null) {
			try {
				_Array = new JSONArray(Data);
			} catch (JSONException e) {
			}

			if (_Array == null)
				ClearWeed = new ClearWeedResult[0];
			else {
				ClearWeed = new ClearWeedResult[_Array.length()];
				// Elements that fail to read as objects leave null slots that Count() still
				// includes.
				for (int i = 0; i < ClearWeed.length; i++) {
					try {
						JSONObject o = _Array.getJSONObject(i);
						ClearWeed[i] = new ClearWeedResult(o);
					} catch (JSONException e) {
					}
				}
			}
		}
	}

	/**
	 * True only when the input parsed as neither an object nor an array.
	 */
	public boolean IsError() {
		return _Base == null && _Array == null;
	}

	public int Count() {
		return ClearWeed.length;
	}

	public ClearWeedResult[] ClearWeed;
}
