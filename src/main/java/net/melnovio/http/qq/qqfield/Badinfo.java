/*
 * Holds a count read from "num": null JSON gives 0, and JSON without "num" leaves -1. setNum
 * overrides either.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class Badinfo extends BaseJsonObject
{
	int _num = -1;

	public Badinfo(JSONObject Data)
	{
		super(Data);
		if (_Base == null)
			_num = 0;
		else if (_Base.has("num") && _num == -1)
			_num = getInt("num");
	}

	public void setNum(int num)
	{
		_num = num;
	}

	public int num()
	{
		return _num;
	}
}
