/*
 * Holds a user profile response that BaseJsonObject parses from the text given to the protected
 * constructor, so only this package and subclasses create instances. Each getter looks up its key
 * on every call instead of caching a value.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

/**
 * 
 * 用户信息，id，名称，经验，等级，金币等
 * 
 */
public class UserAllInfo extends BaseJsonObject
{
	/**
	 * 用户主页
	 */
	public String homePage()
	{
		return getString("homePage");
	}

	/**
	 * 金币
	 */
	public int money()
	{
		return getInt("money");
	}

	public int moralexp()
	{
		return getInt("moralexp");
	}

	/**
	 * 经验
	 */
	public int uExp()
	{
		return getInt("uExp");
	}

	/**
	 * 用户编号
	 */
	public int uId()
	{
		return getInt("uId");
	}

	/**
	 * 等级
	 */
	public int uLevel()
	{
		return getInt("uLevel");
	}

	/***
	 * 用户昵称
	 * 
	 * @return
	 */
	public String uName()
	{
		return getString("uName");
	}

	protected UserAllInfo(String Data)
	{
		super(Data);

	}

}
