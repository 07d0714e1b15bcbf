/*
 * Takes either a JSON object, kept as _Base, or an array. For an array, element 0 becomes the
 * nested array JsArr and element 1 is read as experience.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaturateAnimalInof extends BaseMcResult
{
	JSONArray _Array = null;
	public JSONArray JsArr = null;

	public MaturateAnimalInof(String Data)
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
					JsArr = _Array.getJSONArray(0);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns element 1 as an int, or 0 when it is absent or not numeric.
	 */
	public int exp()
	{
		int ss = 0;
		try
		{
			ss = Integer.parseInt(String.valueOf(_Array.get(1)));
		}
		catch (Exception e)
		{

		}
		return ss;
	}

	public int length()
	{
		return JsArr == null ? 0 : JsArr.length();
	}

	/**
	 * True only when no array was parsed, so an object body also counts as an error here.
	 */
	public boolean IsError()
	{
		return _Array == null && JsArr == null;
	}
}
