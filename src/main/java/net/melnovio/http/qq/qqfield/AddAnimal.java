/*
 * Parses the result of adding animals and builds selfList from "animal" only when ecode is 0.
 * UpdateSelfList then merges those animals into another list.
 */
package net.melnovio.http.qq.qqfield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddAnimal extends BaseMcResult
{
	public SelfList selfList;

	public AddAnimal(String Data)
	{
		super(Data);
		if (ecode() == 0)
		{
			selfList = new SelfList(getJSONArray("animal"));
		}
	}

	/**
	 * Merges by Serial(): entries from list go in first, then this result's entries replace any
	 * with the same serial, so for serial 5 in both, this result's copy is kept. The merged array
	 * replaces list.self in HashMap order. It needs selfList set, which happens only for ecode 0.
	 */
	public void UpdateSelfList(SelfList list)
	{
		HashMap<String, Self> self = new HashMap<String, Self>();
		int i;
		for (i = 0; i < list.Length(); i++)
			self.put(list.self[i].Serial() + "", list.self[i]);
		for (i = 0; i < selfList.Length(); i++)
			self.put(selfList.self[i].Serial() + "", selfList.self[i]);
		ArrayList<Self> tmp = new ArrayList<Self>();
		for (Iterator<?> iter = self.entrySet().iterator(); iter.hasNext();)
		{
			@SuppressWarnings("unchecked")
			Map.Entry<String, Self> entry = (Map.Entry<String, Self>) iter.next();
			tmp.add(entry.getValue());
		}
		list.self = null;
		list.self = tmp.toArray(new Self[tmp.size()]);
	}

	public String Num()
	{
		return _Base.has("num") ? getString("num") : "";
	}

	public int addExp()
	{
		return _Base.has("addExp") ? getInt("addExp") : 0;
	}

	public int money()
	{
		return _Base.has("money") ? getInt("money") : 0;
	}
}
