/*
 * Reads the money, direction and cId fields of a sell reply, and cId() returns -1 when the reply
 * lacks that key.
 */
package net.melnovio.http.qq.qqfield;

public class SellAnimalInfo extends BaseMcResult{
	
	public SellAnimalInfo(String Data) {
		super(Data);
	}
	
	public int money(){
		return getInt("money");
	}
	
	
	public String Mydirection(){
		return getString("direction");
	}

	public int cId(){
		return !_Base.has("cId") ? -1 : getInt("cId");
	}
	
}
