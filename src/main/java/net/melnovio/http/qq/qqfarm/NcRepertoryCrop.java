/*
 * One entry of the "crop" array. NcRepertoryInfoList builds these, and each getter reads its key
 * from the wrapped object on each call.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class NcRepertoryCrop extends BaseJsonObject
{
	/**
	 * 种子编号
	 * 
	 * @return
	 */
	public int cId()
	{
		return getInt("cId");
	}

	/**
	 * 种子名称
	 * 
	 * @return
	 */
	public String cName()
	{
		return getString("cName");
	}

	/**
	 * 价格
	 * 
	 * @return
	 */
	public int price()
	{
		return getInt("price");
	}

	/**
	 * 是否锁定，没有该字段时返回-1
	 * 
	 * @return
	 */
	public int isLock()
	{
		// -1 lets callers tell a missing lock field apart from any value the server sends.
		return _Base.has("isLock") ? getInt("isLock") : -1;
	}

	/**
	 * 数量
	 * 
	 * @return
	 */
	public int amount()
	{
		return getInt("amount");
	}

	public NcRepertoryCrop(JSONObject Data)
	{
		super(Data);
	}
}
