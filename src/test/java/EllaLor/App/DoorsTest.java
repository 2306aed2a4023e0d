/*
 * Tests doors through the same taps and steps a player uses. doorAhead puts a door in a chosen
 * state on the cell east of the player and turns them toward it. A tap on the view centre, 160,
 * 150, acts on that door, and stepForward tries to walk into it. Each check then reads the door's
 * state and the player's x, which grows by one only when the way is open.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoorsTest {

	/** A door in the given state on the cell east of the player, who turns to face it. */
	static Door doorAhead(Device device, int state) {
		GameRenderer renderer = device.renderer();
		Player player = renderer.player;
		player.setFacingDirection(Direction.EAST);
		Door door = Door.createDoor(Door.DOOR_ORIENTATION_EW);
		door.setPosition(player.getX() + 1, player.getY());
		door.setMapPosition(renderer.dungeonMap.getMapX(player.getX() + 1), renderer.dungeonMap.getMapY(player.getY()));
		// The door's first property starts at 0.0f; the closed-door test checks that
		// getCurrentHeight() is above zero once the door has opened.
		door.setDoorProperties(0.0f, DungeonMap.WALL_HEIGHT, state);
		renderer.doors.add(door);
		return door;
	}

	/** Level 1 without creatures and without Zebo, who stands east of the player. */
	static Device quietRoom() {
		Device device = Games.quietGame(1);
		device.renderer().nonPlayingCharacters.clear();
		return device;
	}

	static void stepForward(Device device) {
		// The 400 ms before the key keeps consecutive steps apart in game time, as the other
		// tests' exit steps also do.
		device.waitMs(400);
		device.key(KeyEvent.KEYCODE_DPAD_UP);
	}

	@Test
	public void closedDoorBlocksUntilATapOpensIt() {
		Device device = quietRoom();
		Player player = device.renderer().player;
		int x = player.getX();
		Door door = doorAhead(device, Door.DOOR_STATE_CLOSED);

		// The closed door keeps the player on x.
		stepForward(device);
		assertEquals(x, player.getX());

		// Each tap flips the door, to open, then closed, then open; each 1500 ms wait gives the
		// change time before the state is read.
		device.tap(160, 150);
		device.waitMs(1500);
		assertEquals(Door.DOOR_STATE_OPENED, door.getState());
		assertTrue(door.getCurrentHeight() > 0.0f);
		device.tap(160, 150);
		device.waitMs(1500);
		assertEquals(Door.DOOR_STATE_CLOSED, door.getState());
		device.tap(160, 150);
		device.waitMs(1500);
		stepForward(device);
		assertEquals(x + 1, player.getX());
	}

	@Test
	public void lockedDoorNeedsAKeyOrADoorBreakingWeapon() {
		Device device = quietRoom();
		Player player = device.renderer().player;
		int x = player.getX();
		Door door = doorAhead(device, Door.DOOR_STATE_LOCKED);
		// A short sword cannot open the locked door; the battle axe further down can.
		player.addEquipment(Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1), Player.SLOT_MAIN_HAND);

		device.tap(160, 150);
		device.waitMs(1500);
		assertEquals(Door.DOOR_STATE_LOCKED, door.getState());
		assertTrue(device.texts().contains("The door is locked"));
		stepForward(device);
		assertEquals(x, player.getX());

		Item key = Item.createRandomItem(Item.ITEM_KEY, 1);
		player.addInventoryItem(key);
		device.tap(160, 150);
		device.waitMs(1500);
		assertEquals(Door.DOOR_STATE_OPENED, door.getState());
		// Opening the lock uses up the key: getInventoryIndex returns -1 once it is gone.
		assertEquals(-1, player.getInventoryIndex(key));
		stepForward(device);
		assertEquals(x + 1, player.getX());

		// This door lies ahead of the new position, x + 1.
		Door next = doorAhead(device, Door.DOOR_STATE_LOCKED);
		player.addEquipment(Item.createRandomItem(Item.ITEM_AXE_BATTLE, 1), Player.SLOT_MAIN_HAND);
		device.tap(160, 150);
		// No wait is needed: the battle axe breaks the lock at once on the tap, leaving the door
		// BROKE and passable.
		assertEquals(Door.DOOR_STATE_BROKE, next.getState());
		stepForward(device);
		assertEquals(x + 2, player.getX());
	}
}
