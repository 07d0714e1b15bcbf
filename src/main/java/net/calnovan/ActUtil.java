/*
 * Static helpers for Android screens: GPS and network checks, a string store kept in the shared
 * preferences file "date", alert and progress dialogs, single-column list adapters, and shutting
 * down or finishing the activities tracked in BaseData.allActivity. The dialog and progress-box
 * methods share the static fields dg and pd. Error exit writes its flags through saveUserString
 * before stopApp ends the process, so a later start can read them back with getUserString.
 */
package net.calnovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.SimpleAdapter;

import com.waps.AppConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.BaseString;
import net.melnovio.MelnovioInfo;
import net.melnovio.R;

/**
 * ActUtil  
 * 作用：活动工具类,静态方法 
 *
 */
public abstract class ActUtil extends Activity {
	/**
	 * Holds the most recent dialog built by showResultMessage; each call replaces it.
	 */
	private static AlertDialog dg;
	/**
	 * Progress box shared by both showPd overloads and cancel; a caller must assign it before any
	 * of them runs, since they only reconfigure and show or cancel it.
	 */
	public static ProgressDialog pd;
	
	/**
	 * 获得GPS状态 是否开启
	 * @param context
	 * @return
	 */
	public static boolean isGpsEnabled(Context context) {   
   	 LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));   
   	 // Only enabled providers are returned, so GPS counts only when the user has it switched on.
   	 List<String> accessibleProviders = locationManager.getProviders(true);   
   	 return accessibleProviders != null && accessibleProviders.contains(LocationManager.GPS_PROVIDER);   
    }
	
	/**
	 * 网络是否连接着
	 * @param context
	 * @return
	 */
	public static boolean isWifiEnabled(Context context) {   
		ConnectivityManager mgrConn = (ConnectivityManager) context   
	    		.getSystemService(Context.CONNECTIVITY_SERVICE);   
		TelephonyManager mgrTel = (TelephonyManager) context   
	            .getSystemService(Context.TELEPHONY_SERVICE);   
		// True when the active network is CONNECTED, or when the telephony network type is UMTS
		// even if there is no active network.
		return ((mgrConn.getActiveNetworkInfo() != null && mgrConn   
	    		.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)   
	            || mgrTel.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);   
	}
	
	/** 
     * 检测网络是否可用 
     *  
     * @param context 上下文 
     * @return true 表示网络可用 
     * @requires android.permission.ACCESS_NETWORK_STATE 
     */  
    public static boolean isNetworkConnected(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo network = cm.getActiveNetworkInfo();  
        if (network != null) {  
            // A network that exists but is not available still yields false; no active network at
            // all also yields false.
            return network.isAvailable();  
        }  
        return false;  
    }  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * 保存用户信息
	 * @param context
	 * @param k
	 * @param v
	 */
	public static void saveUserString(Context context,String k,String v){
		// Mode 0 is MODE_PRIVATE; commit writes synchronously before returning.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				"date", 0).edit();
		sharedata.putString(k, v);
		sharedata.commit();
	}
	
	/**
	 * 获取用户信息
	 * @param context
	 * @param k
	 * @return
	 */
	public static String getUserString(Context context,String k){
		// A key never saved reads back as an empty string, not null.
		return context.getSharedPreferences("date", 0).getString(k, "");
	}
	
	/**
	 * 	显示结果消息 
	 * @param con
	 * @param title
	 * @param Message
	 */
	public static void showResultMessage(Context con,String title, String Message) {
		dg = new AlertDialog.Builder(con)
				.setTitle(title)
				.setMessage(Message)
				.setPositiveButton(BaseString.But_Ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The button only dismisses the dialog; no other action follows.
								dialog.cancel();
							}
						}).show();
	}
	
	/**
	 * 获取SimpleAdapter列表
	 * @param selectStore
	 * @param v_STORENAME
	 * @return
	 */
	public static SimpleAdapter getSimpleAdapter(Context selectStore,String[] v_STORENAME) {
		// Each name becomes a one-entry map under key "list", which the adapter binds to
		// R.id.textList; for example {"A","B"} gives two rows showing A and B.
		ArrayList<Map<String, String>> aap = new ArrayList<Map<String, String>>();
		for (int i = 0; i < v_STORENAME.length; i++) {
			HashMap<String, String> tb = new HashMap<String, String>();
			tb.put("list", v_STORENAME[i]);
			aap.add(tb);
		}
		SimpleAdapter sa = new SimpleAdapter(selectStore, aap,R.layout.listcontent,
				new String[] { "list" }, new int[] { R.id.textList });
		return sa;
	}
	
	/**
	 * 获取SimpleAdapter列表
	 * @param selectStore
	 * @param v_STORENAME
	 * @return
	 */
	public static SimpleAdapter getSimpleAdapter(Context selectStore,ArrayList<String> v_STORENAME) {
		ArrayList<Map<String, String>> aap = new ArrayList<Map<String, String>>();
		for (int i = 0; i < v_STORENAME.size(); i++) {
			HashMap<String, String> tb = new HashMap<String, String>();
			tb.put("list", v_STORENAME.get(i));
			aap.add(tb);
		}
		SimpleAdapter sa = new SimpleAdapter(selectStore, aap,R.layout.listcontent,
				new String[] { "list" }, new int[] { R.id.textList });
		return sa;
	}
	
	/**
	 * The caller's maps must already use the key "list" for their text, or the rows show nothing.
	 */
	public static SimpleAdapter getNewSimpleAdapter(Context selectStore,ArrayList<HashMap<String, String>> aap) {
        SimpleAdapter sa = new SimpleAdapter(selectStore, aap,R.layout.listcontent,
                new String[] { "list" }, new int[] { R.id.textList });
        return sa;
    }
	
	
	
	/**
	 * 跳转
	 * @param ac
	 * @param con
	 * @param cla
	 */
	public static void shows(Activity ac,Context con, Class<?> cla) {
		Intent intent = new Intent(con, cla);
		ac.startActivity(intent);
	}
	
		
		/**
	 * 显示等待框消息
	 * @param con
	 * @param txt
	 */
	public static void showPd(Context con,String txt){
		// Uses BaseString.AertlTitle as the title and delegates to the three-argument overload.
		showPd(con,BaseString.AertlTitle, txt);
	}
	
	/**
	 * 显示等待框消息
	 * @param con
	 * @param Title
	 * @param txt
	 */
	public static void showPd(Context con,String Title,String txt){
		pd.setTitle(Title);
		pd.setMessage(txt);	
		pd.show();
	}
	
	/**
	 * 取消显示等待框消息
	 */
	public static void cancel(){
		pd.cancel();
	}
	
	
	
	
	
	
	public static void showMess(Activity ac,String flag,String msg) {
		
		   AlertDialog.Builder mess = new AlertDialog.Builder(ac);
		   mess.setTitle(BaseString.AertlTitle);
		}
	
	
	
	/**
	 *	关闭应用程序 
	 */
	public static void stopApp(){
		// Failures while cancelling notifications are ignored so the shutdown still reaches
		// System.exit.
		try{
			if(MelnovioInfo.mNotificationManager!=null){
				MelnovioInfo.mNotificationManager.cancel(0);
			}
			if(BaseActivity.mNotificationManager!=null){
				BaseActivity.mNotificationManager.cancelAll();
			}
		}catch(Exception e){}
		// Each tracked activity gets its AppConnect instance finalized, and an exception on one
		// does not stop the rest.
		for(Activity ac:BaseData.allActivity){
			try{
			    AppConnect.getInstance(ac).finalize(); 
			}catch(Exception e){}			
		}
		System.exit(0);
	}
	
	/**
	 * 异常退出应用程序
	 * @param txt
	 */
	public static void MyErrorStopApp(String txt){ 		
		// Only the first tracked activity is used, because both values go to the same "date"
		// preferences file whatever the context. If no activity is tracked, nothing is saved and
		// the app still stops.
		for(Activity ac:BaseData.allActivity){
			ActUtil.saveUserString(ac, "IsError", "1");
			ActUtil.saveUserString(ac, "ErrorMessage", txt);
			break;
		}		
		stopApp();
	}
	
	/**
	 * 移除程序模块
	 * @param cla
	 */
	public static void RemoveApp(Class<?> cla){
		// With one or no tracked activity nothing is finished, so the last screen stays open.
		if(BaseData.allActivity.size()>1){
			for(Activity ac:BaseData.allActivity){
				// Classes are compared by name, and only the first match is finished.
				if(ac.getClass().getName().equals(cla.getName())){
					ac.finish();
					break;
				}
			}	
		}
	}
	
	/**
	 *	移除不属于同一模块的
	 * @param cla
	 */
	public static void RemoveNoApp(Class<?> cla){
		// Unlike RemoveApp, every activity of a different class is finished, which leaves only
		// instances of cla running.
		if(BaseData.allActivity.size()>1){
			for(Activity ac:BaseData.allActivity){
				if(!ac.getClass().getName().equals(cla.getName())){
					ac.finish();
				}
			}	
		}
	}
}
