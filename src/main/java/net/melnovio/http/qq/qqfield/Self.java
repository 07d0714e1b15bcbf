/*
 * Wraps one animal's JSON object, exposing its numeric fields and turning its status codes into
 * display labels. The hungry flag and an index slot are held locally so that callers can change
 * them.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONObject;

public class Self extends BaseJsonObject{
	int _i;
	boolean _hungry;
	/**
	 * This initializer runs after super(Data) and before the constructor body, so it reads
	 * growTimeNext once from the supplied JSON.
	 */
	int _TimeNext = growTimeNext();

	public Self(JSONObject Data) {
		super(Data);
		// The animal is hungry only when the value is exactly 1; any other number clears the flag.
		if(getInt("hungry") == 1) {
			_hungry = true;
		} else {
			_hungry=false;
		}
	}

	public void setHungry(boolean b){
		_hungry=b;
	}
	
	
	public boolean hungry(){
		return _hungry;
	}
	
	public String cId(){
		return getString("cId");
	}

	public int Serial(){
		return getInt("serial");
	}

	public int status(){
		return getInt("status");
	}

	public int statusNext(){
		return getInt("statusNext");
	}

	public int totalCome(){
		return getInt("totalCome");
	}

	public int growTime() {
		return getInt("growTime");
	}

	public int buyTime(){
		return getInt("buyTime");
	}

	public int growTimeNext(){
		return getInt("growTimeNext");
	}
	
	public int GetI(){
		return _i;
	}
	
	public void SetI(int i){
		_i=i;
	}
	
	public  String 状态(){
		String s="";
		// Codes 1 to 5 get their own labels, and any other value falls through to the harvest
		// label.
		switch(status()){
		case 1:
			s="幼仔";
			break;
		case 2:
			s="成长期";
			break;
		case 3:
			s="生产期";
			break;
		case 4:
			s="生产中";
			break;
		case 5:
			s="待产期";
			break;
		default:
			s="收获期";
			break;
		}
		return s;
	}
	
	public  String 目前状态(){
		String s="";
		switch(statusNext()){
		case 1:
			s="未知1";
			break;
		case 2:
			s="成长期";
			break;
		case 3:
			s="优秀";
			break;
		case 4:
			s="生产期";
			break;
		case 5:
			s="生产";
			break;
		default:
			s="收获期";
			break;
		}
		return s;
	}

}
