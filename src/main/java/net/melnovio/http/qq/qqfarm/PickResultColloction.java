/*
 * Parses a response as one JSON object, giving a single-entry Pick array, or else as an array with
 * one PickResult per element.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickResultColloction extends BaseNcResult
{
	public PickResult[] Pick;
	private JSONArray _Array;

	public PickResultColloction(String Data)
	{

		try
		{
			this._Base = new JSONObject(Data);
			if (_Base != null)
			{
				Pick = new PickResult[1];
				Pick[0] = new PickResult(this._Base);
			}
		} catch (JSONException e)
		{

		}
		// Falls back to array parsing when _Base is still null after the object attempt.
		if (_Base == null)
		{

			try
			{
				_Array = new JSONArray(Data);
			} catch (JSONException e)
			{

			}
			if (_Array == null)
			{

				// Neither parse succeeded, so Pick is left empty and Count returns 0.
				Pick = new PickResult[0];
			} else
			{

				Pick = new PickResult[_Array.length()];
				for (int i = 0; i < Pick.length; i++)
				{
					try
					{

						// An element that is not an object leaves its slot null.
						JSONObject o = _Array.getJSONObject(i);
						Pick[i] = new PickResult(o);

					} catch (JSONException e)
					{

					}
				}
			}
		}

	}

	/**
	 * 是否出现错误
	 */
	public boolean IsError()
	{
		// True only when the text parsed neither as an object nor as an array.
		return this._Base == null && this._Array == null;
	}

	/**
	 * 得到数据条数
	 * 
	 * @return
	 */
	public int Count()
	{
		return Pick.length;
	}
}
