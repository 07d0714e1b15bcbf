/*
 * A ScarifyResult for helping actions, whose coin amount is never reported as negative.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class HelpResult extends ScarifyResult
{

	public int money()
	{
		// An absent "money" key and a negative value both give 0. For example, -5 gives 0 and 12
		// stays 12.
		return _Base.has("money") ? ((getInt("money") < 0) ? 0 : getInt("money")) : 0;
	}

	public HelpResult()
	{

	}

	public HelpResult(JSONObject Data)
	{
		super(Data);

	}

	public HelpResult(String string)
	{
		super(string);

	}

}
