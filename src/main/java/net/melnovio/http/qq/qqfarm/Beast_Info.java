/*
 * One beast record. The constructor turns the optional "attack" array into Beast_Info_Attack
 * entries, which IsAttack then scans.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beast_Info extends BaseNcResult {
	protected Beast_Info(JSONObject Data) {
		super(Data);
		// After construction, attack is never null: a missing key or a bad element gives an empty
		// array.
		if (_Base.has("attack")) {
			try {
				JSONArray _attack = this.getJSONArray("attack");
				attack = new Beast_Info_Attack[_attack.length()];
				for (int i = 0; i < attack.length; i++) {
					attack[i] = new Beast_Info_Attack(_attack.getJSONObject(i));
				}
			} catch (JSONException e) {
				attack = new Beast_Info_Attack[0];
			}
		} else
			attack = new Beast_Info_Attack[0];
	}

	public int length() {
		return attack == null ? 0 : attack.length;
	}

	/**
	 * Returns false as soon as any attack's fid, as a string, equals either fid or qq. For
	 * example, fid "7" with an attack of fid 7 gives false, and no attacks gives true.
	 */
	public Boolean IsAttack(String fid, String qq) {
		for (int i = 0; i < this.length(); i++) {
			if (fid.equals(attack[i].fid() + ""))
				return false;
			else if (qq.equals(attack[i].fid() + ""))
				return false;
		}
		return true;
	}

	public String app() {
		return this.getString("app");
	}

	public int blood() {
		return this.getInt("blood");
	}

	public String domain() {
		return this.getString("domain");
	}

	public long fid() {
		return this.getLong("fid");
	}

	public int id() {
		return this.getInt("id");
	}

	public int income() {
		return this.getInt("income");
	}

	public int raisetime() {
		return this.getInt("raisetime");
	}

	public int returntime() {
		return this.getInt("returntime");
	}

	public int src() {
		return this.getInt("src");
	}

	public int status() {
		return this.getInt("status");
	}

	public int stealtime() {
		return this.getInt("stealtime");
	}

	public int type() {
		return this.getInt("type");
	}

	public Beast_Info_Attack[] attack;
}
