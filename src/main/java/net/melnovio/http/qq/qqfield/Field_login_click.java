/*
 * Exposes the integer fields of a login-click result: bonus, days, three draw values, play state,
 * number and timestamp. code() and ecode() are overridden to read their keys straight from the
 * JSON.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.qq.qqfarm.BaseNcResult;

public class Field_login_click extends BaseNcResult
{
	public Field_login_click(String Data)
	{
		super(Data);
	}

	@Override
	public int code()
	{
		return getInt("code");
	}

	@Override
	public int ecode()
	{
		return getInt("ecode");
	}

	public int bonus()
	{
		return getInt("bonus");
	}

	public int days()
	{
		return getInt("days");
	}

	public int draw1()
	{
		return getInt("draw1");
	}

	public int draw2()
	{
		return getInt("draw2");
	}

	public int draw3()
	{
		return getInt("draw3");
	}

	public int is_playing()
	{
		return getInt("is_playing");
	}

	public int number()
	{
		return getInt("number");
	}

	public int timestamp()
	{
		return getInt("timestamp");
	}
}
