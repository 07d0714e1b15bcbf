/*
 * Runs the logged-in session screen, with two tabs labelled 农场 and 牧场, and drives repeated
 * automatic rounds for each side. A daemon Timer ticks every second: it posts -999 to mNcHandler
 * to refresh the countdown labels, then TimeAction compares the four static deadline fields with
 * the clock and posts -101 or -102 to the matching Handler when one has passed. Those Handlers run
 * on the UI thread and start worker Runnables on new threads. The workers call back into
 * GetFarmHelp, Badinfo, AddNcHttpInfo and AddMcHttpInfo, which block on HTTP, and they report back
 * through SetNcSleep and SetMcSleep messages that re-enable buttons and repaint the logs. All
 * session state is static (logs, parsed user data, deadlines, daily-cap flags), so it outlives
 * this Activity until SetExt resets it on logout.
 */
package net.melnovio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.waps.AppConnect;
import com.waps.MiniAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.Data_QQfarm_Setup;
import net.draberex.Data_QQfield_Setup;
import net.draberex.Data_QQfish_Setup;
import net.draberex.KeyInfo;
import net.draberex.MyGrade;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.action.R_Farm_Friends;
import net.melnovio.http.qq.action.R_Farm_Info;
import net.melnovio.http.qq.action.R_Farm_Login_Click;
import net.melnovio.http.qq.action.R_Field_Friends;
import net.melnovio.http.qq.action.R_Field_Info;
import net.melnovio.http.qq.action.R_Fish_Info;
import net.melnovio.http.qq.fish.FishList;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.ClearWeedResult;
import net.melnovio.http.qq.qqfarm.ClearWeedResultList;
import net.melnovio.http.qq.qqfarm.FarmlandStatus;
import net.melnovio.http.qq.qqfarm.LevelUp;
import net.melnovio.http.qq.qqfarm.SprayingResult;
import net.melnovio.http.qq.qqfarm.SprayingResultList;
import net.melnovio.http.qq.qqfarm.UserInfo;
import net.melnovio.http.qq.qqfield.FieldInfo;
import net.melnovio.http.qq.qqfield.Help_pasture;
import net.melnovio.http.qq.qqfield.McUserData;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;
import net.calnovan.ActUtil;

public class Main extends BaseActivity implements TabHost.OnTabChangeListener {
	/**
	 * Set when a weed or bug response reports exp "0". Once set, GetFarmHelp skips every user
	 * except the logged-in one and both hand methods return at once. Only SetExt clears it.
	 */
	public static boolean IsNcMaxExp = false;
	/**
	 * Set when a non-type-2 ShouBb call on another user's pasture returns addExp 0. It then blocks
	 * further such requests for other users, but not for the own pasture.
	 */
	public static boolean IsMcMaxExp = false;
	/**
	 * Set when a type-2 ShouBb call on another user returns repNum 0. It blocks later type-2
	 * requests for other users.
	 */
	public static boolean IsMcRepNum = false;
	/**
	 * The first switch to the 牧场 tab clears this flag, so the pasture data is fetched only once
	 * per session. SetExt sets it back to true.
	 */
	public static boolean IsAddMc = true;
	public static boolean IsZx = false;
	public static boolean IzNcOne=true;
	/**
	 * Assigned in SetUi. The static repaint methods use these views and swallow any exception,
	 * including the one thrown while they are still null.
	 */
	static TextView txt_Mc;
	static TextView txt_Nc;
	/**
	 * HTML log text with the newest entry first. Once the text passes 4000 characters it is
	 * emptied completely before the next entry is added, not trimmed.
	 */
	public static StringBuffer Nc_Log = new StringBuffer();
	public static StringBuffer Mc_Log = new StringBuffer();
	/**
	 * Single static slot for the progress dialog. MyShowPd overwrites it and MyCancel dismisses it
	 * and sets it to null.
	 */
	protected static ProgressDialog my_MainPDialog = null;
	public static UserInfo info;// 农场信息
	public static FieldInfo finfo;// 牧场信息
	public static FishList flisInfo;
	/**
	 * Offset in seconds between the local clock and the server clock. It is filled once, by the
	 * first successful IsOkNc, and 0 means it has not been filled yet.
	 */
	public static long serverTime = 0;

	/**
	 * Deadlines in epoch milliseconds. A value of 0 means the round is not scheduled, and both
	 * TimeAction and SetTimeUI skip it, so a side only repeats after its round has been started
	 * once.
	 */
	public static long Nc_Zj_Time = 0; // 农场自己时间
	public static long Nc_Hy_Time = 0; // 农场好友时间
	
	public static long Mc_Zj_Time = 0;
	public static long Mc_Hy_Time = 0;
	

	TextView txt_Nc_Time;
	TextView txt_Mc_Time;

	Button but_Mc_gr;
	Button but_Mc_hy;
	Button but_Mc_Sz;
	Button but_Mc_Rz;
	Button but_Mc_Warehouse;// 仓库;
	Button but_Mc_Backpack;// 背包;
	Button but_Mc_AddGrass;

	Button but_Mc_start_gr;
	Button but_Mc_start_hy;
	Button but_Nc_gr;
	Button but_Nc_hy;
	Button but_Nc_Sz;
	Button but_Nc_Rz;
	Button but_Nc_Warehouse;// 仓库;
	Button but_Nc_Backpack;// 背包;

	Button but_Nc_start_gr;
	Button but_Nc_start_hy;

	Button but_Fish_start_gr;
	Button but_Fish_Sz;

	TabHost mTabHost;

	ImageButton login_option;
	ImageButton login_close;
	RelativeLayout rl_bottom;

	LinearLayout lly_main;

	protected DialogInterface.OnClickListener onYesExt;
	protected DialogInterface.OnClickListener onStopApp;
	protected DialogInterface.OnClickListener onNoExt;
	protected DialogInterface.OnClickListener onHTExt;
	AlertDialog my_alert;
	private boolean flag;
	/**
	 * Number of retries. A hand method called with count 3 retries at counts 2, 1 and 0, so it can
	 * send up to 4 requests.
	 */
	public static int MaxCount = 3;
	public static String color_txt="#369937";
	public static String color_Rad="#FF6600";

	/**
	 * Runs on the Timer thread, not the UI thread. It acts only while BaseData.IsLong is true;
	 * SetExt sets that to false on logout. The -999 message is posted with no sleep.
	 */
	TimerTask _timetask = new TimerTask() {

		@Override
		public void run() {
			if(BaseData.IsLong){
				SetNcSleep(0,-999);
				TimeAction();
			}
		}
	};

