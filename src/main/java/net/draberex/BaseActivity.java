/*
 * Shared base for the app's screens: it wires the back button and back key to a common finish,
 * builds alert, time-picker and progress dialogs from protected fields, starts request tasks on
 * new threads, and runs an update check from the options menu. Background work reaches the UI
 * through two handlers: mHandler turns a message into an alert, and mUpdateHandler closes the
 * progress dialog and compares versions. The update path runs menu item 0, then R_UpdateInfo on
 * its own thread, then initGlobal, then a message to mUpdateHandler, then checkVersion on the UI
 * thread. A process-wide crash handler stores the error in user settings, and StopApp clears it
 * again.
 */
package net.draberex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.melnovio.AboutUs;
import net.melnovio.Main;
import net.melnovio.R;
import net.jalriro.IResult;
import net.jalriro.NewHttpMainService;
import net.jalriro.NewMainService;
import net.jalriro.RequestArgs;
import net.solvefen.Global;
import net.solvefen.UpdateActivity;
import net.calnovan.ActUtil;

/**
 * Subclasses inherit empty click, check and item listeners, so they override only the ones they
 * register; Result is the empty default callback for tasks that this activity is attached to.
 */
public abstract class BaseActivity extends Activity implements IResult,CompoundButton.OnCheckedChangeListener,View.OnClickListener,AdapterView.OnItemClickListener {

