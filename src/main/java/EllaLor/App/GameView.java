/*
 * Hosts the OpenGL view and hands every user action to GameRenderer. Touches, D-pad keys and menu
 * commands arrive on the UI thread. Each one is wrapped in a Runnable and passed to queueEvent, so
 * the renderer runs it on the GL thread, and any exception is caught and logged there. Touch
 * points are scaled to the game's 320x480 space using screenWidth and screenHeight, which
 * onSizeChanged keeps current.
 */
package EllaLor.App;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameView extends GLSurfaceView {
	GameRenderer renderer = null;

	/**
	 * Last scaled touch point, rewritten after every touch event; move deltas are measured from
	 * it.
	 */
	float oldX = 0.0f;
	float oldY = 0.0f;
	/**
	 * True from ACTION_DOWN until ACTION_UP; while true, every touch event also queues
	 * onTouchDown.
	 */
	boolean isDown = false;
	float screenWidth = 0.0f;
	float screenHeight = 0.0f;

	public GameView(Context context, float screenWidth, float screenHeight) {
		super(context);

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		setKeepScreenOn(true);

		renderer = new GameRenderer(context, screenWidth, screenHeight);
		// setRenderer starts the GL thread and may be called only once per view, so the renderer
		// has to exist before this call.
		setRenderer(renderer);

		setFocusable(true);

		// launch the game after all other initialization
		renderer.startGame();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (renderer != null) {
			// These sizes feed the touch scaling in onTouchEvent, so they must track the real view
			// size or touches map to the wrong game point.
			screenWidth = w;
			screenHeight = h;
			renderer.adjustDimensions(screenWidth, screenHeight);
		}
	}

	public void backButtonPressed() {
		// The renderer call captured in the Runnable happens later on the GL thread, after this
		// method has already returned.
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.backButtonPressed();
				} catch (Exception e) {
					Log.e("backButtonPressed", "" + e.getMessage());
				}
			}
		});
	}

	public void onGotoMainMenu() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onGotoMainMenu();
				} catch (Exception e) {
					Log.e("onGotoMainMenu", "" + e.getMessage());
				}
			}
		});
	}

	public void onSaveAndQuit() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onSaveAndQuit();
				} catch (Exception e) {
					Log.e("onSaveAndQuit", "" + e.getMessage());
				}
			}
		});
	}

	public void onSave() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onSave();
				} catch (Exception e) {
					Log.e("onSave", "" + e.getMessage());
				}
			}
		});
	}

	public void onLoadLastSave() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onLoadLastSave();
				} catch (Exception e) {
					Log.e("onLoadLastSave", "" + e.getMessage());
				}
			}
		});
	}

	public void onMusic() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onMusic();
				} catch (Exception e) {
					Log.e("onMusic", "" + e.getMessage());
				}
			}
		});
	}

	public void onVerbose() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onVerbose();
				} catch (Exception e) {
					Log.e("onVerbose", "" + e.getMessage());
				}
			}
		});
	}

	/** The menu's Pause: only the game pauses, and the view goes on drawing its pause screen. */
	public void onPauseGame() {
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					renderer.onPause();
				} catch (Exception e) {
					Log.e("onPause", "" + e.getMessage());
				}
			}
		});
	}

	/**
	 * The activity's pause: the game pauses on the GL thread, then GLSurfaceView pauses that
	 * thread until onResume.
	 */
	@Override
	public void onPause() {
		onPauseGame();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// scale touch coordinates to the 320x480 game space
		final float x = (e.getX()/screenWidth) * 320.0f;
		final float y = (e.getY()/screenHeight) * 480.0f;

		// move event
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// After ACTION_DOWN, oldX and oldY hold the down point, so the first move's delta is
			// measured from where the finger landed.
			final float dx = x - oldX;
			final float dy = y - oldY;

			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.onTouchMove(x, y, dx, dy);
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});

			// throttle move events
			try {
				// The sleep blocks the UI thread for 20 ms per move event, which limits how many
				// moves can be queued.
				Thread.sleep(20);
			} catch (InterruptedException e1) {
				// failed to sleep
			}
		}
		// tap event
		else if (e.getAction() == MotionEvent.ACTION_DOWN) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.onTouchTap(x, y);
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});

			// Set after the tap is queued, so a down event queues onTouchTap and then onTouchDown,
			// in that order.
			isDown = true;
		}
		// release event
		else if (e.getAction() == MotionEvent.ACTION_UP) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.onTouchUp(x, y);
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});

			// Cleared here so that the release is not followed by an onTouchDown.
			isDown = false;
		}

		if (isDown) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.onTouchDown(x, y);
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});
		}

		oldX = x;
		oldY = y;

		// return true to say we handled the event
		return true;
	}

	/**
	 * Only the D-pad arrows act and return true; every other key, Back and volume among them, is
	 * passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.moveLeft();
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.moveRight();
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.moveUp();
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						renderer.moveDown();
					} catch (Exception e) {
						Log.e("Keys", "" + e.getMessage());
					}
				}
			});
		} else {
			// Unhandled keys get the default behaviour and its return value.
			return super.onKeyDown(keyCode, event);
		}

		// return true to say we handled the event
		return true;
	}
}
