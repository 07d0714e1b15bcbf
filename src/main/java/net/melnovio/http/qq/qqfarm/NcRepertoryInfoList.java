/*
 * Parses a repertory response and wraps each element of its "crop" array in an NcRepertoryCrop. A
 * nonzero ecode or a missing array gives an empty list.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NcRepertoryInfoList extends BaseNcResult
{
	NcRepertoryCrop[] ncRepertoryCrop;
	private JSONArray _Array;

	public NcRepertoryInfoList(String resString)
	{
		super(resString);

		// A nonzero ecode stops here before "crop" is read, leaving _Array null.
		if (this.ecode() != 0)
		{
			ncRepertoryCrop = new NcRepertoryCrop[0];
			return;
		}

		if (_Base.has("crop"))

			_Array = this.getJSONArray("crop");

		if (_Array == null)
		{

			ncRepertoryCrop = new NcRepertoryCrop[0];
		} else
		{

			ncRepertoryCrop = new NcRepertoryCrop[_Array.length()];
		}
		// When _Array is null, the length is 0, so the loop never touches _Array.
		for (int i = 0; i < ncRepertoryCrop.length; i++)
		{
			try
			{

				// An element that is not an object leaves its slot null.
				JSONObject o = _Array.getJSONObject(i);
				ncRepertoryCrop[i] = new NcRepertoryCrop(o);

			} catch (JSONException e)
			{

			}
		}

	}

	public int Length()
	{
		return ncRepertoryCrop.length;
	}
	public NcRepertoryCrop get(int balanceIndex)
	{
		return ncRepertoryCrop[balanceIndex];

	}

	public NcRepertoryCrop get(long balanceIndex)
	{
		// The cast keeps only the low 32 bits of the long index.
		return ncRepertoryCrop[(int) balanceIndex];
	}

}
