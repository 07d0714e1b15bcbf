/*
 * Wraps a harvest or hatch reply, keeping the returned animal only when the result code is 0.
 */
package net.melnovio.http.qq.qqfield;

/**
 * 收获，孵化返回的消息
 *
 */
public class ProductInfo extends BaseMcResult {
	public Self animal;

	public ProductInfo(String resString) {
		super(resString);
		if( ecode() == 0  && _Base.has("animal")){
			animal = new Self(getJSONObject("animal"));
		}
	}
	
	public int addExp(){
		return getInt("addExp");
	}
}
