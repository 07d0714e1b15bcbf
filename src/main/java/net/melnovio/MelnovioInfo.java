/*
 * Splash screen that fades the logo in over two seconds, then opens Main if BaseData.IsLong is set
 * and the login page if not, and finishes itself. On first creation it also posts an ongoing
 * status-bar notification. The manager, context, pending intent and notification are kept in
 * static fields so the two static methods can later switch its text between the logged-in and
 * not-logged-in wording.
 */
package net.melnovio;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import net.draberex.BaseData;

public class MelnovioInfo extends Activity {
	public static NotificationManager mNotificationManager;
	static Context context;
	static PendingIntent contentIntent;
	static Notification notification;

	/**
	 * Needs setUpNotification to have run first, since it reuses the static notification, context
	 * and intent. Posting with id 0 replaces the shown notification instead of adding another.
	 */
	public static void setNM_Info() {
		CharSequence contentTitle = "大兔子辅助已启动";// 通知栏标题
		CharSequence contentText = "程序正在运行中...";// 通知栏内容
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent); // 通知栏中点击这个Notification的intent
		mNotificationManager.notify(0, notification);
	}

	/**
	 * Same replacement as setNM_Info, using the not-logged-in title and text that setup first
	 * posts.
	 */
	public static void setNoNM_Info() {
		CharSequence contentTitle = "大兔子辅助[未登录]";// 通知栏标题
		CharSequence contentText = "程序正在运行中[未登录]..";// 通知栏内容
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent); // 通知栏中点击这个Notification的intent
		mNotificationManager.notify(0, notification);
	}

	private void setUpNotification(Context c) {
		// The null check limits setup to once per process, so later launches keep the first
		// notification and its intent.
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) MelnovioInfo.this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = R.drawable.icon;
			CharSequence tickerText = "大兔子辅助已启动";// 状态栏提示
			long when = System.currentTimeMillis();
			notification = new Notification(icon, tickerText, when);
			notification.flags |= Notification.FLAG_ONGOING_EVENT; // 设置不能删除

			CharSequence contentTitle = "大兔子辅助[未登录]";// 通知栏标题
			CharSequence contentText = "程序正在运行中[未登录]..";// 通知栏内容

			// The pending intent wraps this activity's own launch intent; FLAG_UPDATE_CURRENT
			// keeps an existing matching pending intent and replaces its extras.
			Intent notificationIntent = this.getIntent(); // 点击该通知栏后要启动的activity
			context = getApplicationContext();
			contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent); // 通知栏中点击这个Notification的intent
			mNotificationManager.notify(0, notification);
		}
	}

	void ShowPage() {
		Intent it;
		if (BaseData.IsLong)
			it = new Intent(this, Main.class);
		else
			it = new Intent(this, Login_Page.class);
		// SINGLE_TOP reuses the target when it is already at the top of the stack instead of
		// creating another instance.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datuziinfo);
		ImageView iv = (ImageView) findViewById(R.id.imageLogo);
		setUpNotification(this);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(2000);
		iv.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				ShowPage();
				finish();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
	}
}
