/*
 * Animal entry read from JSON: id, name and description come from the tId, tName and tDesc keys,
 * plus price and level.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONObject;

public class Animal extends McItem
{
	public Animal(JSONObject Data)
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

	public int price()
	{
		return getInt("price");
	}

	public int lv()
	{
		return getInt("lv");
	}

}
