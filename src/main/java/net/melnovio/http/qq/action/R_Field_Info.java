package net.melnovio.http.qq.action;

import net.melnovio.Main;

/** The own pasture run: smallest compiling form, finished under its own issue. */
public class R_Field_Info implements Runnable {
	public R_Field_Info(Main main, boolean IsAddGrass) {
	}

	public R_Field_Info(Main main, boolean IsGetInfo, boolean IsAddInfo) {
	}

	public void run() {
	}
}
