package net.melnovio;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfield.McRepertoryInfo;
import net.melnovio.http.qq.qqfield.McRepertoryInfoList;
import net.melnovio.http.qq.qqfield.SellAnimalInfo;
import net.jalriro.RequestArgs;

/**
 * The pasture warehouse: fetched on opening into BaseData.McRList, a row per product with its
 * amount and price; a tap asks, then sells all of that product and fetches the list again.
 */
public class QqField_Repertory_Page extends BaseActivity {
	private ListView lv;
	TextView txt_Title;
	String Info;
	McRepertoryInfo Selling;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfield_repertory);
		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		GetList();
	}

	void GetList() {
		ShowPd("正在获取牧场仓库...");
		long t = System.currentTimeMillis() / 1000;
		RequestArgs task = McAppUrl.GetRepertory();
		task.AddGetArgs(BaseData.G_tk);
		// uId, then the timestamp, "null" and the pasture key, as AddMcHttpInfo signs.
		task.setPostArgs(BaseData.GetUserId(), t, "null", MyMd5.GetMcKey(t));
		task.setAction("仓库");
		AddHttpTask(task);
	}

	void AddLv() {
		ArrayList<String> rows = new ArrayList<String>();
		if (BaseData.McRList != null) {
			for (McRepertoryInfo r : BaseData.McRList.repertoryInfo) {
				rows.add(r.cName() + "  数量:" + r.amount() + "  单价:" + r.price());
			}
		}
		String Money = Main.finfo != null ? "金钱:" + Main.finfo.User().money() + " " : "";
		txt_Title.setText(Money + (Info != null ? Info : "牧场仓库共" + rows.size() + "种产品，点击出售"));
		lv.setAdapter(getSimpleAdapter(rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		final McRepertoryInfo r = BaseData.McRList.get(position);
		ShowAlertDialog(null, "出售" + r.cName() + "*" + r.amount() + "？", true, "出售",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Sell(r);
					}
				}, true, "取消", null);
	}

	void Sell(McRepertoryInfo r) {
		Selling = r;
		ShowPd("正在出售" + r.cName() + "...");
		long t = System.currentTimeMillis() / 1000;
		RequestArgs task = McAppUrl.SaleProduct();
		task.AddGetArgs(BaseData.G_tk);
		// uId, cId, type, num (0 sells all), then the signature.
		task.setPostArgs(BaseData.GetUserId(), r.cId(), r.type(), 0, t, "null", MyMd5.GetMcKey(t));
		task.setAction("出售");
		AddHttpTask(task);
	}

	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				GetList();
			} else {
				AddLv();
				Cancel();
			}
		}
	};

	public void Result(RequestArgs task) {
		if (task.getAction().equals("出售")) {
			if (task.getIsError()) {
				Info = "出售失败：" + task.getResString();
			} else {
				SellAnimalInfo s = new SellAnimalInfo(task.getResString());
				if (s.ecode() != 0) {
					Info = "出售失败：" + s.direction();
				} else {
					Info = "出售" + Selling.cName() + "成功！金钱+" + s.money();
					Main.McLog(Info);
					if (Main.finfo != null) {
						// money(int) takes from the cached balance, which money() loads first.
						Main.finfo.User().money();
						Main.finfo.User().money(-s.money());
					}
				}
			}
			mNewHandler.sendEmptyMessage(1);
			return;
		}
		if (task.getIsError()) {
			Info = "获取牧场仓库失败：" + task.getResString();
		} else {
			McRepertoryInfoList l = new McRepertoryInfoList(task.getResString());
			// A list leaves _Base null (the base IsError()); an object is the service's error reply.
			if (!l.IsError()) {
				Info = "获取牧场仓库失败：" + l.direction();
			} else {
				BaseData.McRList = l;
			}
		}
		mNewHandler.sendEmptyMessage(0);
	}
}
