package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.melnovio.crops.Item;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.ItemCollection;
import net.jalriro.RequestArgs;

/**
 * The farm bag: fetched on opening into BaseData.item, one row per item with its name and amount.
 */
public class QqFarm_Seed extends BaseActivity {
	private Button revert;
	private ListView lv;
	TextView txt_Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfarm_seed);
		revert = (Button) findViewById(R.id.revert);
		revert.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		AddLv();
		ShowPd("获取背包信息中...");
		long nowSeconds = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(nowSeconds);
		RequestArgs task = NcAppUrl.UserSeed();
		task.AddGetArgs(BaseData.G_tk);
		task.setPostArgs(new Object[] { BaseData.GetUserId(), BaseData.qq, nowSeconds, Key });
		task.setAction("背包");
		AddHttpTask(task);
	}

	/**
	 * A seed takes its name from the crop table when the table has it.
	 */
	void AddLv() {
		ArrayList<String> rows = new ArrayList<String>();
		if (BaseData.item != null) {
			for (Item i : BaseData.item._Items) {
				if (i == null)
					continue;
				String name = i.name();
				if (i.type() == 1 && BaseData.allCrops.containsKey("" + i.id())) {
					name = BaseData.allCrops.get("" + i.id()).getName();
				}
				rows.add(name + "  数量:" + i.amount());
			}
		}
		txt_Title.setText(getString(R.string.Nc_Seed_Title) + "(" + rows.size() + ")");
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
			Cancel();
			if (msg.arg1 == 1) {
				AddLv();
			} else {
				ShowResult(msg.getData().getString("String"));
			}
		}
	};

	/**
	 * Runs on the request's thread; the list is rebuilt on the handler's.
	 */
	public void Result(RequestArgs task) {
		Message msg = new Message();
		Bundle data = new Bundle();
		if (task.getIsError()) {
			data.putString("String", "获取背包信息失败：" + task.getResString());
		} else {
			ItemCollection item = new ItemCollection(task.getResString());
			if (item.IsError()) {
				data.putString("String", "获取背包信息失败：" + item.direction());
			} else {
				BaseData.item = item;
				msg.arg1 = 1;
			}
		}
		msg.setData(data);
		mNewHandler.sendMessage(msg);
	}
}
