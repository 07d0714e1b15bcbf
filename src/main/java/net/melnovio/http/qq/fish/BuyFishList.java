/*
 * Turns a response into the _buyFish array. A single JSON object gives a one-entry array, while a
 * JSON array gives one BuyFish for each element.
 */
package net.melnovio.http.qq.fish;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyFishList extends BaseFishResult {
	public BuyFish[] _buyFish;

	public BuyFishList(String Data) {
		try {
			_Base = new JSONObject(Data);
			if (_Base != null) {
				_buyFish = new BuyFish[1];
				_buyFish[0] = new BuyFish(_Base);
			}
		} catch (JSONException e) {
		}

		// Runs only when the object parse failed. Input that is neither an object nor an array
		// gives an empty array, and array elements that are not objects stay null.
		if (_Base == null) {
			JSONArray _Array = null;
			try {
				_Array = new JSONArray(Data);
			} catch (JSONException e) {
			}

			if (_Array == null)
				_buyFish = new BuyFish[0];
			else {
				_buyFish = new BuyFish[_Array.length()];
				for (int i = 0; i < _buyFish.length; i++) {
					try {
						JSONObject o = _Array.getJSONObject(i);
						_buyFish[i] = new BuyFish(o);
					} catch (JSONException e) {
					}
				}
			}
		}
	}
}
