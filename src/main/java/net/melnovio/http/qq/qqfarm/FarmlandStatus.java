/*
 * Models one farm plot. The package-private constructor copies the compact single-letter keys of a
 * plot object into fields once, and the getters return those fields. UpdateFarmLandStatus later
 * overwrites the same fields from the ResultStatus of an action, so a plot can be kept current
 * without re-fetching the farm. FarmlandStatusCollection creates the instances and sets
 * FarmLandIndex. Only 摘取的好友 reads the JSON itself, and it does so lazily.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class FarmlandStatus extends BaseJsonObject
{
	/**
	 * 种子编号
	 */
	String seedId;

	public String 种子编号()
	{
		return seedId;

	}

	public void Set_种子编号(String seedId)
	{
		this.seedId = seedId;
	}

	int bitmap;

	public int bitmap()
	{
		return bitmap;

	}

	/**
	 * 土地状态
	 */
	int landStatus;

	public int 土地状态()
	{
		return landStatus;
	}

	public void Set_土地状态(int landStatus)
	{
		this.landStatus = landStatus;
	}

	/**
	 * 除草状态
	 */
	int weed;

	public int 草()
	{
		return weed;
	}

	public void Set_草(int weed)
	{
		this.weed = weed;
	}

	/**
	 * 虫害状态
	 */
	int pest;

	public int 虫()
	{
		return pest;
	}

	public void Set_虫(int pest)
	{
		this.pest = pest;
	}

	/**
	 * 旱地 ，水地判断
	 */
	boolean humidity;

	public boolean 旱地()
	{
		return humidity;
	}

	/**
	 * 收获次数
	 */
	int harvestTimes;

	public int 收获次数()
	{
		return harvestTimes;

	}

	/**
	 * 本次产量
	 */
	private int output;

	public int 产量()
	{
		return output;
	}

	/**
	 * 最低剩余值
	 */
	private int minRemaining;

	public int 最低剩余()
	{
		return minRemaining;

	}

	/**
	 * 剩余数量
	 */
	private int remaining;

	public int 剩余数量()
	{
		return remaining;
	}

	/**
	 * 摘取好友数据
	 */
	JSONObject _摘取的好友;

	public JSONObject 摘取的好友()
	{
		// The lookup runs only while nothing is cached. When getJSONObject("n") yields null, an
		// empty JSONObject is cached instead, so later calls skip the lookup. After
		// UpdateFarmLandStatus runs, this returns the thief object of the ResultStatus.
		if (_摘取的好友 == null)
		{
			if (getJSONObject("n") != null)
			{
				this._摘取的好友 = getJSONObject("n");
			} else
			{
				_摘取的好友 = new JSONObject();
			}
		}

		return _摘取的好友;
	}

	int isGoldLand;

	/**
	 * 是否为金币地
	 */
	public int isGoldLand()
	{
		return isGoldLand;
	}

	/**
	 * 种植时间
	 */
	private long plantTime;

	public long 种植时间()
	{
		return plantTime;
	}

	public void Set_种植时间(long plantTime)
	{
		this.plantTime = plantTime;
	}

	/**
	 * 更新时间
	 */
	private long updateTime;

	public long 更新时间()
	{
		return updateTime;
	}

	/**
	 * The getters return this snapshot, or whatever UpdateFarmLandStatus last wrote, rather than
	 * looking up the keys again.
	 */
	FarmlandStatus(JSONObject Data)
	{
		super(Data);

		seedId = getString("a");
		bitmap = getInt("bitmap");
		landStatus = getInt("b");
		weed = getInt("f");
		pest = getInt("g");
		humidity = getBoolean("h");
		harvestTimes = getInt("j");
		output = getInt("k");// 本次产量

		minRemaining = getInt("l");// 最低剩余值

		remaining = getInt("m");// 剩余数量

		plantTime = getLong("q");

		updateTime = getLong("r");

		isGoldLand = getInt("isGoldLand");
	}

	/**
	 * This is not set by the constructor. FarmlandStatusCollection assigns the 1-based position of
	 * the plot in its array.
	 */
	public int FarmLandIndex;

	/**
	 * Maps the long-named keys of ResultStatus (cropStatus, leavings, min, thief) onto the same
	 * fields the constructor filled from the short keys b, m, l and n. FarmLandIndex is left
	 * unchanged.
	 */
	public void UpdateFarmLandStatus(ResultStatus rs)
	{

		seedId = rs.cId();
		bitmap = rs.bitmap();

		landStatus = rs.cropStatus();
		weed = rs.weed();

		pest = rs.pest();
		humidity = rs.humidity();
		harvestTimes = rs.harvestTimes();
		output = rs.output();// 本次产量

		minRemaining = rs.min();// 最低剩余值

		remaining = rs.leavings();// 剩余数量

		_摘取的好友 = rs.thief();

		plantTime = rs.plantTime();

		// ResultStatus.updateTime reads the short key "r", the same key the constructor uses for
		// this field.
		updateTime = rs.updateTime();
		isGoldLand = rs.isGoldLand();

	}

}
