/*
 * Wraps a feeding result and exposes its "animal" JSON array without parsing it.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONArray;

public class AddFoodInfo extends BaseMcResult
{

	public AddFoodInfo(String resString)
	{
		super(resString);
	}

	public JSONArray animal()
	{
		return getJSONArray("animal");
	}

}
