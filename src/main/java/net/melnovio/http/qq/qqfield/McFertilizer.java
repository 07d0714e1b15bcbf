/*
 * Item entry: id, name and description come from the tId, tName and tDesc keys.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONObject;

public class McFertilizer extends McItem
{

	public McFertilizer(JSONObject Data)
	{
		super(Data);
	}

	public String tDesc()
	{
		return getString("tDesc");
	}

	public int id()
	{
		return getInt("tId");
	}

	public String name()
	{
		return getString("tName");
	}

}
