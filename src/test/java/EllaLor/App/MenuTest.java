/*
 * Drives the options menu by position through device.menu(n). Here 1 leads to the main menu, 2
 * saves, 3 pauses, 4 flips music, 5 flips verbose, 6 saves and quits, and 7 loads. Item n's title
 * is menuTitles().get(n - 1), so music's title is index 3 and verbose's index 4. Other tests
 * follow Back through the screens, check the save file, and pause the game while its GL thread is
 * busy.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menu, Back, pause, music, verbose and the save. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void loadBringsBackTheSavedLevelCellGoldItemsAndFlags() {
		Device d = Games.quietGame(1);
		GameRenderer r = d.renderer();
		Item sword = Item.createItem("Sword", Item.ITEM_SWORD_SHORT, 0, 1, 1, 3, 0, 0, 0, 0, 0, 0, 0);
		r.player.addInventoryItem(sword);
		// A left turn from the starting east facing gives north, and the step goes from 1, 3 to 1,
		// 2.
		d.key(KeyEvent.KEYCODE_DPAD_LEFT);
		d.key(KeyEvent.KEYCODE_DPAD_UP); // to 1,2, facing north
		d.menu(2);
		assertTrue(d.texts().contains("Game saved"));

		// Each change after the save, in gold, items, flags and level, must be undone by the load.
		r.player.addGold(50);
		r.player.removeInventoryItem(sword);
		r.globalData.speechZeboStart = false;
		r.player.setPosition(r.dungeonMap.getExitX(), r.dungeonMap.getExitY());
		r.player.setFacingDirection(r.dungeonMap.getExitDirection());
		d.waitMs(400);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(2, r.globalData.currentDungeonLevel);
		Item.setCurrentID(0); // as in a fresh start of the app

		d.menu(7);
		Player p = r.player;
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertTrue(d.texts().contains("Game loaded"));
		assertEquals(1, r.globalData.currentDungeonLevel);
		assertEquals(1, p.getX());
		assertEquals(2, p.getY());
		assertEquals(Direction.NORTH, p.getFacingDirection());
		// 100 is the gold at save time; the 50 added afterwards is gone.
		assertEquals(100, p.getGold());
		// The items are compared by ID, because the loaded item is read back from the save.
		assertEquals(sword.getID(), p.getInventoryItem(0).getID());
		assertTrue(r.globalData.speechZeboStart);
		assertTrue(r.items.stream().allMatch(i -> i.getID() > sword.getID())); // new ids above the player's
	}

	@Test
	public void withNoGameSaveWritesNothingAndWithNoSaveLoadChangesNothingThenMainMenuLeaves() {
		Device d = Device.start();
		d.menu(2); // on the main menu: nothing to save
		// Saving from the main menu creates no SAVE_FILE.
		assertFalse(d.activity().getFileStreamPath(GameRenderer.SAVE_FILE).exists());
		d.menu(7);
		assertTrue("the main menu shows messages", d.texts().contains("There is no saved game"));
		StaticRandom.getRandom().setSeed(1);
		// These are the same taps as Games.newGame, but made after the failed load on the main
		// menu.
		d.tap(160, 220);
		d.tap(160, 400);
		d.back();
		GameRenderer r = d.renderer();
		Player p = r.player;
		d.menu(7);
		assertTrue(d.texts().contains("There is no saved game"));
		// The failed load keeps the same Player object, still on 1, 3 on level 1.
		assertSame(p, r.player);
		assertEquals(1, p.getX());
		assertEquals(3, p.getY());
		assertEquals(1, r.globalData.currentDungeonLevel);
		// A tap at 260, 320 opens the map screen.
		d.tap(260, 320);
		assertEquals("SCREEN_MAP", d.screenName());
		d.menu(1);
		assertEquals("SCREEN_MAIN_MENU", d.screenName());
	}

	@Test
	public void pauseStopsGameTimeAndMusicUntilATap() {
		Device d = Games.quietGame(1);
		GameRenderer r = d.renderer();
		d.waitMs(100);
		long time = r.gameTime;
		d.menu(3);
		assertEquals("SCREEN_PAUSE", d.screenName());
		d.waitMs(1000);
		// While paused, gameTime stays exactly where it was.
		assertEquals(time, r.gameTime);
		assertFalse(r.music.isPlaying());
		d.tap(160, 150);
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertTrue(r.music.isPlaying());
		d.waitMs(500);
		// After the tap, game time runs again at exactly the rate of the waits: 500 ms later it is
		// 500 higher.
		assertEquals(time + 500, r.gameTime);

		// the activity going to the background pauses the game too, on the GL thread
		CountDownLatch drawing = new CountDownLatch(1);
		// Blocks the GL thread on the latch, so pause() runs while that thread is busy and the
		// screen cannot change yet.
		d.view().queueEvent(() -> {
			try {
				drawing.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		try {
			d.controller().pause();
			assertEquals("SCREEN_DUNGEON", d.screenName());
		} finally {
			// Releasing the latch in finally frees the GL thread even when the assertion above
			// fails.
			drawing.countDown();
		}
		// Only once a frame runs does the queued pause take effect.
		d.frame();
		assertEquals("SCREEN_PAUSE", d.screenName());
		assertFalse(r.music.isPlaying());
	}

	@Test
	public void backAndVolumeKeysPassThroughTheFocusedView() {
		Device d = Games.quietGame(1);
		GameView view = d.view();
		view.setFocusableInTouchMode(true);
		assertTrue(view.requestFocus());
		long now = SystemClock.uptimeMillis();
		// The view does not consume a volume key; it returns false, leaving the key to the system.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0)));
		d.activity().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		// After Back reaches the activity, a 50 ms wait gives it time to reach the main menu.
		d.waitMs(50);
		assertEquals("SCREEN_MAIN_MENU", d.screenName());
	}

	@Test
	public void verboseAddsTheCreaturesAttackLines() {
		Device d = Games.quietGame(1);
		GameRenderer r = d.renderer();
		Creature rat = Creature.createCreature(Creature.SPECIES_SCAVENGER_RAT, 1);
		// 1, 2 is the cell north of the player's 1, 3, so the rat can attack straight away.
		r.placeCreature(rat, new android.graphics.Point(1, 2));
		d.waitMs(3000);
		assertTrue(rat.getLastAttack() > 0);
		// The rat has attacked, but with verbose off none of its lines reach the messages.
		assertFalse(r.messages.getMessages(r.gameTime).stream().anyMatch(m -> m.startsWith(rat.getName())));
		// A title names what the item will do: "Verbose On" while verbose is off.
		assertEquals("Verbose On", d.menuTitles().get(4));
		d.menu(5);
		assertEquals("Verbose Off", d.menuTitles().get(4));
		d.waitMs(1500);
		assertTrue(d.texts().stream().anyMatch(m -> m.startsWith(rat.getName() + " ")));
	}

	@Test
	public void musicFlipsWithItsMenuTitle() {
		Device d = Games.quietGame(1);
		GameRenderer r = d.renderer();
		assertTrue(r.music.isPlaying());
		// The title likewise shows the next action, "Music Off" while the music plays.
		assertEquals("Music Off", d.menuTitles().get(3));
		d.menu(4);
		assertEquals("Music On", d.menuTitles().get(3));
		assertFalse(r.isMusicOn || r.music.isPlaying());
		d.menu(4);
		assertEquals("Music Off", d.menuTitles().get(3));
		assertTrue(r.isMusicOn && r.music.isPlaying());
	}

	@Test
	public void backWalksFromAScreenToTheDungeonToTheMainMenuAndOut() {
		Device d = Games.quietGame(1);
		d.menu(3);
		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
		// A tap at 220, 320 opens the inventory.
		d.tap(220, 320);
		assertEquals("SCREEN_INVENTORY", d.screenName());
		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
		d.back();
		assertEquals("SCREEN_MAIN_MENU", d.screenName());
		assertFalse(d.activity().isFinishing());
		// Back on the main menu finishes the activity.
		d.back();
		assertTrue(d.activity().isFinishing());
	}

	@Test
	public void saveAndQuitFinishesAndTheNextStartLoadsTheGame() {
		Device d = Games.quietGame(1);
		d.menu(6);
		assertTrue(d.activity().isFinishing());
		// A new start stays on the main menu until menu(7) loads the game that save-and-quit
		// wrote, back on level 1 at y 3.
		Device next = Device.start();
		next.menu(7);
		assertEquals("SCREEN_DUNGEON", next.screenName());
		assertEquals(1, next.renderer().globalData.currentDungeonLevel);
		assertEquals(3, next.renderer().player.getY());
	}
}
