/*
 * Turns a harvest response into FishHarvestInfo entries. A single JSON object becomes one entry
 * and a JSON array becomes one entry for each element. IsError, Count and get then read the
 * result.
 */
package net.melnovio.http.qq.fish;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishHarvestList extends BaseFishResult {
	FishHarvestInfo[] fishHarvest;
	/**
	 * Set only when the input parsed as an array, so IsError can tell a total parse failure from
	 * an object input.
	 */
	JSONArray _Array;

	public FishHarvestList(String Data) {
		try {
			_Base = new JSONObject(Data);
			if (_Base != null) {
				fishHarvest = new FishHarvestInfo[1];
				fishHarvest[0] = new FishHarvestInfo(_Base);
			}
		} catch (JSONException e) {
		}

		if (_Base == null) {
			try {
				_Array = new JSONArray(Data);
			} catch (JSONException e) {
			}

			if (_Array == null)
				fishHarvest = new FishHarvestInfo[0];
			else {
				// Elements that fail to read as objects leave null slots, so Count() can include
				// entries for which get returns null.
				fishHarvest = new FishHarvestInfo[_Array.length()];
				for (int i = 0; i < fishHarvest.length; i++) {
					try {
						JSONObject o = _Array.getJSONObject(i);
						fishHarvest[i] = new FishHarvestInfo(o);
					} catch (JSONException e) {
					}
				}
			}
		}
	}

	/**
	 * True only when the input parsed as neither a JSON object nor a JSON array; in that case
	 * fishHarvest is empty.
	 */
	public boolean IsError() {
		return _Base == null && _Array == null;
	}

	public int Count() {
		return fishHarvest.length;
	}

	public FishHarvestInfo get(int i) {
		return fishHarvest[i];
	}
}
