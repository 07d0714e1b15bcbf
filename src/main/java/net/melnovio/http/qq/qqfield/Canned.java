/*
 * Canned item entry: id, name and description come from the tId, tName and tDesc keys.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONObject;

public class Canned extends McItem
{
	public Canned(JSONObject Data)
	{
		super(Data);
	}

	public int id()
	{
		return getInt("tId");
	}

	public String name()
	{
		return getString("tName");
	}

	public String tDesc()
	{
		return getString("tDesc");
	}
}
