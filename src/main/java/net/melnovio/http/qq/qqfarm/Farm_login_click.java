/*
 * Wraps the raw response text of a farm login-click call. The constructor hands the text to
 * BaseNcResult, and each getter reads the int stored under its own name, including code and ecode,
 * which are overridden here to read those keys directly.
 */
package net.melnovio.http.qq.qqfarm;

public class Farm_login_click extends BaseNcResult
{
	public Farm_login_click(String Data)
	{
		super(Data);
	}

	public int bonus()
	{
		return getInt("bonus");
	}

	@Override
	public int code()
	{
		return getInt("code");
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

	@Override
	public int ecode()
	{
		return getInt("ecode");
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
