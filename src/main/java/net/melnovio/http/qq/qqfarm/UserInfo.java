/*
 * Wraps a farm user response and builds each part (dog, beasts, farmland, drop, user) from the
 * parsed JSON on its first call. Each part is then cached in a field, so later calls return the
 * same instance. Most getters return null when their key is absent; dog() falls back to a default
 * instead. The setters replace cached values, so a value set before the first get means that part
 * of the JSON is never read.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends BaseNcResult
{
	private DogInfo _dog;
	private Beast_InfoList _beast_InfoList;
	private FarmlandStatusCollection _farmlandStatus;
	private Attack_Beas_Info _attack_Beas_Info;
	private BaseUserInfo _buser;
	private String _userId;

	public UserInfo(String Data)
	{
		super(Data);
	}

	/**
	 * Caches the id as text taken from Get_user(), so it needs a "user" entry unless SetUserId or
	 * Set_user ran first.
	 */
	public String GetUserId()
	{
		if (_userId == null)
		{
			_userId = Get_user().UserId() + "";
		}
		return _userId;
	}

	public void SetUserId(String userId)
	{
		_userId = userId;
	}

	public DogInfo dog()
	{
		if (_dog == null)
		{
			if (_Base.has("dog"))
			{
				_dog = new DogInfo(getJSONObject("dog"));
			}
			else
			{
				// With no "dog" key, builds a default with dogId 0 and isHungry 1, so callers get
				// a DogInfo rather than null.
				JSONObject dogjso = new JSONObject();
				try
				{
					dogjso.put("dogId", 0);
					dogjso.put("isHungry", 1);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				_dog = new DogInfo(dogjso);
			}
		}
		return _dog;
	}

	public int exp()
	{
		return getInt("exp");
	}

	public Beast_InfoList Get_Beast_InfoList()
	{
		if (_beast_InfoList == null && _Base.has("beast"))
		{
			_beast_InfoList = new Beast_InfoList(getJSONObject("beast"));
		}
		return _beast_InfoList;
	}

	public Attack_Beas_Info Get_Attack_Beas_Info()
	{
		if (_attack_Beas_Info == null && _Base.has("drop"))
		{
			_attack_Beas_Info = new Attack_Beas_Info(getJSONObject("drop").toString());
		}
		return _attack_Beas_Info;
	}

	public FarmlandStatusCollection Get_farmlandStatus()
	{
		if (_farmlandStatus == null && _Base.has("farmlandStatus"))
		{
			_farmlandStatus = new FarmlandStatusCollection(getJSONArray("farmlandStatus"));
		}
		return _farmlandStatus;
	}

	public BaseUserInfo Get_user()
	{
		if (_buser == null && _Base.has("user"))
		{
			_buser = new BaseUserInfo(getJSONObject("user"));
		}
		return _buser;
	}

	public void Set_user(BaseUserInfo _user)
	{
		this._buser = _user;
	}

	/**
	 * Tries healthMode.serverTime, then serverTime.time, then the local clock in Unix seconds; a
	 * failed healthMode read falls through to the local clock.
	 */
	public long serverTime()
	{
		if (_Base.has("healthMode"))
		{
			try
			{
				return getJSONObject("healthMode").getLong("serverTime");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if (_Base.has("serverTime"))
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
		return System.currentTimeMillis() / 1000;
	}
}
