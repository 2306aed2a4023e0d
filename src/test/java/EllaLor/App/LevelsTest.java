package EllaLor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	static final long SEED = 5;

	static String cell(Device device) {
		Player player = device.player();
		return device.renderer().globalData.currentDungeonLevel + ":" + player.getX() + "," + player.getY();
	}

	static void up(Device device) {
		device.key(KeyEvent.KEYCODE_DPAD_UP);
		device.waitMs(400);
	}

	static String layout(DungeonMap map) {
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < map.getHeight(); y++) {
			for (int x = 0; x < map.getWidth(); x++) {
				DungeonSection s = map.getDungeonSection(x, y);
				sb.append(s.northWall).append(s.eastWall).append(s.southWall).append(s.westWall).append(s.floor)
						.append(s.ceiling).append(s.walkable).append(s.floorHeightNW).append(s.ceilingHeightSE).append('|');
			}
		}
		return sb.toString();
	}

	@Test
	public void newGameStandsOnLevelOneEntranceFacingAway() {
		Device device = Games.newGame(SEED);
		DungeonMap map = device.renderer().dungeonMap;
		Player player = device.player();
		assertEquals("SCREEN_DUNGEON", device.screenName());
		assertEquals("1:1,3", cell(device));
		assertTrue(player.getFacingDirection().toString(),
				map.isEntrance(1, 3, player.getFacingDirection().getOpposite()));
	}

	@Test
	public void stepsNeedAnOpenWayAndTurnsFollowDpadAndDrag() {
		Device device = Games.quietGame(SEED);
		Player player = device.player();
		player.setFacingDirection(Direction.WEST);
		up(device);
		assertEquals("level 1's entrance leads nowhere", "1:1,3", cell(device));
		player.setFacingDirection(Direction.SOUTH);
		up(device);
		assertEquals("1:1,4", cell(device));
		up(device);
		assertEquals("1:1,4", cell(device));
		device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Direction.WEST, player.getFacingDirection());
		device.key(KeyEvent.KEYCODE_DPAD_LEFT);
		device.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(Direction.EAST, player.getFacingDirection());
		device.drag(200, 150, 100, 150, 1);
		assertEquals(Direction.SOUTH, player.getFacingDirection());
		device.drag(100, 150, 200, 150, 1);
		assertEquals(Direction.EAST, player.getFacingDirection());
		NonPlayingCharacter zebo = device.renderer().nonPlayingCharacters.get(0);
		player.setPosition(zebo.getX() - 1, zebo.getY());
		assertTrue(device.renderer().dungeonMap.isWalkable(zebo.getX() - 1, zebo.getY(), Direction.EAST));
		up(device);
		assertEquals("Zebo blocks the way", zebo.getX() - 1, player.getX());
	}

	@Test
	public void exitAndEntranceWallsLinkTheLevels() {
		Device device = Games.quietGame(SEED);
		GameRenderer renderer = device.renderer();
		device.onGlThread("stand at the exit", () -> renderer.standAt(7, 2, Direction.EAST));
		up(device);
		DungeonMap map = renderer.dungeonMap;
		Player player = device.player();
		assertEquals("2:" + map.getEntranceX() + "," + map.getEntranceY(), cell(device));
		assertTrue(map.isEntrance(player.getX(), player.getY(), player.getFacingDirection().getOpposite()));
		String level2 = layout(map);
		player.setFacingDirection(player.getFacingDirection().getOpposite());
		up(device);
		assertEquals("1:7,2", cell(device));
		assertEquals(Direction.WEST, player.getFacingDirection());
		player.setFacingDirection(Direction.EAST);
		up(device);
		assertTrue("the same seed rebuilds the same map", level2.equals(layout(renderer.dungeonMap)));

		device.onGlThread("stand at the last exit", () -> {
			renderer.buildLevel(GameRenderer.LEVELS.length);
			renderer.creatures.clear();
			DungeonMap last = renderer.dungeonMap;
			renderer.standAt(last.getExitX(), last.getExitY(), last.getExitDirection());
		});
		device.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("SCREEN_MAIN_MENU", device.screenName());
	}

	@Test
	public void portalCarriesThePlayerToItsPair() {
		Device device = Games.quietGame(SEED);
		GameRenderer renderer = device.renderer();
		int[] portal = new int[1];
		device.onGlThread("stand before a portal", () -> {
			renderer.buildLevel(11);
			renderer.creatures.clear();
			DungeonMap map = renderer.dungeonMap;
			for (int i = 0; i < map.getPortalsIn().size(); i++) {
				Point in = map.getPortalIn(i);
				for (Direction d : new Direction[] { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST }) {
					int x = in.x - d.getFacingXOffset();
					int y = in.y - d.getFacingYOffset();
					if (map.isWalkable(x, y) && map.isWalkable(x, y, d) && map.getPortalInIndex(x, y) == -1
							&& !Action.isMerchantAt(renderer.merchants, in.x, in.y)
							&& !Action.isNonPlayingCharacterAt(renderer.nonPlayingCharacters, in.x, in.y)) {
						renderer.standAt(x, y, d);
						portal[0] = i;
						return;
					}
				}
			}
		});
		Point out = renderer.dungeonMap.getPortalOut(portal[0]);
		up(device);
		assertEquals("11:" + out.x + "," + out.y, cell(device));
	}

	@Test
	public void mapButtonShowsTheMappedRowsAndBackClosesIt() {
		Device device = Games.quietGame(SEED);
		device.player().setFacingDirection(Direction.EAST);
		int[] button = GameRenderer.HUD_BUTTONS[GameRenderer.BUTTON_MAP];
		device.tap(button[0] + button[2] / 2, button[1] + button[3] / 2);
		assertEquals("SCREEN_MAP", device.screenName());
		assertTrue(device.texts().toString(), device.texts().contains("Map of level 1"));
		assertTrue(device.texts().stream().anyMatch(row -> row.trim().equals("#>..")));
		assertTrue(device.texts().stream().anyMatch(row -> row.trim().equals("###.")));
		device.back();
		assertEquals("SCREEN_DUNGEON", device.screenName());
	}
}
