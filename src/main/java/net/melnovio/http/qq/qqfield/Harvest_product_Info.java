/*
 * Accepts either a JSON object, kept as _Base for the error fields, or a JSON array. For an array,
 * element 0 is read as experience and element 2 as a nested array.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Harvest_product_Info extends BaseMcResult
{
	JSONArray _Array = null;
	JSONArray _Arr = null;

	public Harvest_product_Info(String Data)
	{
		try
		{
			_Base = new JSONObject(Data);
		}
		catch (JSONException e)
		{

		}
		if (_Base == null)
		{
			try
			{
				_Array = new JSONArray(Data);
			}
			catch (JSONException e)
			{

			}
			if (_Array != null)
			{
				try
				{
					_Arr = _Array.getJSONArray(2);
				}
				catch (JSONException e)
				{

				}
			}
		}
	}

	/**
	 * True when no array was parsed. An object body also gives true, because only the array path
	 * sets these fields.
	 */
	public boolean IsTrueError()
	{
		return _Array == null && _Arr == null;
	}

	public JSONArray GetArray()
	{
		return _Array;
	}

	public JSONArray GetArr()
	{
		return _Arr;
	}

	/**
	 * Returns element 0 as an int, or 0 when there is no array or the value is not numeric.
	 */
	public int exp()
	{
		int ss = 0;
		try
		{
			ss = Integer.parseInt(String.valueOf(_Array.get(0)));
		}
		catch (Exception e)
		{

		}
		return ss;
	}
}
