/*
 * Wraps the "healthMode" object that Friend_UserInfo.healthMode supplies, reading each field as an
 * int.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthModeInfo
{
	JSONObject _BaseData;

	/**
	 * 服务器当前时间 服务器时间的时间戳 , 单位：秒
	 * 
	 * @return
	 */
	public int serverTime()
	{
		return getInt("serverTime");
	}

	public HealthModeInfo(JSONObject Data)
	{
		_BaseData = Data;
	}

	/**
	 * A missing or non-int key prints the stack trace and yields 0, whereas Friend_UserInfo.getInt
	 * yields -1 in that case.
	 */
	public int getInt(String key)
	{
		int result = 0;
		try
		{
			result = _BaseData.getInt(key);
		} catch (JSONException e)
		{

			e.printStackTrace();
		}

		return result;
	}

	public int set()
	{
		return getInt("set");
	}

	public int valid()
	{
		return getInt("valid");
	}
}