	/**
	 * flag records that the service is connected, so onDestroy unbinds only when it is.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MainService.MyBinder binder = (MainService.MyBinder) service;
			MainService bindService = binder.getService();
			bindService.MyMethod();
			flag = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	/**
	 * Called once a second from the timer thread. Each deadline is pushed forward before the
	 * message is posted, so a round that takes longer than one tick is not posted again. Example:
	 * the own deadline passes, it becomes now + 2,700,000 ms (45 min), and -101 is posted; the
	 * handler then calls AddNc_start_gr, which sets the same 45-minute value again.
	 */
	void TimeAction(){
		long tmpTime=System.currentTimeMillis(); 
		if(BaseData.IsNc){
			if(Data_QQfarm_Setup.Is_Zj)
				if(Nc_Zj_Time != 0 && Nc_Zj_Time < tmpTime) {
				Nc_Zj_Time = tmpTime + 45 * 1000 * 60;
				SetNcSleep(0,-101);
				}				
			if(Data_QQfarm_Setup.Is_HyInfo)
				if(Nc_Hy_Time != 0 && Nc_Hy_Time < tmpTime) {
					// The friend interval comes from settings in minutes. For example, txtNcHyTime
					// 30 gives 30 * 60 * 1000 = 1,800,000 ms.
					Nc_Hy_Time = tmpTime +Data_QQfarm_Setup. txtNcHyTime * 60 * 1000;
					SetNcSleep(0,-102);
				}			
		}
		if(BaseData.IsMc){
			if(Data_QQfield_Setup.Is_Zj)
				if(Mc_Zj_Time != 0 && Mc_Zj_Time < tmpTime) {
				Mc_Zj_Time = tmpTime + 45 * 1000 * 60;
				SetMcSleep(0,-101);
				}				
			if(Data_QQfield_Setup.Is_HyInfo)
				if(Mc_Hy_Time != 0 && Mc_Hy_Time < tmpTime) {
					Mc_Hy_Time = tmpTime +Data_QQfield_Setup. txtMcHyTime * 60 * 1000;
					SetMcSleep(0,-102);
				}			
		}
	}
	
	Timer _timer ;

	/**
	 * Wraps the text in a font tag coloured color_Rad. NcLog/McLog later render it through
	 * Html.fromHtml.
	 */
	public static void McErrorLog(String txt){
		McLog("<font color='"+color_Rad+"'>连网失败："+txt+"</font>");
	}
	public static void NcErrorLog(String txt){
		NcLog("<font color='"+color_Rad+"'>连网失败："+txt+"</font>");
	}
	
	/**
	 * Returns every static session field, here and in BaseData, to its startup value. A later Main
	 * therefore sees info == null and fetches the user again, and the timer task stops acting
	 * because IsLong is false.
	 */
	public static void SetExt(){
		IzNcOne=true;
		IsZx=true;
		Nc_Zj_Time = 0;
		Nc_Hy_Time = 0;
		Mc_Zj_Time = 0;
		Mc_Hy_Time = 0;
		IsNcMaxExp = false;
		IsMcMaxExp = false;
		IsMcRepNum = false;
		IsAddMc = true;
		info = null;
		finfo = null;
		flisInfo = null;
		serverTime = 0;
		McAppUrl._qzone_name=false;
		
		BaseData.IsLong=false;
		BaseData.SetNameQzone("");
		BaseData.SetNameXiaoyou("");
		BaseData.QzoneName = null;
		BaseData.SetUserId( null);
		BaseData.XiaoYouFieldList = null;
		BaseData.XiaoYouList=null;
		BaseData.QzoneFieldList = null;
		BaseData.QzoneList=null;
		BaseData.McXiaoYouList=null;
		BaseData.McQzoneList=null;
		BaseData.McRList=null;
		BaseData.NcRList=null;
		BaseData.item = null;
		BaseData.mc_item = null;
		BaseData.buyFishLis=null;
	}
	
	/**
	 * Runs on the UI thread through message -999. Each enabled side with a non-zero deadline adds
	 * a countdown; when none applies, a prompt to start monitoring is shown instead.
	 */
	public void SetTimeUI() {
		String NcTmp="";
		long nowMillis=System.currentTimeMillis(); 
		if(Data_QQfarm_Setup.Is_Zj&&Nc_Zj_Time != 0){
			NcTmp=NcTmp+GetTime(nowMillis,Nc_Zj_Time)+" 操作自己    ";
		}
			
		if(Data_QQfarm_Setup.Is_HyInfo&&Nc_Hy_Time != 0){
			NcTmp=NcTmp+GetTime(nowMillis,Nc_Hy_Time)+" 操作好友     ";
		}
		if(!NcTmp.equals("")){
			txt_Nc_Time.setText(NcTmp);
		}else{
			txt_Nc_Time.setText("请先监控农场");
		}
		
		// 牧场
		String McTmp="";
		if(Data_QQfield_Setup.Is_Zj&&Mc_Zj_Time != 0){
			McTmp=McTmp+GetTime(nowMillis,Mc_Zj_Time)+" 操作自己    ";
		}
			
		if(Data_QQfield_Setup.Is_HyInfo&&Mc_Hy_Time != 0){
			McTmp=McTmp+GetTime(nowMillis,Mc_Hy_Time)+" 操作好友     ";
		}
		if(!McTmp.equals("")){
			txt_Mc_Time.setText(McTmp);
		}else{
			txt_Mc_Time.setText("请先监控牧场");
		}
	}

