/*
 * Robolectric tests of scripted speeches. They cover Zebo's opening speech on a new game, its
 * replay when the player faces Zebo, the return to an open speech from the pause screen, and a
 * spent speech staying closed after its level is rebuilt. shown joins the drawn texts so that each
 * dialog page can be compared as one string.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Speeches and Zebo. Seed 1's level 1 has its entrance at 1,3 (west wall), Zebo east of it. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	static String shown(Device d) {
		return String.join(" ", d.texts());
	}

	@Test
	public void zebosFirstSpeechPlaysStatementByStatementOnceAndZeboReplaysIt() {
		Device d = Device.start();
		StaticRandom.getRandom().setSeed(1);
		// The seed is set before the two taps that start the game, so level 1 is the seeded one.
		d.tap(160, 220);
		d.tap(160, 400);
		GameRenderer r = d.renderer();
		String[] lines = d.activity().getResources().getStringArray(R.array.speech_zebo_start);
		assertTrue(lines.length > 1);
		// the speech was made by Dialog.addSpeech(id, x, y, dir, statements); opening it asks isTurnLeft and isLookUp
		for (String line : lines) {
			assertEquals("SCREEN_DIALOG", d.screenName());
			assertEquals(line + " Tap to continue", shown(d));
			// The flag stays false until the last statement is dismissed.
			assertFalse(r.globalData.speechZeboStart);
			d.tap(160, 150);
		}
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertTrue(r.globalData.speechZeboStart);

		d.key(KeyEvent.KEYCODE_DPAD_LEFT);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		d.waitMs(400);
		d.key(KeyEvent.KEYCODE_DPAD_DOWN); // back onto the entrance
		// Stepping back onto the entrance leaves the dungeon screen up, because the flag is now
		// set.
		assertEquals(3, r.player.getY());
		assertEquals("SCREEN_DUNGEON", d.screenName());

		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		d.tap(160, 150); // Zebo ahead
		assertEquals("SCREEN_DIALOG", d.screenName());
		assertEquals(lines[0] + " Tap to continue", shown(d));
		// Replaying puts Zebo in STAND_INTERACT, and Back returns Zebo to STATE_STAND.
		assertEquals(NonPlayingCharacter.STATE_INTERACT, r.nonPlayingCharacters.get(0).getState());
		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertEquals(NonPlayingCharacter.STATE_STAND, r.nonPlayingCharacters.get(0).getState());
	}

	@Test
	public void pauseReturnsToASpeechZeboReplaysBesideItsTile() {
		Device d = Games.quietGame(1);
		GameRenderer r = d.renderer();
		Player p = r.player;
		NonPlayingCharacter zebo = r.nonPlayingCharacters.get(0);
		// The cell is Zebo's position minus the facing offset, so standing there facing dir looks
		// at Zebo. The loop skips the player's own cell and any cell that is not walkable, or not
		// walkable in that direction.
		for (Direction dir : LevelsTest.SIDES) {
			int x = zebo.getX() - dir.getFacingXOffset();
			int y = zebo.getY() - dir.getFacingYOffset();
			if ((x != p.getX() || y != p.getY()) && r.dungeonMap.isWalkable(x, y) && r.dungeonMap.isWalkable(x, y, dir)) {
				p.setPosition(x, y);
				p.setFacingDirection(dir);
				break;
			}
		}
		d.tap(160, 150);
		String speech = shown(d);
		// Menu item 3 opens the pause screen. The tap that follows must bring back the same dialog
		// page.
		d.menu(3);
		assertEquals("SCREEN_PAUSE", d.screenName());
		d.tap(160, 150);
		assertEquals("SCREEN_DIALOG", d.screenName());
		assertEquals(speech, shown(d));
	}

	@Test
	public void aSpeechWhoseFlagFlippedStaysClosedWhenItsLevelIsRebuilt() {
		Device d = Games.newGame(1); // Back closed Zebo's speech
		GameRenderer r = d.renderer();
		assertTrue(r.globalData.speechZeboStart);
		// Standing on the exit, facing its direction, and stepping forward moves the player to
		// level 2.
		r.player.setPosition(r.dungeonMap.getExitX(), r.dungeonMap.getExitY());
		r.player.setFacingDirection(r.dungeonMap.getExitDirection());
		d.waitMs(400);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(2, r.globalData.currentDungeonLevel);
		d.key(KeyEvent.KEYCODE_DPAD_DOWN); // back through level 2's entrance
		assertEquals(1, r.globalData.currentDungeonLevel);
		// From 1,2 facing south, the step lands on the entrance at 1,3 of the rebuilt level. No
		// dialog must open there.
		r.player.setPosition(1, 2);
		r.player.setFacingDirection(Direction.SOUTH);
		d.waitMs(400);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(3, r.player.getY());
		assertEquals("SCREEN_DUNGEON", d.screenName());
	}
}
