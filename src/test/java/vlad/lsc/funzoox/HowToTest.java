/*
 * Drives the help page's clickable views and its back key, then checks the intent each one starts,
 * which the shadow records instead of launching.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets a freshly built page
	 * with no recorded intents or finishing state left from another test.
	 */
	private final HowTo page = Robolectric.buildActivity(HowTo.class).setup().get();

	@Test
	public void socialLinkOpensItsPage() {
		page.findViewById(R.id.facebook).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://www.facebook.com/examplepage", started.getDataString());
	}

	@Test
	public void ratingOpensTheStoreApp() {
		page.findViewById(R.id.rating).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// Activity checking is off here, so the market intent is recorded even though nothing in
		// the test environment handles it.
		assertEquals("market://details?id=vlad.lsc.funzoox", started.getDataString());
	}

	@Test
	public void ratingFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
		ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// Registers a test browser that accepts only http VIEW intents, then turns on activity
		// checking so that starting an intent with no handler fails; the market intent is then
		// refused and the page must fall back to the http store address.
		shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(page.getApplication()).checkActivities(true);

		page.findViewById(R.id.rating).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=vlad.lsc.funzoox",
				shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void backOpensTheLanguageSelectorAndFinishes() {
		// The page handles back by starting the language selector action and then finishing,
		// instead of only closing.
		page.onBackPressed();
		assertEquals("vlad.lsc.LANGUAGESELECTOR", shadowOf(page).getNextStartedActivity().getAction());
		assertTrue(page.isFinishing());
	}
}
