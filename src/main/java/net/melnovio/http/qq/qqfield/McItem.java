/*
 * Base for item entries over a JSON object: subclasses supply id and name, while amount and type
 * are read from keys of those names.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public abstract class McItem extends BaseJsonObject
{
	public abstract int id();

	public abstract String name();

	public int amount()
	{
		return getInt("amount");
	}

	public int type()
	{
		return getInt("type");
	}

	public McItem(JSONObject Data)
	{
		super(Data);
	}
}
