/*
 * Shows the player's farm plots or fish ponds in one expandable ListView, built from reply objects
 * kept in static fields on Main. onCreate builds the farm list; the toggle button swaps between
 * farm and fish views, and each rebuild creates a fresh adapter. The update button queues an HTTP
 * request tagged with an action string; Result parses the reply into Main, then posts a message
 * whose arg1 picks which list MyNewMessage rebuilds before it dismisses the progress dialog. Both
 * adapters share AddCount and isCurrentItems, so whichever list was built last sets the row count
 * and which rows are expanded.
 */
package net.melnovio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.MyGrade;
import net.melnovio.crops.CropInfo;
import net.melnovio.http.qq.FishAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.fish.FishInfo;
import net.melnovio.http.qq.fish.FishJson;
import net.melnovio.http.qq.fish.FishList;
import net.melnovio.http.qq.qqfarm.FarmlandStatus;
import net.melnovio.http.qq.qqfarm.UserInfo;
import net.jalriro.RequestArgs;

public class Show_QqFarm extends BaseActivity {
	/**
	 * Static, so the reference is shared by every instance of this activity; MyShowPd replaces it
	 * and MyCancel clears it.
	 */
	protected static ProgressDialog my_QQFarmPDialog = null;
	private ListView lv;
	private LayoutInflater mInflater;
	public FarmlandStatus[] _farmlandStatus;
	public FishInfo[] _fishInfo;
	private QQFarmListAdapter adapter;
	private QQFishListAdapter adapterFish;
	private boolean[] isCurrentItems;
	private Button revert;
	private Button but_update;
	private Button but_IsFish;
	TextView txt_Title;
	/**
	 * False shows farm plots, true shows fish; onItemClick uses it to pick which adapter to
	 * refresh.
	 */
	private boolean IsFish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IsAddRevert = false;
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_qqfarm);
		// Must be set before any row view is built, because the row classes inflate their layout
		// with this inflater in their field initializers.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lv = (ListView) findViewById(R.id.lv);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		// A transparent cache color hint lets the white background show while the list scrolls,
		// instead of the default cache color.
		lv.setBackgroundColor(0xffffffff);
		lv.setCacheColorHint(0x00000000);
		lv.setDivider(getResources().getDrawable(R.color.transparent));
		lv.setSelector(R.drawable.work_detail_click_bg);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Flips the expanded flag for the tapped position; the refresh below makes getView
				// redraw the row, which shows or hides its detail section.
				if (isCurrentItems[arg2]) {
					isCurrentItems[arg2] = false;
				} else {
					isCurrentItems[arg2] = true;
				}
				if (IsFish) {
					adapterFish.notifyDataSetChanged(); // 通知listView刷新
				} else {
					adapter.notifyDataSetChanged(); // 通知listView刷新
				}
			}
		});
		revert = (Button) findViewById(R.id.revert);
		but_IsFish = (Button) findViewById(R.id.but_IsFish);
		but_IsFish.setOnClickListener(this);
		but_update = (Button) findViewById(R.id.but_update);
		but_update.setOnClickListener(this);
		revert.setOnClickListener(this);
		// Starts in farm mode, matching IsFish being false.
		AddLv();
	}

	/************************************** Action **************************************************/

	int AddCount = 0;

	/**
	 * Fills the list only when Main.info exists and its ecode() is 0; otherwise AddCount is 0 and
	 * the adapter shows no rows. AddCount is the count both adapters return from getCount.
	 */
	void AddLv() {
		if (Main.info != null && Main.info.ecode() == 0) {
			txt_Title.setText("等级："+MyGrade.GetGrade(Main.info.exp())+" 金钱:"+Main.info.Get_user().money());
			_farmlandStatus = Main.info.Get_farmlandStatus().farmlandStatus;
			AddCount = _farmlandStatus.length;
		} else {
			AddCount = 0;
		}
		// Reallocated on every rebuild, so all rows start collapsed and the array length matches
		// AddCount.
		isCurrentItems = new boolean[AddCount];
		for (int i = 0; i < AddCount; i++) {
			isCurrentItems[i] = false;
		}
		adapter = new QQFarmListAdapter();
		lv.setAdapter(adapter);
	}
	
	/**
	 * Chooses the title text from three cases: no fish reply yet, a reply whose open() is not 1,
	 * or a usable reply; only the last one gives rows.
	 */
	void AddFishLv() {
		if(Main.flisInfo == null) {
			txt_Title.setText("渔场信息还没获取" );
			AddCount = 0;
		} else if (Main.flisInfo.ecode() == 0) {
			if(Main.flisInfo.open() != 1){
				txt_Title.setText("渔场未开通");
				AddCount = 0;
			} else {
				txt_Title.setText("渔场信息如下");
				_fishInfo = Main.flisInfo.fishinfo;
				AddCount = _fishInfo.length;
				// The flags are reallocated only in this branch; the other branches set AddCount
				// to 0, so getView never reads the older array.
				isCurrentItems = new boolean[AddCount];
				for (int i = 0; i < AddCount; i++) {
					isCurrentItems[i] = false;
				}
			}
		} else {
			txt_Title.setText("渔场信息获取失败" );
			AddCount = 0;
		}
		adapterFish = new QQFishListAdapter();
		lv.setAdapter(adapterFish);
	}
	
	/**
	 * Handles three buttons: update sends a request for whichever mode is showing, revert closes
	 * the screen, and the toggle swaps modes.
	 */
	public void onClick(View v) {
		if (but_update == v) {
			if(IsFish) {
				MyShowPd("重新获取渔场个人信息中...");
				long nowSeconds = System.currentTimeMillis() / 1000;
				// The key is derived from the same nowSeconds value that is posted with it, so
				// both come from one reading of the clock.
				String Key = MyMd5.GetKey(nowSeconds);
				RequestArgs task = FishAppUrl.GetFish_index();
				task.AddGetArgs(BaseData.G_tk);
				task.AddPostArgs(BaseData.GetUserId());
				task.AddPostArgs(BaseData.GetUserId());
				task.AddPostArgs(BaseData.qq);
				task.AddPostArgs(nowSeconds);
				task.AddPostArgs(Key);
				task.setAction("渔场个人");
				AddHttpTask(task);
			} else {
				MyShowPd("重新获取农场个人信息中...");
				long nowSeconds = System.currentTimeMillis() / 1000;
				String Key = MyMd5.GetKey(nowSeconds);
				RequestArgs task = NcAppUrl.UserOneInfo();
				task.AddGetArgs(BaseData.G_tk);
				// The farm request posts just the time and its key, while the fish request above
				// also adds the user id twice and the qq value.
				task.setPostArgs(new Object[] { nowSeconds, Key });
				task.setAction("农场个人");
				AddHttpTask(task);
			}
		} else if (revert == v) {
			Main.NcLog();
			My_finish();
		} else if(but_IsFish==v) {
			// The button label is set to the other mode, the one a further tap switches to.
			IsFish = !IsFish;
			if(IsFish) {
				but_IsFish.setText(R.string.Farm);
				AddFishLv();
			} else {
				but_IsFish.setText(R.string.Fish);
				AddLv();
			}
		}
	}

	/**
	 * Parses the farm reply; Main.info is replaced only when ecode() is 0, so a failed update
	 * keeps the earlier data for AddLv.
	 */
	public void IsQQfarmOkNc(String tmp) {
		UserInfo info = new UserInfo(tmp);
		if (info.ecode() != 0) {
			Main.NcLog("获取农场个人信息出错：" + info.direction());
		} else {
			Main.NcLog("更新人信息成功！");
			// Computed once, from the fresh reply. Example: local 1000 s and server 900 s give an
			// offset of 100.
			if (Main.serverTime == 0) {
				Main.serverTime = System.currentTimeMillis() / 1000
						- info.serverTime();
			}
			Main.info = info;
			// When BaseData.QzoneName is set, it overrides the user name in the fresh reply.
			if (BaseData.QzoneName != null) {
				Main.info.Get_user().UserName(BaseData.QzoneName);
			}
			Main.NcLog("等级："+MyGrade.GetGrade(Main.info.exp())+" 金钱:"+Main.info.Get_user().money());
		}
	}
	
	/**
	 * Main.flisInfo is replaced only on ecode() 0; on error the log gets direction() and the old
	 * fish data stays.
	 */
	public void IsQQFishOkNc(String tmp) {
		FishList f = new FishList(tmp);
		if (f.ecode() == 0) {
			Main.flisInfo = f;
			Main.NcLog("获取个人渔场信息成功！");
		} else {
			Main.NcLog("获取渔场个人信息出错：" + f.direction());
		}
	}
	
	/**
	 * Result hands its work to this handler, so the list rebuild and dialog dismissal run on the
	 * looper the handler was bound to when the activity was built.
	 */
	protected Handler mNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			MyNewMessage(msg);
		}
	};

	/**
	 * arg1 of 1 rebuilds the farm list and 2 the fish list; any other value only dismisses the
	 * dialog.
	 */
	public void MyNewMessage(Message msg) {
		if (msg.arg1 == 1) {
			AddLv();
		} else if (msg.arg1 == 2) {
			AddFishLv();
		} 
		MyCancel();
	}

	/**
	 * Sets the field to null after closing, so a second call does nothing.
	 */
	public void MyCancel() {
		if (my_QQFarmPDialog != null) {
			my_QQFarmPDialog.dismiss();
			my_QQFarmPDialog.cancel();
			my_QQFarmPDialog = null;
		}
	}

	protected void MyShowPd(String txt) {
		// Replaces the static reference without closing any dialog it held before.
		my_QQFarmPDialog = new ProgressDialog(this);
		my_QQFarmPDialog.setMessage(txt);
		my_QQFarmPDialog.show();
	}

	/**
	 * Picks the parser by comparing the task's action tag with the tags onClick set; an unknown
	 * tag leaves arg1 at 0. The Bundle is attached empty.
	 */
	public void Result(RequestArgs task) {
		Message msg = new Message();
		Bundle data = new Bundle();
		if (task.getAction().equals("农场个人")) {
			IsQQfarmOkNc(task.getResString());
			msg.arg1 = 1;
		} else if (task.getAction().equals("渔场个人")) {
			IsQQFishOkNc(task.getResString());
			msg.arg1 = 2;
		} 
		msg.setData(data);
		mNewHandler.sendMessage(msg);
	}

	/********************************* List Adapter *********************************************************/
	
	public class QQFishLinearLayout extends LinearLayout {
		public static final int BULE = 0xff3d8cb8;
		/**
		 * Inflated with no parent, then added as this view's only child in the constructor; it
		 * relies on the outer mInflater.
		 */
		private LinearLayout layout = (LinearLayout) mInflater.inflate(
				R.layout.list_qqfarm_info, null);
		private RelativeLayout workTitleLayout = (RelativeLayout) layout
				.findViewById(R.id.workTitleLayout);
		private TextView workDetailTitle = (TextView) layout
				.findViewById(R.id.workDetailTitle);
		private ImageView Iv_Show = (ImageView) layout
				.findViewById(R.id.Iv_Show);
		private LinearLayout workDetailLayout = (LinearLayout) layout
				.findViewById(R.id.workDetailLayout);
		private TextView txt_content = (TextView) layout
				.findViewById(R.id.txt_content);

		/**
		 * Fills the row before attaching it, so the view is complete when the adapter returns it.
		 */
		public QQFishLinearLayout(Context context, FishInfo fishInfo,
				int position, Boolean isCurrentItem) {
			super(context);
			this.setWorkTitleLayout(fishInfo, position, isCurrentItem);
			this.addView(layout);
		}

		/**
		 * Also used to rebind a recycled row, so every field is set again here: arrow image,
		 * title, content and detail visibility.
		 */
		public void setWorkTitleLayout(FishInfo fishInfo, int position,
				boolean isCurrentItem) {
			if (isCurrentItem) {
				Iv_Show.setImageResource(R.drawable.narrow_select);
			} else {
				Iv_Show.setImageResource(R.drawable.narrow);
			}

			try {
				String TmpContent = "";
				workTitleLayout.setBackgroundResource(R.drawable.title_2);
				FishJson fishjson = null;
				String Tmp ;
				// A key that is missing and a key mapped to null both give the same placeholder
				// name.
				if(BaseData.fishJson.containsKey(fishInfo.fid())){
					fishjson = BaseData.fishJson.get(fishInfo.fid());
					if(fishjson == null){
						Tmp  = "新鱼种请提醒作者更新";
					} else {
						Tmp =  fishjson.crop_name();
					}
				} else {
					Tmp =   "新鱼种请提醒作者更新" ;
				}
				// Evaluated left to right, so the + 1 is integer addition before the text is
				// joined: i() of 2 with name X gives "3:X".
				Tmp = fishInfo.i() + 1 + ":" + Tmp;
				TmpContent += Tmp;
				workDetailTitle.setText(Tmp);
				// Base of 3600 plus the last entry of cycle(): a last entry of 7200 gives 10800;
				// with no fishJson it stays 3600.
				int tmpTime=3600;
				if(fishjson != null){
					tmpTime += fishjson.cycle()[fishjson.cycle().length-1];
				}
				// Seconds are turned into milliseconds for Date; Main.serverTime is the offset
				// stored in IsQQfarmOkNc.
				long harvest = fishInfo.p() + Main.serverTime + tmpTime;
				Date dt = new Date(harvest * 1000);
				TmpContent += "\n收获时间:" + new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss").format(dt);
				if(fishInfo.f()>0){
					TmpContent += "\n用过鱼食";
				}
				if(fishInfo.o()!=0){
					TmpContent += "\n产下:"+fishInfo.o();
				}
				if(fishInfo.l()!=0){
					TmpContent += "\n剩下:"+fishInfo.l();
				}
				txt_content.setText(TmpContent);
			} catch (Exception e) {
				workDetailTitle.setText("出错");
				txt_content.setText(e.toString() );
			}

			workDetailLayout.setVisibility(isCurrentItem ? View.VISIBLE : View.GONE);
		}

	}
	
	/**
	 * Farm version of the row view; it uses the same layout and the same rebind pattern as the
	 * fish row.
	 */
	public class QQFarmLinearLayout extends LinearLayout {
		public static final int BULE = 0xff3d8cb8;
		private LinearLayout layout = (LinearLayout) mInflater.inflate(
				R.layout.list_qqfarm_info, null);
		private RelativeLayout workTitleLayout = (RelativeLayout) layout
				.findViewById(R.id.workTitleLayout);
		private TextView workDetailTitle = (TextView) layout
				.findViewById(R.id.workDetailTitle);
		private ImageView Iv_Show = (ImageView) layout
				.findViewById(R.id.Iv_Show);
		private LinearLayout workDetailLayout = (LinearLayout) layout
				.findViewById(R.id.workDetailLayout);
		private TextView txt_content = (TextView) layout
				.findViewById(R.id.txt_content);

		public QQFarmLinearLayout(Context context, FarmlandStatus farmlandStatus,
				int position, Boolean isCurrentItem) {
			super(context);
			this.setWorkTitleLayout(farmlandStatus, position, isCurrentItem);
			this.addView(layout);
		}

		public void setWorkTitleLayout(FarmlandStatus farmlandStatus, int position,
				boolean isCurrentItem) {
			if (isCurrentItem) {
				Iv_Show.setImageResource(R.drawable.narrow_select);
			} else {
				Iv_Show.setImageResource(R.drawable.narrow);
			}
			try {
				String Tmp = "";
				String TmpContent = "";
				// isGoldLand() is checked first, so it wins over any bitmap() value; bitmap() 1
				// and 2 pick the red and black labels, and any other value keeps the default
				// background with no prefix.
				if (farmlandStatus.isGoldLand() == 1) {
					workTitleLayout.setBackgroundResource(R.drawable.title_3);
					Tmp = "金";
					TmpContent += "金土地\n";
				} else if (farmlandStatus.bitmap() == 1) {
					workTitleLayout.setBackgroundResource(R.drawable.title_1);
					Tmp = "红";
					TmpContent += "红土地\n";
				} else if(farmlandStatus.bitmap() == 2) {
					workTitleLayout.setBackgroundResource(R.drawable.title_4);
					Tmp = "黑";
					TmpContent += "黑土地\n";
				} else {
					workTitleLayout.setBackgroundResource(R.drawable.title_2);
				}
				
				CropInfo c = null;
				// A seed id of "0" marks an empty plot, shown in the blue constant with no detail
				// text beyond the land label.
				if (farmlandStatus.种子编号().equals("0")) {
					Tmp += "土地：" + farmlandStatus.FarmLandIndex
							+ " [空地]";
					workDetailTitle.setText(Tmp);
					workDetailTitle.setTextColor(BULE);
				} else {
					try {
						if (BaseData.allCrops.containsKey(farmlandStatus.种子编号())) {
							c = BaseData.allCrops.get(farmlandStatus
									.种子编号());
						}
					} catch (Exception e) {
						workDetailTitle.setText("新作物请提醒作者更新!");
					}
					if (c != null) {
						Tmp += "土地：" + farmlandStatus.FarmLandIndex
								+ " [" + c.getName() + "]";
						TmpContent += c.getName() + "\n";
						workDetailTitle.setTextColor(0xFF000000);
					} else {
						Tmp += "土地：" + farmlandStatus.FarmLandIndex
								+ " [未知种子编号("
								+ farmlandStatus.种子编号() + ")]";
						TmpContent += "[未知种子编号("+farmlandStatus.种子编号()+")]\n" ;
						workDetailTitle.setTextColor(0xFFFF0000);
					}
					
					// State 6 and 7 show fixed labels; any other state computes a maturity time
					// and prints the state as the season number.
					if(farmlandStatus.土地状态()== 6){
						Tmp+= "  (已成熟)";
						TmpContent += "[已成熟]";
					} else if(farmlandStatus.土地状态()== 7) {
						Tmp+= "  (已枯萎)";
						TmpContent += "[已枯萎]";
					} else {
						// Growth time is getTime() hours in seconds: getTime() of 10 gives 36000,
						// or 28800 on bitmap() 2, which uses 2880 per unit.
						int tmpTime = c.getTime() * 3600;
						if (farmlandStatus.bitmap() == 2) {
							tmpTime = c.getTime() * 2880;
						}
						// Adds plant time, growth and the stored offset, then scales to
						// milliseconds like the fish row.
						long harvest = farmlandStatus.种植时间() + tmpTime + Main.serverTime;
						Date dt = new Date(harvest * 1000);
						TmpContent += "第"+farmlandStatus.土地状态()+"季" + "\n";
						TmpContent += "成熟时间:" + new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss").format(dt);
					}
					workDetailTitle.setText(Tmp);
				}
				txt_content.setText(TmpContent);
			} catch (Exception e) {
				workDetailTitle.setText("新作物请提醒作者更新!");
				txt_content.setText("");
			}
			// The flag from isCurrentItems decides whether the detail section takes space at all.
			workDetailLayout.setVisibility(isCurrentItem ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Row count comes from the shared AddCount; getItem and getItemId both just return the
	 * position.
	 */
	class QQFishListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AddCount;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Builds a row view when none is offered; otherwise it reuses the given view by casting it
		 * and rebinding it with the fish data and expanded flag for pos.
		 */
		public View getView(int pos, View v, ViewGroup p) {
			QQFishLinearLayout view;
			if (v == null) {
				view = new QQFishLinearLayout(lv.getContext(), _fishInfo[pos],
						pos, isCurrentItems[pos]);
			} else {
				view = (QQFishLinearLayout) v;
				view.setWorkTitleLayout(_fishInfo[pos], pos,
						isCurrentItems[pos]);
			}
			return view;
		}
	}
	
	/**
	 * Same pattern as the fish adapter, but backed by _farmlandStatus.
	 */
	class QQFarmListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AddCount;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Reuses a recycled view by rebinding it, so a row's look depends only on
		 * _farmlandStatus[pos] and isCurrentItems[pos].
		 */
		public View getView(int pos, View v, ViewGroup p) {
			QQFarmLinearLayout view;
			if (v == null) {
				view = new QQFarmLinearLayout(lv.getContext(),
						_farmlandStatus[pos], pos, isCurrentItems[pos]);
			} else {
				view = (QQFarmLinearLayout) v;
				view.setWorkTitleLayout(_farmlandStatus[pos], pos,
						isCurrentItems[pos]);
			}
			return view;
		}
	}

}
