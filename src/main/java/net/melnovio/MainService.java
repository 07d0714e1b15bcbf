package net.melnovio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service Main's serviceConnection expects: a binder that hands back the service.
 */
public class MainService extends Service {
	public class MyBinder extends Binder {
		public MainService getService() {
			return MainService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	public void MyMethod() {
	}
}
