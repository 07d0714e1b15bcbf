package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfield.McItem;
import net.melnovio.http.qq.qqfield.Package_Info;
import net.jalriro.RequestArgs;

/**
 * The pasture bag: fetched on opening, read as Package_Info into BaseData.mc_item, a row per item
 * with its name and amount.
 */
public class QqField_Seed extends BaseActivity {
	private ListView lv;
	TextView txt_Title;
	String Error;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfield_seed);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		ShowPd("正在获取牧场背包...");
		long t = System.currentTimeMillis() / 1000;
		RequestArgs task = McAppUrl.GetPackage();
		task.AddGetArgs(BaseData.G_tk);
		// uId, then the timestamp, "null" and the pasture key, as AddMcHttpInfo signs.
		task.setPostArgs(BaseData.GetUserId(), t, "null", MyMd5.GetMcKey(t));
		AddHttpTask(task);
	}

	void AddLv() {
		ArrayList<String> rows = new ArrayList<String>();
		if (BaseData.mc_item != null) {
			for (McItem i : BaseData.mc_item._Items) {
				if (i != null) {
					rows.add(i.name() + "  数量:" + i.amount());
				}
			}
		}
		txt_Title.setText(Error != null ? Error : "牧场背包共" + rows.size() + "种物品");
		lv.setAdapter(getSimpleAdapter(rows));
	}

	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			AddLv();
			Cancel();
		}
	};

	/**
	 * Package_Info reads a list; an object is the service's error reply.
	 */
	public void Result(RequestArgs task) {
		if (task.getIsError()) {
			Error = "获取牧场背包失败：" + task.getResString();
		} else {
			Package_Info p = new Package_Info(task.getResString());
			if (p.IsError()) {
				Error = "获取牧场背包失败：" + p.direction();
			} else {
				BaseData.mc_item = p;
			}
		}
		mNewHandler.sendEmptyMessage(0);
	}
}
