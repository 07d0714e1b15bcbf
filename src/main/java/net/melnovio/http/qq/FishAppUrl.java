package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/** Farm, pasture and fish request addresses: smallest compiling form, finished under its own issue. */
public class FishAppUrl {
	public static RequestArgs GetFish_index() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFish_buy() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFish_harvest() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFish_plant() {
		return new RequestArgs("", "");
	}
}
