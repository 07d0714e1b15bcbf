/*
 * Fallback item for entries of no known kind: its id is the type value, and its name is a fixed
 * prefix followed by that type.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONObject;

public class McNoItme extends McItem {

	public McNoItme(JSONObject Data) {
		super(Data);
	}

	@Override
	public int amount() {
		return getInt("amount");
	}

	@Override
	public int id() {
		return type();
	}

	@Override
	public String name() {
		return "未知物品:" + type();
	}

}
