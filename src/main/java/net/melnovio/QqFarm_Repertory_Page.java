package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.NcRepertory;
import net.melnovio.http.qq.qqfarm.NcRepertoryCrop;
import net.melnovio.http.qq.qqfarm.NcRepertoryInfoList;
import net.jalriro.RequestArgs;

/**
 * The farm warehouse: fetched on opening into BaseData.NcRList, one row per crop with its amount
 * and price. A tapped row is the crop but_sale sells; the list is fetched again after a sale.
 */
public class QqFarm_Repertory_Page extends BaseActivity {
	private Button revert;
	private Button but_sale;
	private ListView lv;
	TextView txt_Title;
	// Row of the crop to sell, -1 while none is chosen.
	int Select = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfarm_repertory);
		revert = (Button) findViewById(R.id.revert);
		revert.setOnClickListener(this);
		but_sale = (Button) findViewById(R.id.but_sale);
		but_sale.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		AddLv();
		AddRepertory();
	}

	void AddRepertory() {
		ShowPd("获取仓库信息中...");
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		RequestArgs task = NcAppUrl.Repertory();
		task.AddGetArgs(BaseData.G_tk);
		task.setPostArgs(new Object[] { BaseData.GetUserId(), BaseData.qq, nowSeconds, Key });
		task.setAction("仓库");
		AddHttpTask(task);
	}

	String CropName(NcRepertoryCrop c) {
		if (BaseData.allCrops.containsKey("" + c.cId()))
			return BaseData.allCrops.get("" + c.cId()).getName();
		return c.cName();
	}

	void AddLv() {
		Select = -1;
		ArrayList<String> rows = new ArrayList<String>();
		if (BaseData.NcRList != null) {
			for (int i = 0; i < BaseData.NcRList.Length(); i++) {
				NcRepertoryCrop c = BaseData.NcRList.get(i);
				rows.add(CropName(c) + "  数量:" + c.amount() + "  单价:" + c.price());
			}
		}
		txt_Title.setText(getString(R.string.Nc_Rep_Title) + "(" + rows.size() + ")");
		lv.setAdapter(getSimpleAdapter(rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		Select = position;
		txt_Title.setText("已选择：" + CropName(BaseData.NcRList.get(position)));
	}

	@Override
	public void onClick(View v) {
		if (but_sale == v) {
			if (Select < 0) {
				ShowResult("请先选择要出售的作物！");
				return;
			}
			NcRepertoryCrop c = BaseData.NcRList.get(Select);
			ShowPd("出售" + CropName(c) + "中...");
			long nowSeconds = System.currentTimeMillis() / 1000;
			String Key = MyMd5.GetKey(nowSeconds);
			RequestArgs task = NcAppUrl.SaleCrop();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[] { c.cId(), c.amount(), nowSeconds, Key });
			task.setAction("出售" + CropName(c));
			AddHttpTask(task);
		} else if (revert == v) {
			My_finish();
		}
	}

	/**
	 * arg1 1 rebuilds the list, 2 fetches it again after a sale; the text, if any, is shown.
	 */
	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Cancel();
			String txt = msg.getData().getString("String");
			if (txt != null)
				ShowResult(txt);
			if (msg.arg1 == 1) {
				AddLv();
			} else if (msg.arg1 == 2) {
				AddRepertory();
			}
		}
	};

	public void Result(RequestArgs task) {
		Message msg = new Message();
		Bundle data = new Bundle();
		if (task.getIsError()) {
			data.putString("String", task.getAction() + "失败：" + task.getResString());
		} else if (task.getAction().equals("仓库")) {
			NcRepertoryInfoList list = new NcRepertoryInfoList(task.getResString());
			if (list.ecode() != 0) {
				data.putString("String", "获取仓库信息失败：" + list.direction());
			} else {
				BaseData.NcRList = list;
				msg.arg1 = 1;
			}
		} else {
			NcRepertory r = new NcRepertory(task.getResString());
			if (r.ecode() != 0) {
				data.putString("String", task.getAction() + "失败：" + r.direction());
			} else {
				Main.NcLog(task.getAction() + " 金钱+" + r.money());
				if (Main.info != null) {
					// money(int) takes from the cached balance, which money() loads first.
					Main.info.Get_user().money();
					Main.info.Get_user().money(-r.money());
				}
				data.putString("String", task.getAction() + "成功！金钱+" + r.money());
				msg.arg1 = 2;
			}
		}
		msg.setData(data);
		mNewHandler.sendMessage(msg);
	}
}
