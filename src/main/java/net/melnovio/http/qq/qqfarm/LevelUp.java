/*
 * Wraps the "levelUp" object that ScarifyResult.levelUp passes in, exposing the direction of the
 * change and the resulting level.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class LevelUp extends BaseJsonObject
{
	/**
	 * 等级变化的方向
	 */
	public String direction()
	{
		return getString("direction");
	}

	/**
	 * 升级后的等级
	 */
	public int level()
	{
		return getInt("level");
	}

	protected LevelUp(JSONObject Data)
	{
		super(Data);

	}

	/**
	 * 是否为升级数据
	 */
	public boolean IsLevelup()
	{
		// Reports whether a JSON object was stored as the base of this instance.
		return _Base != null;
	}
}
