package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.MyGrade;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfarm.FarmStatus;
import net.jalriro.RequestArgs;

/**
 * The friends' farms of the ticked kinds. A list still empty is fetched as
 * R_Farm_Friends.GetLsetFarm does and kept in BaseData for the friends run.
 */
public class QqFarm_Friends extends BaseActivity {
	private Button revert;
	private ListView lv;
	TextView txt_Title;
	// Lists still being fetched; the dialog closes when it reaches 0.
	int Pending = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfarm_friends);
		revert = (Button) findViewById(R.id.revert);
		revert.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		AddLv();
		boolean Qzone = BaseData.IsKj && BaseData.QzoneList == null;
		boolean XiaoYou = BaseData.IsXy && BaseData.XiaoYouList == null;
		Pending = (Qzone ? 1 : 0) + (XiaoYou ? 1 : 0);
		if (Pending > 0)
			ShowPd("获取好友列表中...");
		if (Qzone)
			GetFarm(true);
		if (XiaoYou)
			GetFarm(false);
	}

	/**
	 * The user id is the only post arg before the time and key, as in R_Farm_Friends.GetFarm.
	 */
	void GetFarm(boolean IsQzone) {
		long paramLong = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(paramLong);
		RequestArgs task = NcAppUrl.GetUserFarm((IsQzone ? NcAppUrl.qzone : NcAppUrl.xiaoyou) + BaseData.G_tk);
		task.setPostArgs(BaseData.GetUserId(), paramLong, Key);
		task.setAction(IsQzone ? "空间" : "校友");
		AddHttpTask(task);
	}

	void AddRows(ArrayList<String> rows, BaseUserInfoList list, String kind) {
		if (list == null || list.User == null)
			return;
		for (Map.Entry<String, BaseUserInfo> e : list.entrySet()) {
			BaseUserInfo u = e.getValue();
			FarmStatus s = u.Status();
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
			AddRows(rows, BaseData.QzoneList, "空间");
		if (BaseData.IsXy)
			AddRows(rows, BaseData.XiaoYouList, "校友");
		txt_Title.setText(getString(R.string.Nc_Hy_Title) + "(" + rows.size() + ")");
		lv.setAdapter(getSimpleAdapter(rows));
	}

	@Override
	public void onClick(View v) {
		if (revert == v) {
			My_finish();
		}
	}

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
	 * A fetched list is kept only if no run filled it meanwhile.
	 */
	public void Result(RequestArgs task) {
		Message msg = new Message();
		Bundle data = new Bundle();
		boolean IsQzone = task.getAction().equals("空间");
		if (task.getIsError()) {
			data.putString("String", "获取" + task.getAction() + "好友列表失败：" + task.getResString());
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
			}
		}
		msg.setData(data);
		mNewHandler.sendMessage(msg);
	}
}
