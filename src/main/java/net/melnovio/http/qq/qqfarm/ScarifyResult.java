/*
 * A common base for field-action results (harvesting, helping, planting). It adds experience, the
 * plot index and level-up data on top of BaseNcResult.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class ScarifyResult extends BaseNcResult
{

	public ScarifyResult(String string)
	{
		super(string);

	}

	public ScarifyResult()
	{

	}

	public ScarifyResult(JSONObject Data)
	{
		super(Data);

	}

	/*
	 * 收获的以后获得的经验
	 */
	public String exp()
	{
		// Returned as a string, with "0" when "exp" is absent.
		return _Base.has("exp") ? getString("exp") : "0";
	}

	/**
	 * 操作的田地索引号
	 * 
	 */
	public int farmlandIndex()
	{
		// -1 marks a response without "farmlandIndex".
		return _Base.has("farmlandIndex") ? getInt("farmlandIndex") : -1;
	}

	private LevelUp _levelUp;

	/**
	 * TRUE-升级，FALSE-暂未升级
	 */

	public LevelUp levelUp()
	{
		// Builds once, only when "levelUp" exists and nothing is cached. For {"levelUp":false}
		// with no object, it returns null. Any exception leaves the field null, so the next call
		// tries again.
		if (_Base.has("levelUp") && _levelUp == null)
		{
			try
			{

				if (getBoolean("levelUp") == false && getJSONObject("levelUp") == null)
					return _levelUp;

				JSONObject _Data = getJSONObject("levelUp");
				this._levelUp = new LevelUp(_Data);

			} catch (Exception e)
			{

			}

		}
		return _levelUp;
	}
}
