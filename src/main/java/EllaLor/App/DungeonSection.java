package EllaLor.App;

/**
 * One cell of the dungeon grid. The wall, floor and ceiling fields hold texture ids, where
 * DungeonMap.TILE_NONE means open. Heights are kept per corner so ramps can slope.
 */
public class DungeonSection {

    public int northWall = DungeonMap.TILE_NONE;
    public int southWall = DungeonMap.TILE_NONE;
    public int eastWall = DungeonMap.TILE_NONE;
    public int westWall = DungeonMap.TILE_NONE;
    public int floor = DungeonMap.TILE_NONE;
    public int ceiling = DungeonMap.TILE_NONE;

    public boolean visited = false;
    public boolean walkable = false;

    public float floorHeightNW = 0.0f;
    public float floorHeightNE = 0.0f;
    public float floorHeightSW = 0.0f;
    public float floorHeightSE = 0.0f;
    public float ceilingHeightNW = DungeonMap.WALL_HEIGHT;
    public float ceilingHeightNE = DungeonMap.WALL_HEIGHT;
    public float ceilingHeightSW = DungeonMap.WALL_HEIGHT;
    public float ceilingHeightSE = DungeonMap.WALL_HEIGHT;

    /**
     * Raises all four floor corners by the same amount, so a slope keeps its shape.
     */
    public void increaseFloorHeight(float height) {
        floorHeightNW += height;
        floorHeightNE += height;
        floorHeightSW += height;
        floorHeightSE += height;
    }

    public void increaseCeilingHeight(float height) {
        ceilingHeightNW += height;
        ceilingHeightNE += height;
        ceilingHeightSW += height;
        ceilingHeightSE += height;
    }
}
