/*
 * Walks the seeded levels through the same inputs a player uses, checking entrances, exits, turns,
 * blocking, portals and the map screen. cell() formats a place as "level:x,y", so one equality
 * checks both the level and the cell, for example "1:1,3". Level rebuilds and player placement run
 * inside device.onGlThread. The assertions then read the renderer's dungeonMap, creatures and
 * player afterwards. Seed 5 fixes the layout that the literal coordinates below rely on.
 */
package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	static final long SEED = 5;
	/**
	 * The order in which standBeforePortal tries the four approach sides.
	 */
	static final Direction[] SIDES = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };

	static String cell(Device device) {
		Player player = device.player();
		return device.renderer().globalData.currentDungeonLevel + ":" + player.getX() + "," + player.getY();
	}

	static void up(Device device) {
		device.key(KeyEvent.KEYCODE_DPAD_UP);
		// The 400 ms after each step keeps the next step apart from this one in game time.
		device.waitMs(400);
	}

	static String layout(DungeonMap map) {
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < map.getHeight(); y++) {
			for (int x = 0; x < map.getWidth(); x++) {
				DungeonSection s = map.getDungeonSection(x, y);
				// Nine fields per section, each section ended by '|', so two maps give the same
				// string only when their sections match field for field.
				sb.append(s.northWall).append(s.eastWall).append(s.southWall).append(s.westWall).append(s.floor)
						.append(s.ceiling).append(s.walkable).append(s.floorHeightNW).append(s.ceilingHeightSE).append('|');
			}
		}
		return sb.toString();
	}

	@Test
	public void newGameStandsOnLevelOneEntranceFacingAway() {
		// with seed 22 Zebo stands beside the entrance cell, not ahead of it
		for (long seed : new long[] { SEED, 22 }) {
			Device device = Games.newGame(seed);
			DungeonMap map = device.renderer().dungeonMap;
			Player player = device.player();
			assertEquals("SCREEN_DUNGEON", device.screenName());
			// A new game starts on level 1's entrance cell.
			assertEquals("1:" + map.getEntranceX() + "," + map.getEntranceY(), cell(device));
			// The entrance lies on the side opposite the facing, so the player faces away from it.
			assertTrue(seed + ": " + player.getFacingDirection(),
					map.isEntrance(player.getX(), player.getY(), player.getFacingDirection().getOpposite()));
		}
	}

	@Test
	public void everyLevelCanBeFinishedFromItsEntrance() {
		Device device = Games.quietGame(SEED);
		GameRenderer renderer = device.renderer();
		for (int seed : new int[] { 7, 18, 22, 74, 2026, 31337 }) {
			for (int n = 1; n <= GameRenderer.LEVELS.length; n++) {
				// Copied into a local that stays unchanged, so the lambda below can use it.
				int number = n;
				String where = "level " + number + ", seed " + seed;
				device.onGlThread("build " + where, () -> {
					// A fresh GlobalData gives every level this one seed, so buildLevel builds
					// each level from it.
					renderer.globalData = new GlobalData();
					renderer.globalData.dungeonSeeds = new ArrayList<>(Collections.nCopies(GameRenderer.LEVELS.length, seed));
					renderer.buildLevel(number);
					// Only the boss, if any, is kept, so it is creatures.get(0) below.
					renderer.creatures.removeIf(creature -> !creature.isBoss());
					DungeonMap map = renderer.dungeonMap;
					renderer.standAt(map.getEntranceX(), map.getEntranceY(), Direction.NORTH);
					renderer.screen = GameRenderer.SCREEN_DUNGEON;
				});
				DungeonMap map = renderer.dungeonMap;
				// The reachable cells are indexed [y][x], as the lookups below use.
				boolean[][] reached = renderer.getReachable(map.getEntranceX(), map.getEntranceY(), null);
				// A bossSpecies of -1 marks a level without a boss.
				if (GameRenderer.LEVELS[number - 1].bossSpecies != -1) {
					Creature boss = renderer.creatures.get(0);
					assertTrue(where + ": the boss", reached[boss.getY()][boss.getX()]);
				}
				// Levels 8 and 17 have an exit that cannot be walked to.
				if (number != 8 && number != 17) {
					assertTrue(where + ": the exit", reached[map.getExitY()][map.getExitX()]);
					continue;
				}
				// the exit's room is closed: the boss's death carries the player there
				device.onGlThread("kill the boss", () -> renderer.kill(renderer.creatures.get(0)));
				assertEquals(where, number + ":" + map.getExitX() + "," + map.getExitY(), cell(device));
				// From level 8's exit the step leads to level 9's entrance; from level 17's it
				// returns to the main menu.
				device.key(KeyEvent.KEYCODE_DPAD_UP);
				if (number == 8)
					assertEquals(where, "9:" + renderer.dungeonMap.getEntranceX() + "," + renderer.dungeonMap.getEntranceY(), cell(device));
				else
					assertEquals(where, "SCREEN_MAIN_MENU", device.screenName());
			}
		}
	}

	@Test
	public void stepsNeedAnOpenWayAndTurnsFollowDpadAndDrag() {
		Device device = Games.quietGame(SEED);
		Player player = device.player();
		// Facing west on 1, 3 the step goes nowhere.
		player.setFacingDirection(Direction.WEST);
		up(device);
		assertEquals("level 1's entrance leads nowhere", "1:1,3", cell(device));
		// South leads to 1, 4; the next step south is blocked.
		player.setFacingDirection(Direction.SOUTH);
		up(device);
		assertEquals("1:1,4", cell(device));
		up(device);
		assertEquals("1:1,4", cell(device));
		// Right turns clockwise, south to west; two left turns take west through south to east.
		device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Direction.WEST, player.getFacingDirection());
		device.key(KeyEvent.KEYCODE_DPAD_LEFT);
		device.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(Direction.EAST, player.getFacingDirection());
		// A drag from x 200 to 100 turns the player like a right turn, east to south, and the
		// reverse drag turns them back.
		device.drag(200, 150, 100, 150, 1);
		assertEquals(Direction.SOUTH, player.getFacingDirection());
		device.drag(100, 150, 200, 150, 1);
		assertEquals(Direction.EAST, player.getFacingDirection());
		NonPlayingCharacter zebo = device.renderer().nonPlayingCharacters.get(0);
		player.setPosition(zebo.getX() - 1, zebo.getY());
		// Zebo's cell is walkable on the map, so only his presence stops the step.
		assertTrue(device.renderer().dungeonMap.isWalkable(zebo.getX() - 1, zebo.getY(), Direction.EAST));
		up(device);
		assertEquals("Zebo blocks the way", zebo.getX() - 1, player.getX());
	}

	@Test
	public void exitAndEntranceWallsLinkTheLevels() {
		Device device = Games.quietGame(SEED);
		GameRenderer renderer = device.renderer();
		// 7, 2 facing east is level 1's exit for seed 5.
		device.onGlThread("stand at the exit", () -> renderer.standAt(7, 2, Direction.EAST));
		up(device);
		DungeonMap map = renderer.dungeonMap;
		Player player = device.player();
		assertEquals("2:" + map.getEntranceX() + "," + map.getEntranceY(), cell(device));
		assertTrue(map.isEntrance(player.getX(), player.getY(), player.getFacingDirection().getOpposite()));
		String level2 = layout(map);
		// Turned around, the player steps back through level 2's entrance to level 1's exit,
		// arriving on 7, 2 facing west, away from it.
		player.setFacingDirection(player.getFacingDirection().getOpposite());
		up(device);
		assertEquals("1:7,2", cell(device));
		assertEquals(Direction.WEST, player.getFacingDirection());
		player.setFacingDirection(Direction.EAST);
		// Entering level 2 again rebuilds it, and its layout must equal the snapshot.
		up(device);
		assertTrue("the same seed rebuilds the same map", level2.equals(layout(renderer.dungeonMap)));

		device.onGlThread("stand at the last exit", () -> {
			renderer.buildLevel(GameRenderer.LEVELS.length);
			renderer.creatures.clear();
			DungeonMap last = renderer.dungeonMap;
			// Stepping out through the last level's exit ends the game with a message on the main
			// menu.
			renderer.standAt(last.getExitX(), last.getExitY(), last.getExitDirection());
		});
		device.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("SCREEN_MAIN_MENU", device.screenName());
		assertTrue(device.texts().contains("You have finished the game"));
	}

	/**
	 * Builds the teleport maze and stands the player beside the first of the portal cells that
	 * nobody stands on, facing it; returns that portal's index.
	 */
	static int standBeforePortal(Device device, boolean isIn) {
		GameRenderer renderer = device.renderer();
		// A one-element array carries the index out of the lambda; it stays 0 if no portal
		// qualifies, and the player is then not moved.
		int[] portal = new int[1];
		device.onGlThread("stand before a portal", () -> {
			renderer.buildLevel(11);
			renderer.creatures.clear();
			DungeonMap map = renderer.dungeonMap;
			for (int i = 0; i < map.getPortalsIn().size(); i++) {
				Point cell = isIn ? map.getPortalIn(i) : map.getPortalOut(i);
				for (Direction d : SIDES) {
					// The approach cell lies one step back from the portal along d, so facing d
					// from it points at the portal.
					int x = cell.x - d.getFacingXOffset();
					int y = cell.y - d.getFacingYOffset();
					// The approach cell must be walkable, open toward d and not a portal itself,
					// and no merchant or character may stand on the portal.
					if (map.isWalkable(x, y) && map.isWalkable(x, y, d) && !map.isPortal(x, y)
							&& !Action.isMerchantAt(renderer.merchants, cell.x, cell.y)
							&& !Action.isNonPlayingCharacterAt(renderer.nonPlayingCharacters, cell.x, cell.y)) {
						renderer.standAt(x, y, d);
						portal[0] = i;
						return;
					}
				}
			}
		});
		return portal[0];
	}

	@Test
	public void portalsCarryThePlayerToTheirPairBothWays() {
		// Each direction gets a fresh game, so the first pass leaves no trace on the second.
		for (boolean isIn : new boolean[] { true, false }) {
			Device device = Games.quietGame(SEED);
			int portal = standBeforePortal(device, isIn);
			DungeonMap map = device.renderer().dungeonMap;
			// The target is the other end of the same index's pair.
			Point pair = isIn ? map.getPortalOut(portal) : map.getPortalIn(portal);
			up(device);
			assertEquals(isIn ? "in to out" : "out to in", "11:" + pair.x + "," + pair.y, cell(device));
		}
	}

	@Test
	public void mapButtonShowsTheMappedRowsAndBackClosesIt() {
		Device device = Games.quietGame(SEED);
		device.player().setFacingDirection(Direction.EAST);
		int[] button = GameRenderer.HUD_BUTTONS[GameRenderer.BUTTON_MAP];
		device.tap(button[0] + button[2] / 2, button[1] + button[3] / 2);
		assertEquals("SCREEN_MAP", device.screenName());
		assertTrue(device.texts().toString(), device.texts().contains("Map of level 1"));
		// With seed 5, these two trimmed rows must appear among the map's text rows.
		assertTrue(device.texts().stream().anyMatch(row -> row.trim().equals("#>..")));
		assertTrue(device.texts().stream().anyMatch(row -> row.trim().equals("###.")));
		device.back();
		assertEquals("SCREEN_DUNGEON", device.screenName());
	}
}
