/*
 * The post-action state of one plot, returned by the status methods of HarvestResult, PickResult
 * and PlantingResult and consumed by FarmlandStatus.UpdateFarmLandStatus. Every getter except
 * thief looks up its key on each call.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class ResultStatus extends BaseJsonObject
{

	public String cId()
	{
		return getString("cId");
	}

	public int bitmap()
	{
		return getInt("bitmap");
	}

	public int cropStatus()
	{
		return getInt("cropStatus");
	}

	public int weed()
	{
		return getInt("weed");
	}

	public int pest()
	{
		return getInt("pest");
	}

	public boolean humidity()
	{
		return getBoolean("humidity");
	}

	public int harvestTimes()
	{
		return getInt("harvestTimes");
	}

	public int output()
	{
		return getInt("output");
	}

	public int min()
	{
		return getInt("min");
	}

	public int leavings()
	{
		return getInt("leavings");
	}

	JSONObject _thief;

	public JSONObject thief()
	{
		// Cached on first call. When getJSONObject("thief") yields null, an empty JSONObject is
		// cached, so FarmlandStatus receives an object rather than null.
		if (_thief == null)
		{
			if (getJSONObject("thief") != null)
			{
				this._thief = getJSONObject("thief");
			} else
			{
				_thief = new JSONObject();
			}
		}

		return _thief;
	}

	public long plantTime()
	{
		return getLong("plantTime");
	}

	public int isGoldLand()
	{
		return getInt("isGoldLand");
	}

	/**
	 * 更新时间
	 */
	public long updateTime()
	{
		// Reads the short key "r" rather than a long name like the other getters, matching the key
		// FarmlandStatus reads at construction.
		return getLong("r");
	}

	/**
	 * Package-private, so only classes in this package create instances.
	 */
	ResultStatus(JSONObject Data)
	{
		super(Data);

	}

	public int FarmLandIndex;

}
