/*
 * Parses the player's own pasture. On ecode 0 the constructor reads items, user, animals, the
 * bad-state list and the food count, then dySelf() tallies animals per house and collects steal
 * markers. The food and add-count setters add to the stored totals instead of replacing them.
 */
package net.melnovio.http.qq.qqfield;

import java.util.Iterator;

import net.draberex.BaseData;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldInfo extends BaseMcResult
{
	JSONObject itmes;
	BaseUserInfo _MyUser;
	public SelfList selfList;
	public BadinfoList badinfoList;
	int _animalFood;
	private int _CoteAddCount;
	private int _ShedAddCount;

	public BaseUserInfo User()
	{
		return _MyUser;
	}

	public int animalFood()
	{
		return _animalFood;
	}

	/**
	 * Adds item to the food count, so a negative value subtracts.
	 */
	public void animalFood(int item)
	{
		_animalFood += item;
	}

	public FieldInfo(String Data)
	{
		super(Data);
		if (super.ecode() == 0)
		{
			itmes = getJSONObject("items");
			_MyUser = new BaseUserInfo(getJSONObject("user"));
			selfList = new SelfList(getJSONArray("animal"));
			badinfoList = new BadinfoList(getJSONArray("badinfo"));
			_animalFood = getInt("animalFood");
			dySelf();
		}
	}

	public long serverTime()
	{
		if (_Base.has("serverTime"))
		{
			try
			{
				return _Base.getJSONObject("serverTime").getLong("time");
			}
			catch (JSONException e)
			{
				return System.currentTimeMillis() / 1000;
			}
		}
		else
			return System.currentTimeMillis() / 1000;
	}

	public int CoteCount()
	{
		return itmes.has("2") ? getInt(getJSONObject(itmes, "2"), "lv") : 0;
	}

	/**
	 * Maps cote level to capacity: level 8 or more gives 10, level 2 gives 3, and any other level
	 * adds 2. For example, level 5 gives 7, and a missing entry (level 0) gives 2.
	 */
	public int TrueCoteCount()
	{
		return CoteCount() >= 8 ? 10 : CoteCount() == 2 ? CoteCount() + 1 : CoteCount() + 2;
	}

	public int ShedCount()
	{
		return itmes.has("3") ? getInt(getJSONObject(itmes, "3"), "lv") : 0;
	}

	/**
	 * Like the cote mapping but with no level-2 case: level 8 or more gives 10, else level plus 2,
	 * so level 3 gives 5.
	 */
	public int TrueShedCount()
	{
		return ShedCount() >= 8 ? 10 : ShedCount() + 2;
	}

	public int ShedAddCount()
	{
		return _ShedAddCount;
	}

	public void ShedAddCount(int i)
	{
		_ShedAddCount += i;
	}

	public int CoteAddCount()
	{
		return _CoteAddCount;
	}

	public void CoteAddCount(int i)
	{
		_CoteAddCount += i;
	}

	/**
	 * Resets both counts and the steal string, then looks at each animal. If its totalCome is
	 * above 1 and its cId is a stealflag key with value 3, the cId and a comma are appended once.
	 * If BaseData.Animals knows the cId, the animal counts toward shed when House() equals the
	 * fixed string, otherwise toward cote. Unknown cIds are not counted.
	 */
	private void dySelf()
	{
		_ShedAddCount = 0;
		_CoteAddCount = 0;
		_stealflag = "";
		for (int i = 0; i < selfList.self.length; i++)
		{
			//设置被偷标识
			if (getJSONObject("stealflag") != null && selfList.self[i].totalCome() > 1)
			{
				for (Iterator<?> iterator = getJSONObject("stealflag").keys(); iterator.hasNext();)
				{
					String Key = (String) iterator.next();
					if (getInt(getJSONObject("stealflag"), Key) == 3)
						if (selfList.self[i].cId().equals(Key))
							if (_stealflag.indexOf(Key) == -1)
								_stealflag += Key + ",";
				}
			}
			if (BaseData.Animals.get(selfList.self[i].cId()) != null)
				if (BaseData.Animals.get(selfList.self[i].cId()).House().equals("棚"))
					_ShedAddCount += 1;
				else
					_CoteAddCount += 1;
		}
	}

	private String _stealflag;

	public String getMyStealflag()
	{
		return _stealflag;
	}

	public void setMyStealflag(String mystealflag)
	{
		_stealflag = mystealflag;
	}
}
