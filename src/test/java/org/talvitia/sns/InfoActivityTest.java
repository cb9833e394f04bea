package org.talvitia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.talvitia.sensor.SensorAlarm;

import telefonica.internship.bcardoso.stimuli.ChooseStimuliTypeActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void freshInstallOpensConsentPage() {
		InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
		TextView text = activity.findViewById(R.id.info_consent_text);
		assertTrue(text.isShown());
		assertEquals(activity.getString(R.string.info_consent_text), text.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void agreeingStoresConsentStartsAlarmAndLeadsToMenuFromThenOn() {
		// a normal permission of the manifest, granted at install (Robolectric grants none by itself)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK);
		InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
		activity.findViewById(R.id.info_consent_agree).performClick();

		assertTrue(PrefUtils.getBoolean(activity, "Consent given"));
		assertTrue(PrefUtils.getBoolean(activity, "Setup Finished"));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(SensorAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(ChooseStimuliTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// a restart drops the alarm; the next launch arms it again
		SensorAlarm.cancelAlarm(activity);
		InfoActivity again = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertNotNull(shadowOf(again.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
		assertEquals(ChooseStimuliTypeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
		assertNull(again.findViewById(R.id.info_consent_agree));
	}
}
