/*
 * Reads BaseData.NameList once in onCreate into names and reuses that same array in onItemClick,
 * so the rows on screen and the account handed back match by position.
 */
package net.melnovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.draberex.BaseActivity;
import net.draberex.BaseData;

/**
 * The saved accounts (BaseData.NameList, ';'-separated); a tap hands the account back to
 * Login_Page as result code 1, extra "qq".
 */
public class Qq_List extends BaseActivity {
	String[] names;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qq_list);
		super.onCreate(savedInstanceState);
		setTitle("选择QQ号");
		// An empty NameList gives no rows, because splitting an empty string yields one empty
		// element and would show a blank row.
		names = BaseData.NameList.length() == 0 ? new String[0] : BaseData.NameList.split(";");
		ListView list = (ListView) findViewById(R.id.qq_listview);
		list.setAdapter(getSimpleAdapter(names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		// position indexes names directly, since the adapter was built from this same array.
		intent.putExtra("qq", names[position]);
		setResult(1, intent);
		finish();
	}
}
