// Stands in for the phone: its screen (a StandInGL behind the renderer), its touch screen, D-pad, Back key,
// options menu and clock, and the GL thread's frame loop. It drives the app only through the real Android
// paths (activity lifecycle, dispatchTouchEvent, dispatchKeyEvent, the options menu) and reads state
// through package-private fields; it adds no hook to the main code.
package EllaLor.App;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

public class Device {
	/** Width and height of the game space that tap coordinates are given in. */
	public static final float GAME_WIDTH = 320.0f;
	public static final float GAME_HEIGHT = 480.0f;

	/** How long a single GL-thread job (surface set-up, a frame, a flush) may take before the device gives up. */
	static final long GL_TIMEOUT_SECONDS = 60;
	/** Clock step used by waitMs. */
	static final long WAIT_STEP_MS = 50;

	private final ActivityController<AndroidActivity> controller;
	private final AndroidActivity activity;
	private final GameView view;
	private final GameRenderer renderer;
	private final StandInGL gl = new StandInGL();
	private Menu menu = null;
	private List<String> lastTexts = Collections.emptyList();
	private int width;
	private int height;

	private Device(ActivityController<AndroidActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
		this.view = findGameView(activity);
		this.renderer = view.renderer;
		if (renderer == null) {
			throw new IllegalStateException("GameView.renderer is null after the activity was set up");
		}
	}

	/**
	 * Registers every R.raw sound with Robolectric's media player, builds the activity through
	 * create/start/resume/visible, then creates the GL surface on the GL thread and draws one frame.
	 */
	public static Device start() {
		registerMedia(RuntimeEnvironment.getApplication());
		// A phone held by a finger is in touch mode, so the focusable (but not focusable-in-touch-mode)
		// GameView gets no initial focus and the window hands Back to the activity.
		touchMode();
		ActivityController<AndroidActivity> controller = Robolectric.buildActivity(AndroidActivity.class).setup();
		Device device = new Device(controller);
		idleMain();
		device.width = device.view.getWidth() > 0 ? device.view.getWidth() : (int) device.view.screenWidth;
		device.height = device.view.getHeight() > 0 ? device.view.getHeight() : (int) device.view.screenHeight;
		device.onGlThread("onSurfaceCreated", () -> device.renderer.onSurfaceCreated(device.gl, null));
		device.onGlThread("onSurfaceChanged", () -> device.renderer.onSurfaceChanged(device.gl, device.width, device.height));
		device.frame();
		return device;
	}

	/** Puts new windows in touch mode through Instrumentation.setInTouchMode (shadowed by Robolectric). */
	static void touchMode() {
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
	}

