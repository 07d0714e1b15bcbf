/*
 * Wraps a JSON object whose five integer fields are read by single-letter keys. IsNull() reports
 * whether the base object is null.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class UserFlag extends BaseJsonObject {

	public UserFlag(JSONObject Data) {
		super(Data);
	}

	public int b() {
		return getInt("b");
	}

	public int g() {
		return getInt("g");
	}

	public int p() {
		return getInt("p");
	}

	public int t() {
		return getInt("t");
	}

	public int u() {
		return getInt("u");
	}
	
	public boolean IsNull(){
		return _Base==null;
	}
}
