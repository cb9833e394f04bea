package org.talvitia.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command, not a test (mvn test does not run it): runs an activity under Robolectric as
 * a fresh install would have it, prints the texts and buttons that its screen shows, and writes a
 * PNG of it under target/ where the machine can render one (Robolectric's native graphics: Linux
 * x86_64, turned on by the pom's start profile).
 *
 * mvn -B -q test -Dtest=StartApp [-Dstart=ActivityName]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// a bare -Dstart (Maven makes it "true") starts the launcher
		String name = System.getProperty("start", "true");
		Activity activity = Robolectric.buildActivity(activityClass(name.equals("true") ? "InfoActivity" : name)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getName() + ":");
		print(root);
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target", activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("PNG: " + png.getAbsolutePath());
		} else {
			System.out.println("No PNG: Robolectric's native graphics runs on Linux x86_64 only");
		}
	}

	private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		for (String prefix : new String[] { "", "org.talvitia.sns.", "telefonica.internship.bcardoso.stimuli." }) {
			try {
				return Class.forName(prefix + name).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw new ClassNotFoundException(name);
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof CompoundButton) {
			System.out.println("  ( ) " + ((Button) view).getText());
		} else if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
