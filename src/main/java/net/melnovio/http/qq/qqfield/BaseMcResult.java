/*
 * Base for pasture results, with error accessors over the parsed JSON. ecode() prefers "ecode",
 * falls back to "errorCode", and gives -1 when nothing was parsed. direction() builds a message
 * from either value.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;
import net.calnovan.ActUtil;

import org.json.JSONObject;

public class BaseMcResult extends BaseJsonObject
{
	protected BaseMcResult()
	{

	}

	protected BaseMcResult(JSONObject Data)
	{
		super(Data);
	}

	public BaseMcResult(String Data)
	{
		super(Data);
	}

	public int errorCode()
	{
		if (_Base == null)
			return -1;
		else if (_Base.has("errorCode"))
			return getInt("errorCode");
		return 0;
	}

	public String errorContent()
	{
		return _Base.has("errorContent") ? getString("errorContent") : "";
	}

	public int code()
	{
		return getInt("code");
	}

	/**
	 * Reading the code has a side effect: the -10004 value calls ActUtil.MyErrorStopApp before
	 * returning, so any caller that checks ecode can trigger it.
	 */
	public int ecode()
	{
		if (_Base == null)
			return -1;
		if (_Base.has("ecode"))
		{
			// -10004: the pasture session went offline
			if (getInt("ecode") == -10004)
				ActUtil.MyErrorStopApp("牧场掉线！");
			return getInt("ecode");
		}
		return _Base.has("errorCode") ? errorCode() : 0;
	}

	public String errorType()
	{
		return _Base.has("errorType") ? getString("errorType") : null;
	}

	/**
	 * Gives fixed parse-error text when _Base is null; otherwise it prefers "direction", then
	 * "errorContent", each prefixed with ecode, else an empty string.
	 */
	public String direction()
	{
		return _Base == null ? "JSON解析出错" : (_Base.has("direction") ? ("错误编号：(" + ecode() + ") " + getString("direction")) : _Base.has("errorContent") ? "错误编号：(" + ecode() + ") " + errorContent() : "");
	}
}
