/*
 * Parses the response text first as an array, giving one HarvestResult per element. If that parse
 * throws, it parses the text as a single object wrapped in a one-element array. If both fail,
 * harvest is null.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HarvestResultColloction
{
	public HarvestResult[] harvest;

	public HarvestResultColloction(String Data)
	{

		try
		{

			JSONArray _Array = new JSONArray(Data);
			harvest = new HarvestResult[_Array.length()];
			for (int i = 0; i < harvest.length; i++)
			{
				// The cast requires every array element to be a JSON object.
				harvest[i] = new HarvestResult((JSONObject) _Array.get(i));
			}

		} catch (JSONException e1)
		{
			try
			{
				harvest = new HarvestResult[1];
				harvest[0] = new HarvestResult(new JSONObject(Data));
			} catch (JSONException e)
			{
				harvest = null;

			}

		}
	}
}
