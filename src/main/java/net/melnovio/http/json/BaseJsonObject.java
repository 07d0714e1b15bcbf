package net.melnovio.http.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the reply classes: holds the parsed object in _Base. Each getter reads a key of _Base,
 * or of a given object, and gives 0, false or null when the key is missing or of another type.
 */
public class BaseJsonObject {
	protected JSONObject _Base;

	protected BaseJsonObject() {
	}

	protected BaseJsonObject(JSONObject Data) {
		_Base = Data;
	}

	/**
	 * Text that is not a JSON object leaves _Base null.
	 */
	protected BaseJsonObject(String Data) {
		try {
			_Base = new JSONObject(Data);
		} catch (Exception e) {
			_Base = null;
		}
	}

	/**
	 * True when the reply did not parse as an object.
	 */
	public boolean IsError() {
		return _Base == null;
	}

	public int getInt(String key) {
		return getInt(_Base, key);
	}

	public int getInt(JSONObject o, String key) {
		return o == null ? 0 : o.optInt(key);
	}

	public long getLong(String key) {
		return getLong(_Base, key);
	}

	public long getLong(JSONObject o, String key) {
		return o == null ? 0 : o.optLong(key);
	}

	public boolean getBoolean(String key) {
		return getBoolean(_Base, key);
	}

	public boolean getBoolean(JSONObject o, String key) {
		return o != null && o.optBoolean(key);
	}

	public String getString(String key) {
		return getString(_Base, key);
	}

	public String getString(JSONObject o, String key) {
		return o == null || o.isNull(key) ? null : o.optString(key);
	}

	public JSONObject getJSONObject(String key) {
		return getJSONObject(_Base, key);
	}

	public JSONObject getJSONObject(JSONObject o, String key) {
		return o == null ? null : o.optJSONObject(key);
	}

	public JSONArray getJSONArray(String key) {
		return getJSONArray(_Base, key);
	}

	public JSONArray getJSONArray(JSONObject o, String key) {
		return o == null ? null : o.optJSONArray(key);
	}
}
