/*
 * Wraps the friends' pasture response and exposes userExp and userFlag objects keyed by user id.
 * UpdateExp pushes experience into a friend list. Update applies flags from a separate response
 * body to users held in the shared BaseData lists.
 */
package net.melnovio.http.qq.qqfield;

import java.util.HashMap;
import java.util.Iterator;

import net.draberex.BaseData;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;

import org.json.JSONException;
import org.json.JSONObject;

public class Field_Friends_Info extends BaseMcResult
{

	public Field_Friends_Info(String Data)
	{
		super(Data);
		if (super.ecode() != 0)
		{
		}
	}

	@Override
	public String toString()
	{
		return _Base.toString();
	}

	/**
	 * Copies each userExp value into list and, for Qzone, also into list.User. Entries that fail
	 * are skipped silently. Nothing is done for a null list, a nonzero ecode or a missing userExp.
	 */
	public void UpdateExp(
			BaseUserInfoList list,
			boolean IsQzone)
	{
		if (list == null || ecode() != 0 || userExp() == null)
			return;
		// IsMcAdd(true) is set on the list before copying, even when no key ends up matching.
		list.IsMcAdd(true);
		for (Iterator<?> iterator = userExp().keys(); iterator.hasNext();)
		{
			String Key = (String) iterator.next();
			if (IsQzone)
			{
				if (list.User.containsKey(Key))
				{
					try
					{
						list.User.get(Key).userExp(getInt(userExp(), Key));
					}
					catch (Exception e)
					{

					}
				}
			}
			if (list.containsKey(Key))
			{
				try
				{
					list.get(Key).userExp(getInt(userExp(), Key));
				}
				catch (Exception e)
				{

				}
			}
		}
	}

	/**
	 * False when there is no userExp object; otherwise true if it holds the id.
	 */
	public boolean has(String UserId)
	{
		if (userExp() == null)
			return false;
		return userExp().has(UserId);
	}

	public JSONObject userExp()
	{
		return getJSONObject("userExp");
	}

	public JSONObject userFlag()
	{
		return getJSONObject("userFlag");
	}

	/**
	 * Reads userFlag from the Data string, not from this object's JSON. The user map is only
	 * checked for null. Lookups go to BaseData.McQzoneList.User or BaseData.McXiaoYouList
	 * depending on IsQzone. Flags that report IsNull(), or whose id has no matching user, are
	 * skipped.
	 */
	public void Update(
			HashMap<String, BaseUserInfo> user,
			String Data,
			boolean IsQzone)
	{
		if (Data == null || user == null || Data.equals(""))
			return;
		JSONObject _jsonTmp = null;
		try
		{
			_jsonTmp = new JSONObject(Data);
		}
		catch (JSONException e)
		{

		}
		JSONObject _JsonUserFlag = getJSONObject(_jsonTmp, "userFlag");
		if (_JsonUserFlag != null)
		{
			for (Iterator<?> iterator = _JsonUserFlag.keys(); iterator.hasNext();)
			{
				String Key = (String) iterator.next();
				UserFlag _myUserFlag = new UserFlag(getJSONObject(_JsonUserFlag, Key));
				BaseUserInfo userinfo;
				if (IsQzone)
					userinfo = BaseData.McQzoneList.User.get(Key);
				else
					userinfo = BaseData.McXiaoYouList.get(Key);
				if (!_myUserFlag.IsNull() && userinfo != null)
					userinfo.userFlag(_myUserFlag);
			}
		}
	}
}
