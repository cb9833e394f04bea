package org.talvitia.sns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.talvitia.sensor.SensorAlarm;

import telefonica.internship.bcardoso.stimuli.ChooseStimuliTypeActivity;

/**
 * The launcher: shows the info pager with the consent page until the user agrees, and the stimuli
 * menu from then on.
 */
public class InfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (PrefUtils.getBoolean(this, "Consent given")) {
			// armed again on each launch, as a restart drops the alarm
			startSensingAndOpenMenu();
			return;
		}

		setContentView(R.layout.activity_info);
		ViewPager pager = (ViewPager) findViewById(R.id.info_pager);
		pager.setAdapter(new InfoPagerAdapter(this, this, getSupportFragmentManager()));
	}

	/**
	 * The agree button of the consent page (android:onClick in info_03_consent): stores the
	 * consent, starts sensing and opens the stimuli menu.
	 */
	public void onConsentAgreed(View view) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("Consent given", true);
		editor.putBoolean("Setup Finished", true);
		editor.commit();

		startSensingAndOpenMenu();
	}

	private void startSensingAndOpenMenu() {
		new SensorAlarm().activateAlarm(this);
		startActivity(new Intent(this, ChooseStimuliTypeActivity.class));
		finish();
	}
}
