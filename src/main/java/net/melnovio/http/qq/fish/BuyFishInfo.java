/*
 * Result of a fish purchase, parsed from a JSON string; it reads the buy's cId, money, name and
 * num fields alongside the base status fields.
 */
package net.melnovio.http.qq.fish;

public class BuyFishInfo extends BaseFishResult {
	public BuyFishInfo(String Data) {
		super(Data);
	}

	public int cId() {
		return this.getInt("cId");
	}

	public int code() {
		return this.getInt("code");
	}

	public int money() {
		return this.getInt("money");
	}

	public String name() {
		return this.getString("name");
	}

	public int num() {
		return this.getInt("num");
	}
}
