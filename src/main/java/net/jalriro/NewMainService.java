/*
 * Runnable that performs one request on its thread. With no action it fetches text over HttpClient
 * using the shared BaseData.Cookies; "img" fetches a bitmap without cookies, and any other action
 * does nothing.
 */
package net.jalriro;

import net.draberex.BaseData;

public class NewMainService  implements Runnable {
	private RequestArgs lastTask;
	AppHttpResponse appHttpRespons;

	public NewMainService(RequestArgs task) {
		lastTask =task;
		appHttpRespons = new AppHttpResponse();
	}


	public void run() {
		if (lastTask.getAction() == null) {
				appHttpRespons.getStringInfo(BaseData.Cookies,lastTask);
		} else if (lastTask.getAction().equals("img")) {
			appHttpRespons.GetURLBitmap(lastTask);
		}

	}

}
