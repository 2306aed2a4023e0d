/*
 * Robolectric tests that check the activity opens on the main menu and unit-test PlayerSkill
 * timing, Messages expiry, DungeonMap floor and ceiling heights, Vertex rotation angles and
 * Creature hit points. Only the first test goes through Device. The others build their objects
 * directly.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void activityStartsOnTheMainMenuWithNewGame() {
		Device device = Device.start();
		assertEquals("SCREEN_MAIN_MENU", device.screenName());
		assertTrue(device.texts().toString(), device.texts().contains("New Game"));
	}

	@Test
	public void skillReadyNeverFiredThenAfterItsInterval() {
		PlayerSkill skill = new PlayerSkill();
		skill.fireTicks = 1000;
		// A skill that has never been fired is ready at any time, even at tick 10.
		assertTrue(skill.isRefreshed(10));
		skill.activate(2000);
		assertTrue(skill.isActive());
		// Activated at 2000 with fireTicks 1000, the skill is ready again only after 3000: 3000
		// fails and 3001 passes.
		assertFalse(skill.isRefreshed(3000));
		assertTrue(skill.isRefreshed(3001));
		assertTrue(skill.isFired(3001));
		// After isFired reports true at 3001, it reports false at 3500 and true again at 4002,
		// more than 1000 ticks later.
		assertFalse(skill.isFired(3500));
		assertTrue(skill.isFired(4002));
	}

	@Test
	public void messagesExpireAndOnlyTheNewestShow() {
		Messages messages = new Messages();
		messages.addMessage("old", 0);
		messages.addMessage("a", 1000);
		messages.addMessage("b", 1000);
		assertEquals(Arrays.asList("old", "a", "b"), messages.getMessages(4999));
		// A message lasts 5000 ms: the one added at 0 still shows at 4999 and is gone at 5000.
		assertEquals(Arrays.asList("a", "b"), messages.getMessages(5000));
		for (String line : new String[] { "c", "d", "e" })
			messages.addMessage(line, 5000);
		// At most four messages show, so "a" drops out here although it has not expired.
		assertEquals(Arrays.asList("b", "c", "d", "e"), messages.getMessages(5000));
		assertEquals(Arrays.asList("c", "d", "e"), messages.getMessages(6000));
	}

	@Test
	public void raisedFloorKeepsItsSlopeAndCeilingLeavesTheFloor() {
		DungeonMap map = new DungeonMap(10, 10);
		// Tiles 1 to 3 are walls, 4 is floor and 5 is ceiling, all registered before
		// generateStart.
		for (int tile = 1; tile <= 3; tile++)
			map.addWallTile(tile);
		map.addFloorTile(4);
		map.addCeilingTile(5);
		map.generateStart();
		DungeonSection section = map.getDungeonSection(3, 3);
		section.floorHeightNE = 2.0f;
		section.floorHeightSE = 2.0f;
		// Raising the floor adds 1 to every corner: the west corners go from 0 to 1 and the east
		// corners from 2 to 3. The west edge then reads 1 and the centre reads their mean, 2.
		section.increaseFloorHeight(1.0f);
		float w = DungeonMap.WALL_DISTANCE;
		assertEquals(1.0f, map.getFloorHeight(3 * w, 3 * w + 0.01f), 0.01f);
		assertEquals(2.0f, map.getFloorHeight(3.5f * w, 3.5f * w), 0.01f);
		section.increaseCeilingHeight(2.0f);
		assertEquals(2.0f, map.getFloorHeight(3.5f * w, 3.5f * w), 0.01f);
		// Raising the ceiling leaves the floor at 2 and puts the SE ceiling corner at WALL_HEIGHT
		// + 2.
		assertEquals(DungeonMap.WALL_HEIGHT + 2.0f, section.ceilingHeightSE, 0.01f);
	}

	@Test
	public void rotateAnglesOfOppositeTurnsHaveOppositeSigns() {
		float quarter = (float) (Math.PI / 2);
		// Turning from (1, 0) toward (0, 1) gives -π/2, and the opposite turn gives +π/2.
		assertEquals(-quarter, new Vertex(1, 0, 0).get2DRotateAngle(0, 1), 0.001f);
		assertEquals(quarter, new Vertex(0, 0, 1).get2DRotateAngle(1, 0), 0.001f);
	}

	@Test
	public void creatureHealsUpToItsHitpointsAndDiesAtZero() {
		StaticStrings.load(RuntimeEnvironment.getApplication());
		// No activity is started here, so the strings are loaded and the creature table is built
		// by hand before createCreature.
		Creature.creatureTable = Creature.createCreatureTable();
		Creature creature = Creature.createCreature(Creature.SPECIES_GOBLIN_WARRIOR, 3);
		int hitpoints = creature.getHitpoints();
		creature.damage(hitpoints - 1);
		assertEquals(1, creature.getCurrentHitpoints());
		assertFalse(creature.isDead());
		// Negative damage heals the creature, but only back up to its full hit points.
		creature.damage(-10 * hitpoints);
		assertEquals(hitpoints, creature.getCurrentHitpoints());
		// Damage beyond the remaining hit points stops at 0, and the creature counts as dead.
		creature.damage(hitpoints + 5);
		assertEquals(0, creature.getCurrentHitpoints());
		assertTrue(creature.isDead());
	}
}
