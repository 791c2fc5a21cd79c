/*
 * Taps each language button and the help button of the language selector, checking which action
 * and activity each tap resolves to. Language taps leave the selector running, while the help tap
 * finishes it.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

	/**
	 * Throws a NullPointerException when no activity matches, which fails the calling test.
	 */
	private String resolve(LanguageSelector selector, Intent intent) {
		return selector.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
	}

	@Test
	public void eachLanguageOpensItsAnimalSelectorAndStays() {
		LanguageSelector selector = Robolectric.buildActivity(LanguageSelector.class).setup().get();
		// The two arrays are parallel, so entry i of buttons must pair with entry i of languages
		// in the same order and length.
		int[] buttons = {R.id.de, R.id.en, R.id.es, R.id.fr, R.id.ro, R.id.zh};
		String[] languages = {"DE", "EN", "ES", "FR", "RO", "ZH"};
		for (int i = 0; i < buttons.length; i++) {
			selector.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(selector).getNextStartedActivity();
			assertEquals("vlad.lsc.ANIMALSELECTOR" + languages[i], started.getAction());
			// All six actions must resolve to the single AnimalSelector class.
			assertEquals(AnimalSelector.class.getName(), resolve(selector, started));
		}
		// Checked only after all six taps, so it proves that no language tap finishes the
		// selector.
		assertFalse(selector.isFinishing());
	}

	@Test
	public void howToOpensTheHelpPageAndFinishes() {
		LanguageSelector selector = Robolectric.buildActivity(LanguageSelector.class).setup().get();
		selector.findViewById(R.id.howto).performClick();
		assertEquals(HowTo.class.getName(), resolve(selector, shadowOf(selector).getNextStartedActivity()));
		assertTrue(selector.isFinishing());
	}
}