	public static final int DIALOG_TIMEPICKER = 2;
	public static final int DIALOG_ALERT = 3;	
	public static final int DIALOG_ALERT_S = 4;
	public static NotificationManager mNotificationManager ;
	/**
	 * Static, so one flag covers every activity in the process; it decides whether menu item 0 is
	 * enabled when the menu is built, and both update dialog buttons set it back to true.
	 */
	static boolean IsUpdate = true;
	protected Toast result;
	public boolean IsAddRevert = true;
	public boolean IsFinish = true;
	public boolean IsShowError = true;
	/**
	 * Created without a Looper, so it is bound to the thread that builds the activity, the UI
	 * thread; TShowAlertDialog posts here so background threads can show an alert.
	 */
	protected Handler mHandler = new Handler()// 消息处理烦方法.
	{

		public void handleMessage(Message msg) {

			MyMessage(msg);

		}
	};
	/**
	 * Receives the result of initGlobal from the update thread; msg.arg1 carries the mode, 0 for a
	 * check from the menu and 1 for a notification-only check.
	 */
	protected Handler mUpdateHandler = new Handler()// 消息处理烦方法.
	{

		public void handleMessage(Message msg) {
			Cancel();
			checkVersion(msg.arg1);	
		}
	};

	
    /**
     * Installs a process-wide default handler, replacing any earlier one, each time an activity is
     * created with IsShowError set; an uncaught throwable stores IsError=1 and its text, then
     * stops the app.
     */
    void SetMyErryr(){
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {  

            @Override  
            public void uncaughtException(Thread thread, Throwable ex) {  
            saveUserString("IsError","1");
			   saveUserString("ErrorMessage",ex.toString());
			   ActUtil.stopApp();  
    }  
    });     
}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(IsShowError)
			SetMyErryr();
		// One toast is created here, with empty text, and reused by ShowResult for every message.
		result = Toast.makeText(BaseActivity.this, "",
				Toast.LENGTH_LONG);
		// Every created activity is recorded in the shared set in BaseData.
		BaseData.allActivity.add(this);

	}

	protected Button btnBack;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the listener is simply set again; screens without a revert view,
		// or with IsAddRevert off, keep their own back handling.
		if (IsAddRevert){
			if(findViewById(R.id.revert)!=null){
				    btnBack = (Button) findViewById(R.id.revert);
			    	btnBack.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							My_finish();
						}
					});
				}
			}
	}

	protected boolean isGpsEnabled() {
		return ActUtil.isGpsEnabled(this);
	}

	protected boolean isNet() {
		return isWifiEnabled() || isNetworkConnected();
	}

	protected boolean isWifiEnabled() {
		return ActUtil.isWifiEnabled(this);
	}

	protected boolean isNetworkConnected() {
		return  ActUtil.isNetworkConnected(this);
	}
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}


	/**
	 * Runnable for the update thread; it passes its mode unchanged to initGlobal and from there to
	 * checkVersion.
	 */
	public class R_UpdateInfo implements Runnable {
		int mode;

		public R_UpdateInfo(int mode) {
			this.mode = mode;
		}

		public void run() {
			initGlobal(mode);
		}
	}
	

	
	protected void AddTask(RequestArgs task) {		
		AddTask(task, true);
	}
	
	/**
	 * Context and callback are filled in only when null, so values set by the caller are kept;
	 * each call starts a new thread with no queue or limit.
	 */
	protected void AddTask(RequestArgs task,boolean IsAddConn) {
		if(IsAddConn)
		{
			if (task.getCon() == null) {
				task.setCon(this);
			}
			if (task.getCallMethod() == null) {
				task.setCallMethod(this);
			}
		}
		new Thread(new NewMainService(task)).start();
	}

	protected void AddHttpTask(RequestArgs task) {
		AddHttpTask(BaseData.Cookies, task, true);
	}
	
	protected void AddHttpTask(StringBuffer Cookies,RequestArgs task) {	
		AddHttpTask(Cookies, task, true);		
	}
	
	/**
	 * With IsAddConn false both context and callback are cleared, so no result comes back to this
	 * activity; the two shorter overloads use the shared BaseData.Cookies buffer and attach this
	 * activity.
	 */
	protected void AddHttpTask(StringBuffer Cookies,RequestArgs task,boolean IsAddConn) {
		if(IsAddConn)
		{
			if (task.getCon() == null) {
				task.setCon(this);
			}
			if (task.getCallMethod() == null) {
				task.setCallMethod(this);
			}
		}else
		{
			task.setCon(null);
			task.setCallMethod(null);
		}
		new Thread(new NewHttpMainService(Cookies,task)).start();
	}
	
	
	
	

	/**
	 * 这个方法将改变一个Button的外观
	 * 
	 * @param V_id
	 *            控件id
	 */
	protected void SetDrawable(int V_id) {
		// Only views that are Buttons get the background; a missing id or any other view type
		// leaves the layout unchanged.
		if (findViewById(V_id) != null) {
			Drawable btnDrawable = getBaseContext().getResources().getDrawable(
					R.drawable.btn_background);
			View v = findViewById(V_id);
			if (v instanceof Button) {
				v.setBackgroundDrawable(btnDrawable);
			}
		}
	}

	/**
	 * Reuses the single toast, so a new text replaces one still on screen instead of queuing
	 * behind it; any exception is swallowed.
	 */
	public void ShowResult(String txt) {
		try {
			result.setText(txt);
			result.show();
		}catch (Exception e) {
		}
		

	}

	/**
	 * Expects spId to name a Spinner in the current layout and arrId a string-array resource.
	 */
	public Spinner SetSpinner(int spId, int arrId) {
		Spinner sp = (Spinner) findViewById(spId);
		ArrayAdapter<CharSequence> Ad = ArrayAdapter.createFromResource(this,
				arrId, android.R.layout.simple_spinner_item);
		Ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(Ad);
		return sp;
	}

	public SimpleAdapter getSimpleAdapter(String[] v_STORENAME) {
		return ActUtil.getSimpleAdapter(this, v_STORENAME);
	}
	
	public SimpleAdapter getNewSimpleAdapter(ArrayList<HashMap<String, String>> aap) {
		return ActUtil.getNewSimpleAdapter(this, aap);
	}
	
	public SimpleAdapter getSimpleAdapter(ArrayList<String> v_STORENAME) {
		return ActUtil.getSimpleAdapter(this, v_STORENAME);
	}
	
	public void saveUserString(String k,String v){
		ActUtil.saveUserString(this, k, v);
	}
	
	public String getUserString(String k){
		return ActUtil.getUserString(this, k);
	}

	public void Result(RequestArgs newtask) {

	}

	/**
	 * Reads the text from the Bundle key "String", the key TShowAlertDialog writes.
	 */
	public void MyMessage(Message msg) {
		ShowAlertDialog(msg.getData().getString("String"));
	}

	
	 protected void TShowAlertDialog(String txt) {
	 Message msg = new Message();
	 Bundle data = new Bundle();
	 data.putString("String", txt);
	 msg.setData(data);
	 mHandler.sendMessage(msg);
	 }
	

	protected ProgressDialog PDialog = null;

	protected void ShowPd(String txt) {
		ShowPd(null, txt, true);
	}
	
	protected void ShowPd(String txt,boolean Cancelable) {
		ShowPd(null, txt, Cancelable);		
	}

	/**
	 * One ProgressDialog is reused for the life of the activity; the title is set only when
	 * non-null, so a title from an earlier call stays until replaced.
	 */
	protected void ShowPd(String Title, String txt,boolean Cancelable) {
		if (PDialog == null) {
			PDialog = new ProgressDialog(this);
		}
		if (Title != null) {
			PDialog.setTitle(Title);
		}
		PDialog.setMessage(txt);
		PDialog.setCanceledOnTouchOutside(false);
		PDialog.setCancelable(Cancelable);
		PDialog.show();
	}

	/**
	 * Safe to call before any progress dialog exists; mUpdateHandler calls it whether or not one
	 * is open.
	 */
	public void Cancel() {
		if (PDialog != null) {
			PDialog.cancel();
		}
	}

	/**
	 * SINGLE_TOP reuses the target if it is already on top of the task instead of stacking a new
	 * copy.
	 */
	public void Shows(Class<?> cla) {
		Intent intent = new Intent(this, cla);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void Shows(Class<?> cla, int f) {
		Intent intent = new Intent(this, cla);
		intent.setFlags(f);
		startActivity(intent);
	}

	public void TopShows(Class<?> cla) {
		Shows(cla, Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public void RemoveApp(Class<?> cla) {
		ActUtil.RemoveApp(cla);
	}

	public void RemoveNoApp(Class<?> cla) {
		ActUtil.RemoveNoApp(cla);
	}

	public void onClick(View v) {
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key counts; when IsFinish is false it returns false
		// without calling super, leaving the key unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (IsFinish) {
				My_finish();
				return true;
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * ActUtil is told about this class before finish is called.
	 */
	public void My_finish(){
		ActUtil.RemoveApp(getClass());
		finish();
	}

	/**
	 * These fields are the inputs to onCreateDialog; the ShowAlertDialog overloads fill them just
	 * before building a dialog.
	 */
	protected Dialog my_dialog = null;
	protected String AlertTitle = null;
	protected String AlertMessage = BaseString.AlertMessage;
	protected boolean showPositiveButton = false;
    protected boolean showNegativeButton = false;
    protected String PositiveButtonText = null;
    protected String NegativeButtonText = null;
    protected DialogInterface.OnClickListener PositiveButtonListeners = null;
    protected DialogInterface.OnClickListener NegativeButtonListeners = null;
	protected TimePickerDialog.OnTimeSetListener TimeSetListener = null;
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Item ids 0 to 3 are the ones matched in onOptionsItemSelected; id 2 has no case and
		// falls through to super.
		menu.add(0, 0, 0, BaseString.menu_1);
		menu.add(0, 1, 0, BaseString.menu_2);
		menu.add(0, 2, 0, BaseString.menu_3);
		menu.add(0, 3, 0, BaseString.menu_4);
		menu.getItem(0).setEnabled(IsUpdate);
		return super.onCreateOptionsMenu(menu);	
	} 
	
		
	public void StopApp()
	{
		StopApp(null,BaseString.StopApp_Info);
	}
	/**
	 * Confirming clears the stored crash flag and message before stopping the app; cancel only
	 * closes the dialog.
	 */
	public void StopApp(String Title,String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);	
		alert.setTitle(Title).setMessage(message)
				.setPositiveButton(BaseString.But_Ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								saveUserString("IsError","0");
								saveUserString("ErrorMessage",null);
								ActUtil.stopApp();
							}
						})
				.setNegativeButton(BaseString.But_Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {								
								dialog.dismiss();
							}
						});
		alert.create().show();	
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// The progress dialog is not cancelable, so it stays until mUpdateHandler calls Cancel
			// after the update thread reports back.
			ShowPd("正在检查更新中....",false);
			if(IsUpdate)new Thread(new R_UpdateInfo(0)).start();
			break;
		case 1:
			Shows(AboutUs.class);
			break;
		case 3:
			StopApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Posts with notification id 1, so a repeated call replaces the earlier notice; tapping it
	 * opens Main with SINGLE_TOP.
	 */
	protected void AddUpdate() {
		// 在最底部提醒更新
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.update;
		CharSequence tickerText = "大兔子更新提示";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		Context context = getApplicationContext();
		CharSequence contentTitle = "大兔子更新提示";
		CharSequence contentText = "软件已经更新请点击菜单更新!";
		Intent notificationIntent = new Intent(this, Main.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationManager.notify(1, notification);
	}

	public void SetAppInfo() {
		try {
			// Reads the installed versionCode and versionName into Global; a lookup failure is
			// only printed, leaving Global's earlier values in place.
			Global.setLocalVersion(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode);
			Global.setVersionName(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initGlobal(int mode) {
		try {
			SetAppInfo();
			// The server lookup is skipped once menu_1 already holds the update label, which
			// checkVersion sets after finding a newer version.
			if(!BaseString.menu_1.equals(BaseString.menu_update))
				Global.GetUpdateUrl();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Sent even when the steps above threw, so the handler always closes the progress dialog
		// and runs checkVersion.
		Message msg = new Message();
		msg.arg1 = mode;
		mUpdateHandler.sendMessage(msg);
	}

	public void MystartService() {
		DeleteInfo();
		new UpdateActivity(this);
	}
	
	/**
	 * Mode 0 reports the result to the user by dialog or toast, mode 1 only posts a notification
	 * when an update exists, and any other mode gives no visible result; with no update the
	 * downloaded apk is removed.
	 */
	public void checkVersion(int mode) {
		// 比较版本信息
		saveUserString("MyNewDay",KeyInfo.day);
		if (Global.getLocalVersion() < Global.GetServerVersion()) {
			BaseString.menu_1 = BaseString.menu_update;
			if(mode == 0) ShowUpdate();
			else if(mode == 1) AddUpdate();
			
		} else {
			if(mode == 0) ShowResult("目前已经是最新版本！");
			DeleteInfo();
		}
		
		// A server text longer than one character is saved; null, empty or one-character text is
		// replaced by the saved copy, for example a server value of "x" restores the earlier
		// stored text.
		if ( Global.AlertTextInfo != null){
			if (Global.AlertTextInfo.length() > 1){
				saveUserString( "AlertTextInfo", Global.AlertTextInfo);
			}
			else{
				Global.AlertTextInfo = getUserString( "AlertTextInfo");
			}
		}
		else{
			Global.AlertTextInfo = getUserString( "AlertTextInfo");
		}
	}
	
	public void ShowUpdate() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);	
		alert.setTitle(BaseString.Update_Title).setMessage(BaseString.Update_Message)
				.setPositiveButton(BaseString.But_Update,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								IsUpdate = true;
								MystartService();
							}
						})
				.setNegativeButton(BaseString.But_Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								IsUpdate = true;
								dialog.dismiss();
							}
						});
		alert.create().show();
		
	}

	private void DeleteInfo() {
		// Path is external storage plus "/", Global.downloadDir, and the app_name string with
		// ".apk"; MystartService also removes this file before starting the update.
		File updateFile = new File(Environment
				.getExternalStorageDirectory().getPath()
				+ "/"
				+ Global.downloadDir, getResources().getString(
				Global.app_name)
				+ ".apk");
		if (updateFile.exists()) {
			try {
				updateFile.delete();
			} catch (Exception e) {
				ShowResult("文件删除失败!"+e.toString());
			}
		}
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Called directly by the helpers below rather than through showDialog, so each call builds
		// a new dialog; alert cases are shown here, while the time picker is only returned.
		switch (id) {
		case DIALOG_TIMEPICKER:
			// The picker opens at the current hour and minute in 12-hour mode.
			final Calendar c = Calendar.getInstance();
			TimePickerDialog time = new TimePickerDialog(this, TimeSetListener,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
			my_dialog = time;
			break;
		case DIALOG_ALERT_S:
		case DIALOG_ALERT:
			AlertDialog alert;			
			AlertDialog.Builder tempBuilder = new AlertDialog.Builder(this)
		    .setTitle(AlertTitle)
			.setMessage(AlertMessage);
			if (showPositiveButton )
			{			
				tempBuilder.setPositiveButton(PositiveButtonText,PositiveButtonListeners);
			}
			
			if (showNegativeButton)
			{
				tempBuilder.setNegativeButton(NegativeButtonText,NegativeButtonListeners);				
			}
			
			// A Close button is added when neither button was requested, or always for
			// DIALOG_ALERT_S; there it replaces a negative button set above, because the builder
			// keeps the last one.
			if (!showPositiveButton && !showNegativeButton || id == DIALOG_ALERT_S)
			{
				tempBuilder.setNegativeButton(BaseString.But_Close,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});	
			}
			alert = tempBuilder.show();
			my_dialog = alert;
			break;
		}
		my_dialog.setCanceledOnTouchOutside(false);
		// Button flags are reset after each build so the next plain alert starts without buttons.
		showPositiveButton = false;
		showNegativeButton = false;
		return my_dialog;
	}	

	protected void ShowAlertDialog(String Title, String Message) {
		AlertTitle = Title;
		AlertMessage = Message;
		onCreateDialog(DIALOG_ALERT);
	}
	
	public void ShowAlertDialog(String Message) {
		AlertTitle = null;
		AlertMessage =Message;
		onCreateDialog(DIALOG_ALERT);
	}

	protected void ShowAlertDialog(String Title, String Message,DialogInterface.OnClickListener PositiveButtonListeners) {
		// These shortcuts show one positive button with the standard OK text unless a text is
		// given; the negative button, when asked for, has no text or listener.
		ShowAlertDialog(Title, Message, true ,BaseString.But_Ok, PositiveButtonListeners, false, null, null);
	}
	
	protected void ShowAlertDialog(String Title, String Message,DialogInterface.OnClickListener PositiveButtonListeners,boolean isShowNegativeButton) {
		ShowAlertDialog(Title, Message, true, BaseString.But_Ok, PositiveButtonListeners,isShowNegativeButton, null , null);
	}
	
	protected void ShowAlertDialog(String Title, String Message,String PositiveButtonText,DialogInterface.OnClickListener PositiveButtonListeners,boolean isShowNegativeButton,int id) {
		ShowAlertDialog(Title, Message, true, PositiveButtonText, PositiveButtonListeners,
				isShowNegativeButton, null, null,id);
	}
	
	protected void ShowAlertDialog(String Title, String Message,String PositiveButtonText, DialogInterface.OnClickListener PositiveButtonListeners) {
		ShowAlertDialog(Title, Message, true, PositiveButtonText, PositiveButtonListeners, false, null, null);
	}

	/**
	 * Copies every argument into the fields onCreateDialog reads, then builds with the given id,
	 * so DIALOG_ALERT_S forces the Close button.
	 */
	protected void ShowAlertDialog(String Title, String Message, boolean ShowPositiveButton, String PositiveButtonText, DialogInterface.OnClickListener PositiveButtonListeners, boolean ShowNegativeButton, String NegativeButtonText, DialogInterface.OnClickListener NegativeButtonListeners,int id)
	{
		AlertTitle = Title;
		AlertMessage = Message;
		showNegativeButton = ShowNegativeButton;
		showPositiveButton = ShowPositiveButton;
		this.NegativeButtonText = NegativeButtonText;
		this.PositiveButtonText = PositiveButtonText;
		this.NegativeButtonListeners = NegativeButtonListeners;
		this.PositiveButtonListeners = PositiveButtonListeners;		
		onCreateDialog(id);
	}
	
	protected void ShowAlertDialog(String Title, String Message, boolean ShowPositiveButton, String PositiveButtonText, DialogInterface.OnClickListener PositiveButtonListeners, boolean ShowNegativeButton, String NegativeButtonText, DialogInterface.OnClickListener NegativeButtonListeners)
	{
		ShowAlertDialog(Title, Message,ShowPositiveButton, PositiveButtonText,
				PositiveButtonListeners, ShowNegativeButton,
				NegativeButtonText, NegativeButtonListeners,DIALOG_ALERT);
	}

	/**
	 * The listener is stored before the build because onCreateDialog takes it from the field; the
	 * caller must show the returned dialog.
	 */
	protected TimePickerDialog ShowTimePickDialog(TimePickerDialog.OnTimeSetListener TimeSetListener) {
		this.TimeSetListener = TimeSetListener;
		return (TimePickerDialog) onCreateDialog(DIALOG_TIMEPICKER);
	}
}
