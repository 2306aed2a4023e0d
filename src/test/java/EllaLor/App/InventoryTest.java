/*
 * Exercises pickup from the dungeon view and the inventory screen by tapping screen coordinates.
 * On that screen the first tap selects a cell or equipment slot. The second tap names where the
 * item goes, or presses a bottom button: Equip, Unequip, Drop and Sort at x 40, 120, 200 and 280
 * on y 456. facingEast clears laid items and other characters, so only what a test lays down can
 * be picked up. Results are read back from the Player's cells, slots, quick slots and gold.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
	/**
	 * The view's centre; a tap there acts on the player's cell and the cell ahead.
	 */
	static final float VIEW_X = 160, VIEW_Y = 150;

	static void tapButton(Device d, int button) {
		int[] b = GameRenderer.HUD_BUTTONS[button];
		d.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	static void tapCell(Device d, int i) {
		// Cells form rows of 8, 38 pixels apart from 26, 144; cell 9 is at 26 + 1 × 38, 144 + 1 ×
		// 38 = 64, 182.
		d.tap(26 + (i % 8) * 38, 144 + (i / 8) * 38);
	}

	static void tapSlot(Device d, int slot) {
		// Equipment slots lie in one row at y 46, 44 pixels apart; slot 2 is at 26 + 2 × 44 = 114.
		d.tap(26 + slot * 44, 46);
	}

	/** A quiet level 1 with the player on the entrance facing east, onto open floor, no one and nothing about. */
	static Device facingEast() {
		Device d = Games.quietGame(1);
		d.renderer().player.setFacingDirection(Direction.EAST);
		d.renderer().items.clear();
		d.renderer().nonPlayingCharacters.clear();
		return d;
	}

	static Item lay(GameRenderer r, Item item, int x, int y) {
		item.setPosition(x, y);
		r.items.add(item);
		return item;
	}

	@Test
	public void tapOnTheViewPicksUpGoldAndItems_untilTheInventoryIsFull() {
		Device d = facingEast();
		GameRenderer r = d.renderer();
		Player p = r.player;
		// The player stands on 1, 3, so the gold lies under them and the sword on the cell ahead;
		// the first tap takes the gold and the second takes the sword.
		Item gold = lay(r, Item.createRandomItem(Item.ITEM_GOLD, 1), 1, 3);
		Item sword = lay(r, Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1), 2, 3);
		int before = p.getGold();

		d.tap(VIEW_X, VIEW_Y);
		// The gold's amount is read through getStartDamage, as the gain asserted next shows.
		assertTrue(gold.getStartDamage() > 0);
		assertEquals(before + gold.getStartDamage(), p.getGold());
		assertTrue(!r.items.contains(gold));
		d.tap(VIEW_X, VIEW_Y);
		assertSame(sword, p.getInventoryItem(0));
		assertTrue(r.items.isEmpty());

		// Cells 1 up to INVENTORY_SIZE - 1 get potions; with the sword in cell 0 every cell is now
		// taken.
		for (int i = 1; i < Player.INVENTORY_SIZE; i++)
			p.addInventoryItem(Item.createRandomItem(Item.ITEM_POTION_RED, 1), i);
		Item axe = lay(r, Item.createRandomItem(Item.ITEM_AXE_HAND, 1), 2, 3);
		d.tap(VIEW_X, VIEW_Y);
		assertTrue(d.texts().contains("Your inventory is full"));
		// A refused pickup leaves the axe on the floor.
		assertTrue(r.items.contains(axe));
		assertEquals(-1, p.getInventoryIndex(axe));
	}

	@Test
	public void inventoryScreenEquipsRefusesUnequipsDropsAndSorts() {
		Device d = facingEast();
		GameRenderer r = d.renderer();
		Player p = r.player;
		Item potion = Item.createRandomItem(Item.ITEM_POTION_RED, 1);
		Item helmet = Item.createRandomItem(Item.ITEM_HELMET_LEATHER, 1);
		Item sword = Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1);
		p.addInventoryItem(potion, 0);
		p.addInventoryItem(helmet, 1);
		p.addInventoryItem(sword, 3);
		tapButton(d, GameRenderer.BUTTON_INVENTORY);
		assertEquals("SCREEN_INVENTORY", d.screenName());

		// Two cells tapped in turn trade their items.
		tapCell(d, 0);
		tapCell(d, 1);
		assertSame("the two trade cells", potion, p.getInventoryItem(1));
		assertSame(helmet, p.getInventoryItem(0));

		// A sword tapped onto the head slot is refused, and both the cell and the slot keep what
		// they had.
		tapCell(d, 3);
		tapSlot(d, Player.SLOT_HEAD);
		assertTrue(d.texts().toString(), d.texts().contains("That does not go there"));
		assertSame(sword, p.getInventoryItem(3));
		assertNull(p.getEquipment(Player.SLOT_HEAD));

		// Equip takes the selected sword to the main hand without a slot being named, and empties
		// its cell.
		tapCell(d, 3);
		d.tap(40, 456); // Equip
		assertFalse("a message tells only of the last action", d.texts().contains("That does not go there"));
		assertSame(sword, p.getEquipment(Player.SLOT_MAIN_HAND));
		assertNull(p.getInventoryItem(3));

		// Unequip puts the sword in the first free cell. Cell 0 holds the helmet, cell 1 the
		// potion and cell 2 is empty, so the sword lands in 2.
		tapSlot(d, Player.SLOT_MAIN_HAND);
		d.tap(120, 456); // Unequip
		assertNull(p.getEquipment(Player.SLOT_MAIN_HAND));
		assertSame(sword, p.getInventoryItem(2));

		// Drop lays the helmet from cell 0 on the player's own cell.
		tapCell(d, 0);
		d.tap(200, 456); // Drop
		assertNull(p.getInventoryItem(0));
		assertTrue(r.items.contains(helmet));
		assertEquals(p.getX(), helmet.getX());
		assertEquals(p.getY(), helmet.getY());

		// Sort packs the items to the front and puts the sword before the potion, although the
		// potion sat in the lower cell.
		d.tap(280, 456); // Sort
		assertSame(sword, p.getInventoryItem(0));
		assertSame(potion, p.getInventoryItem(1));
		assertNull(p.getInventoryItem(2));

		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
	}

	@Test
	public void withAFullInventorySlotsTradeTheirItems() {
		Device d = facingEast();
		// With every cell full, the trades below cannot go through an empty cell.
		Player p = d.renderer().player;
		for (int i = 0; i < Player.INVENTORY_SIZE; i++)
			p.addInventoryItem(Item.createRandomItem(Item.ITEM_POTION_RED, 1), i);
		Item left = Item.createRandomItem(Item.ITEM_RING, 1);
		Item right = Item.createRandomItem(Item.ITEM_RING, 1);
		p.addEquipment(left, Player.SLOT_LEFT_RING);
		p.addEquipment(right, Player.SLOT_RIGHT_RING);
		Item blue = Item.createRandomItem(Item.ITEM_POTION_BLUE, 1);
		Item green = Item.createRandomItem(Item.ITEM_POTION_GREEN, 1);
		p.addQuickSlot(blue, 0);
		p.addQuickSlot(green, 1);
		tapButton(d, GameRenderer.BUTTON_INVENTORY);

		tapSlot(d, Player.SLOT_LEFT_RING);
		tapSlot(d, Player.SLOT_RIGHT_RING);
		assertSame(left, p.getEquipment(Player.SLOT_RIGHT_RING));
		assertSame(right, p.getEquipment(Player.SLOT_LEFT_RING));
		// Quick slots lie at y 100, 44 pixels apart like the equipment slots; tapping 26 then 70
		// trades slots 0 and 1.
		d.tap(26, 100);
		d.tap(70, 100);
		assertSame(blue, p.getQuickSlotItem(1));
		assertSame(green, p.getQuickSlotItem(0));
	}

	@Test
	public void quickSlotsDrinkPotionsAndUnlockTheDoorAhead() {
		Device d = facingEast();
		GameRenderer r = d.renderer();
		Player p = r.player;
		p.addQuickSlot(Item.createRandomItem(Item.ITEM_POTION_RED, 1), 0);
		p.addQuickSlot(Item.createRandomItem(Item.ITEM_POTION_GREEN, 1), 1);
		Item key = Item.createRandomItem(Item.ITEM_KEY, 1);
		p.addQuickSlot(key, 2);

		// a poison ticking 1 a second for 20 seconds
		p.addAffliction(r.gameTime, 20, 1, 1000, false, false, false, false, false, false);
		// 2100 ms lets the poison tick at least twice before the hitpoints are read.
		d.waitMs(2100);
		int poisoned = p.getCurrentHitpoints();
		assertTrue(poisoned < p.getHitpoints());
		tapButton(d, GameRenderer.BUTTON_QUICK_SLOT);
		assertTrue(p.getCurrentHitpoints() > poisoned);
		assertNull(p.getQuickSlotItem(0));

		tapButton(d, GameRenderer.BUTTON_QUICK_SLOT + 1);
		assertNull(p.getQuickSlotItem(1));
		// The green potion stops the poison: the hitpoints stay the same for the next 3 s.
		int cured = p.getCurrentHitpoints();
		d.waitMs(3000);
		assertEquals(cured, p.getCurrentHitpoints());

		// with no door ahead the key stays; a locked door ahead takes it and opens
		tapButton(d, GameRenderer.BUTTON_QUICK_SLOT + 2);
		// With no door ahead the key is not used and stays in its slot.
		assertSame(key, p.getQuickSlotItem(2));
		Door door = Door.createDoor(Door.DOOR_ORIENTATION_NS);
		// 2, 3 is the cell east of the player's 1, 3.
		door.setPosition(2, 3);
		door.setDoorProperties(0.0f, DungeonMap.WALL_HEIGHT, Door.DOOR_STATE_LOCKED);
		r.doors.add(door);
		tapButton(d, GameRenderer.BUTTON_QUICK_SLOT + 2);
		assertNull(p.getQuickSlotItem(2));
		assertNotEquals(Door.DOOR_STATE_LOCKED, door.getState());
		assertNotEquals(Door.DOOR_STATE_CLOSED, door.getState());
	}
}
