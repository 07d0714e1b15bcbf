package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfield.Field_Friends_Info;
import net.melnovio.http.qq.qqfield.UserFlag;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

/**
 * The pasture friends of the kinds ticked at sign-in: the lists are fetched as
 * R_Field_Friends.GetLsetField does while still empty, then each kind's Field_Friends_Info, and a
 * row per friend tells its pasture exp and what its UserFlag shows.
 */
public class QqField_Friends extends BaseActivity {
	private ListView lv;
	TextView txt_Title;
	Field_Friends_Info QzoneInfo;
	Field_Friends_Info XiaoYouInfo;
	StringBuilder Error = new StringBuilder();
	AppHttpResponse appMcHttpRespons = new AppHttpResponse();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfield_friends);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		ShowPd("正在获取牧场好友信息...");
		new Thread(new R_Friends()).start();
	}

	class R_Friends implements Runnable {
		public void run() {
			synchronized (BaseData.Main_List) {
				if (BaseData.IsKj && BaseData.McQzoneList == null) {
					BaseData.McQzoneList = GetField(true);
				}
				if (BaseData.IsXy && BaseData.McXiaoYouList == null) {
					BaseData.McXiaoYouList = GetField(false);
				}
			}
			if (BaseData.IsKj && BaseData.McQzoneList != null) {
				QzoneInfo = GetFieldInfo(BaseData.McQzoneList, true);
			}
			if (BaseData.IsXy && BaseData.McXiaoYouList != null) {
				XiaoYouInfo = GetFieldInfo(BaseData.McXiaoYouList, false);
			}
			mNewHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * The friend list of one kind, keyed by user id; null on a failed or error reply.
	 */
	BaseUserInfoList GetField(boolean IsQzone) {
		RequestArgs task = McAppUrl.GetUserField((IsQzone ? McAppUrl.qzone : McAppUrl.xiaoyou)
				+ BaseData.G_tk);
		task.setPostArgs(new Object[] { BaseData.GetUserId() });
		AddMcHttpInfo(task);
		if (task.getIsError()) {
			Error.append("获取好友失败：" + task.getResString() + "\n");
			return null;
		}
		BaseUserInfoList field = new BaseUserInfoList(task.getResString(), IsQzone, true);
		if (field.IsError()) {
			Error.append("获取好友失败：" + field.direction() + "\n");
			return null;
		}
		return field;
	}

	/**
	 * What each friend of the list has to collect (userFlag) and its exp (userExp, copied into the
	 * list); posted as R_Field_Friends posts it, the ids '|'-separated.
	 */
	Field_Friends_Info GetFieldInfo(BaseUserInfoList list, boolean IsQzone) {
		if (list.sbUID.toString().length() <= 5) {
			return null;
		}
		RequestArgs task = IsQzone ? McAppUrl.GetFieldQzone() : McAppUrl.GetFieldXiaoYou();
		task.AddGetArgs(BaseData.G_tk);
		task.setPostArgs(new Object[] { BaseData.GetUserId(),
				list.sbUID.toString().replace(",", "|") });
		AddMcHttpInfo(task);
		if (task.getIsError()) {
			Error.append("获取可收信息失败：" + task.getResString() + "\n");
			return null;
		}
		Field_Friends_Info f = new Field_Friends_Info(task.getResString());
		if (f.ecode() != 0) {
			Error.append("获取可收信息失败：" + f.direction() + "\n");
			return null;
		}
		f.UpdateExp(list, IsQzone);
		return f;
	}

	/**
	 * Signs as the pasture requests do: the timestamp, "null" and the GetMcKey key go last.
	 */
	void AddMcHttpInfo(RequestArgs task) {
		long t = System.currentTimeMillis() / 1000;
		task.AddPostArgs(t);
		task.AddPostArgs("null");
		task.AddPostArgs(MyMd5.GetMcKey(t));
		appMcHttpRespons.getNetTxt(BaseData.Cookies, task);
	}

	void AddRows(ArrayList<String> rows, BaseUserInfoList list, Field_Friends_Info info, String kind) {
		if (list == null) {
			return;
		}
		ArrayList<BaseUserInfo> users = new ArrayList<BaseUserInfo>(list.User.values());
		Collections.sort(users, new Comparator<BaseUserInfo>() {
			public int compare(BaseUserInfo a, BaseUserInfo b) {
				return Long.compare(a.UserId(), b.UserId());
			}
		});
		for (BaseUserInfo u : users) {
			String Line = "[" + kind + "]" + u.UserName() + "  牧场经验:" + (u.userExp() >= 0 ? u.userExp() : u.pastrueExp());
			String Flags = "";
			if (info != null && info.userFlag() != null && info.userFlag().has(u.UserId() + "")) {
				UserFlag f = new UserFlag(info.getJSONObject(info.userFlag(), u.UserId() + ""));
				if (f.t() != 0) {
					Flags += " 可收副产品";
				}
				if (f.p() != 0) {
					Flags += " 有蚊子";
				}
				if (f.b() != 0) {
					Flags += " 有便便";
				}
			}
			rows.add(Line + "\n" + (Flags.equals("") ? "暂无可操作" : Flags.substring(1)));
		}
	}

	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			ArrayList<String> rows = new ArrayList<String>();
			AddRows(rows, BaseData.McQzoneList, QzoneInfo, "空间");
			AddRows(rows, BaseData.McXiaoYouList, XiaoYouInfo, "校友");
			txt_Title.setText(Error.length() > 0 ? Error.toString().trim()
					: "牧场好友共" + rows.size() + "个");
			lv.setAdapter(getSimpleAdapter(rows));
			Cancel();
		}
	};
}
