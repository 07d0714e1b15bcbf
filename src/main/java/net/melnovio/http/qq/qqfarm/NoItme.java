/*
 * A fallback item for type codes ItemCollection does not map. Both its id and its name are derived
 * from the type, so type 99 gives id 99 and the name "未知物品:99".
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.crops.Item;

import org.json.JSONObject;

public class NoItme extends Item
{

	public NoItme(JSONObject Data)
	{
		super(Data);

	}

	@Override
	public int amount()
	{
		return this.getInt("amount");

	}

	@Override
	public int id()
	{
		return this.type();
	}

	@Override
	public String name()
	{
		return "未知物品:"+this.type();
	}

}
