/*
 * Runnable that performs one request on whichever thread runs it, using the HttpURLConnection path
 * with the given cookie buffer. The action "img" fetches a bitmap, and any other action or none
 * fetches text.
 */
package net.jalriro;

public class NewHttpMainService  implements Runnable {
	private RequestArgs lastTask;
	AppHttpResponse appHttpRespons;
	StringBuffer Cookies;

	public NewHttpMainService(StringBuffer Cookies,RequestArgs task) {
		lastTask =task;
		appHttpRespons = new AppHttpResponse();
		this.Cookies=Cookies;
	}


	public void run() {
		if (lastTask.getAction() == null) {
				appHttpRespons.getNetTxt(Cookies,lastTask);
		} else if (lastTask.getAction().equals("img")) {
			appHttpRespons.GetURLBitmap(Cookies,lastTask);
		} else {
			appHttpRespons.getNetTxt(Cookies,lastTask);
		}

	}

}
