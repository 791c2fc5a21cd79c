/*
 * Checks that the application object is an ImgCache that keeps only the last bitmap it set:
 * setting an image on a second view recycles the bitmap that the first view is showing.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImgCacheTest {

	@Test
	public void setImageShowsOneBitmapAndRecyclesThePrevious() {
		// Robolectric creates the application class named in the manifest, so this fails if the
		// manifest names any other class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof ImgCache);
		ImgCache cache = (ImgCache) RuntimeEnvironment.getApplication();
		ImageView first = new ImageView(cache);
		cache.setImage(first, R.raw.ve_logo);
		Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertFalse(shown.isRecycled());

		// The second view is never shown; only the side effect on the first bitmap is checked.
		cache.setImage(new ImageView(cache), R.raw.facebook);
		assertTrue(shown.isRecycled());
	}
}
