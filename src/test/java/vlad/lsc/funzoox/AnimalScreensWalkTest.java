/*
 * Checks every language screen the manifest registers. For each one, walk first confirms that the
 * screen's own intent action resolves back to it. It then starts a fresh instance per control,
 * presses that control, and records which action was started and whether the screen finished. It
 * also checks the name and picture sounds and that rotation keeps the screen open. Afterwards the
 * recorded forward and back actions are cross-checked so that neighbours point at each other.
 * Failures are collected rather than thrown, so a single assertion reports them all at once.
 */
package vlad.lsc.funzoox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Walks every screen the manifest registers, pressing each control as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AnimalScreensWalkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PackageManager pm = app.getPackageManager();
	private final List<String> failures = new ArrayList<>();
	/**
	 * Keys are sorted, so the cross-check failures come out in action order.
	 */
	private final Map<String, String[]> steps = new TreeMap<>(); // action -> {fwd, back}

	@Test
	public void walkEveryScreen() throws Exception {
		int screens = 0;
		for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			String simple = info.name.substring(info.name.lastIndexOf('.') + 1);
			// For example "Zh3Loro" is kept, but a selector screen or any name without a digit 1
			// to 5 after the prefix is skipped.
			if (!simple.matches("(De|En|Es|Fr|Ro|Zh)[1-5].*")) continue;
			screens++;
			try {
				// Catching Throwable lets one broken screen be reported while the walk goes on to
				// the rest.
				walk(simple, Class.forName(info.name).asSubclass(Activity.class));
			} catch (Throwable t) {
				failures.add(simple + ": " + t);
			}
		}
		for (Map.Entry<String, String[]> e : steps.entrySet()) {
			// Example: ROOCA's forward is ROURRACA, and ROURRACA's back entry must be ROOCA again.
			String[] next = steps.get(e.getValue()[0]), prev = steps.get(e.getValue()[1]);
			if (next == null || !e.getKey().equals(next[1])) failures.add(e.getKey() + ": fwd's back does not return");
			if (prev == null || !e.getKey().equals(prev[0])) failures.add(e.getKey() + ": back's fwd does not return");
		}
		assertTrue(screens + " screens\n" + String.join("\n", failures), screens > 0 && failures.isEmpty());
	}

	private void walk(String name, Class<? extends Activity> cls) {
		String lang = name.substring(0, 2).toUpperCase();
		String action = null;
		// Only the first action of each filter counts, and a later filter overrides an earlier
		// one.
		for (IntentFilter f : shadowOf(pm).getIntentFiltersForActivity(new ComponentName(app, cls)))
			if (f.countActions() > 0) action = f.getAction(0);
		if (action == null || !name.equals(resolve(action))) {
			failures.add(name + ": action " + action + " does not resolve to it");
			return;
		}
		String[] fb = new String[2];
		steps.put(action, fb);
		// The prefix is the first three letters, e.g. "Zh3", so forward and back must stay within
		// the same language and level.
		fb[0] = step(name, cls, action, "fwd", a -> click(a, R.id.fwd), name.substring(0, 3));
		fb[1] = step(name, cls, action, "back", a -> click(a, R.id.back), name.substring(0, 3));
		step(name, cls, action, "bktselect", a -> click(a, R.id.bktselect), "AnimalSelector");
		// A full press, down then up, is sent just as the hardware key would send it.
		step(name, cls, action, "back key", a -> {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}, "AnimalSelector");
		// A null prefix means closing must finish the screen without starting anything.
		step(name, cls, action, "salir", a -> {
			List<String> none = played(a);
			click(a, R.id.name);
			List<String> said = played(a);
			View picture = a.findViewById(R.id.bkground);
			long t = SystemClock.uptimeMillis();
			picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
			List<String> heard = played(a);
			// "ZH" gives "_say_zh", matching a resource such as loro_say_zh; Spanish clips carry
			// only "_say".
			String say = "_say" + (lang.equals("ES") ? "" : "_" + lang.toLowerCase());
			if (!none.isEmpty() || said.size() != 1 || !said.get(0).endsWith(say))
				failures.add(name + ": name plays " + said + ", want one *" + say);
			// The play lists are cumulative, so removing the name clip leaves only the picture's
			// sounds. Down and up may each play, so repeats of one sound are accepted.
			heard.removeAll(said);
			String sound = heard.isEmpty() ? "" : heard.get(0), namePool = said.isEmpty() ? "" : said.get(0);
			// The picture sound must be a single known resource, must not be a name clip, and must
			// come from a different pool field than the name.
			if (heard.stream().distinct().count() != 1 || sound.contains("_say") || sound.endsWith(":?")
					|| sound.split(":")[0].equals(namePool.split(":")[0]))
				failures.add(name + ": picture plays " + heard + " (name " + said + ")");
			click(a, R.id.salir);
		}, null);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent(action)).setup();
		Activity first = c.get();
		// The recreated instance must not be finishing, so a teardown on configuration change must
		// not close the screen.
		c.recreate(); // as on rotation
		if (first.isFinishing() || c.get().isFinishing()) failures.add(name + ": rotation closes it");
		c.pause().stop().destroy();
	}

	/** Launches a fresh screen from its action, does one thing, checks the started intent and finish. */
	private String step(String name, Class<? extends Activity> cls, String action, String what,
			Consumer<Activity> doIt, String wantPrefix) {
		// Clearing this first means getNextStartedActivity sees only what this step starts.
		shadowOf(app).clearNextStartedActivities();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent(action)).setup();
		// Running queued main-thread work first lets setup finish before the press.
		shadowOf(Looper.getMainLooper()).idle();
		Activity a = c.get();
		String got = null;
		try {
			doIt.accept(a);
			Intent started = shadowOf(app).getNextStartedActivity();
			if (!a.isFinishing()) failures.add(name + ": " + what + " does not finish");
			if (wantPrefix == null) {
				if (started != null) failures.add(name + ": " + what + " starts " + started.getAction());
			} else if (started == null) {
				failures.add(name + ": " + what + " starts nothing");
			} else {
				got = started.getAction();
				String target = resolve(got);
				String lang = name.substring(0, 2).toUpperCase();
				boolean ok = target != null && target.startsWith(wantPrefix)
						&& (!wantPrefix.equals("AnimalSelector") || got.equals("vlad.lsc.ANIMALSELECTOR" + lang));
				if (!ok) failures.add(name + ": " + what + " starts " + got + " -> " + target);
			}
		} catch (RuntimeException e) {
			failures.add(name + ": " + what + " throws " + e);
		} finally {
			// The instance is destroyed even when the step failed, so the screen's onDestroy
			// cleanup runs on every path.
			c.pause().stop().destroy();
		}
		return got;
	}

	private String resolve(String action) {
		// Only filters with the DEFAULT category match, as they would for startActivity.
		ResolveInfo r = pm.resolveActivity(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY);
		return r == null ? null : r.activityInfo.name.substring(r.activityInfo.name.lastIndexOf('.') + 1);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Every sound the screen's pools played, as "pool field:raw resource name". */
	private static List<String> played(Activity a) {
		List<String> out = new ArrayList<>();
		for (Field f : a.getClass().getDeclaredFields()) {
			if (f.getType() != SoundPool.class) continue;
			SoundPool pool = ReflectionHelpers.getField(a, f.getName());
			if (pool == null) continue;
			ShadowSoundPool s = shadowOf(pool);
			// These are read from the Robolectric shadow's internal fields by name. An unknown
			// sound id maps to 0 and is shown as "?".
			SparseIntArray res = ReflectionHelpers.getField(s, "idToRes");
			List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(s, "playedSounds");
			for (ShadowSoundPool.Playback p : plays) {
				int id = res.get(p.soundId);
				// Entries look like "csp2:loro_snd".
				out.add(f.getName() + ":" + (id == 0 ? "?" : a.getResources().getResourceEntryName(id)));
			}
		}
		return out;
	}
}
