/*
 * Robolectric tests of skills. They cover the level-up screen's stat and skill choices, the skills
 * screen's slot cycling, and HUD slot skills that cost mana and respect a cooldown. They also
 * check Berserk's timed boost to main-hand damage. Each test starts from Games.quietGame, drives
 * taps and clock waits through Device, and then reads Player and Creature state. foeAhead gives
 * the casting and melee tests a shared target.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level-up screen, the skills screen and the HUD's skill slots. */
@RunWith(RobolectricTestRunner.class)
public class SkillsTest {

	/**
	 * The slots are 50 units apart, and index i is HUD slot i.
	 */
	static final int[] SLOT = { 145, 195, 245, 295 }; // x of the HUD skill slots, at y 360

	/** A sturdy rat on the cell north of the entrance, facing the player and never getting to attack. */
	static Creature foeAhead(Device d, int level) {
		GameRenderer r = d.renderer();
		Creature foe = Creature.createCreature(Creature.SPECIES_SCAVENGER_RAT, level);
		r.placeCreature(foe, new Point(1, 2));
		r.player.setFacingDirection(Direction.NORTH);
		// Halving Long.MAX_VALUE keeps the last-attack time far ahead, and any attack delay added
		// to it still fits in a long.
		foe.setLastAttack(Long.MAX_VALUE / 2);
		return foe;
	}

	@Test
	public void levelUpSpendsStatPointsAndTheSkillPointOnConfirm() {
		Device d = Games.quietGame(1);
		Player p = d.renderer().player;
		// 150 experience is enough for level 2, which is asserted after Confirm.
		p.addExperience(150);
		d.frame();
		assertTrue(d.texts().contains("Level Up"));
		d.tap(60, 455);
		assertEquals("SCREEN_LEVEL_UP", d.screenName());
		for (int i = 0; i < 6; i++)
			d.tap(270, 40); // strength +, one more than the 5 points
		d.tap(220, 40);
		d.tap(220, 40); // strength - twice
		d.tap(270, 130); // magic +
		d.tap(200, 236); // the Fire Arrow row
		d.tap(160, 460); // Confirm
		assertEquals("SCREEN_DUNGEON", d.screenName());
		assertEquals(2, p.getLevel());
		// Six plus taps give only five points, and two minus taps take two back, so strength gains
		// 3 and magic gains 1, leaving 1 point. The values 13 and 11 mean both stats started at
		// 10.
		assertEquals(13, p.getBaseStrength());
		assertEquals(11, p.getBaseMagic());
		assertEquals(20, p.getBaseEndurance());
		assertEquals(1, p.getStatPoints());
		// The Fire Arrow row used the one skill point earned at this level.
		assertEquals(0, p.getSkillPoints());
		assertEquals(1, p.getSkillLevel(Player.SKILL_FIRE_ARROW));
		assertFalse(d.texts().contains("Level Up"));
	}

	@Test
	public void skillsScreenCyclesASlotThroughTheLearnedSlotSkills() {
		Device d = Games.quietGame(1);
		Player p = d.renderer().player;
		p.setSkillLevel(Player.SKILL_SWORD, 1);
		p.setSkillLevel(Player.SKILL_LAY_HANDS, 1);
		p.setSkillLevel(Player.SKILL_FIRE_ARROW, 1);
		// This tap on the HUD opens the skills screen.
		d.tap(300, 320);
		assertEquals("SCREEN_SKILLS", d.screenName());
		// Each tap on slot 0 moves it to the next learned slot skill: first Lay Hands, then Fire
		// Arrow.
		d.tap(40, 50);
		assertEquals(Player.SKILL_LAY_HANDS, p.getSkillSlot(0));
		d.tap(40, 50);
		assertEquals(Player.SKILL_FIRE_ARROW, p.getSkillSlot(0));
		d.tap(120, 50); // slot 1 skips the sword and Fire Arrow, set in slot 0
		assertEquals(Player.SKILL_LAY_HANDS, p.getSkillSlot(1));
		d.back();
		assertEquals("SCREEN_DUNGEON", d.screenName());
		// After Back, the HUD draws the names of both slotted skills.
		assertTrue(d.texts().contains("Fire Arrow") && d.texts().contains("Lay Hands"));
	}

	@Test
	public void slotSkillsHealAndHurtForManaWithinTheirCoolDown() {
		Device d = Games.quietGame(1);
		Player p = d.renderer().player;
		p.levelUp(0, 0, 0, 10); // magic 20, mana 20
		p.setSkillLevel(Player.SKILL_FIRE_ARROW, 1);
		p.setSkillLevel(Player.SKILL_LAY_HANDS, 1);
		p.setSkillSlot(0, Player.SKILL_FIRE_ARROW);
		p.setSkillSlot(1, Player.SKILL_LAY_HANDS);
		// Ten damage gives Lay Hands something to heal.
		p.damage(10);
		// A level 20 rat survives the 18-point Fire Arrow, so its hit points can be compared
		// afterwards.
		Creature foe = foeAhead(d, 20);
		d.waitMs(100);
		d.tap(SLOT[1], 360);
		assertEquals(p.getHitpoints(), p.getCurrentHitpoints());
		// Lay Hands heals to full and takes 8 mana: 20 becomes 12.
		assertEquals(12, p.getCurrentMana());
		int hp = foe.getCurrentHitpoints();
		d.tap(SLOT[0], 360);
		assertEquals(hp - 18, foe.getCurrentHitpoints()); // magic / 2 + 8
		// Fire Arrow also costs 8 mana: 12 becomes 4.
		assertEquals(4, p.getCurrentMana());
		d.tap(SLOT[0], 360); // cooling down: refused before the mana is looked at
		assertFalse(d.texts().contains("Not enough mana"));
		// After 5.1 s the cooldown is over, so the cast reaches the mana check and fails with 4
		// mana, short of the 8 it needs.
		d.waitMs(5100);
		d.tap(SLOT[0], 360);
		assertTrue(d.texts().contains("Not enough mana"));
		assertEquals(hp - 18, foe.getCurrentHitpoints());
		assertEquals(4, p.getCurrentMana());
	}

	@Test
	public void berserkRaisesMainHandDamageUntilItsTimeIsUp() {
		Device d = Games.quietGame(1);
		Player p = d.renderer().player;
		p.levelUp(40, 0, 0, 0);
		p.addEquipment(Item.createItem("Club", Item.ITEM_SWORD_SHORT, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0), Player.SLOT_MAIN_HAND);
		p.setSkillLevel(Player.SKILL_BERSERK, 1);
		p.setSkillSlot(0, Player.SKILL_BERSERK);
		Creature foe = foeAhead(d, 30);
		d.waitMs(1100);
		int[] hits = new int[3];
		// Hit 0 lands without Berserk and hit 1 just after it is activated. Hit 2 comes after a
		// 5.2 s wait, when the skill has ended. Equal hits 0 and 2 show that damage without
		// Berserk is the same each time.
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				d.tap(SLOT[0], 360);
				assertTrue(p.isSkillActive(Player.SKILL_BERSERK));
			}
			int hp = foe.getCurrentHitpoints();
			d.tap(30, 360);
			hits[i] = hp - foe.getCurrentHitpoints();
			d.waitMs(i == 0 ? 1100 : 5200);
		}
		assertTrue(hits[0] > 0 && hits[1] > hits[0]);
		assertFalse(p.isSkillActive(Player.SKILL_BERSERK));
		assertEquals(hits[0], hits[2]);
	}
}
