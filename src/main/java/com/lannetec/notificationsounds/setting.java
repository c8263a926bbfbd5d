package com.lannetec.notificationsounds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The settings screen: one check box that shows and writes the repeat setting, Utils.PREF_SOUND,
 * in the default shared preferences that FinalViewImage reads.
 */
public class setting extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		CheckBox cbRepeatSound = (CheckBox) findViewById(R.id.cbRepeatSound);
		cbRepeatSound.setChecked(prefs.getBoolean(Utils.PREF_SOUND, false));
		cbRepeatSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit().putBoolean(Utils.PREF_SOUND, isChecked).commit();
			}
		});
	}
}
