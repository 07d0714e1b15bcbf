package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.MyGrade;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfarm.FarmStatus;
import net.melnovio.http.qq.qqfarm.StatusList;
import net.jalriro.RequestArgs;

/**
 * The friends' farms of the ticked kinds, a row per friend with its level and state (ripe,
 * weeds, pests). A list still empty is fetched as R_Farm_Friends.GetLsetFarm does and kept in
 * BaseData for the friends run; the states are fetched on every opening.
 */
public class QqFarm_Friends extends BaseActivity {
	private Button revert;
	private ListView lv;
	TextView txt_Title;
	// Kinds still being fetched; the dialog closes when it reaches 0.
	int Pending = 0;
	// Each friend's state as fetched here, keyed as its list is.
	HashMap<String, FarmStatus> QzoneStatus = new HashMap<String, FarmStatus>();
	HashMap<String, FarmStatus> XiaoYouStatus = new HashMap<String, FarmStatus>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfarm_friends);
		revert = (Button) findViewById(R.id.revert);
		revert.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		AddLv();
		Pending = (BaseData.IsKj ? 1 : 0) + (BaseData.IsXy ? 1 : 0);
		if (Pending > 0)
			ShowPd("获取好友农场信息中...");
		if (BaseData.IsKj)
			Next(true, BaseData.QzoneList);
		if (BaseData.IsXy)
			Next(false, BaseData.XiaoYouList);
	}

	/**
	 * A kind's list is fetched while still empty, then its friends' states.
	 */
	void Next(boolean IsQzone, BaseUserInfoList list) {
		if (list == null) {
			GetFarm(IsQzone);
		} else if (list.sbUID != null && list.sbUID.length() > 0) {
			GetStatus(IsQzone, list);
		} else {
			mNewHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * The user id is the only post arg before the time and key, as in R_Farm_Friends.GetFarm.
	 */
	void GetFarm(boolean IsQzone) {
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		RequestArgs task = NcAppUrl.GetUserFarm((IsQzone ? NcAppUrl.qzone : NcAppUrl.xiaoyou) + BaseData.G_tk);
		task.setPostArgs(BaseData.GetUserId(), nowSeconds, Key);
		task.setAction(IsQzone ? "空间" : "校友");
		AddHttpTask(task);
	}

	/**
	 * The states go to this screen's own maps: R_Farm_Friends compares each friend's kept state
	 * with the next one it fetches, so the shared lists are left as they are.
	 */
	void GetStatus(boolean IsQzone, BaseUserInfoList list) {
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		RequestArgs task;
		if (IsQzone) {
			task = NcAppUrl.Farm_getstatus();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(list.sbUID.toString(), BaseData.GetUserId(), list.sbQQ.toString(), BaseData.qq, nowSeconds, Key);
			task.setAction("空间状态");
		} else {
			task = NcAppUrl.Farm_getstatusXiaoyou();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(list.sbUID.toString(), BaseData.GetUserId(), nowSeconds, Key);
			task.setAction("校友状态");
		}
		AddHttpTask(task);
	}

	void AddRows(ArrayList<String> rows, BaseUserInfoList list, HashMap<String, FarmStatus> status, String kind) {
		if (list == null || list.User == null)
			return;
		for (Map.Entry<String, BaseUserInfo> e : list.entrySet()) {
			BaseUserInfo u = e.getValue();
			FarmStatus s = status.containsKey(e.getKey()) ? status.get(e.getKey()) : u.Status();
			String row = "[" + kind + "]" + u.UserName() + "  等级:" + MyGrade.GetGrade(u.exp());
			if (s.PickTime() > 0)
				row += "  可摘";
			if (s.GrassCount() > 0)
				row += "  草:" + s.GrassCount();
			if (s.WormCount() > 0)
				row += "  虫:" + s.WormCount();
			rows.add(row);
		}
	}

	void AddLv() {
		ArrayList<String> rows = new ArrayList<String>();
		if (BaseData.IsKj)
			AddRows(rows, BaseData.QzoneList, QzoneStatus, "空间");
		if (BaseData.IsXy)
			AddRows(rows, BaseData.XiaoYouList, XiaoYouStatus, "校友");
		txt_Title.setText(getString(R.string.Nc_Hy_Title) + "(" + rows.size() + ")");
		lv.setAdapter(getSimpleAdapter(rows));
	}

	@Override
	public void onClick(View v) {
		if (revert == v) {
			My_finish();
		}
	}

	/**
	 * Each message ends one kind's fetching and rebuilds the list; the text, if any, is shown.
	 */
	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (--Pending <= 0)
				Cancel();
			String txt = msg.getData().getString("String");
			if (txt != null)
				ShowResult(txt);
			AddLv();
		}
	};

	/**
	 * A fetched list is kept only if no run filled it meanwhile; its states are fetched next.
	 */
	public void Result(RequestArgs task) {
		Message msg = new Message();
		Bundle data = new Bundle();
		boolean IsQzone = task.getAction().startsWith("空间");
		if (task.getIsError()) {
			data.putString("String", "获取" + task.getAction() + "失败：" + task.getResString());
		} else if (task.getAction().endsWith("状态")) {
			StatusList list = new StatusList(task.getResString());
			if (list.ecode() != 0) {
				data.putString("String", "获取" + task.getAction() + "失败：" + list.direction());
			} else if (list.status() != null) {
				HashMap<String, FarmStatus> status = new HashMap<String, FarmStatus>();
				for (Iterator<?> it = list.status().keys(); it.hasNext();) {
					String key = (String) it.next();
					status.put(key, new FarmStatus(list.getJSONObject(list.status(), key)));
				}
				if (IsQzone)
					QzoneStatus = status;
				else
					XiaoYouStatus = status;
			}
		} else {
			BaseUserInfoList list = new BaseUserInfoList(task.getResString(), IsQzone, false);
			if (list.IsError()) {
				data.putString("String", "获取" + task.getAction() + "好友列表失败：" + list.direction());
			} else {
				synchronized (BaseData.Main_List) {
					if (IsQzone && BaseData.QzoneList == null)
						BaseData.QzoneList = list;
					else if (!IsQzone && BaseData.XiaoYouList == null)
						BaseData.XiaoYouList = list;
				}
				Next(IsQzone, IsQzone ? BaseData.QzoneList : BaseData.XiaoYouList);
				return;
			}
		}
		msg.setData(data);
		mNewHandler.sendMessage(msg);
	}
}
