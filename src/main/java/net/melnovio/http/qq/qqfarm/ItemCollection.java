/*
 * Parses an inventory response into typed items. If the text parses as a JSON object, no items are
 * read. Otherwise it is parsed as an array, and each element becomes a Seed, Fertilizer, ItemFish
 * or NoItme according to its "type". GetFish and GetCount then search the items by id.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.crops.Fertilizer;
import net.melnovio.crops.Item;
import net.melnovio.crops.Seed;
import net.melnovio.http.qq.fish.ItemFish;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemCollection extends BaseNcResult
{
	private JSONArray _Array;
	public Item[] _Items;

	public Item get(int i)
	{
		return _Items[i];
	}

	public boolean IsError()
	{
		// True whenever the text parsed as a JSON object, because item listing is only read from
		// text that fails object parsing.
		return _Base != null;
	}

	public ItemCollection(String Data)
	{

		try
		{
			_Base = new JSONObject(Data);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		// Array parsing is attempted only when _Base is still null after the object attempt.
		if (_Base == null)
		{
			try
			{
				_Array = new JSONArray(Data);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		if (_Array == null)
		{

			// With no array, the empty item array makes Count return 0 and the lookups return 0.
			_Items = new Item[0];
		} else
		{
			_Items = new Item[_Array.length()];

			for (int i = 0; i < _Items.length; i++)
			{
				try
				{

					JSONObject o = _Array.getJSONObject(i);
					// Type 1 makes a Seed, type 3, 10 or 24 makes a Fertilizer, type 23 makes an
					// ItemFish, and any other type makes a NoItme.
					switch (o.getInt("type"))
					{
					case 1:// 种子

						_Items[i] = new Seed(o);
						break;
					case 3:
					case 10:
					case 24:
						_Items[i] = new Fertilizer(o);
						break;
					case 23:// 鱼
						
						_Items[i] = new ItemFish(o);
						break;
					default:
						_Items[i] = new NoItme(o);
						break;
					

					
					}
					
				} catch (JSONException e)
				{

					// An element that fails to read leaves its slot null. GetFish and GetCount
					// skip null slots.
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * 得到数据条数
	 * 
	 * @return
	 */
	public int Count()
	{
		return _Items.length;
	}

	/**
	 * Compares the string form of each type-23 item id with fId, so id 12 matches "12". It returns
	 * the amount of the first match, or 0 when nothing matches or an exception occurs.
	 */
	public int GetFish(String fId)
	{
		try
		{

			for (Item i : _Items)
			{
				if (i != null && i.type()==23)
				{
					if((""+i.id()).equals(fId))
					{
						return i.amount();
					}
						
					
				}
			}
		} catch (Exception e)
		{
			

		}

		return 0;
	}

	/***
	 * 获取种子剩余数量
	 * 
	 * @param cId
	 *            种子编号
	 * @return 返回种子剩余数量，没有则返回0
	 */
	public int GetCount(String cId)
	{
		// Works like GetFish, but only type-1 (seed) items are compared against cId.
		try
		{
			for (Item i : this._Items)
			{
				if (i != null && i.type() == 1)
				{
					if (("" + i.id()).equals(cId))
						return i.amount();
				}
			}
		} catch (Exception e)
		{
			

		}
		return 0;
	}
}
