package net.melnovio.http.qq.qqfarm;

import org.json.JSONException;
import org.json.JSONObject;

public class Friend_UserInfo
{

	JSONObject _BaseData;

	public Friend_UserInfo(JSONObject Data)
	{
		_BaseData = Data;
	}

	/**
	 * Returns -1 when the key is missing or not an integer, after printing the stack trace.
	 */
	public int getInt(String key)
	{
		try
		{
			return _BaseData.getInt(key);
		} catch (JSONException e)
		{

			e.printStackTrace();
		}

		return -1;
	}

	public int pf()
	{
		return getInt("pf");
	}

	private HealthModeInfo _healthMode;

	/**
	 * Built from the "healthMode" object on first call and reused afterwards; a missing one reads
	 * as empty.
	 */
	public HealthModeInfo healthMode()
	{

		if (_healthMode == null)
		{
			JSONObject data = _BaseData.optJSONObject("healthMode");
			_healthMode = new HealthModeInfo(data == null ? new JSONObject() : data);
		}

		return _healthMode;
	}
}
