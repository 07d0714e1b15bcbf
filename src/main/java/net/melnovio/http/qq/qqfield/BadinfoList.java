/*
 * Builds one Badinfo per element of a JSON array. An element that is not an object leaves a null
 * slot, so the length matches the input and callers must null-check entries.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadinfoList extends BaseJsonObject
{

	public Badinfo[] badinfo;

	public BadinfoList(JSONArray _Array)
	{
		badinfo = new Badinfo[_Array.length()];
		for (int i = 0; i < badinfo.length; i++)
		{
			try
			{
				JSONObject o = _Array.getJSONObject(i);
				badinfo[i] = new Badinfo(o);
			}
			catch (JSONException e)
			{

			}
		}
	}

	public int Length()
	{
		return badinfo != null ? badinfo.length : 0;
	}
}
