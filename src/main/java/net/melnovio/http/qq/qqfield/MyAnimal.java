/*
 * Builds one animal record from a semicolon-separated line, keeping each positional field as text
 * or as an int, and hands them back through plain getters.
 */
package net.melnovio.http.qq.qqfield;

/**
 * 我的动物信息
 *
 */
public class MyAnimal {
	
	boolean _stealflag;
	
	String _u;
	
	String _house;
	
	String _id;
	
	private String _name;
	
	String _nextTime;
	
	private String _product;
	
	String _childNum;
	
	int _byproductprice;
	
	int _price;
	
	int _cLevel;
	
	int _productprice;
		
	/**
	 * Fields are read by position: 0 byproduct price, 1 child count, 2 level, 3 house, 4 id, 5
	 * name, 6 next time, 7 price, 8 product, 9 product price. A line with fewer than nine parts
	 * throws ArrayIndexOutOfBoundsException, and split drops trailing empty parts, so a line
	 * ending in ';' can fall short. With exactly nine parts, the missing product price is caught
	 * and becomes 0.
	 */
	public MyAnimal(String txt) {
		String[] tmp = txt.split(";");
		try{
			_byproductprice = Integer.parseInt(tmp[0]);
		}catch(Exception e){
			_byproductprice = 0;
		}
		_childNum = tmp[1];
		try{
			_cLevel = Integer.parseInt(tmp[2]);
		}catch(Exception e){
			_cLevel = 0;
		}
		_house = tmp[3];
		_id = tmp[4];		
		_name = tmp[5];
		_nextTime = tmp[6];
		// An unparsable number falls back to 0, so a price text of "x" gives Price() 0.
		try{
			_price = Integer.parseInt(tmp[7]);
		}catch(Exception e){
			_price = 0;
		}
		_product = tmp[8];
		try{
			_productprice = Integer.parseInt(tmp[9]);
		}catch(Exception e){
			_productprice = 0;
		}
		
	}
	
	public String Id(){
		return _id;
	}
	
	public String Name(){
		return _name;
	}
	
	public String ChildNum(){
		return _childNum;
	}
	
	public String Product(){
		return _product;
	}
	
	public String U(){
		return _u;
	}
	
	public String House(){
		return _house;
	}
	
	public String NextTime(){
		return _nextTime;
	}
	
	public boolean Stealflag(){
		return _stealflag;
	}
	
	public int CLevel(){
		return _cLevel;
	}
	
	public int Byproductprice(){
		return _byproductprice;
	}
	
	public int Productprice(){
		return _productprice;
	}
	
	public int Price(){
		return _price;
	}
	
}
