/*
 * Shows an about screen whose scroll area is sized from the display height, and handles two clicks
 * through the inherited click listener. The feedback button shows an alert text kept in a shared
 * field and in saved user strings, and the back control closes the screen.
 */
package net.melnovio;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import net.draberex.BaseActivity;
import net.solvefen.Global;

public class AboutUs extends BaseActivity {
	private Button but_feedback;
	private View btnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		btnBack = findViewById(R.id.revert);
		btnBack.setOnClickListener(this);
		but_feedback=(Button)findViewById(R.id.but_feedback);
		but_feedback.setOnClickListener(this);
		ViewGroup.LayoutParams param = ((ScrollView) findViewById(R.id.ScrollView)) 
				.getLayoutParams();
		// The height is in pixels: the display height less 95, so an 800-pixel-high display gives
		// the scroll view 705.
		param.height = this.getWindowManager().getDefaultDisplay().getHeight()-95;
		((ScrollView) findViewById(R.id.ScrollView))
				.setLayoutParams(param);
	};
	@Override
	public void onClick(View v) {
		if(but_feedback==v){
			// A shared text longer than one character is saved for later runs; otherwise the saved
			// text replaces it, so a text seen once still appears after a restart.
			if (Global.AlertTextInfo != null) {
				if (Global.AlertTextInfo.length() > 1) {
					saveUserString("AlertTextInfo", Global.AlertTextInfo);
				} else {
					Global.AlertTextInfo = getUserString("AlertTextInfo");
				}

			} else
				Global.AlertTextInfo = getUserString("AlertTextInfo");
			
			// Texts shorter than two characters count as absent, and the fixed notice is shown
			// instead.
			if (Global.AlertTextInfo.length() < 2)
				ShowAlertDialog("目前暂无该功能请到QQ群(12345678)交流！");
			else
				ShowAlertDialog(Global.AlertTextInfo);
			return;
		}
		if (btnBack == v) {
			My_finish();
		}
	}
}
