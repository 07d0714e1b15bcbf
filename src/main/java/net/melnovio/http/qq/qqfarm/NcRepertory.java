/*
 * Parses a response string through BaseNcResult and exposes its money field as an int.
 */
package net.melnovio.http.qq.qqfarm;

public class NcRepertory extends BaseNcResult
{
	public int money()
	{
		return getInt("money");
	}

	public NcRepertory(String resString)
	{
		super(resString);

	}
}
