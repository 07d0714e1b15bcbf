package net.melnovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.Data_QQfish_Setup;
import net.melnovio.http.qq.FishAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.fish.BuyFish;
import net.melnovio.http.qq.fish.BuyFishList;
import net.melnovio.http.qq.fish.FishJson;
import net.jalriro.RequestArgs;

/**
 * 鱼塘设置: the fish the pond run buys and plants. The choices come from the fish shop
 * (BaseData.buyFishLis, fetched once), or from the fish_info table until the shop has answered.
 */
public class QqFish_Setup extends BaseActivity {
	Spinner sp_Fish;
	Button but_Fish_Save;
	ArrayList<Integer> fishIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfish_setup);
		sp_Fish = (Spinner) findViewById(R.id.sp_Fish);
		but_Fish_Save = (Button) findViewById(R.id.but_Fish_Save);
		but_Fish_Save.setOnClickListener(this);
		Data_QQfish_Setup.GetData(this);
		AddFishSp();
		if (BaseData.buyFishLis == null) {
			long nowSeconds = System.currentTimeMillis() / 1000;
			RequestArgs task = FishAppUrl.GetFish_shop();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(BaseData.GetUserId(), BaseData.qq, nowSeconds, MyMd5.GetKey(nowSeconds));
			task.setAction("鱼苗商店");
			AddHttpTask(task);
		}
	}

	/** Lists the shop's fish, or the fish_info table's, and selects the saved one. */
	void AddFishSp() {
		ArrayList<String> names = new ArrayList<String>();
		fishIds.clear();
		if (BaseData.buyFishLis != null) {
			for (BuyFish f : BaseData.buyFishLis) {
				fishIds.add(f.fid());
				names.add(f.name() + " (" + f.price() + "金币)");
			}
		} else if (BaseData.fishJson != null) {
			for (FishJson f : BaseData.fishJson.values()) {
				fishIds.add(f.id());
				names.add(f.crop_name() + " (" + f.price() + "金币)");
			}
		}
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Fish.setAdapter(ad);
		for (int i = 0; i < fishIds.size(); i++) {
			if (("" + fishIds.get(i)).equals(Data_QQfish_Setup.FishId)) {
				sp_Fish.setSelection(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (but_Fish_Save == v && sp_Fish.getSelectedItemPosition() >= 0) {
			Data_QQfish_Setup.FishId = "" + fishIds.get(sp_Fish.getSelectedItemPosition());
			Data_QQfish_Setup.SetData(this);
			ShowResult("保存成功!");
			My_finish();
		}
	}

	/** The shop's reply is a list of fish; an error reply is one object without a fish id. */
	@Override
	public void Result(RequestArgs task) {
		if (!task.getIsError()) {
			BuyFishList list = new BuyFishList(task.getResString());
			if (list._buyFish.length > 0 && list._buyFish[0].fid() > 0) {
				BaseData.buyFishLis = list._buyFish;
				mFishHandler.sendEmptyMessage(1);
			}
		}
	}

	protected Handler mFishHandler = new Handler() {
		public void handleMessage(Message msg) {
			AddFishSp();
		}
	};
}
