/*
 * Turns a JSON array of plot objects into a FarmlandStatus array in the same order.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;

public class FarmlandStatusCollection
{
	public FarmlandStatus[] farmlandStatus;

	public FarmlandStatusCollection(JSONArray Data)
	{
		if (farmlandStatus == null)
		{

			farmlandStatus = new FarmlandStatus[Data.length()];
			for (int i = 0; i < Data.length(); i++)
			{
				FarmlandStatus fs = null;
				try
				{
					fs = new FarmlandStatus(Data.getJSONObject(i));
				} catch (JSONException e)
				{

				}
				// Element 0 becomes plot 1, element 5 becomes plot 6, so FarmLandIndex is 1-based.
				fs.FarmLandIndex = (i+1);
				farmlandStatus[i] = fs;
			}
		}
	}
}