	/**
	 * Converts the gap between the two times into a HH:MM:SS string. Example: a gap of 3,725,000
	 * ms gives 3725 s, hours = 3725/3600 = 1, minutes = 125/60 = 2, seconds = 5, so the result is
	 * "01:02:05".
	 */
	public static String GetTime(long nowMillis,long targetMillis) {
		int totalSeconds = (int) ((targetMillis - nowMillis) / 1000);
		int hours = totalSeconds / 60 / 60;
		int minutes = totalSeconds % (60 * 60) / 60;
		int seconds = totalSeconds % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Arms the own-farm deadline before starting, so the timer waits 45 minutes for the next run.
	 * It locks the button and reloads settings, then runs R_Farm_Info on a new thread. Handler
	 * message 1 later restores the button.
	 */
	void AddNc_start_gr(boolean IsAddInfo) {
		Nc_Zj_Time = System.currentTimeMillis() + 45 * 1000 * 60;
		but_Nc_start_gr.setEnabled(false);
		but_Nc_start_gr.setPressed(true);
		but_Nc_start_gr.setText("正在处理中...");
		Data_QQfarm_Setup.GetData(this);
		new Thread(new R_Farm_Info(this,IsAddInfo)).start();
	}
	
	/**
	 * Runs on a worker thread. For each plot it repeats the plot's index once per weed or bug
	 * count, zero-based for the request and one-based for the log. Example: plot 3 with two weeds
	 * and plot 5 with one bug give weed list "2,2" (log "3,3") and bug list "4" (log "5"). The
	 * user ids are compared as strings.
	 */
	public void GetFarmHelp(BaseUserInfo buser, UserInfo user,boolean IsQzone) {
		if(IsNcMaxExp&&!user.GetUserId().equals(BaseData.GetUserId())){
			return;
		}
		String strClearWeed="";
		String LogstrClearWeed="";
		String LogSpraying="";
		String Spraying="";
		for(FarmlandStatus fs:user.Get_farmlandStatus().farmlandStatus){
			if(fs.草()>0){
				for(int i=0;i< fs.草();i++){
					strClearWeed += ","+(fs.FarmLandIndex-1);
					LogstrClearWeed += ","+fs.FarmLandIndex;
				}
			}
			if(fs.虫()>0){
				for(int i=0;i< fs.虫();i++){
					Spraying += ","+(fs.FarmLandIndex-1);
					LogSpraying += ","+fs.FarmLandIndex;
				}
			}
		}
		// substring(1) drops the leading comma, and it is only reached when the list is non-empty.
		if(!strClearWeed.equals("")){
			ClearWeedHand(buser,user,strClearWeed.substring(1),LogstrClearWeed.substring(1),IsQzone,MaxCount);	
		}
		if(!Spraying.equals("")){
			SprayingHand(buser,user,Spraying.substring(1),LogSpraying.substring(1),IsQzone,MaxCount);
		}
	}
	
	/**
	 * Only runs for the IsQzone case and stops once the daily cap flag is set. On a parse or
	 * network error it calls itself with count-1 and returns. Only the last attempt reaches the
	 * completion log and the final sleep.
	 */
	private void SprayingHand(BaseUserInfo buser, UserInfo user,String Spraying,String logSpraying,boolean IsQzone,int count) {
		if(IsNcMaxExp||!IsQzone){
			return;
		}
		NcLog("请求给["+buser.UserName()+"]("+logSpraying+")土地除虫...");
		SetNcSleep();
		RequestArgs task=NcAppUrl.Spraying();
		task.AddGetArgs(BaseData.G_tk);
		// These positional arguments must keep this order. AddNcHttpInfo appends the timestamp and
		// key after them.
		task.setPostArgs(new Object[]{Spraying,user.Get_user().UserName(),BaseData.NameQzone(),info.Get_user().UserId()+"",user.Get_user().UserId()+"",BaseData.qq});
		AddNcHttpInfo(task);
		if(!task.getIsError()){
			SprayingResultList item = new SprayingResultList(task.getResString());
			if (!(item.IsError())) {
				for(SprayingResult cwr:item.Spraying){
					if (cwr.ecode() != 0) {
						NcLog("给["+buser.UserName()+"]("+(cwr.farmlandIndex()+1)+")土地除虫 ！ 失败:"+cwr.direction());
					} else {
						LevelUp(cwr.levelUp());
						if(user.Get_farmlandStatus()!=null){
							try {
								// Keeps the local plot copy in step so the bug is not sent again.
								// An out-of-range index is ignored by the catch.
								user.Get_farmlandStatus().farmlandStatus[cwr.farmlandIndex()].Set_虫(0);
							} catch (Exception e) {
							}
						}
						NcLog("给["+buser.UserName()+"]("+(cwr.farmlandIndex()+1)+")土地除虫 ！   经验+"+cwr.exp()+" 金钱:"+cwr.money());
						// An exp value of exactly "0" is taken as the daily limit. From then on
						// IsNcMaxExp makes every later hand call return early.
						if (cwr.exp().equals("0")) {
							IsNcMaxExp = true;
							NcLog("今日经验已达上限");
						}
					}
				}
			}else{
				NcLog("请求给["+buser.UserName()+"]("+logSpraying+")土地除虫 ！ 失败:"+item.direction());
				if(count>=1){
					SetNcCount(count);
					SprayingHand(buser,user,Spraying,logSpraying,IsQzone,count-1);
					return;
				}
			}
		}else{
			NcErrorLog(task.getResString());
			if(count>=1){
				SetNcCount(count);
				SprayingHand(buser,user,Spraying,logSpraying,IsQzone,count-1);
				return;
			}
		}
		NcLog("给["+buser.UserName()+"]("+logSpraying+")土地除虫操作完成...");
		SetNcSleep();
	}

	/**
	 * Logs the attempt number from the remaining count. For example, count 3 logs attempt 1 of 3,
	 * and count 1 logs attempt 3.
	 */
	public static void SetNcCount(int count){
		NcLog("请求重试当前第："+(MaxCount-count+1)+"次  总("+MaxCount+")次");
	}
	public static void SetMcCount(int count){
		McLog("请求重试当前第："+(MaxCount-count+1)+"次  总("+MaxCount+")次");
	}
	/**
	 * Logs only when a level-up object is present and reports a level-up.
	 */
	public static void LevelUp(LevelUp lu){
		if(lu!=null&&lu.IsLevelup()){
			NcLog(lu.direction());
		}
	}
	
	/**
	 * Runs for both account kinds: IsQzone picks between two endpoints, and each has its own
	 * argument order. It uses the same retry and cap rules as SprayingHand.
	 */
	private void ClearWeedHand(BaseUserInfo buser, UserInfo user,String strClearWeed,String LogstrClearWeed,boolean IsQzone,int count) {
		if(IsNcMaxExp){
			return;
		}
		NcLog("请求给["+buser.UserName()+"]("+LogstrClearWeed+")土地除草...");
		SetNcSleep();
		RequestArgs task;
		if(IsQzone){
			task=NcAppUrl.ClearWeed();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[]{BaseData.NameQzone(),user.Get_user().UserId()+"",strClearWeed,user.Get_user().UserName(),BaseData.GetUserId(),info.Get_user().Uin()+"",BaseData.qq});
		}else{
			task=NcAppUrl.ClearWeedXy();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[]{user.Get_user().UserName(),user.Get_user().UserId()+"",strClearWeed,BaseData.GetUserId(),BaseData.NameXiaoyou()});
		}
		AddNcHttpInfo(task);
		if(!task.getIsError()){
			ClearWeedResultList item = new ClearWeedResultList(task.getResString());
			if (!(item.IsError())) {
				for (ClearWeedResult cwr:item.ClearWeed){
					if (cwr.ecode() != 0) {
						NcLog("给["+buser.UserName()+"]("+(cwr.farmlandIndex()+1)+")土除草 ！ 失败:"+cwr.direction());
					} else {
						if(user.Get_farmlandStatus()!=null){
							try {
								user.Get_farmlandStatus().farmlandStatus[cwr.farmlandIndex()].Set_草(0);
							} catch (Exception e) {
							}
						}
						NcLog("给["+buser.UserName()+"]("+(cwr.farmlandIndex()+1)+")土地除草 ！   经验+"+cwr.exp()+" 金钱:"+cwr.money());
						LevelUp(cwr.levelUp());
						if (cwr.exp().equals("0")) {
							IsNcMaxExp = true;
							NcLog("今日经验已达上限");
						}
					}
				}
			}else{
				NcLog("请求给["+buser.UserName()+"]("+LogstrClearWeed+")土地除草  失败！消息:"+item.direction());
				if(count>=1){
					SetNcCount(count);
					ClearWeedHand(buser,user,strClearWeed,LogstrClearWeed,IsQzone,count-1);
					return;
				}
			}
		}else{
			NcErrorLog(task.getResString());
			if(count>=1){
				SetNcCount(count);
				ClearWeedHand(buser,user,strClearWeed,LogstrClearWeed,IsQzone,count-1);
				return;
			}
		}
		NcLog("给["+buser.UserName()+"]("+LogstrClearWeed+")土地除草操作完成...");
		SetNcSleep();
	}

	/**
	 * Compares the clicked view by reference with each stored button. The log buttons clear the
	 * buffer and then repaint, and the grass button starts R_Field_Info with true on its own
	 * thread.
	 */
	@Override
	public void onClick(View v) {
		if (but_Nc_start_gr == v) {
			AddNc_start_gr(false);
		} else if (but_Nc_start_hy == v) {
			GetFarmInfo();
		} else if (but_Nc_gr == v) {
			Shows(Show_QqFarm.class);
		} else if (but_Nc_hy == v) {
			Shows(QqFarm_Friends.class);
		} else if (but_Nc_Sz == v) {
			Shows(QqFarm_Setup.class);
		} else if (but_Nc_Rz == v) {
			NcDelecte();
			NcLog();
		}

		else if (but_Mc_start_gr == v) {
			AddMc_start_gr(false);
		} else if (but_Mc_start_hy == v) {
			GetFieldInfo();
		} else if (but_Mc_gr == v) {
			Shows(Show_QqField.class);
		} else if (but_Mc_hy == v) {
			Shows(QqField_Friends.class);
		} else if (but_Mc_Sz == v) {
			Shows(QqField_Setup.class);
		} else if (but_Mc_Rz == v) {
			McDelecte();
			McLog();
		}

		else if (but_Nc_Backpack == v) {
			Shows(QqFarm_Seed.class);
		} else if (but_Nc_Warehouse == v) {
			Shows(QqFarm_Repertory_Page.class);
		} else if (but_Mc_Backpack == v) {
			Shows(QqField_Seed.class);
		} else if (but_Mc_Warehouse == v) {
			Shows(QqField_Repertory_Page.class);
		} else if (but_Mc_AddGrass == v) {
			McLog("准备加草...");
			McLog();
			new Thread(new R_Field_Info(this, true)).start();
		} else if (login_option == v) {
			openOptionsMenu();
		} else if (login_close == v) {
			// The three buttons call the listeners built in SetUi: logout, close, or move to the
			// background.
			AlertDialog.Builder my_Builder = new AlertDialog.Builder(this).setMessage("是否注销？");
			my_Builder.setPositiveButton("注销", onYesExt);
			my_Builder.setNegativeButton("关闭", onNoExt);
			my_Builder.setNeutralButton("后台运行", onHTExt);
			my_alert = my_Builder.show();
		}else if(but_Fish_start_gr == v){
			AddFish(true);
		}else if(but_Fish_Sz == v){
			Shows(QqFish_Setup.class);
		}
	}


	/**
	 * Restores the label and makes the button clickable again. Handlers call it on the UI thread
	 * when a worker finishes.
	 */
	void SetBut_Fish_start_gr() {
		but_Fish_start_gr.setText(R.string.Fish_gr_1);
		but_Fish_start_gr.setEnabled(true);
		but_Fish_start_gr.setPressed(false);
		}
	void SetBut_Nc_start_gr() {
		but_Nc_start_gr.setText(R.string.Nc_start_gr_1);
		but_Nc_start_gr.setEnabled(true);
		but_Nc_start_gr.setPressed(false);

	}

	void SetBut_Nc_start_hy() {
		but_Nc_start_hy.setText(R.string.Nc_start_hy_1);
		but_Nc_start_hy.setEnabled(true);
		but_Nc_start_hy.setPressed(false);
	}

	/**
	 * Also covers the fish button. SetUi calls it with false, and message 88 after a successful
	 * user fetch enables the buttons.
	 */
	void SetNcEnabled(boolean b) {
		but_Nc_start_gr.setEnabled(b);
		but_Nc_start_hy.setEnabled(b);
		but_Fish_start_gr.setEnabled(b);
	}

	void SetMcEnabled(boolean b) {
		but_Mc_start_gr.setEnabled(b);
		but_Mc_start_hy.setEnabled(b);
	}

	/**
	 * For the back key, a confirm dialog is shown and super is not called. Every other key goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder my_Builder = new AlertDialog.Builder(this).setMessage("是否关闭软件？");
			my_Builder.setPositiveButton("关闭", onStopApp);
			my_Builder.setNegativeButton("取消", onNoExt);
			my_Builder.setNeutralButton("后台运行", onHTExt);
			my_alert = my_Builder.show();
			return false;
			
		default:
			return super.onKeyDown(keyCode, event);
		}

	}


	/**
	 * Static so that worker threads can log. It only changes the buffer; the UI is repainted
	 * separately by NcLog(). A new formatter is created on every call.
	 */
	public static void NcLog(String txt) {
		try {
			if (Nc_Log.length() > 4000) {
				Nc_Log.setLength(0);
			}
		} catch (Exception e) {
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"HH:mm:ss: ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Nc_Log.insert(0, str + txt + "<br/>");
	}
	
	/**
	 * Touches a view, so it must run on the UI thread; each mNcHandler message ends with this
	 * call. Any exception is swallowed, for example when txt_Nc is still null.
	 */
	public static void NcLog() {
		try {
			txt_Nc.setText(Html.fromHtml(Nc_Log.toString()));
		} catch (Exception e) { 
		}
	}

	
	/**
	 * Only empties the buffer. The caller repaints the view with NcLog() afterwards.
	 */
	void NcDelecte() {
		Nc_Log.setLength(0);
	}
	
	void McDelecte() {
		Mc_Log.setLength(0);
		txt_Mc.setText(Mc_Log.toString());
	}
	
	public static void McLog(String txt) {
		try {
			if (Mc_Log.length() > 4000) {
				Mc_Log.setLength(0);
			}
			
		} catch (Exception e) {
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"HH:mm:ss: ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Mc_Log.insert(0, str + txt + "<br/>");
	}
	
	public static void McLog() {
		try {
			txt_Mc.setText(Html.fromHtml(Mc_Log.toString()));
		} catch (Exception e) {
		}
	}

	/**
	 * IsLong must be true before SetUi starts the timer, or the task does nothing. The static
	 * deadlines outlive this Activity, so a non-zero value left by an earlier instance re-enables
	 * the matching start button here. An update check runs only when the saved day differs from
	 * KeyInfo.day.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_1);
		BaseData.IsLong=true;
		flag = false;
		SetUi();
		KeyInfo.setKey(BaseData.qq);
		if(BaseData.IsNc){
			if (info == null) {
				NcLog("欢迎使用QQ农牧大兔子软件，本软件目的是为了解放双手，所以请适量使用");
				NcLog();
				mTabHost.setCurrentTab(0);
				AddInfo("正在获取个人信息中...");
			} else {
				SetBut_Nc_start_gr();
			}
		}else{
			mTabHost.setCurrentTab(1);
		}
		IsZx=false;
		if (Nc_Zj_Time != 0) {
			SetBut_Nc_start_gr();
		}
		if (Mc_Zj_Time != 0) {
			SetBut_Mc_start_gr();
		}
		if (Nc_Hy_Time != 0) {
			SetBut_Nc_start_hy();
		}
		if (Mc_Hy_Time != 0) {
			SetBut_Mc_start_hy();
		}
		AppConnect.getInstance("YOUR_APP_ID", "gfan", this);
		AppConnect.getInstance(this).setAdBackColor(Color.argb(50, 120, 240, 120)); // 设置背景颜色
		AppConnect.getInstance(this).setAdForeColor(Color.YELLOW);
		LinearLayout miniLayout = (LinearLayout) findViewById(R.id.miniAdLinearLayout);
		MiniAdView mmva=new MiniAdView(this, miniLayout);
		mmva.DisplayAd(10);
		if(!getUserString("MyNewDay").equals(KeyInfo.day)){
			new Thread(new R_UpdateInfo(1)).start();
		}
		MelnovioInfo.setNM_Info();
	}
	
	/**
	 * Cancels the timer so the task stops with this Activity. The static state is kept.
	 */
	@Override
	protected void onDestroy() {  
		    if(flag){  
		        unbindService(serviceConnection);
		        flag = false;  
		      }  
		      _timer.cancel();
		      super.onDestroy();  
		  }  

	/**
	 * Builds the dialog listeners, the two tabs and all button bindings; every view is looked up
	 * through the TabHost's first child. Start buttons stay disabled until the user info arrives.
	 * The timer is started last so every field exists before the first tick.
	 */
	void SetUi() {
		IsZx=false;
		onYesExt = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The timer is stopped before SetExt clears the state it reads, and then the login
				// screen is opened.
				_timetask.cancel();
				_timer.cancel();
				MelnovioInfo.setNoNM_Info();
				SetExt();
				My_finish();
				Shows(Login_Page.class);
			}

		};
		// Saves "0" under IsError and null under ErrorMessage, then stops the app through ActUtil.
		onStopApp= new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				_timetask.cancel();
				_timer.cancel();
				saveUserString("IsError","0");
				saveUserString("ErrorMessage", null);
				ActUtil.stopApp();
			}
		};
		onNoExt= new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				my_alert.cancel();
			}
		};
		
		// Resolves the launcher's home activity and starts it, which moves this app to the
		// background while its timer keeps running.
		onHTExt = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PackageManager pm = getPackageManager();
				ResolveInfo homeInfo = pm.resolveActivity(
						new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
				ActivityInfo ai = homeInfo.activityInfo;
				Intent startIntent = new Intent(Intent.ACTION_MAIN);
				startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				startIntent.setComponent(new ComponentName(ai.packageName,
						ai.name));
				startActivitySafely(startIntent);
			}
		};
		
		Drawable app_nc = getResources().getDrawable(R.drawable.app_nc);
		Drawable app_mc = getResources().getDrawable(R.drawable.qq_mc);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		mTabHost.setCurrentTab(0);
		mTabHost.setSelected(false);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

		LayoutInflater inflater_tab1 = LayoutInflater.from(this);
		inflater_tab1.inflate(R.layout.main_tab1, mTabHost.getTabContentView());
		inflater_tab1.inflate(R.layout.main_tab2, mTabHost.getTabContentView());

		mTabHost.addTab(mTabHost.newTabSpec("农场").setIndicator("农场", app_nc)
				.setContent(R.id.lly_Nc));
		mTabHost.addTab(mTabHost.newTabSpec("牧场").setIndicator("牧场", app_mc)
				.setContent(R.id.lly_Mc));
		
		txt_Nc = (TextView) mTabHost.getChildAt(0).findViewById(R.id.txt_Nc);
		txt_Nc.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		but_Nc_start_gr = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_start_gr);
		but_Nc_start_hy = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_start_hy);
		but_Nc_gr = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_gr);
		but_Nc_hy = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_hy);
		but_Nc_Sz = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_Sz);
		but_Nc_Rz = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_Rz);
		but_Nc_Warehouse = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_Warehouse);
		but_Nc_Backpack = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Nc_Backpack);
		txt_Nc_Time = (TextView)  mTabHost.getChildAt(0)
		.findViewById(R.id.txt_Nc_Time);
		
		but_Nc_start_gr.setOnClickListener(this);
		but_Nc_Warehouse.setOnClickListener(this);
		but_Nc_Backpack.setOnClickListener(this);
		but_Nc_start_hy.setOnClickListener(this);
		but_Nc_gr.setOnClickListener(this);
		but_Nc_hy.setOnClickListener(this);
		but_Nc_Sz.setOnClickListener(this);
		but_Nc_Rz.setOnClickListener(this);

		txt_Mc = (TextView) mTabHost.getChildAt(0).findViewById(R.id.txt_Mc);
		
		
		but_Mc_start_gr = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_start_gr);
		but_Mc_start_hy = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_start_hy);
		but_Mc_gr = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_gr);
		but_Mc_hy = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_hy);
		but_Mc_Sz = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_Sz);
		but_Mc_Rz = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_Rz);
		but_Mc_Warehouse = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_Warehouse);
		but_Mc_Backpack = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_Backpack);
		but_Mc_AddGrass = (Button) mTabHost.getChildAt(0)
				.findViewById(R.id.but_Mc_AddGrass);
		txt_Mc_Time= (TextView)  mTabHost.getChildAt(0)
		.findViewById(R.id.txt_Mc_Time);
		
		but_Mc_start_gr.setOnClickListener(this);
		but_Mc_start_hy.setOnClickListener(this);
		but_Mc_gr.setOnClickListener(this);
		but_Mc_hy.setOnClickListener(this);
		but_Mc_Sz.setOnClickListener(this);
		but_Mc_Rz.setOnClickListener(this);
		but_Mc_AddGrass.setOnClickListener(this);
		but_Mc_Warehouse.setOnClickListener(this);
		but_Mc_Backpack.setOnClickListener(this);
		
		//钓鱼场
		
		but_Fish_start_gr=(Button) mTabHost.getChildAt(0)
		.findViewById(R.id.but_Fish_start_gr);
		but_Fish_start_gr.setOnClickListener(this);
		
		but_Fish_Sz=(Button) mTabHost.getChildAt(0)
		.findViewById(R.id.but_Fish_Sz);
		but_Fish_Sz.setOnClickListener(this);
		
		SetNcEnabled(false);
		SetMcEnabled(false);
		login_option = (ImageButton) findViewById(R.id.login_option);
		login_close = (ImageButton) findViewById(R.id.login_close);
		login_close.setOnClickListener(this);
		login_option.setOnClickListener(this);
		setTitle("("+BaseData.QzoneName+")QQ["+BaseData.qq+"]个人信息");
		// NameList is a semicolon-separated list of accounts. The current qq is appended once, and
		// the list is saved only when it is longer than 5 characters.
		if(BaseData.NameList.indexOf(BaseData.qq+";")==-1){
			BaseData.NameList+=BaseData.qq+";";
			if(BaseData.NameList.length()>5)
				saveUserString("loginNameList",BaseData.NameList);
		}
		saveUserString("loginName",BaseData.qq);
		// The password is stored only when the IsPassWord setting is "1"; otherwise a blank value
		// replaces it.
		if(getUserString("IsPassWord").equals("1")){
			saveUserString(BaseData.qq+"_PSW", BaseData.Psw);
		}else{
			saveUserString(BaseData.qq+"_PSW", "");
		}
		mTabHost.setOnTabChangedListener(this);
		// The daemon Timer (true) does not keep the process alive. The first run comes after 1000
		// ms, then every 1000 ms.
		_timer = new Timer(true);
		_timer.schedule(_timetask, 1000, 1000);
	}

	/**
	 * NEW_TASK is added before the start, and launch errors are ignored.
	 */
	void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public void MyNewMessage(Message msg) {
		MyCancel();
	}
	/**
	 * The null check makes repeated calls do nothing after the first dismissal.
	 */
	public void MyCancel() {
		if (my_MainPDialog != null) {
			my_MainPDialog.dismiss();
			my_MainPDialog.cancel();
			my_MainPDialog = null;
		}
	}

	protected void MyShowPd(String txt) {
		my_MainPDialog = new ProgressDialog(this);
		my_MainPDialog.setMessage(txt);
		my_MainPDialog.show();
	}

	/**
	 * Shows the progress dialog, then queues the user-info request with the current seconds and a
	 * key derived from them. The answer comes back through Result.
	 */
	void AddInfo(String txt) {
		MyShowPd(txt);
		RequestArgs task = NcAppUrl.UserOneInfo();
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		task.AddGetArgs(BaseData.G_tk);
		task.setPostArgs(new Object[]{nowSeconds, Key});
		task.setAction("农场个人");
		AddHttpTask(task);
	}

	/**
	 * Closes both dialogs before parsing, so a failed parse does not leave the spinner showing.
	 */
	@Override
	public void Result(RequestArgs task) {
		Cancel();
		MyCancel();
		IsOkNc(task.getResString());
	}

	/**
	 * The 牧场 tab needs BaseData.IsMc; on the first visit it loads the pasture data only if finfo
	 * is null, and otherwise the listener switches back to tab 0. The 农场 tab needs IsNc, or it
	 * switches to tab 1. The setCurrentTab calls fire this listener again for the other tab.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if(tabId.equals("牧场")){
			if(BaseData.IsMc){
				if (IsAddMc) {
					IsAddMc = false;
					if (finfo == null) {
						McLog("欢迎使用QQ农牧大兔子软件，本软件目的是为了解放双手，所以请适量使用");
						MyShowPd("正在获取个人牧场信息中...");
						new Thread(new R_Field_Info(this, true, false)).start();
					}
				}
			}else{
				ShowResult("您没有选择牧场功能！");
				mTabHost.setCurrentTab(0);
			}
			tmpTabId=1;
		}else if(tabId.equals("农场")){
			if(!BaseData.IsNc){
				ShowResult("您没有选择农场功能！");
				mTabHost.setCurrentTab(1);
			}
			tmpTabId=0;
		}
	}

	int tmpTabId;

	/**
	 * Arms the friend deadline, locks the button and reloads settings. It then runs
	 * R_Field_Friends on a new thread, and message 2 restores the button.
	 */
	public void GetFieldInfo() {
		Mc_Hy_Time = System.currentTimeMillis() + Data_QQfield_Setup.txtMcHyTime * 60 * 1000;
		but_Mc_start_hy.setEnabled(false);
		but_Mc_start_hy.setPressed(true);
		but_Mc_start_hy.setText("正在处理中...");
		Data_QQfield_Setup.GetData(this);
		new Thread(new R_Field_Friends(this)).start();
	}
	
	/**
	 * Entry 0 of the list feeds type-1 requests: a count of 1 gives a single request, and any
	 * larger count is split into two requests at positions 1 and 2 using GetX and GetY. Entry 1
	 * gives one type-2 request for each unit, at positions 0 to num-1.
	 */
	public void Badinfo(boolean IsQzone,BaseUserInfo buser, FieldInfo _fieldInfo) {
		if (_fieldInfo.badinfoList != null && _fieldInfo.badinfoList.Length() != 0) {
			int num1=_fieldInfo.badinfoList.badinfo[0].num();
			if(num1>0){
				if(num1==1){
					ShouBb(IsQzone,1, 1, 1,buser,_fieldInfo, MaxCount);
				}else{
					ShouBb(IsQzone,1, 1, McUserData.GetX(num1),buser,_fieldInfo, MaxCount);
					ShouBb(IsQzone,1, 2, McUserData.GetY(num1),buser,_fieldInfo, MaxCount);
				}
			}
			int num=_fieldInfo.badinfoList.badinfo[1].num();
			if (num > 0) {
				for (int j = 0; j < num; j++) {
					ShouBb(IsQzone,2, j, 1,buser,_fieldInfo, MaxCount);
				}
			}
		} 
	}

	/**
	 * For type 2, another user's pasture is skipped when IsMcRepNum is set or helping is off. For
	 * other types, the call returns when finfo is null, or when the pasture is not the user's own
	 * and either the cap is set or helping is off; && binds tighter than ||. The own pasture is
	 * never blocked by the caps.
	 */
	private void ShouBb(boolean IsQzone, int type, int pos, int num,BaseUserInfo buser,FieldInfo _fieldInfo, int count) {
		if (type == 2) {
			if (buser.UserId() != finfo.User().UserId() ) {
				if(IsMcRepNum||!Data_QQfield_Setup.Is_Help)
					return;
			}
			McLog("请求帮[" + buser.UserName() + "]收便便...");
		} else {
			if (finfo==null||buser.UserId() != finfo.User().UserId()
					&& (IsMcMaxExp||!Data_QQfield_Setup.Is_Help)) {
				return;
			}
			McLog("请求帮[" + buser.UserName() + "]打蚊子...");
		}
		RequestArgs task = McAppUrl.ShouBb(IsQzone);
		task.AddGetArgs(BaseData.G_tk);
		// The order is positional: own id, target id, num, pos, type. AddMcHttpInfo then appends
		// the time, "null" and the key.
		task.AddPostArgs(finfo.User().UserId());
		task.AddPostArgs(buser.UserId());
		task.AddPostArgs(num);
		task.AddPostArgs(pos);
		task.AddPostArgs(type);
		AddMcHttpInfo(task);
		task.clearPostArgs();
		// Every server answer, success or error code, sets the local count to 0 so the same item
		// is not requested again. Only network errors are retried.
		if(!task.getIsError()){
			Help_pasture hp = new Help_pasture(task.getResString());
			if (hp.ecode() != 0) {
				if (type == 2) {
					McLog("收[" + buser.UserName() + "]便便失败：" + hp.direction());
					_fieldInfo.badinfoList.badinfo[1].setNum(0);
				} else {
					McLog("打[" + buser.UserName() + "]蚊子失败：" + hp.direction());
					_fieldInfo.badinfoList.badinfo[0].setNum(0);
				}
			} else {
				if (type == 2) {
					// A repNum of 0 is treated as the daily limit. It blocks other users only; the
					// own pasture can still be served.
					if (hp.repNum() == 0) {
						if (buser.UserId() != finfo.User().UserId()) {
							IsMcRepNum = true;
						}
						McLog("收[" + buser.UserName() + "]便便一天只可以收100个 便便已满！"+ hp.direction());
					} else {
						McLog("收[" + buser.UserName() +"]便便  金钱+30");
					}
					_fieldInfo.badinfoList.badinfo[1].setNum(0);
				} else {
					if (hp.addExp() == 0) {
						if (buser.UserId() != finfo.User().UserId()) {
							IsMcMaxExp = true;
						}
						McLog("["+ buser.UserName() + "]今天已有300经验不可再加了！"+ hp.direction());
					} else {
						McLog("打[" + buser.UserName() +"]" + num + "只蚊子加" +hp.addExp() + "经验！");
					}
					_fieldInfo.badinfoList.badinfo[0].setNum(0);
				}
			}
		}else{
			McErrorLog(task.getResString());
			if(count>=1){
				SetMcCount(count);
				ShouBb(IsQzone,type, pos, num,buser,_fieldInfo,count-1);
			}
		}
	}

	/**
	 * Same order of steps as AddNc_start_gr, with the settings and Runnable for the 牧场 side.
	 */
	void AddMc_start_gr(boolean isAddInfo) {
		Mc_Zj_Time = System.currentTimeMillis() + 45 * 1000 * 60;
		but_Mc_start_gr.setEnabled(false);
		but_Mc_start_gr.setPressed(true);
		but_Mc_start_gr.setText("正在处理中...");
		Data_QQfield_Setup.GetData(this);
		new Thread(new R_Field_Info(this, false,isAddInfo)).start();
	}

	void SetBut_Mc_start_gr() {
		but_Mc_start_gr.setText(R.string.Mc_start_gr_1);
		but_Mc_start_gr.setEnabled(true);
		but_Mc_start_gr.setPressed(false);
	}

	void SetBut_Mc_start_hy() {
		but_Mc_start_hy.setText(R.string.Mc_start_hy_1);
		but_Mc_start_hy.setEnabled(true);
		but_Mc_start_hy.setPressed(false);
	}
	/**
	 * Each side has its own response object. getNetTxt blocks the calling thread, so these methods
	 * are called from worker threads.
	 */
	AppHttpResponse appHttpRespons = new AppHttpResponse();
	/**
	 * Appends the seconds and the key derived from them after the caller's arguments. It clears
	 * the arguments after the call, while the result stays in task. The 300 ms sleep spaces out
	 * consecutive requests on the same worker.
	 */
	public void AddNcHttpInfo(RequestArgs task) {
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		task.AddPostArgs(nowSeconds);
		task.AddPostArgs(Key);
		appHttpRespons.getNetTxt(BaseData.Cookies,task);
		task.clearGetArgs();
		task.clearPostArgs();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
	}
	
	AppHttpResponse appMcHttpRespons = new AppHttpResponse();
	
	/**
	 * Appends three values: the seconds, the literal text "null", and the key from GetMcKey.
	 */
	public void AddMcHttpInfo(RequestArgs task) {
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetMcKey(nowSeconds);
		task.AddPostArgs(nowSeconds); 
		task.AddPostArgs("null");
		task.AddPostArgs(Key);
		appMcHttpRespons.getNetTxt(BaseData.Cookies,task);
		task.clearGetArgs();
		task.clearPostArgs(); 
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { 
		}
	}

	/**
	 * Built when the Activity is constructed, so messages are handled on the UI thread. Message 1
	 * logs completion only while the button is still disabled, which means a round was actually
	 * running. Every message, including 0 from SetMcSleep(), ends with a repaint.
	 */
	protected Handler mMcHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) { 
			case 1:
				if (!but_Mc_start_gr.isEnabled()) {
					McLog("牧场操作个人信息完成！");
				}
				SetBut_Mc_start_gr();
				Gc();
				break;
			case 2:
				SetBut_Mc_start_hy();
				McLog("牧场获取好友可收信息完成！");
				Gc();
				break;
			case -101:
				AddMc_start_gr(true);
				break;
			case -102:
				GetFieldInfo();
				break;
			case 88:
				SetMcEnabled(true);
				break;
			}
			McLog();
		}
	};
	
	private void Gc() {
	}

	/**
	 * Besides the round messages, -999 refreshes the countdowns, 88 enables the buttons, -88
	 * fetches the user info again, and -99 shows the re-login alert. Message 0 only repaints the
	 * log.
	 */
	protected Handler mNcHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) { 
			case 1:
				SetBut_Nc_start_gr();
				NcLog("农场操作个人信息完成！");
				Gc();
				break;
			case 2:
				SetBut_Nc_start_hy();
				NcLog("农场获取好友可摘信息完成！");
				Gc();
				break;
			case 3:
				SetBut_Fish_start_gr();
				NcLog("渔场操作个人信息完成！");
				Gc();
				break;
			case -101:
				AddNc_start_gr(true);
				break;
			case -102:
				GetFarmInfo();
				break;
			case -999:
				SetTimeUI();
				break;
			case 88:
				SetNcEnabled(true);
				break;
			case -88:
				AddInfo("正在重新获取个人信息中...");
				break;
			case -99:
				ShowAlertDialog("获取个人信息失败请重新登陆!");
				break;
		 	}
			NcLog();
		 }
	};

	/**
	 * Arms the friend deadline from the minutes setting, then runs R_Farm_Friends on a new thread.
	 * Message 2 restores the button.
	 */
	private void GetFarmInfo() {
		Nc_Hy_Time = System.currentTimeMillis() + Data_QQfarm_Setup.txtNcHyTime * 60 * 1000;
		but_Nc_start_hy.setEnabled(false);
		but_Nc_start_hy.setPressed(true);
		but_Nc_start_hy.setText("正在处理中...");
		Data_QQfarm_Setup.GetData(this);
		new Thread(new R_Farm_Friends(this)).start();
	}

	/**
	 * Sleeps the calling thread for 50 ms, then posts message 0 so the log is repainted. Workers
	 * call it between requests.
	 */
	public void SetNcSleep() {
		SetNcSleep(50) ;
	}
	
	public void SetMcSleep() {
		SetMcSleep(50) ;
	}

	public void SetNcSleep(int time) {
		 SetNcSleep(time,0);
	}
	
	/**
	 * With time 0 there is no sleep; the timer task uses this form. Interruptions and other
	 * exceptions are swallowed, so the message may be lost.
	 */
	public void SetNcSleep(int time,int what) {
		try {
			if(time > 0) {
				Thread.sleep(time);
			 }
			Message msg =mNcHandler.obtainMessage(what);
			mNcHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	public void SetMcSleep(int time) {
		SetMcSleep(time,0);
	}
	
	public void SetMcSleep(int time,int what) {
		try {
			if (time > 0) {
				Thread.sleep(time);
			}
			Message msg = mMcHandler.obtainMessage(what);
			mMcHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	/**
	 * On an error code it retries through message -88 while AddCount is at least 1, so from 3
	 * there are up to three re-fetches before -99 shows the alert. On success, serverTime stores
	 * local minus server seconds; for example, 1,000,100 - 1,000,000 = 100. AddCount is reset, the
	 * sign-in thread starts, and 88 enables the buttons.
	 */
	public void IsOkNc(String tmp) {
		info = new UserInfo(tmp);
		if (info.ecode() != 0) {
			NcLog("获取农场个人信息出错：" + info.direction());
			if(AddCount>=1){
				AddCount--;
				SetNcSleep(50,-88);
			}else{
				SetNcSleep(50,-99);
			}
		} else {
			NcLog("获取农场个人信息成功！可点击查看个人农场信息!");
			if (serverTime == 0) {
				serverTime = (System.currentTimeMillis() / 1000)
						- info.serverTime();
			}
			if (BaseData.GetUserId() == null) {
				BaseData.SetUserId(info.GetUserId());
			}
			if (BaseData.QzoneName != null) {
				info.Get_user().UserName(BaseData.QzoneName);
			}
			NcLog("等级：" + MyGrade.GetGrade(info.exp()) + " 金钱:"+ info.Get_user().money());
			AddCount = 3;
			AddSignin();
			SetNcSleep(20, 88);
		}
	}
	int AddCount = 3;
	
	/**
	 * Reloads the fish settings and starts R_Fish_Info on a new thread. Message 3 later resets the
	 * fish button.
	 */
	void AddFish(boolean isAddInfo) {
		Data_QQfish_Setup.GetData(this);
		new Thread(new R_Fish_Info(this, isAddInfo)).start();
	}

	/**
	 * Runs R_Farm_Login_Click on a new thread. IsOkNc starts it after each successful user fetch.
	 */
	void AddSignin() {
		new Thread(new R_Farm_Login_Click(this)).start();
	}
	void McAddSignin() {
		new Thread(new R_Farm_Login_Click(this)).start();
	}
}
