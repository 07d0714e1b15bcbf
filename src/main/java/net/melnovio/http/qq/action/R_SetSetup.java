/*
 * A Runnable holding a Main reference; its run does nothing.
 */
package net.melnovio.http.qq.action;

import net.melnovio.Main;

public class R_SetSetup implements Runnable {

	Main mainInfo;

	public R_SetSetup(Main main) {
		mainInfo = main;
	}

	public void run() {

	}

}
