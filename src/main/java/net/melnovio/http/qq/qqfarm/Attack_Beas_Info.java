/*
 * Parses an attack response and turns its optional "drop" array into DropInfo entries next to the
 * blood and moral fields.
 */
package net.melnovio.http.qq.qqfarm;

import org.json.JSONArray;

public class Attack_Beas_Info extends BaseNcResult {
	public Attack_Beas_Info(String Data) {
		super(Data);
		try {
			// Without a "drop" key, or when parsing fails, dropInfo stays null and length()
			// returns 0, so check length() before calling get.
			if (_Base.has("drop")) {
				JSONArray _drop = this.getJSONArray("drop");
				dropInfo = new DropInfo[_drop.length()];
				for (int i = 0; i < dropInfo.length; i++)
					dropInfo[i] = new DropInfo(_drop.getJSONObject(i));
			}
		} catch (Exception e) {
		}
	}

	public DropInfo get(int id) {
		return dropInfo[id];
	}

	public int length() {
		return dropInfo == null ? 0 : dropInfo.length;
	}

	public int addmoral() {
		return this.getInt("addmoral");
	}

	public int leftblood() {
		return this.getInt("leftblood");
	}

	public int subblood() {
		return this.getInt("subblood");
	}

	public long t() {
		return this.getLong("t");
	}

	public DropInfo[] dropInfo;
}
