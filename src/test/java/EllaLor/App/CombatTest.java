/*
 * Drives combat through the game's own input path. Most tests build a quiet level 1 from seed 1,
 * put a creature or item straight into the renderer's lists, and advance game time with waitMs
 * while tapping or keying. They then assert on hitpoints, messages, screens and global flags. The
 * helpers share one layout: the player faces east and the target sits on a cell east of them, so
 * the main-hand button or a tap on the view acts on it. One test checks damage numbers on a bare
 * Player, with no device at all.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CombatTest {

	/**
	 * Read as x, y, width and height, since tapMain taps MAIN[0] + MAIN[2] / 2, MAIN[1] + MAIN[3]
	 * / 2, the button's centre.
	 */
	static final int[] MAIN = GameRenderer.HUD_BUTTONS[GameRenderer.BUTTON_MAIN_HAND];

	/**
	 * Level 1 without creatures and without Zebo (who stands east of the player), with the music
	 * off (menu 4): under Robolectric the looping music player doubles its queued events every
	 * loop, which stalls runs longer than about 20 s of clock.
	 */
	static Device quietGame() {
		Device device = Games.quietGame(1);
		device.renderer().nonPlayingCharacters.clear();
		device.menu(4);
		return device;
	}

	/** A new creature of the species, dx cells east of the player, who faces east. */
	static Creature creatureAhead(Device device, int species, int dx) {
		GameRenderer renderer = device.renderer();
		Player player = renderer.player;
		// Facing east makes the cell dx east of the player the direction of attack, so dx 1 is the
		// cell the hands strike and dx 4 starts the creature four cells off.
		player.setFacingDirection(Direction.EAST);
		Creature creature = Creature.createCreature(species, 1);
		creature.setPosition(player.getX() + dx, player.getY());
		// The map coordinates come from dungeonMap for the same cell as the world position, so
		// both describe one place.
		creature.setMapPosition(renderer.dungeonMap.getMapX(player.getX() + dx), renderer.dungeonMap.getMapY(player.getY()));
		// Once it is in renderer.creatures the game updates it; the walking, attacking, exploding
		// and spawning asserted below all rely on this.
		renderer.creatures.add(creature);
		return creature;
	}

	static void tapMain(Device device) {
		// The 1100 ms of game time before each tap spaces repeated main-hand attacks apart, which
		// the tests' loops of attacks rely on.
		device.waitMs(1100);
		device.tap(MAIN[0] + MAIN[2] / 2, MAIN[1] + MAIN[3] / 2);
	}

	static boolean anyTextStarts(Device device, String prefix) {
		// Matches by prefix because combat lines start with the creature's name but end in numbers
		// that vary.
		for (String text : device.texts()) {
			if (text.startsWith(prefix))
				return true;
		}
		return false;
	}

	@Test
	public void creatureWalksUpHitsAndKillsThePlayer() {
		Device device = quietGame();
		Player player = device.renderer().player;
		Creature rat = creatureAhead(device, Creature.SPECIES_SCAVENGER_RAT, 4);
		// menu(5) turns verbose on, which is what puts the rat's own attack lines among the texts
		// checked below.
		device.menu(5);

		device.waitMs(1000);
		assertTrue(rat.getX() < player.getX() + 4);
		// Polls every 250 ms, at most 40 times (10 s), until the player has lost a first hitpoint.
		for (int i = 0; i < 40 && player.getCurrentHitpoints() == player.getHitpoints(); i++)
			device.waitMs(250);
		// The rat stops on the cell next to the player, x + 1, rather than walking into them.
		assertEquals(player.getX() + 1, rat.getX());
		assertTrue(player.getCurrentHitpoints() < player.getHitpoints());
		assertTrue(anyTextStarts(device, rat.getName() + " "));

		// Allows up to 60 × 500 ms = 30 s for the rat to finish the player off; with the music
		// left off this stays clear of the stall the helper's comment describes.
		for (int i = 0; i < 60 && !player.isDead(); i++)
			device.waitMs(500);
		assertEquals("SCREEN_DEATH", device.screenName());
		// Any tap on the death screen leads back to the main menu; 160, 240 is just a point on it.
		device.tap(160, 240);
		assertEquals("SCREEN_MAIN_MENU", device.screenName());
	}

	@Test
	public void mainHandAttackKillsACreatureForLootAndExperience() {
		Device device = quietGame();
		GameRenderer renderer = device.renderer();
		Player player = renderer.player;
		Creature spider = creatureAhead(device, Creature.SPECIES_CAVE_SPAWNLING, 1);
		int hitpoints = spider.getCurrentHitpoints();

		tapMain(device);
		assertEquals(hitpoints, spider.getCurrentHitpoints());

		// Only after a sword is in the main hand does the next tap lower the spawnling's
		// hitpoints.
		player.addEquipment(Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1), Player.SLOT_MAIN_HAND);
		tapMain(device);
		assertTrue(spider.getCurrentHitpoints() < hitpoints);
		assertTrue(anyTextStarts(device, spider.getName() + " takes "));

		// Counting items first lets the loot be found at index items, the first one added after
		// this point.
		int items = renderer.items.size();
		for (int i = 0; i < 20 && !spider.isDead(); i++) {
			device.waitMs(1100);
			// A tap on the middle of the view, 160, 150, also attacks the creature ahead; each is
			// spaced 1100 ms apart.
			device.tap(160, 150);
		}
		assertTrue(spider.isDead());
		// A new game's player starts from this seed, so after one kill their experience equals the
		// spider's experience value.
		assertEquals(spider.getExperience(), player.getExperience());
		assertEquals(items + 1, renderer.items.size());
		Item loot = renderer.items.get(items);
		// The loot is dropped on the dead creature's own cell.
		assertEquals(spider.getX(), loot.getX());
		assertEquals(spider.getY(), loot.getY());
	}

	@Test
	public void handsAreReadyAtTheStartOfANewGame() {
		Device device = quietGame();
		GameRenderer renderer = device.renderer();
		Creature spider = creatureAhead(device, Creature.SPECIES_CAVE_SPAWNLING, 1);
		renderer.player.addEquipment(Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1), Player.SLOT_MAIN_HAND);
		// Tapping at once, while gameTime is still no more than ATTACK_TIMEOUT, shows a fresh game
		// does not treat the hands as having just attacked.
		assertTrue(renderer.gameTime <= Player.ATTACK_TIMEOUT);
		device.tap(MAIN[0] + MAIN[2] / 2, MAIN[1] + MAIN[3] / 2);
		assertTrue(anyTextStarts(device, spider.getName() + " takes "));
	}

	@Test
	public void emptyHandsAndFixedDamageBowsWithMultiShotDealStrengthBasedDamage() {
		Player player = Player.createPlayer("Ella", 1, 10, 20, 10, 10);
		// With these stats an empty hand deals 5.
		assertEquals(5, player.getMainHandAttackDamage());
		assertEquals(5, player.getOffHandAttackDamage());
		player.setSkillLevel(Player.SKILL_MULTI_SHOT, 1);
		player.addEquipment(Item.createItem("Bow", Item.ITEM_BOW_SHORT, 0, 1, 4, 4, 0, 0, 0, 0, 0, 0, 0), Player.SLOT_MAIN_HAND);
		player.addEquipment(Item.createItem("Bow", Item.ITEM_BOW_SHORT, 0, 1, 4, 0, 0, 0, 0, 0, 0, 0, 0), Player.SLOT_OFF_HAND);
		// Both bows give the same 4 + 5 + 2 = 11, although their fifth createItem arguments
		// differ, 4 in the main hand and 0 in the off hand.
		assertEquals(4 + 5 + 2, player.getMainHandAttackDamage());
		assertEquals(4 + 5 + 2, player.getOffHandAttackDamage());
	}

	@Test
	public void explodingCreatureDiesOfItsExplosion() {
		Device device = quietGame();
		device.renderer().player.addBuff(0, 600000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, true);
		Creature ball = creatureAhead(device, Creature.SPECIES_EXPLOSIVE_FUNGAL_BALL, 1);
		// Waits up to 80 × 500 ms = 40 s; the player never attacks, so only the ball's own
		// explosion can kill it.
		for (int i = 0; i < 80 && !ball.isDead(); i++)
			device.waitMs(500);
		assertTrue(ball.isDead());
	}

	@Test
	public void killedBossIsNotPlacedAgain() {
		Device device = quietGame();
		GameRenderer renderer = device.renderer();
		Player player = renderer.player;
		// Two passes take the player from level 1 to 3: each stands on the exit facing its
		// direction, waits 400 ms and steps up.
		for (int level = 1; level < 3; level++) {
			player.setPosition(renderer.dungeonMap.getExitX(), renderer.dungeonMap.getExitY());
			player.setFacingDirection(renderer.dungeonMap.getExitDirection());
			device.waitMs(400);
			device.key(KeyEvent.KEYCODE_DPAD_UP);
		}
		assertEquals(3, renderer.globalData.currentDungeonLevel);
		Creature boss = null;
		for (Creature creature : renderer.creatures) {
			if (creature.isBoss())
				boss = creature;
		}
		assertNotNull(boss);
		// With seed 1 the boss on level 3 is named Grimloc.
		assertEquals("Grimloc", boss.getName());

		renderer.creatures.clear();
		renderer.creatures.add(boss);
		// The cell ahead is the player's cell plus the facing direction's offsets, whatever way
		// they face on arrival.
		int x = player.getX() + player.getFacingDirection().getFacingXOffset();
		int y = player.getY() + player.getFacingDirection().getFacingYOffset();
		boss.setPosition(x, y);
		// Leaves the boss exactly 1 hitpoint, so the first sword hit kills it.
		boss.damage(boss.getCurrentHitpoints() - 1);
		player.addEquipment(Item.createRandomItem(Item.ITEM_SWORD_SHORT, 1), Player.SLOT_MAIN_HAND);
		tapMain(device);
		assertTrue(boss.isDead());
		assertTrue(renderer.globalData.isGrimlocDead);

		device.waitMs(400);
		// The player has not moved since arriving, so stepping back goes through level 3's
		// entrance to level 2. There the player arrives on the exit, and stepping back again
		// returns to level 3, which is rebuilt.
		device.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(2, renderer.globalData.currentDungeonLevel);
		device.waitMs(400);
		device.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(3, renderer.globalData.currentDungeonLevel);
		// With isGrimlocDead set, the rebuilt level places no boss at all.
		for (Creature creature : renderer.creatures)
			assertFalse(creature.isBoss());
	}

	@Test
	public void spawningAttackAddsACreature() {
		Device device = quietGame();
		GameRenderer renderer = device.renderer();
		Player player = renderer.player;
		player.addBuff(0, 600000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, true);
		Creature spider = creatureAhead(device, Creature.SPECIES_DEADLY_CAVE_SPIDER, 1);

		// Waits up to 60 × 500 ms = 30 s for the creature list to grow past the spider alone.
		for (int i = 0; i < 60 && renderer.creatures.size() == 1; i++)
			device.waitMs(500);
		assertEquals(2, renderer.creatures.size());
		// The spawn is appended after the spider, at index 1, and appears on the spider's x.
		Creature spawn = renderer.creatures.get(1);
		assertEquals(Creature.SPECIES_CAVE_SPAWNLING, spawn.getSpecies());
		assertEquals(spider.getX(), spawn.getX());
		// The static flag is false again once the spawned creature has been added.
		assertFalse(Action.isCreatedCreature);
	}
}
