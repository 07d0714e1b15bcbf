/*
 * Login screen that restores saved options and the last account, builds shared lookup tables from
 * string resources, sets proxy fields from the active network, and starts a background login.
 * onCreate hands off to initPage, which binds the views and then fills the tables and checkboxes.
 * A login click validates input, stores the checkbox choices through SaveInfo and runs QQLongInfo
 * on a new thread. Results from other screens arrive in onActivityResult, and an "img" result
 * starts a second login with that value.
 */
package net.melnovio;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.HashMap;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.KeyInfo;
import net.melnovio.crops.CropInfo;
import net.melnovio.http.qq.QQLongInfo;
import net.melnovio.http.qq.fish.FishJson;
import net.melnovio.http.qq.qqfarm.Crystal_info;
import net.melnovio.http.qq.qqfarm.XmlBeast_info;
import net.solvefen.Global;

public class Login_Page extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login_page);
		SetAppInfo();
		setTitle("登录  V" + Global.getVersionName());
		super.onCreate(savedInstanceState);
		AddWeb();
		// The update runnable starts only when the saved day marker differs from KeyInfo.day, and
		// it runs on its own thread so onCreate does not wait for it.
		if (!this.getUserString("MyNewDay").equals(KeyInfo.day)) {
			Thread thread = new Thread(new R_UpdateInfo(1));
			thread.start();
		}
		initPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Code 1 carries a chosen account in
		// "qq"; code 2 carries an "img" value that starts a new login and returns without calling
		// the superclass.
		switch (resultCode) {
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null)
					break;
				String qq = bundle.getString("qq");
				SetText(qq);
			}
			break;
		case 2:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null)
					break;
				String img = bundle.getString("img");
				AddLong(img);
				return;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void AddLong(String img) {
		// The runnable gets the current field texts plus img, so the name and password fields must
		// still hold the credentials when this result arrives.
		ShowPd("登陆中...", false);
		Thread thread = new Thread(new QQLongInfo(this, txtName.getText()
				.toString(), txtPwd.getText().toString(), img));
		thread.start();
	}

	/**
	 * Preference keys for the checkbox states; SaveInfo writes "1" or "0" under each and GetInfo
	 * reads them back.
	 */
	String IsPassWord = "IsPassWord";
	String IsKj = "IsKj";
	String IsXy = "IsXy";
	String IsMc = "IsMc";
	String IsNc = "IsNc";
	CheckBox cb_password;
	CheckBox cb_Kj;
	CheckBox cb_Nc;
	CheckBox cb_Xy;
	CheckBox cb_Mc;
	private Button btnLogin;
	private EditText txtName;
	private EditText txtPwd;
	ImageButton IBtn_QQList;
	ImageButton login_option;
	ImageButton login_close;

	private void initPage() {
		cb_password = (CheckBox) findViewById(R.id.login_cb_savepwd);
		cb_Kj = (CheckBox) findViewById(R.id.cb_Kj);
		cb_Xy = (CheckBox) findViewById(R.id.cb_Xy);
		cb_Mc = (CheckBox) findViewById(R.id.cb_Mc);
		cb_Nc = (CheckBox) findViewById(R.id.cb_Nc);
		txtName = (EditText) findViewById(R.id.login_edit_account);
		txtPwd = (EditText) findViewById(R.id.login_edit_pwd);
		IBtn_QQList = (ImageButton) findViewById(R.id.IBtn_QQList);
		IBtn_QQList.setOnClickListener(this);
		login_option = (ImageButton) findViewById(R.id.login_option);
		login_option.setOnClickListener(this);
		login_close = (ImageButton) findViewById(R.id.login_close);
		login_close.setOnClickListener(this);
		// The remembered account list is loaded from preferences into shared BaseData each time
		// the page starts.
		BaseData.NameList = getUserString("loginNameList");

		btnLogin = (Button) findViewById(R.id.login_btn_login);
		btnLogin.setOnClickListener(this);
		// SetText uses btnLogin and both text fields, so it must run after they are bound above.
		SetText(getUserString("loginName"));
		AddCropInfo();
		AddFishInfo();
		AddCrystal_info();
		AddBeast_info();
		GetInfo();
	}

	/**
	 * qq must not be null. The password is looked up under the account plus "_PSW"; for account
	 * 12345 that key is 12345_PSW. Focus goes to the login button when a password exists, to the
	 * password field when not, and to the account field when the account is empty.
	 */
	public void SetText(String qq) {
		txtName.setText(qq);
		if (qq.length() >= 1) {
			String tmp_PSW = getUserString(qq.toString() + "_PSW");
			if (tmp_PSW.length() >= 1) {
				txtPwd.setText(tmp_PSW);
				btnLogin.requestFocus();
			} else {
				txtPwd.setText("");
				txtPwd.requestFocus();
			}
		} else {
			txtPwd.setText("");
			txtName.requestFocus();
		}
	}

	/**
	 * Shows one-time dialogs, then restores the checkboxes. A version change also resets the error
	 * flag before the error check runs, so an error saved under an older version is not reported.
	 */
	void GetInfo() {

		if (!this.getUserString("Help_MyNewDay").equals(KeyInfo.h_day)) {

			ShowAlertDialog(getString(R.string.help_info));
			saveUserString("Help_MyNewDay", KeyInfo.h_day);
		}
		if (!this.getUserString("update_info")
				.equals(Global.getVersionName())) {

			ShowAlertDialog(getString(R.string.update_info));
			saveUserString("update_info", Global.getVersionName());
			saveUserString("IsError", "0");
		}
		// An error flag of "1" shows the saved message once, then clears both entries.
		if (this.getUserString("IsError").equals("1")) {
			ShowAlertDialog("上次异常退出", getUserString("ErrorMessage"));
			saveUserString("IsError", "0");
			saveUserString("ErrorMessage", null);
		}

		// Only the exact string "1" checks a box; any other stored value leaves it unchecked.
		cb_password.setChecked(getUserString(IsPassWord).equals("1"));
		cb_Kj.setChecked(getUserString(IsKj).equals("1"));
		cb_Xy.setChecked(getUserString(IsXy).equals("1"));
		cb_Mc.setChecked(getUserString(IsMc).equals("1"));
		cb_Nc.setChecked(getUserString(IsNc).equals("1"));

	}

	/**
	 * Persists each checkbox as "1" or "0" and copies four of them into static BaseData flags that
	 * other code reads; the save-password box is only persisted.
	 */
	void SaveInfo() {
		if (cb_password.isChecked() == true) {
			saveUserString(IsPassWord, "1");
		} else
			saveUserString(IsPassWord, "0");
		if (cb_Kj.isChecked() == true) {
			saveUserString(IsKj, "1");
			BaseData.IsKj = true;
		} else {
			saveUserString(IsKj, "0");
			BaseData.IsKj = false;
		}
		if (cb_Xy.isChecked() == true) {
			saveUserString(IsXy, "1");
			BaseData.IsXy = true;
		} else {
			saveUserString(IsXy, "0");
			BaseData.IsXy = false;
		}

		if (cb_Mc.isChecked() == true) {
			BaseData.IsMc = true;
			saveUserString(IsMc, "1");
		} else {
			BaseData.IsMc = false;
			saveUserString(IsMc, "0");
		}
		if (cb_Nc.isChecked() == true) {
			saveUserString(IsNc, "1");
			BaseData.IsNc = true;
		} else {
			BaseData.IsNc = false;
			saveUserString(IsNc, "0");
		}

	}

	/**
	 * Builds the crop table once per process. While BaseData.allCrops is null, the resource text
	 * is split on '#' and each trimmed piece is parsed by CropInfo and stored under its id, so a
	 * later duplicate id replaces an earlier one. Unlike the three loaders below, exceptions here
	 * are not caught.
	 */
	private void AddCropInfo() {
		if (BaseData.allCrops == null) {
			BaseData.allCrops = new HashMap<String, CropInfo>();
			String cropsText = getString(R.string.crops);
			String[] allCrops = cropsText.split("#");
			for (String tmp : allCrops) {
				CropInfo c = new CropInfo(tmp.trim());
				BaseData.allCrops.put(c.getId(), c);
			}

		}
	}

	private void AddFishInfo() {
		try {

			// The map is assigned before parsing. An exception from one entry is swallowed, the
			// entries parsed so far stay, and because the map is no longer null, later calls do
			// not retry.
			if (BaseData.fishJson == null) {
				BaseData.fishJson = new HashMap<Integer, FishJson>();
				String fishText = getString(R.string.fish_info);
				String[] fish = fishText.split("#");
				for (String tmp : fish) {
					FishJson f = new FishJson(tmp.trim());
					BaseData.fishJson.put(f.id(), f);
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same once-only, '#'-split pattern as the fish table, keyed by getId, with the same
	 * partial-fill behaviour when an entry throws.
	 */
	private void AddCrystal_info() {
		try {

			if (BaseData.crystal_info == null) {
				BaseData.crystal_info = new HashMap<String, Crystal_info>();
				String crystalText = getString(R.string.crystal_info);
				String[] crystals = crystalText.split("#");
				for (String tmp : crystals) {
					Crystal_info f = new Crystal_info(tmp.trim());
					BaseData.crystal_info.put(f.getId(), f);
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same pattern again for the beast table, keyed by getId.
	 */
	private void AddBeast_info() {
		try {

			if (BaseData.xmlBeast_info == null) {
				BaseData.xmlBeast_info = new HashMap<String, XmlBeast_info>();
				String beastText = getString(R.string.beast_info);
				String[] beasts = beastText.split("#");
				for (String tmp : beasts) {
					XmlBeast_info f = new XmlBeast_info(tmp.trim());
					BaseData.xmlBeast_info.put(f.getId(), f);
				}

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		// Checks run in order and stop at the first failure: network, at least one of cb_Mc and
		// cb_Nc, at least one of cb_Kj and cb_Xy, then a non-blank name and password. Only when
		// all pass are the choices saved and the login thread started.
		if (btnLogin == v) {
			if (isNet() == false) {
				ShowAlertDialog("请确认你手机是否连接网络!\n或请关闭拦截连网软件");
			} else if (!cb_Mc.isChecked() && !cb_Nc.isChecked()) {
				Toast.makeText(this, "农场或牧场必须选择一个！!", Toast.LENGTH_LONG)
						.show();
			} else if (!cb_Kj.isChecked() && !cb_Xy.isChecked()) {
				Toast.makeText(this, "空间好友或校友好友必须选择一个！!", Toast.LENGTH_LONG)
						.show();
			} else if ("".equals(txtName.getText().toString().trim())
					|| "".equals(txtPwd.getText().toString().trim())) {
				Toast.makeText(this, "请输入用户名和密码!", Toast.LENGTH_LONG).show();
			} else {
				ShowPd("登陆中...");
				SaveInfo();
				Thread thread = new Thread(new QQLongInfo(this, txtName
						.getText().toString(), txtPwd.getText().toString()));
				thread.start();
			}
		} else if (IBtn_QQList == v) {
			Intent intent = new Intent(this, Qq_List.class);
			// NO_HISTORY keeps the list screen off the back stack; a chosen account comes back as
			// result code 1 with a "qq" extra.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, 0);
		} else if (login_option == v) {
			// The network check runs again before the options menu opens, refreshing the proxy
			// fields in BaseData.
			AddWeb();
			this.openOptionsMenu();
		} else if (login_close == v) {
			StopApp();
		}
	}

	/**
	 * With no connected network it offers a settings dialog. On WIFI it clears the proxy and
	 * IscmNet; otherwise it reads the preferred APN rows and sets proxy, port and IscmNet from
	 * them. Any exception is shown as a dialog.
	 */
	void AddWeb() {
		try {

			ConnectivityManager cm;
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo == null || !networkInfo.isConnected()
						|| networkInfo.getState() != NetworkInfo.State.CONNECTED) {

					new AlertDialog.Builder(this).setTitle("没有可用的网络")
							.setMessage("是否对网络进行设置？")
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// 打开无线设置页面，失败时改为打开语言设置
									try {
										// An explicit wireless settings component is tried first;
										// if starting it throws, the locale settings action is
										// used, and a failure there is ignored.
										Intent mIntent = new Intent("/");
										ComponentName comp = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");
										mIntent.setComponent(comp);
										mIntent.setAction("android.intent.action.VIEW");
										startActivityForResult(mIntent, 0);
									} catch (Exception e) {
										try{
										startActivity(new Intent(
												Settings.ACTION_LOCALE_SETTINGS));
										}catch(Exception e1){}
									}
								}
							}).setNeutralButton("否", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}).show();
				} else {
					if (networkInfo.getTypeName().equals("WIFI")) {
						BaseData.proxy = null;
						BaseData.IscmNet = false;
						ShowResult("当前使用wifi网络");
					} else {
						final Uri PREFERRED_APN_URI = Uri
								.parse("content://telephony/carriers/preferapn");
						Cursor cursor = getContentResolver().query(
								PREFERRED_APN_URI, null, null, null, null);
						// Each row overwrites the shared fields, so when there are several rows
						// the last one wins.
						while (cursor != null && cursor.moveToNext()) {
							cursor.getString(cursor
									.getColumnIndex("_id"));
							String apn = cursor.getString(cursor
									.getColumnIndex("apn"));
							String proxy = cursor.getString(cursor
									.getColumnIndex("proxy"));
							String port = cursor.getString(cursor
									.getColumnIndex("port"));
							// This name check is case-sensitive. A non-empty proxy column in the
							// same row overrides the proxy and port set here.
							if (apn.equals("cnwap")) {
								BaseData.proxy = "10.0.0.172";
								try {
									BaseData.port = 80;

								} catch (Exception ee) {
									BaseData.port = 80;
								}
							}
							// Unlike the check above, this comparison ignores case, so CMNET and
							// ctnet both set IscmNet.
							if (apn.toLowerCase().equals("cmnet")
									|| apn.toLowerCase().equals("ctnet")) {
								BaseData.IscmNet = true;
							} else {
								BaseData.IscmNet = false;
							}
							if (proxy != null && !"".equals(proxy)) {
								BaseData.proxy = proxy;
								try {
									// A port that does not parse falls back to 80; for example
									// "8080" gives 8080, while "abc" or a null column gives 80.
									BaseData.port = Integer.valueOf(port);

								} catch (Exception ee) {
									BaseData.port = 80;
								}
								ShowAlertDialog("使用" + apn + "网络," + proxy + ":"
										+ port);
							}
							ShowResult("当前使用" + apn + "网络");
						}
						if (cursor != null)
							cursor.close();
					}
				}
			}
		} catch (Exception e) {
			ShowAlertDialog(e.toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops the whole app through StopApp and reports the key as not handled; every other
		// key gets the default handling.
		boolean _ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			StopApp();
			_ret = false;
			break;
		default:
			_ret = super.onKeyDown(keyCode, event);
		}

		return _ret;
	}

}
