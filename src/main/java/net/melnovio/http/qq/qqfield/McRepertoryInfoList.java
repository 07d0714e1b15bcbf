/*
 * Parses a storage listing that is either a JSON array of entries or an object. An object is kept
 * as _Base for the error fields and leaves an empty list.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McRepertoryInfoList extends BaseMcResult
{

	/**
	 * Narrows the long index to int. get does no bounds check, so an index must be below Length().
	 */
	public McRepertoryInfo get(long c)
	{
		return get((int) c);
	}

	public McRepertoryInfo get(int c)
	{
		return repertoryInfo[c];
	}

	private JSONArray _Array;
	public McRepertoryInfo[] repertoryInfo;

	public McRepertoryInfoList(String Data)
	{
		try
		{
			_Array = new JSONArray(Data);
		}
		catch (JSONException e)
		{

		}
		if (_Array == null)
		{
			try
			{
				_Base = new JSONObject(Data);
			}
			catch (JSONException e)
			{

			}
			repertoryInfo = new McRepertoryInfo[0];
		}
		else
		{
			repertoryInfo = new McRepertoryInfo[_Array.length()];
			for (int i = 0; i < repertoryInfo.length; i++)
			{
				try
				{
					// An element that is not an object leaves a null slot in repertoryInfo.
					JSONObject o = _Array.getJSONObject(i);
					repertoryInfo[i] = new McRepertoryInfo(o);
				}
				catch (JSONException e)
				{

				}
			}
		}
	}

	public int Length()
	{
		return repertoryInfo != null ? repertoryInfo.length : 0;
	}
}
