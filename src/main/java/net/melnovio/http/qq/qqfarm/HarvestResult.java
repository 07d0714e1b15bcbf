/*
 * A harvest outcome built on ScarifyResult. It adds the harvested amount, the coins earned and the
 * post-harvest plot state.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class HarvestResult extends ScarifyResult
{

	protected HarvestResult(JSONObject Data)
	{
		super(Data);

	}

	/*
	 * 收获的作物
	 */
	public int harvest()
	{
		return getInt("harvest");
	}

	/***
	 * 收获后获得金币
	 */
	public int money()
	{
		// A response without "money" reports 0 coins.
		return _Base.has("money") ? getInt("money") : 0;
	}

	private ResultStatus _status;

	public ResultStatus status()
	{
		// Returns null when the response has no "status". Otherwise it builds the ResultStatus
		// once and caches it.
		if (!_Base.has("status"))
			return null;
		else
		{
			if (_status == null)
			{
				_status = new ResultStatus(getJSONObject("status"));
			}
			return _status;
		}

	}

}
