package net.melnovio;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.Data_QQfarm_Setup;
import net.draberex.KeyInfo;

/**
 * Farm settings: opens on what Data_QQfarm_Setup.GetData loaded for this account and saves with
 * SetData under the account's keys, where the runs read them back.
 */
public class QqFarm_Setup extends BaseActivity {
	private Button revert;
	private Button but_save;
	private CheckBox cb_Help, cb_Dog, cb_MaxExp, cb_Zj, cb_HyInfo, cb_HyLL, cb_MyOne, cb_Attack;
	private EditText txt_NcHyTime;
	private Spinner sp_Common, sp_Red, sp_BLACK, sp_Gold;
	// Seed ids in spinner order; "" at 0 is "不种".
	private ArrayList<String> cropIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfarm_setup);
		revert = (Button) findViewById(R.id.revert);
		revert.setOnClickListener(this);
		but_save = (Button) findViewById(R.id.but_save);
		but_save.setOnClickListener(this);
		cb_Help = (CheckBox) findViewById(R.id.cb_Help);
		cb_Dog = (CheckBox) findViewById(R.id.cb_Dog);
		cb_MaxExp = (CheckBox) findViewById(R.id.cb_MaxExp);
		cb_Zj = (CheckBox) findViewById(R.id.cb_Zj);
		cb_HyInfo = (CheckBox) findViewById(R.id.cb_HyInfo);
		cb_HyLL = (CheckBox) findViewById(R.id.cb_HyLL);
		cb_MyOne = (CheckBox) findViewById(R.id.cb_MyOne);
		cb_Attack = (CheckBox) findViewById(R.id.cb_Attack);
		txt_NcHyTime = (EditText) findViewById(R.id.txt_NcHyTime);
		AddCrops();
		sp_Common = SetCropSpinner(R.id.sp_Common);
		sp_Red = SetCropSpinner(R.id.sp_Red);
		sp_BLACK = SetCropSpinner(R.id.sp_BLACK);
		sp_Gold = SetCropSpinner(R.id.sp_Gold);

		KeyInfo.setKey(BaseData.qq);
		Data_QQfarm_Setup.GetData(this);
		cb_Help.setChecked(Data_QQfarm_Setup.Is_Help);
		cb_Dog.setChecked(Data_QQfarm_Setup.Is_Dog);
		cb_MaxExp.setChecked(Data_QQfarm_Setup.Is_MaxExp);
		cb_Zj.setChecked(Data_QQfarm_Setup.Is_Zj);
		cb_HyInfo.setChecked(Data_QQfarm_Setup.Is_HyInfo);
		cb_HyLL.setChecked(Data_QQfarm_Setup.Is_HyLL);
		cb_MyOne.setChecked(Data_QQfarm_Setup.Is_MyOne);
		cb_Attack.setChecked(Data_QQfarm_Setup.Is_Attack);
		txt_NcHyTime.setText("" + Data_QQfarm_Setup.txtNcHyTime);
		sp_Common.setSelection(CropIndex(Data_QQfarm_Setup.Common));
		sp_Red.setSelection(CropIndex(Data_QQfarm_Setup.Red));
		sp_BLACK.setSelection(CropIndex(Data_QQfarm_Setup.BLACK));
		sp_Gold.setSelection(CropIndex(Data_QQfarm_Setup.Gold));
	}

	/**
	 * Fills cropIds from BaseData.allCrops, sorted by numeric id.
	 */
	void AddCrops() {
		cropIds.add("");
		ArrayList<String> ids = new ArrayList<String>(BaseData.allCrops.keySet());
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.parseInt(a) - Integer.parseInt(b);
			}
		});
		cropIds.addAll(ids);
	}

	Spinner SetCropSpinner(int spId) {
		ArrayList<String> names = new ArrayList<String>();
		names.add(getString(R.string.NcSz_NoSeed));
		for (int i = 1; i < cropIds.size(); i++) {
			names.add(BaseData.allCrops.get(cropIds.get(i)).getName());
		}
		Spinner sp = (Spinner) findViewById(spId);
		ArrayAdapter<String> Ad = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		Ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(Ad);
		return sp;
	}

	/**
	 * A saved id no longer in the crop table shows as "不种".
	 */
	int CropIndex(String cId) {
		int i = cropIds.indexOf(cId);
		return i < 0 ? 0 : i;
	}

	@Override
	public void onClick(View v) {
		if (but_save == v) {
			Data_QQfarm_Setup.Is_Help = cb_Help.isChecked();
			Data_QQfarm_Setup.Is_Dog = cb_Dog.isChecked();
			Data_QQfarm_Setup.Is_MaxExp = cb_MaxExp.isChecked();
			Data_QQfarm_Setup.Is_Zj = cb_Zj.isChecked();
			Data_QQfarm_Setup.Is_HyInfo = cb_HyInfo.isChecked();
			Data_QQfarm_Setup.Is_HyLL = cb_HyLL.isChecked();
			Data_QQfarm_Setup.Is_MyOne = cb_MyOne.isChecked();
			Data_QQfarm_Setup.Is_Attack = cb_Attack.isChecked();
			// The field takes digits only (at most 4); left empty it keeps the value it had.
			String t = txt_NcHyTime.getText().toString();
			if (!t.equals("")) {
				Data_QQfarm_Setup.txtNcHyTime = Integer.parseInt(t);
			}
			Data_QQfarm_Setup.Common = cropIds.get(sp_Common.getSelectedItemPosition());
			Data_QQfarm_Setup.Red = cropIds.get(sp_Red.getSelectedItemPosition());
			Data_QQfarm_Setup.BLACK = cropIds.get(sp_BLACK.getSelectedItemPosition());
			Data_QQfarm_Setup.Gold = cropIds.get(sp_Gold.getSelectedItemPosition());
			KeyInfo.setKey(BaseData.qq);
			Data_QQfarm_Setup.SetData(this);
			ShowResult(getString(R.string.NcSz_Saved));
			My_finish();
		} else if (revert == v) {
			My_finish();
		}
	}
}
