/*
 * Checks, for each language code, that the animal selector opened by that language's action shows
 * one grid entry per registered activity whose simple name is the code plus a digit from 1 to 5,
 * and that tapping each entry starts one of those activities. The activities listed by the package
 * manager form the expected set, and the test compares it with the set of activities the taps
 * resolve to.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimalSelectorTest {

	/**
	 * Each code is used twice: upper-cased to build the selector action, and as written as the
	 * prefix of screen class names.
	 */
	private static final String[] LANGUAGES = {"De", "En", "Es", "Fr", "Ro", "Zh"};

	/** Each tap starts a distinct registered screen of the language and finishes the selector. */
	@Test
	public void everyEntryOpensItsLanguagesScreen() throws Exception {
		for (String lang : LANGUAGES) {
			AnimalSelector selector = Robolectric.buildActivity(AnimalSelector.class,
					new Intent("vlad.lsc.ANIMALSELECTOR" + lang.toUpperCase())).setup().get();
			PackageManager pm = selector.getPackageManager();
			Set<String> screens = new HashSet<String>();
			for (ActivityInfo a : pm.getPackageInfo(selector.getPackageName(),
					PackageManager.GET_ACTIVITIES).activities) {
				// Only the simple name after the last dot is matched, and the match is
				// case-sensitive with the digit directly after the code, so for "De" a name
				// starting "De1" to "De5" counts, while "De6" or "de1" does not.
				if (a.name.substring(a.name.lastIndexOf('.') + 1).matches(lang + "[1-5].*")) {
					screens.add(a.name);
				}
			}
			GridView animals = (GridView) selector.findViewById(R.id.animals);
			// The language code is the failure message, so a wrong count names the language.
			assertEquals(lang, screens.size(), animals.getCount());
			assertFalse(selector.isFinishing());

			Set<String> opened = new HashSet<String>();
			for (int i = 0; i < animals.getCount(); i++) {
				// Passing the adapter's own view for position i drives the grid's item-click
				// listener as a real tap would.
				animals.performItemClick(animals.getAdapter().getView(i, null, animals), i, i);
				// getNextStartedActivity removes the intent from the shadow's queue, so each pass
				// sees only the intent from its own tap.
				Intent started = shadowOf(selector).getNextStartedActivity();
				// A null result means no registered activity accepts the intent, and the next
				// assertion then fails with that intent's action as the message.
				ResolveInfo info = pm.resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY);
				assertTrue(started.getAction(), info != null && screens.contains(info.activityInfo.name));
				assertTrue(selector.isFinishing());
				opened.add(info.activityInfo.name);
			}
			// Equal sets, together with the count check, mean no two entries open the same screen
			// and no matching screen is unreachable.
			assertEquals(lang, screens, opened);
		}
	}
}
