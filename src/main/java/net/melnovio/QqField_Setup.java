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

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.draberex.Data_QQfield_Setup;
import net.melnovio.http.qq.qqfield.MyAnimal;

/**
 * Pasture settings: one control per value Data_QQfield_Setup.SetData saves. It opens on what
 * GetData loads for the signed-in account and saves with SetData.
 */
public class QqField_Setup extends BaseActivity {
	CheckBox cb_Mc_Help;
	CheckBox cb_Mc_MaxExp;
	CheckBox cb_Mc_Zj;
	CheckBox cb_Mc_AddF;
	CheckBox cb_Mc_HyInfo;
	CheckBox cb_Mc_HyLL;
	EditText et_Mc_HyTime;
	Spinner sp_Mc_Cote;
	Spinner sp_Mc_Shed;
	Button but_Mc_Save;
	// Animal ids in the spinners' order; "" (the first entry) puts no animal in.
	ArrayList<String> CoteIds = new ArrayList<String>();
	ArrayList<String> ShedIds = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfield_setup);
		cb_Mc_Help = (CheckBox) findViewById(R.id.cb_Mc_Help);
		cb_Mc_MaxExp = (CheckBox) findViewById(R.id.cb_Mc_MaxExp);
		cb_Mc_Zj = (CheckBox) findViewById(R.id.cb_Mc_Zj);
		cb_Mc_AddF = (CheckBox) findViewById(R.id.cb_Mc_AddF);
		cb_Mc_HyInfo = (CheckBox) findViewById(R.id.cb_Mc_HyInfo);
		cb_Mc_HyLL = (CheckBox) findViewById(R.id.cb_Mc_HyLL);
		et_Mc_HyTime = (EditText) findViewById(R.id.et_Mc_HyTime);
		sp_Mc_Cote = (Spinner) findViewById(R.id.sp_Mc_Cote);
		sp_Mc_Shed = (Spinner) findViewById(R.id.sp_Mc_Shed);
		but_Mc_Save = (Button) findViewById(R.id.but_Mc_Save);
		but_Mc_Save.setOnClickListener(this);

		Data_QQfield_Setup.GetData(this);
		cb_Mc_Help.setChecked(Data_QQfield_Setup.Is_Help);
		cb_Mc_MaxExp.setChecked(Data_QQfield_Setup.Is_MaxExp);
		cb_Mc_Zj.setChecked(Data_QQfield_Setup.Is_Zj);
		cb_Mc_AddF.setChecked(Data_QQfield_Setup.Is_AddF);
		cb_Mc_HyInfo.setChecked(Data_QQfield_Setup.Is_HyInfo);
		cb_Mc_HyLL.setChecked(Data_QQfield_Setup.Is_HyLL);
		et_Mc_HyTime.setText("" + Data_QQfield_Setup.txtMcHyTime);
		SetAnimals(sp_Mc_Cote, CoteIds, false, Data_QQfield_Setup.Cote);
		SetAnimals(sp_Mc_Shed, ShedIds, true, Data_QQfield_Setup.Shed);
	}

	/**
	 * Lists the animals of one house from BaseData.Animals ("棚" for the shed, any other house for
	 * the cote, as FieldInfo counts them), sorted by id, and selects the saved id.
	 */
	void SetAnimals(Spinner sp, ArrayList<String> ids, boolean IsShed, String saved) {
		ArrayList<String> names = new ArrayList<String>();
		ids.add("");
		names.add(getString(R.string.Mc_NoAnimal));
		if (BaseData.Animals != null) {
			ArrayList<String> keys = new ArrayList<String>(BaseData.Animals.keySet());
			Collections.sort(keys);
			for (String id : keys) {
				MyAnimal a = BaseData.Animals.get(id);
				if (a.House().equals("棚") == IsShed) {
					ids.add(id);
					names.add(a.Name());
				}
			}
		}
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(ad);
		int i = ids.indexOf(saved == null ? "" : saved);
		sp.setSelection(i < 0 ? 0 : i);
	}

	@Override
	public void onClick(View v) {
		if (but_Mc_Save == v) {
			Data_QQfield_Setup.Is_Help = cb_Mc_Help.isChecked();
			Data_QQfield_Setup.Is_MaxExp = cb_Mc_MaxExp.isChecked();
			Data_QQfield_Setup.Is_Zj = cb_Mc_Zj.isChecked();
			Data_QQfield_Setup.Is_AddF = cb_Mc_AddF.isChecked();
			Data_QQfield_Setup.Is_HyInfo = cb_Mc_HyInfo.isChecked();
			Data_QQfield_Setup.Is_HyLL = cb_Mc_HyLL.isChecked();
			// Digits only (inputType number, at most 4); left empty, the interval keeps its value.
			String t = et_Mc_HyTime.getText().toString().trim();
			if (!t.equals("")) {
				Data_QQfield_Setup.txtMcHyTime = Integer.parseInt(t);
			}
			Data_QQfield_Setup.Cote = CoteIds.get(sp_Mc_Cote.getSelectedItemPosition());
			Data_QQfield_Setup.Shed = ShedIds.get(sp_Mc_Shed.getSelectedItemPosition());
			Data_QQfield_Setup.SetData(this);
			ShowResult("牧场设置已保存！");
			My_finish();
		}
	}
}
