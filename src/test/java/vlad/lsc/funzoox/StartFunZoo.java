/*
 * Starts the app as the launcher would, resolving the launcher intent to its activity through the
 * package manager. It then follows the splash screen to the next screen by running the main looper
 * until the splash starts an activity. A second test pauses the splash and checks that the logo's
 * bitmap has not been recycled.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app in Robolectric as the launcher would, and follows the splash to its next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFunZoo {

	/**
	 * Resolves the intent to a class name, loads that class and builds it through setup with the
	 * same intent. A name that is not an Activity subclass throws ClassCastException, and an
	 * intent that resolves to nothing throws NullPointerException.
	 */
	static Activity launch(Intent intent, int flags) throws ClassNotFoundException {
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, flags).activityInfo.name;
		Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		System.out.println("screen: " + screen.getClass().getSimpleName());
		return screen;
	}

	@Test
	public void splashOpensTheLanguageSelector() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = launch(main, 0);
		assertEquals(SplashFunZoo.class, splash.getClass());

		Intent next = null;
		// Polls for about five seconds of wall-clock time, sleeping 50 ms between passes, so at
		// most about 100 passes. If the splash starts nothing, next stays null and the final
		// launch fails.
		for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(LanguageSelector.class, launch(next, PackageManager.MATCH_DEFAULT_ONLY).getClass());
	}

	@Test
	public void pausedSplashShowsNoRecycledBitmap() {
		ActivityController<SplashFunZoo> splash = Robolectric.buildActivity(SplashFunZoo.class).setup();
		ImageView logo = (ImageView) splash.get().findViewById(R.id.ve_logo);
		// Pausing right after setup exercises the pause path while the logo is still attached to
		// the ImageView.
		splash.pause();
		Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
		// A null bitmap also passes, so the test fails only when a recycled bitmap is still being
		// shown.
		assertTrue(shown == null || !shown.isRecycled());
	}
}
