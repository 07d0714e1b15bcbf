/*
 * Parses a package reply that is either a JSON object or a JSON array of items. Each array entry
 * becomes a typed item chosen by its numeric type. Callers then count items, fetch them by index,
 * or look up the amount held for one animal id.
 */
package net.melnovio.http.qq.qqfield;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Package_Info extends BaseMcResult {
	
	public McItem[] _Items;
	int _amount = -1;
	private JSONArray _Array;
		
	/**
	 * An object reply leaves _Array null and so an empty item list. Only an array reply fills the
	 * items, and its first element supplies amount(), which otherwise stays -1.
	 */
	public Package_Info(String Data) {
		try{
			_Base = new JSONObject(Data);
		}catch(JSONException e){
		}
		if(_Base==null){
			try{
				_Array = new JSONArray(Data);
				_amount = getInt((JSONObject) _Array.get(0), "amount");			
			}catch(JSONException e){
			}
		}
		if( _Array==null ){
			_Items=new McItem[0];
		}else{			
			_Items = new McItem[_Array.length()];
			for(int i = 0; i < _Items.length; i++) {
				try {
					JSONObject o = _Array.getJSONObject(i);
					// Types 4, 7, 9 and 10 get their own classes, and any other type becomes
					// McNoItme. An entry that fails to parse leaves its slot null.
					switch(o.getInt("type")){
					case 4://包子
						_Items[i]=new Food(o);
						break;
					case 7://罐头
						_Items[i]=new Canned(o);
						break;
					case 9://动物
						_Items[i]=new Animal(o);
						break;
					case 10://化肥
						_Items[i]=new McFertilizer(o);
						break;
					default:
						_Items[i]=new McNoItme(o);
						break;
					}
				} catch(JSONException e) {
				}
			}		
		}
	}
	
	public int amount(){
		return _amount;
	}
	
	public McItem get(int i){
		return _Items[i];
	}
	
	@Override
	public boolean IsError(){
		return _Base!=null;
	}
	
	public int Count(){
		return _Items.length;
	}
	
	/**
	 * Only type-9 entries are matched, comparing the id as text, so id 12 matches tId "12". No
	 * match, or any exception, gives 0.
	 */
	public int GetCount(String tId){
		try{
			for(McItem i:_Items){
				if(i.type()==9){//如果是动物
					if((""+i.id()).equals(tId)){
						return i.amount();
					}
				}
			}
		}catch(Exception e){
		}
		return 0;
	}
	
}
