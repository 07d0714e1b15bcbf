/*
 * One storage entry read from JSON: amount, cId, name, vip flag, level, price and type. lock
 * defaults to 0 when absent.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class McRepertoryInfo extends BaseJsonObject
{

	public McRepertoryInfo(JSONObject Data)
	{
		super(Data);
	}

	public int lock()
	{
		return _Base.has("lock") ? getInt("lock") : 0;
	}

	public int amount()
	{
		return getInt("amount");
	}

	public int cId()
	{
		return getInt("cId");
	}

	public String cName()
	{
		return getString("cName");
	}

	public boolean isvip()
	{
		return getBoolean("isvip");
	}

	public int lv()
	{
		return getInt("lv");
	}

	public int price()
	{
		return getInt("price");
	}

	public int type()
	{
		return getInt("type");
	}

}