	/**
	 * MediaPlayer.create(context, R.raw.x) under Robolectric needs media info for the resource's URI. An hour
	 * long, the looping music never piles up loop events within a run.
	 */
	static void registerMedia(Context context) {
		for (Field f : R.raw.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
				continue;
			}
			try {
				int id = f.getInt(null);
				Uri uri = Uri.parse("android.resource://EllaLor.App/" + id);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
						new ShadowMediaPlayer.MediaInfo(3600000, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static GameView findGameView(Activity activity) {
		try {
			Field f = AndroidActivity.class.getDeclaredField("testView");
			f.setAccessible(true);
			Object v = f.get(activity);
			if (v instanceof GameView) {
				return (GameView) v;
			}
		} catch (ReflectiveOperationException e) {
			// fall back to the view tree
		}
		GameView found = findIn(activity.findViewById(android.R.id.content));
		if (found == null) {
			throw new IllegalStateException("no GameView in the activity's content view");
		}
		return found;
	}

	private static GameView findIn(View v) {
		if (v instanceof GameView) {
			return (GameView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				GameView found = findIn(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ the GL thread

	/**
	 * Runs job on GameView's own GL thread (through queueEvent, the same queue input goes through), waits
	 * until it ran, and rethrows here whatever it threw.
	 */
	void onGlThread(String what, Runnable job) {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<Throwable> failure = new AtomicReference<>();
		view.queueEvent(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(GL_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
				throw new AssertionError(what + " did not run on the GL thread within " + GL_TIMEOUT_SECONDS + " s");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new AssertionError("interrupted waiting for " + what, e);
		}
		Throwable t = failure.get();
		if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		}
		if (t instanceof Error) {
			throw (Error) t;
		}
		if (t != null) {
			throw new RuntimeException(what + " failed on the GL thread", t);
		}
	}

	/** Waits until every event queued so far on the GL thread has run. */
	public void flush() {
		onGlThread("flush", () -> { });
	}

	/** Draws one frame on the GL thread and keeps the texts it drew. */
	public void frame() {
		final List<String> texts = new ArrayList<>();
		onGlThread("onDrawFrame", () -> {
			gl.boundTextures.clear();
			renderer.onDrawFrame(gl);
			texts.addAll(textsOf(gl.boundTextures));
		});
		lastTexts = Collections.unmodifiableList(texts);
	}

	/** Maps bound texture names back to texts through the renderer's textTextures; runs on the GL thread. */
	private List<String> textsOf(List<Integer> bound) {
		Object field = field(renderer, "textTextures");
		Map<Integer, String> byName = new HashMap<>();
		if (field instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) field).entrySet()) {
				if (e.getKey() instanceof String && e.getValue() instanceof Integer) {
					byName.put((Integer) e.getValue(), (String) e.getKey());
				}
			}
		}
		LinkedHashSet<String> texts = new LinkedHashSet<>();
		synchronized (bound) {
			for (Integer name : bound) {
				String text = byName.get(name);
				if (text != null) {
					texts.add(text);
				}
			}
		}
		return new ArrayList<>(texts);
	}

	/** Idles the main looper, waits for the GL thread's queue and draws one frame. */
	private void settle() {
		idleMain();
		flush();
		frame();
	}

	private static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ------------------------------------------------------------------ input

	private float px(float x) {
		return x * (view.getWidth() > 0 ? view.getWidth() : view.screenWidth) / GAME_WIDTH;
	}

	private float py(float y) {
		return y * (view.getHeight() > 0 ? view.getHeight() : view.screenHeight) / GAME_HEIGHT;
	}

	private long downTime = 0;

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action, px(x), py(y), 0);
		try {
			view.dispatchTouchEvent(e);
		} finally {
			e.recycle();
		}
	}

	/** A tap at x, y in the 320 x 480 game space: down, then up. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	/** Puts a finger down at x, y and keeps it there. */
	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		settle();
	}

	/** Lifts the finger at x, y. */
	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	/** Down at x1, y1, steps moves along the line to x2, y2, up there. */
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int n = Math.max(1, steps);
		for (int i = 1; i <= n; i++) {
			float t = (float) i / n;
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		settle();
	}

	/** A D-pad key (KeyEvent.KEYCODE_DPAD_*), down then up, dispatched to the game view. */
	public void key(int keyCode) {
		long now = SystemClock.uptimeMillis();
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
		settle();
	}

	/**
	 * The Back key, down then up, through Activity.dispatchKeyEvent. The window is in touch mode (see
	 * start), so the game view has no focus, as on a phone held by a finger, and the activity's own
	 * onKeyDown gets the key.
	 */
	public void back() {
		if (view.hasFocus()) {
			touchMode();
			view.clearFocus();
			idleMain();
		}
		if (view.hasFocus()) {
			throw new AssertionError("GameView keeps the focus, so Back would not reach the activity");
		}
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		settle();
	}

	/** The options menu, built once by the activity itself and kept, so toggled titles stay. */
	public Menu optionsMenu() {
		if (menu == null) {
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			idleMain();
		}
		return menu;
	}

	/** Picks options menu item n (1..7). */
	public void menu(int n) {
		MenuItem item = optionsMenu().findItem(Menu.FIRST + n - 1);
		if (item == null) {
			throw new IllegalArgumentException("no options menu item " + n);
		}
		activity.onOptionsItemSelected(item);
		settle();
	}

	/** Titles of the options menu items, in order. */
	public List<String> menuTitles() {
		List<String> titles = new ArrayList<>();
		Menu m = optionsMenu();
		for (int i = 0; i < m.size(); i++) {
			titles.add(String.valueOf(m.getItem(i).getTitle()));
		}
		return titles;
	}

	/** Lets ms of clock time pass in steps of about 50 ms, drawing a frame each step. */
	public void waitMs(long ms) {
		long left = ms;
		while (left > 0) {
			long step = Math.min(WAIT_STEP_MS, left);
			ShadowSystemClock.advanceBy(Duration.ofMillis(step));
			idleMain();
			frame();
			left -= step;
		}
		idleMain();
		flush();
	}

	// ------------------------------------------------------------------ readers

	public AndroidActivity activity() {
		return activity;
	}

	public ActivityController<AndroidActivity> controller() {
		return controller;
	}

	public GameRenderer renderer() {
		return renderer;
	}

	public GameView view() {
		return view;
	}

	public StandInGL gl() {
		return gl;
	}

	/** The texts drawn in the last frame, in order, without duplicates. */
	public List<String> texts() {
		return lastTexts;
	}

	/** The name of the renderer's SCREEN_* constant equal to its screen field. */
	public String screenName() {
		Object value = field(renderer, "screen");
		if (!(value instanceof Integer)) {
			return "screen?";
		}
		int screen = (Integer) value;
		for (Field f : renderer.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().startsWith("SCREEN_")) {
				try {
					f.setAccessible(true);
					if (f.getInt(null) == screen) {
						return f.getName();
					}
				} catch (IllegalAccessException e) {
					// skip
				}
			}
		}
		return "screen " + screen;
	}

	/** The player, or null. */
	public Player player() {
		Object p = field(renderer, "player");
		return p instanceof Player ? (Player) p : null;
	}

	/** One line: screen, texts, player and dungeon level. */
	public String status() {
		StringBuilder sb = new StringBuilder();
		sb.append(screenName()).append(" | texts ").append(texts()).append(" | ");
		Player p = player();
		if (p == null) {
			sb.append("no player");
		} else {
			sb.append("level ").append(p.getLevel())
					.append(" cell ").append(p.getX()).append(',').append(p.getY())
					.append(" facing ").append(p.getFacingDirection())
					.append(" hp ").append(p.getCurrentHitpoints()).append('/').append(p.getHitpoints())
					.append(" mana ").append(p.getCurrentMana()).append('/').append(p.getMana())
					.append(" gold ").append(p.getGold());
		}
		Object g = field(renderer, "globalData");
		if (g instanceof GlobalData) {
			sb.append(" | dungeon level ").append(((GlobalData) g).currentDungeonLevel);
		}
		return sb.toString();
	}

	/** A field by name (package-private ones included); throws when the class has no such field. */
	static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException(owner.getClass().getSimpleName() + " has no field " + name);
	}
}
