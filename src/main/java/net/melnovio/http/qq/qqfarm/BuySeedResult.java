/*
 * Result of a seed purchase; it reads the bought item's id, name and count, plus the money field.
 */
package net.melnovio.http.qq.qqfarm;

public class BuySeedResult extends BaseNcResult {
	public BuySeedResult(String Data) {
		super(Data);
	}

	public int cId() {
		return this.getInt("cId");
	}

	public String cName() {
		return this.getString("cName");
	}

	public int num() {
		return this.getInt("num");
	}

	public int money() {
		return this.getInt("money");
	}
}
