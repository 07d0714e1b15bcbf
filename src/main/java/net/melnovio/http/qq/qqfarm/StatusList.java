/*
 * Wraps a friends' farm status response. Update parses another such response and walks its
 * "status" object, building a FarmStatus for each key and handing it to the user stored under that
 * key in BaseData.QzoneList or BaseData.XiaoYouList.
 */
package net.melnovio.http.qq.qqfarm;

import java.util.HashMap;
import java.util.Iterator;

import net.draberex.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusList extends BaseNcResult
{

	public JSONObject status()
	{
		return getJSONObject("status");
	}

	@Override
	public String toString()
	{

		// Gives the JSON text of the wrapped base object.
		return this._Base.toString();
	}
	
	public void Update(HashMap<String, BaseUserInfo> User, String Data, boolean IsQzone)
	{
		// A null or empty Data, or a null map, returns without changing any user.
		if (Data == null || User == null || Data.equals(""))

			return;
		JSONObject _jsonTmp = null;
		try
		{
			// A parse failure is swallowed and leaves _jsonTmp null for the "status" lookup below.
			_jsonTmp = new JSONObject(Data);
		} catch (JSONException e)
		{

		}
		JSONObject _JsonStatus = this.getJSONObject(_jsonTmp, "status");
		if (_JsonStatus != null)
		{

			Iterator<?> iterator = _JsonStatus.keys();

			while (iterator.hasNext())
			{
				String key = (String) iterator.next();

				FarmStatus _myStatus = new FarmStatus(getJSONObject(_JsonStatus, key));

				BaseUserInfo s;

				// IsQzone chooses which BaseData list the key is looked up in.
				if (IsQzone)
				{
					s = BaseData.QzoneList.get(key);
				} else
				{
					s = BaseData.XiaoYouList.get(key);
				}
				// Keys with no matching user, and statuses that report IsNull, are skipped.
				if ((!_myStatus.IsNull()) && s != null)
				{
					s.SetStatus(_myStatus);
				}
			}
		}
	}

	public StatusList(String Data)
	{
		super(Data);

	}

}
