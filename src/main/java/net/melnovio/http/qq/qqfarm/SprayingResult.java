/*
 * A HelpResult that also exposes the "pest" int of the response. SprayingResultList creates the
 * instances.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class SprayingResult extends HelpResult
{
	
	public int pest()
	{
		return this.getInt("pest");
	}

	protected SprayingResult(JSONObject Data)
	{
		super(Data);
		
	}

}
