/*
 * Parses a spraying response either as one JSON object, giving a single-entry Spraying array, or
 * as an array with one SprayingResult per element. IsError and Count then report on the outcome.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SprayingResultList extends BaseNcResult
{
	private JSONArray _Array;

	public SprayingResultList(String Data)
	{

		try
		{
			this._Base = new JSONObject(Data);
			if (_Base != null)
			{
				Spraying = new SprayingResult[1];
				Spraying[0] = new SprayingResult(this._Base);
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

				// Neither parse succeeded, so Spraying is left empty and Count returns 0.
				Spraying = new SprayingResult[0];
			} else
			{

				Spraying = new SprayingResult[_Array.length()];
				for (int i = 0; i < Spraying.length; i++)
				{
					try
					{

						// An element that is not an object leaves its slot null.
						JSONObject o = _Array.getJSONObject(i);
						Spraying[i] = new SprayingResult(o);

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
		return Spraying.length;
	}

	public SprayingResult[] Spraying;

}
