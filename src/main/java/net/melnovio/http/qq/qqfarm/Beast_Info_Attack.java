/*
 * One entry of a beast's attack list, with boolean isqz and issucc flags.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONObject;

public class Beast_Info_Attack extends BaseNcResult {
	protected Beast_Info_Attack(JSONObject Data) {
		super(Data);
	}

	public long fid() {
		return this.getLong("fid");
	}

	public int flag() {
		return this.getInt("flag");
	}

	public int id() {
		return this.getInt("id");
	}

	public Boolean isqz() {
		return this.getBoolean("isqz");
	}

	public Boolean issucc() {
		return this.getBoolean("issucc");
	}
}
