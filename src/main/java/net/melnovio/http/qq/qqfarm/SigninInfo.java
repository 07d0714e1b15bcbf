/*
 * A sign-in response whose code and ecode overrides read those keys directly, alongside the int
 * fields id and canNum.
 */
package net.melnovio.http.qq.qqfarm;

public class SigninInfo extends BaseNcResult
{
	public SigninInfo(String Data)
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

	public int id()
	{
		return getInt("id");
	}

	public int canNum()
	{
		return getInt("canNum");
	}
}
