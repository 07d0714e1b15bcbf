/*
 * Parses a user-list response into a map of BaseUserInfo, plus comma-joined id strings for later
 * use. The map key and the second string depend on the IsQzone and IsField flags.
 */
package net.melnovio.http.qq.qqfarm;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseUserInfoList extends BaseNcResult {
	public BaseUserInfoList(String Data, boolean IsQzone, boolean IsField) {
		try {
			_Base = new JSONObject(Data);
		} catch (JSONException e) {
		}

		// User, sbUID and sbQQ are built only when the input is a JSON array. An object input
		// leaves them null and makes IsError() true.
		if (_Base == null) {
			JSONArray _Array = null;
			try {
				_Array = new JSONArray(Data);
			} catch (JSONException e) {
			}

			if (_Array != null) {
				sbUID = new StringBuffer();
				if (IsQzone) {
					sbQQ = new StringBuffer();
				}
				User = new HashMap<String, BaseUserInfo>();
				for (int i = 0; i < _Array.length(); i++) {
					try {
						JSONObject o = _Array.getJSONObject(i);
						BaseUserInfo U = new BaseUserInfo(o);

						// Entries whose UserId is 0 are skipped, so they appear neither in the map
						// nor in either string.
						if (U.UserId() == 0)
							continue;
						// Each id is followed by a comma, so ids 12 and 34 give "12,34,".
						sbUID.append(U.UserId() + ",");
						// With IsQzone and without IsField the key is Uin; in every other case it
						// is UserId. sbQQ collects Uin values only when IsQzone is set.
						if (IsQzone) {
							if (!IsField) {
								User.put(U.Uin() + "", U);
							} else {
								User.put(U.UserId() + "", U);
							}
							sbQQ.append(U.Uin() + ",");
						} else {
							User.put(U.UserId() + "", U);
						}
					} catch (JSONException e) {
					}
				}
			}
		}
	}

	public boolean IsMcAdd() {
		return _IsMcAdd;
	}

	public void IsMcAdd(boolean b) {
		_IsMcAdd = b;
	}

	public BaseUserInfo get(String key) {
		return User.get(key);
	}

	public boolean containsKey(String key) {
		return User.containsKey(key);
	}

	/**
	 * Looks up the string form of userId, which matches only the entries that were keyed by
	 * UserId.
	 */
	public boolean containsKey(long userId) {
		return User.containsKey(userId+"");
	}

	public int length() {
		return User.size();
	}

	/**
	 * True when the input parsed as a JSON object, meaning no user array was read.
	 */
	public boolean IsError() {
		return _Base != null;
	}

	public Set<Map.Entry<String, BaseUserInfo>> entrySet() {
		return User.entrySet();
	}

	boolean _IsMcAdd = false;

	public StringBuffer sbUID = null;
	public StringBuffer sbQQ = null;
	public HashMap<String, BaseUserInfo> User;
}
