/*
 * Downloads the APK at Global.getUpdateUrl() into the download folder on external storage and then
 * starts the package installer. The constructor works out the target paths and runs UpdateRunnable
 * on a new thread. That thread writes the file and posts start, progress, complete or fail
 * messages to a Handler, which shows the progress dialog, the install intent or an error dialog.
 * The static IsUpdate flag is shared between them: the dialog's cancel button clears it, the
 * download loop then stops, and the complete message skips the install.
 */
package net.solvefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.draberex.BaseString;

@SuppressWarnings("unused")
public class UpdateActivity {
	

	private static final int DOWNLOAD_Start = 0; //开始连接下载
	private static final int DOWNLOAD_Progress = 1; //更新进度条
	private static final int DOWNLOAD_COMPLETE = 2; //下载完成
	private static final int DOWNLOAD_FAIL = 3;
	/**
	 * Static, so it is shared by every UpdateActivity; DOWNLOAD_Start sets it back to true.
	 */
	private static boolean IsUpdate=true;
	private File updateDir = null;
	private File updateFile = null;
	public UpdateActivity(Activity ac){
		// The paths are set only when external storage is mounted. Otherwise both stay null, run
		// throws when it uses them, and the catch reports DOWNLOAD_FAIL.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			this.updateDir = new File(Environment.getExternalStorageDirectory(),Global.downloadDir);
			this.updateFile = new File(Environment.getExternalStorageDirectory().getPath() 
			+"/"+Global.downloadDir,ac.getString(Global.app_name) + ".apk");
		}
		new Thread(new UpdateRunnable(ac)).start();//启动一个新的线程 
	}	

	//主要完成更新APK的功能。如果成功更新APK则退出该线程 
	public class UpdateRunnable implements Runnable {
		public ProgressDialog pd;
		private Context con=null;
		AlertDialog.Builder alert=null;
		public UpdateRunnable(Context con){
			this.con=con;
		}
		/**
		 * Created when UpdateRunnable is constructed, so it is bound to the Looper of the
		 * constructing thread. All dialog work therefore runs on that thread, not on the download
		 * thread.
		 */
		private Handler updateHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what)
				{
					case DOWNLOAD_Start:
						IsUpdate=true;
						// The dialog and its cancel button are built once and reused if a later
						// start message arrives.
						if (pd==null) {
							pd  = new ProgressDialog(con);
							pd.setCancelable(false);
				        	pd.setButton(BaseString.But_Cancel,new DialogInterface.OnClickListener() {
				        		public void onClick(DialogInterface dialog, int which) {
				        			IsUpdate=false;
				        			pd.cancel();
				        		}
				        	});
						}
						pd.setTitle(Global.Download_Title);
						pd.setMessage("总大小:"+(msg.arg1/1024)+"KB  "+Global.Download_Message);
			        	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			        	// The maximum is the byte count from Content-Length; progress messages add
			        	// bytes in five-percent steps.
			        	pd.setMax(msg.arg1);
			        	pd.setProgress(0);
			        	pd.show();
			        	break;
					case DOWNLOAD_Progress:
						pd.incrementProgressBy(msg.arg1);
						break;
					case DOWNLOAD_COMPLETE: //安装文件       
						try {  
							pd.dismiss();	//结束掉进度条对话框      
					        if (IsUpdate) {
					        	Uri uri = Uri.fromFile(updateFile);      
					        	Intent installIntent = new Intent(Intent.ACTION_VIEW);      
					        	installIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);      
					        	installIntent.setDataAndType(uri,"application/vnd.android.package-archive");      
					        	con.startActivity(installIntent);
							}
				        } catch (Exception e) {   
							if (alert==null) {
								alert=new AlertDialog.Builder(con);
							}
				            alert.setTitle(Global.Error)
				            .setMessage(e.toString())
				            .setPositiveButton(Global.But_Close, null).show();
				        }
			                break;            
			        case DOWNLOAD_FAIL:       
			            // 下载失败   
			            if (pd != null) {
			            	pd.dismiss();	//结束掉进度条对话框
			            }
						if (alert==null) {
							alert=new AlertDialog.Builder(con);
						}
			            alert.setTitle(Global.Error)
			            .setMessage(msg.getData().getString("error"))
			            .setPositiveButton(Global.But_Close, null).show();
			            msg.getData().clear();
			            break;
			        default:       	            
			        	pd.dismiss();	//结束掉进度条对话框
			            break; 	
				}
			}
		};
		/**
		 * Shared template: each send posts a copy made by Message.obtain(message), so the
		 * template's what, arg1 and data can be changed and reused.
		 */
		Message message=updateHandler.obtainMessage();   
		
		public void run() {
			try { 
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				//增加权限 <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
				long downloadSize = downloadUpdateFile(Global.getUpdateUrl(), updateFile); 
				// A cancelled download also returns a positive size, so COMPLETE is still sent.
				// The handler then only dismisses the dialog, because IsUpdate is false.
				if (downloadSize>0) {
					//下载成功
					message.what = DOWNLOAD_COMPLETE;
					updateHandler.sendMessage(Message.obtain(message));
					Thread.sleep(200);
				}
			} catch (Exception ex) {
				// The handler reads this text back from the "error" key.
				message.getData().putString("error", ex.toString());//添加事件信息
				message.what = DOWNLOAD_FAIL; 
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				updateHandler.sendMessage(Message.obtain(message));
			}
		}

		//下载更新文件 
		public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
			int downloadCount = 0; 
			int currentSize = 0; 
			long totalSize = 0; 
			int updateTotalSize = 0; 
			//http请求
			HttpURLConnection httpConnection = null; 
			InputStream is = null; 
			FileOutputStream fos = null; 
			try { 
				URL url = new URL(downloadUrl); 
				httpConnection = (HttpURLConnection) url.openConnection(); 
				//user-agent客户标识  
				httpConnection.setRequestProperty("User-Agent", "PacificHttpClient"); 
				if (currentSize > 0) { 
					httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize +  "-"); 
				} 
				//超时为20分钟
				httpConnection.setConnectTimeout(1000*60*20);
				httpConnection.setReadTimeout(1000*60*20);
				//返回404则抛出异常
				updateTotalSize = httpConnection.getContentLength(); 
				if (httpConnection.getResponseCode() == 404) { 
					throw new Exception("fail!"); 
				} 
				message.what = DOWNLOAD_Start;
				message.arg1=updateTotalSize;
				updateHandler.sendMessage(Message.obtain(message));
				Thread.sleep(30);
				
				//响应成功，读取下载内容写入存储空间
				is = httpConnection.getInputStream(); 
				fos = new FileOutputStream(saveFile, false); 
				byte[] buffer = new byte[1024];  //1024
				int readsize = 0;
				// Example: 200000 bytes gives onePercent 2000, so each progress message adds 10000
				// to the bar. With a length of -1, onePercent is 0 and the bar does not move.
				int onePercent=updateTotalSize/100;
				while ((readsize = is.read(buffer)) > 0) {
					//更新进度条
					if (IsUpdate) {
						fos.write(buffer, 0, readsize); 
						totalSize += readsize; 
						//为了防止频繁更新，百分比增加5才更新一次进度条 
						if ((downloadCount == 0) 
								|| (int) (totalSize * 100 / updateTotalSize) - 5 > downloadCount) { 
							downloadCount += 5;
							Thread.sleep(10);
							updateHandler.sendMessage(updateHandler.obtainMessage(DOWNLOAD_Progress, onePercent*5, 0));
						}
					}
					else {
						// Cancelled: reading stops and the bytes already written are returned.
						return totalSize;
					}
				} 
			} finally { 
				// Errors while closing are ignored, so they do not replace an exception thrown in
				// the try block.
				try { 
					if (httpConnection != null) { 
						httpConnection.disconnect(); 
					} 
					if (is != null) { 
						is.close(); 
					} 
					if (fos != null) { 
						fos.close(); 
					} 
				} catch (Exception e) { 
				}
			}
			return totalSize; 
		}
		
	} 
}
