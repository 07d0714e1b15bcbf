/*
 * Holds a list of animals built from a JSON array, along with its creation time in seconds.
 * Callers can replace one animal by serial or set hunger on all of them.
 */
package net.melnovio.http.qq.qqfield;

import net.melnovio.http.json.BaseJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfList extends BaseJsonObject {
	public Self[] self;
	
	long AddTime=System.currentTimeMillis()/1000;

	/**
	 * An element that is not a JSON object leaves a null entry.
	 */
	public SelfList(JSONArray _Array)  {
		self = new Self[_Array.length()];

		for(int i = 0; i < self.length; i++) {
			try {
				JSONObject o = _Array.getJSONObject(i);
				self[i] = new Self(o);
			} catch(JSONException e) {
			}
		}
	}

	public long getAddTime(){
		return AddTime;
	}
	
	/**
	 * Only the first entry whose serial matches is replaced; without a match nothing changes.
	 */
	public void setSelf(Self animal){
		for(int i=0;i<Length();i++){
			if(self[i].Serial()==animal.Serial()){
				self[i]=animal;
				break;
			}
		}
	}

	public void setSelf(boolean Hungry){
		for(int i=0;i<Length();i++){
			self[i].setHungry(Hungry);
		}
	}
	public int Length(){
		return self!=null?self.length:0;
	}
}
