/*
 * Starts the picture download on a background thread and shows it on the UI thread when it
 * arrives, so the user can type while it loads. The OK button ends the screen with the trimmed
 * text whether or not the picture loaded.
 */
package net.melnovio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.draberex.BaseActivity;
import net.draberex.BaseData;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

/**
 * 验证码: shows the service's picture (extra "url") and hands the typed code back to Login_Page as
 * result code 2, extra "img".
 */
public class Verify_Page extends BaseActivity {
	ImageView verify_img;
	EditText verify_code;
	Button verify_ok;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.verify_page);
		super.onCreate(savedInstanceState);
		setTitle("验证码");
		verify_img = (ImageView) findViewById(R.id.verify_img);
		verify_code = (EditText) findViewById(R.id.verify_code);
		verify_ok = (Button) findViewById(R.id.verify_ok);
		verify_ok.setOnClickListener(this);
		// The url extra is the one QQLongInfo took from the sign-in reply's verify field.
		final RequestArgs task = new RequestArgs(getIntent().getStringExtra("url"));
		new Thread(new Runnable() {
			public void run() {
				// The picture is fetched with the same BaseData.Cookies the next sign-in sends, so
				// the code is checked against this session.
				final Bitmap img = new AppHttpResponse().GetBitmap(BaseData.Cookies, task);
				// Views may only be changed on the UI thread, so the result is handed back there.
				runOnUiThread(new Runnable() {
					public void run() {
						if (img != null)
							verify_img.setImageBitmap(img);
						else
							ShowResult("验证码图片获取失败");
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (verify_ok == v) {
			Intent intent = new Intent();
			// Trimmed text is returned even when empty.
			intent.putExtra("img", verify_code.getText().toString().trim());
			setResult(2, intent);
			finish();
		}
	}
}
