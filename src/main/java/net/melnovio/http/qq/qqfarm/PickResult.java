/*
 * The result of picking on one plot. It exposes the plot index, fkey, harvested amount, coins (0
 * when "money" is absent) and a lazily built post-pick status.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONException;
import org.json.JSONObject;

public class PickResult extends BaseNcResult
{

	protected PickResult(JSONObject Data)
	{
		super(Data);

	}

	/**
	 * 收获的田地索引号
	 * 
	 * @return
	 */
	public int farmlandIndex()
	{
		return getInt("farmlandIndex");
	}

	public String fkey()
	{
		return getString("fkey");
	}

	/**
	 * 收获的数量
	 * 
	 * @return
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
		return _Base.has("money") ? getInt("money") : 0;
	}

	private ResultStatus _status;

	public ResultStatus status()
	{
		// Returns null when "status" is absent. A JSONException during the build prints the stack
		// trace and returns null; the field stays null, so the next call tries again.
		if (!_Base.has("status"))
			return null;
		else
		{
			if (_status == null)
			{
				try
				{
					_status = new ResultStatus(_Base.getJSONObject("status"));
				} catch (JSONException e)
				{

					e.printStackTrace();
				}
			}
			return _status;
		}

	}

}
