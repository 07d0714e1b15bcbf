package net.melnovio.http.qq;

import net.melnovio.Login_Page;

/** Sign-in: smallest compiling form, finished under its own issue. */
public class QQLongInfo implements Runnable {
	public QQLongInfo(Login_Page page, String qq, String psw) {
		this(page, qq, psw, null);
	}

	public QQLongInfo(Login_Page page, String qq, String psw, String code) {
	}

	public void run() {
	}
}
