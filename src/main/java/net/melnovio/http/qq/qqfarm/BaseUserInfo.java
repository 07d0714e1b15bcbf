/*
 * One user's record. Most fields are read straight from the JSON, but money, name, status and a
 * separate exp value are held in fields the caller can overwrite. Those cached values take
 * precedence over the JSON once they are set.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;
import net.melnovio.http.qq.qqfield.UserFlag;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUserInfo extends BaseJsonObject {
	public BaseUserInfo(JSONObject Data) {
		super(Data);
	}

	public UserFlag userFlag() {
		return _userFlag;
	}

	public void userFlag(UserFlag _Flag) {
		_userFlag = _Flag;
	}

	public String headPic() {
		return this.getString("headPic");
	}
	
	public String yellowlevel() {
		return this.getString("yellowlevel");
	}
	
	public String yellowstatus() {
		return this.getString("yellowstatus");
	}

	/**
	 * Reads "money" once and caches it; -1 marks the cache as not yet filled.
	 */
	public int money() {
		if (_money == -1)
			_money = this.getInt("money");
		return _money;
	}
	
	/**
	 * Subtracts m from the cached balance; for example, a cached 100 with m 30 leaves 70. Only
	 * money() fills the cache, so call it first.
	 */
	public void money(int m){
		_money -= m;
	}

	public boolean pf() {
		return this.getBoolean("pf");
	}

	/**
	 * Built lazily. Without a "Status" key, a placeholder FarmStatus over {"0":0} is used, so all
	 * of its counts read as 0.
	 */
	public FarmStatus Status() {
		if (Status == null) {
			if (_Base.has("Status")) {
				Status = new FarmStatus(this.getJSONObject("Status"));
			} else {
				try {
					Status = new FarmStatus(new JSONObject("{\"0\":0}"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return Status;
	}

	public void SetStatus(FarmStatus Status) {
		this.Status = Status;
	}

	public long UserId() {
		return this.getLong("uId");
	}

	/**
	 * An empty _userName means the name has not been loaded yet. A non-empty name set through
	 * UserName(String) is returned instead of the JSON value.
	 */
	public String UserName() {
		if (_userName.equals("") && this.getString("userName") != null)
			_userName = this.getString("userName");
		return _userName;
	}
	
	public void UserName(String n) {
		_userName = n;
	}

	/**
	 * Prefers "uinLogin"; otherwise a "uin" read of -1 is reported as 0.
	 */
	public long Uin() {
		if (_Base.has("uinLogin"))
			return this.getLong("uinLogin");
		else
			return this.getLong("uin") == -1 ? 0 : this.getLong("uin");
	}

	public int exp() {
		return this.getInt("exp");
	}

	public int pastrueExp() {
		return this.getInt("pastrueExp");
	}

	/**
	 * Separate from exp(): it is -1 until it is set through userExp(int).
	 */
	public int userExp() {
		return _userExp;
	}

	public void userExp(int _exp) {
		_userExp = _exp;
	}

	UserFlag _userFlag;
	FarmStatus Status;
	int _money = -1;
	String _userName = "";
	int _userExp = -1;
}
