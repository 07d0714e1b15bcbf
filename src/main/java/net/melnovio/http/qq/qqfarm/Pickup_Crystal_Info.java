/*
 * Parses a crystal pickup response, overriding code to read its "code" key directly.
 */
package net.melnovio.http.qq.qqfarm;

public class Pickup_Crystal_Info extends BaseNcResult
{

	public Pickup_Crystal_Info(String Data)
	{
		super(Data);

	}

	@Override
	public int code()
	{
		return getInt("code");
	}
}
