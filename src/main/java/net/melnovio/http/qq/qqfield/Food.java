/*
 * Food item entry: id, name and description come from the tId, tName and tDesc keys.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONObject;

public class Food extends McItem
{
	public Food(JSONObject Data)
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
