package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.MyGrade;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfield.FieldInfo;
import net.melnovio.http.qq.qqfield.MyAnimal;
import net.melnovio.http.qq.qqfield.Self;
import net.jalriro.RequestArgs;

/**
 * The pasture in Main.finfo: the grass store, then a row per animal with its stage and next
 * time. but_update refetches the pasture into Main.finfo.
 */
public class Show_QqField extends BaseActivity {
	private ListView lv;
	private Button but_update;
	TextView txt_Title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_qqfield);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		but_update = (Button) findViewById(R.id.but_update);
		but_update.setOnClickListener(this);
		AddLv();
	}

	void AddLv() {
		ArrayList<String> rows = new ArrayList<String>();
		if (Main.finfo != null && Main.finfo.ecode() == 0) {
			txt_Title.setText("等级：" + MyGrade.GetGrade(Main.finfo.User().exp()) + " 金钱:"
					+ Main.finfo.User().money() + " 牧草:" + Main.finfo.animalFood());
			SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss");
			for (int i = 0; i < Main.finfo.selfList.Length(); i++) {
				Self s = Main.finfo.selfList.self[i];
				MyAnimal a = BaseData.Animals == null ? null : BaseData.Animals.get(s.cId());
				String name = a != null ? a.Name() : "未知动物(" + s.cId() + ")";
				// growTimeNext counts the seconds left from when the list was built.
				long next = Main.finfo.selfList.getAddTime() + s.growTimeNext();
				rows.add((i + 1) + ":" + name + " [" + s.状态() + "]" + (s.hungry() ? " 饥饿" : "")
						+ "\n下一阶段:" + s.目前状态() + "  时间:" + f.format(new Date(next * 1000)));
			}
		} else {
			txt_Title.setText("牧场信息还没获取");
		}
		lv.setAdapter(getSimpleAdapter(rows));
	}

	public void onClick(View v) {
		if (but_update == v) {
			ShowPd("重新获取牧场个人信息中...");
			long t = System.currentTimeMillis() / 1000;
			RequestArgs task = McAppUrl.GetField();
			task.AddGetArgs(BaseData.G_tk);
			// uId, then the timestamp, "null" and the pasture key, as AddMcHttpInfo signs.
			task.setPostArgs(BaseData.GetUserId(), t, "null", MyMd5.GetMcKey(t));
			task.setAction("牧场个人");
			AddHttpTask(task);
		}
	}

	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			AddLv();
			Cancel();
		}
	};

	/**
	 * Parses the reply on the worker thread; a good one replaces Main.finfo.
	 */
	public void Result(RequestArgs task) {
		FieldInfo f = task.getIsError() ? null : new FieldInfo(task.getResString());
		if (f == null) {
			Main.McErrorLog(task.getResString());
		} else if (f.ecode() != 0) {
			Main.McLog("获取牧场个人信息出错：" + f.direction());
		} else {
			Main.finfo = f;
			Main.McLog("更新牧场个人信息成功！");
		}
		mNewHandler.sendEmptyMessage(0);
	}
}
