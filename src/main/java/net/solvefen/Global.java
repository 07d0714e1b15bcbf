/*
 * Holds static update settings and dialog strings, and fetches update information. GetUpdateUrl
 * downloads a text file and cuts out the part between [update] and [/update]. It splits that part
 * into lines and reads the line carrying UpdateId into serverVersion, UpdateUrl and AlertTextInfo.
 * GetUpdateUrl must run before GetServerVersion and getUpdateUrl can report server values rather
 * than the defaults.
 */
package net.solvefen;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.melnovio.R;

public class Global extends Activity {
	public static String AlertTextInfo;
	public static final CharSequence Service_Message=null;
    public static final String Service_Title="更新！";
	protected static final CharSequence Service_StartText=null;
	protected static final CharSequence Service_Ok=null;
	
    /**读取数据**/
	private static int localVersion=0;//当前版本
    private static int serverVersion=0;//服务器版本
    private static String versionName="1.0";//版本名称
    private static String UpdateUrl="http://www.app-host.example/android/app/app.apk";//更新路径
    private static String GetUpdateUrl="http://www.app-host.example/android/xml.txt";//获得更新数据
    /**
     * Charset name used to decode the downloaded update text.
     */
    private static String GetUpdate="gbk";
    /**
     * Marker that selects the update line; it is removed before the remaining fields are split.
     */
    private static String UpdateId="1|0|";
    
    public static String downloadDir="app/download/";//下载目录
    public static int app_name=R.string.app_name;
    public static int icon=R.drawable.icon;
    public static String Error="下载失败！";
    public static String Download_Title="下载提示";
    public static String Download_Message="正在下载中...";
    public static String But_Close="关闭";
    public static Class<?> cla;

    
    public static int getLocalVersion() {
		return localVersion;
	}
	public static void setLocalVersion(int currentVersionCode) {
		Global.localVersion = currentVersionCode;
	}
	public static int GetServerVersion() {
		return serverVersion;
	}
	public static void setVersionName(String versionCode) {
		Global.versionName = versionCode;
	}
	public static String getVersionName() {
		return Global.versionName;
	}
	public static String getUpdateUrl() {
		return UpdateUrl;
	}
	
    /**
     * 获得数据
     * @throws IOException 
     */
	public static void GetUpdateUrl() throws IOException{// 获得更新信息
		//第一个|前为更新编号，第二个|前为要更新的APK路径，最后一个|前为要弹出提示信息。
		URL url  = new URL(GetUpdateUrl); 
		// 使用HttpURLConnection打开连接
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		// 得到输入流
		InputStreamReader inStreamReader = new InputStreamReader(httpConn.getInputStream(),GetUpdate);  
		BufferedReader bufReader = new BufferedReader(inStreamReader);

		String Date="";
		String line = "";
		try {
			while ((line = bufReader.readLine()) != null) {
				Date += line;
			}
		} finally {
			if(inStreamReader != null ){
				inStreamReader.close();
			}
			if(bufReader != null){
				bufReader.close();
			}
			httpConn.disconnect();
		}
		
		/**截取数据开始**/
		int b=Date.indexOf("[update]");
		int end=Date.indexOf("[/update]");
		if (b!=-1&&end!=-1) {
			// If either tag is missing, the whole text is parsed as it is.
			Date= Date.substring(b + "[update]".length(), end);
		}
		/**转换换行，去除\t \r**/
		String[] ArrAy= Date.replace("&lt;", "<").replace("&gt;", ">")
				.replace(" ", "")
				.replaceAll("(?i)<br>", "\n").replaceAll("(?i)</br>", "\n").replace("\t", "").replace("\r", "")
				.split("\n");
		
		/**取出数据**/
		String Tmp="";
		int i=0;
		for (i = 0; i < ArrAy.length; i++) {
			if (ArrAy[i].indexOf(UpdateId)!=-1) {
				
				Tmp=ArrAy[i].replace(UpdateId, "");
				break;
			}
		}
		// Example: the line "1|0|5|a.apk|New" loses "1|0|" and then splits into 5 as the version,
		// a.apk as the path and New as the last field. If no line matched, Tmp is empty and
		// Integer.parseInt throws NumberFormatException.
		String[] TmpArrAy= Tmp.replace("|", "\n").split("\n"); 
    	serverVersion=Integer.parseInt(TmpArrAy[0]);
    	UpdateUrl=TmpArrAy[1];
    	AlertTextInfo =TmpArrAy[TmpArrAy.length-1];
    }
    

}
