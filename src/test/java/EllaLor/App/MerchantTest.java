package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
	static void tapWare(Device d, int i) {
		// Slot i sits in column i % 8 and row i / 8, with the first centre at 26, 42; slot 9, for
		// example, is tapped at 64, 80.
		d.tap(26 + (i % 8) * 38, 42 + (i / 8) * 38);
	}

	static void tapOwn(Device d, int i) {
		// This is the merchant's grid moved down to start at y 240, so the player's slot 0 is at
		// 26, 240.
		d.tap(26 + (i % 8) * 38, 240 + (i / 8) * 38);
	}

	static void buy(Device d) {
		d.tap(80, 460);
	}

	static void sell(Device d) {
		d.tap(240, 460);
	}

	/** Level 1's merchant, stood just east of the player (Zebo sent away), who faces it; then a tap on the view. */
	static Device trading(long seed) {
		Device d = Games.quietGame(seed);
		GameRenderer r = d.renderer();
		assertEquals(1, r.merchants.size());
		r.nonPlayingCharacters.clear();
		r.merchants.get(0).setPosition(2, 3);
		r.player.setFacingDirection(Direction.EAST);
		d.waitMs(400);
		// The merchant at 2,3 fills the cell ahead, so the check after the key shows the player
		// still at x 1.
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, r.player.getX());
		// A tap at the view's centre while facing the merchant opens the trade screen.
		d.tap(160, 150);
		assertEquals("SCREEN_MERCHANT", d.screenName());
		return d;
	}

	@Test
	public void tappingTheMerchantTradesUntilBack() {
		Device d = trading(1);
		GameRenderer r = d.renderer();
		Player p = r.player;
		Merchant m = r.merchants.get(0);
		assertEquals(Merchant.STATE_INTERACT, m.getState());
		Item ware = m.getInventoryItem(0);
		// The price has to appear among the drawn texts, so prices are drawn as texts of their
		// own.
		assertTrue(d.texts().contains("" + ware.getBuyPrice()));
		// Adding exactly the buy price makes the ware affordable whatever gold this seed's game
		// starts with.
		p.addGold(ware.getBuyPrice());
		int gold = p.getGold();

		tapWare(d, 0);
		buy(d);
		assertEquals(gold - ware.getBuyPrice(), p.getGold());
		// The same Item object moves into the player's first slot, and the merchant's slot is left
		// empty.
		assertSame(ware, p.getInventoryItem(0));
		assertNull(m.getInventoryItem(0));

		tapOwn(d, 0);
		sell(d);
		// After buying and selling back, the player is down the buy price minus the sell price.
		assertEquals(gold - ware.getBuyPrice() + ware.getSellPrice(), p.getGold());
		assertNull(p.getInventoryItem(0));
		assertSame(ware, m.getInventoryItem(0));

		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertEquals(Merchant.STATE_STAND, m.getState());

		Item second = m.getInventoryItem(1);
		// swapInventoryItem exchanges the ware with the item in slot 1 and reports success.
		assertTrue(m.swapInventoryItem(ware, 1));
		assertSame(second, m.getInventoryItem(0));
		assertSame(ware, m.getInventoryItem(1));
	}

	@Test
	public void tooLittleGoldAFullInventoryOrAFullMerchantChangeNothing() {
		Device d = trading(2);
		Player p = d.renderer().player;
		Merchant m = d.renderer().merchants.get(0);
		Item ware = m.getInventoryItem(0);
		// Emptying the purse and adding the price minus one leaves the player exactly one coin
		// short.
		p.removeGold(p.getGold());
		p.addGold(ware.getBuyPrice() - 1);

		tapWare(d, 0);
		buy(d);
		assertTrue(d.texts().toString(), d.texts().contains("Not enough gold"));
		assertEquals(ware.getBuyPrice() - 1, p.getGold());
		assertSame(ware, m.getInventoryItem(0));
		assertNull(p.getInventoryItem(0));

		// the merchant holds 40 wares, so selling to him is refused
		Item sword = Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1);
		p.addInventoryItem(sword, 0);
		tapOwn(d, 0);
		sell(d);
		assertTrue(d.texts().contains("The merchant has no room"));
		assertSame(sword, p.getInventoryItem(0));
		assertEquals(ware.getBuyPrice() - 1, p.getGold());

		// The potions fill slots 1 onward, so with the sword in slot 0 every slot is taken.
		for (int i = 1; i < Player.INVENTORY_SIZE; i++)
			p.addInventoryItem(Item.createRandomItem(Item.ITEM_POTION_RED, 1), i);
		// With this coin the ware is affordable, so the refusal can only come from the full
		// inventory.
		p.addGold(1);
		tapWare(d, 0);
		buy(d);
		assertTrue(d.texts().contains("Your inventory is full"));
		assertEquals(ware.getBuyPrice(), p.getGold());
		assertSame(ware, m.getInventoryItem(0));
	}
}
