/*
 * Activity that shows a bundled HTML page from the app's assets in a WebView. The back image and
 * the system back key both just finish it.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener
{
	ImageView btn_back;
	WebView wv_privacy;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicyscree);
	
		btn_back = findViewById(R.id.btnprvback);
		wv_privacy = findViewById(R.id.wvprivacy);

		wv_privacy.loadUrl("file:///android_asset/privacyoption.html");
		btn_back.setOnClickListener(this);
	}

	public void onBackPressed()
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		
		case R.id.btnprvback:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
