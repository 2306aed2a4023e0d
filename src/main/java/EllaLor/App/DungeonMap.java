/*
 * Builds and holds one grid dungeon level as a height × width array of cells, each with four wall
 * textures, a floor and a ceiling texture, and per-corner floor and ceiling heights. Generators
 * lay out fixed rectangles or carve random walks, mazes or street grids into an int grid of empty
 * and walkable cells. buildDungeonSections turns that grid into walled cells, marks one-cell door
 * necks and picks an entrance and an exit on cells with exactly one side facing empty space.
 * Textures must be registered before any generator runs, because wall list indexes 0, 1 and 2
 * serve as entrance, exit and plain wall. buildVertexBuffers then counts visible planes per
 * texture around the player and fills direct buffers of triangles that the getters hand out by
 * texture id, while the query methods answer walkability, sight, door, portal and mapping
 * questions.
 */
package EllaLor.App;

import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Public methods take cells as (x, y) = (column, row), but the arrays store them as [y][x]. In
 * world space column x starts at x · WALL_DISTANCE along x, row y starts at y · WALL_DISTANCE
 * along z, and the corner heights supply the vertical y axis.
 */
public class DungeonMap {
    
    /**
     * Edge length of one square cell in world units. getMapX, getFloorHeight, getDungeonSectionAt
     * and both vertex builders convert with it. WALL_DISTANCE_DIV_2 and WALL_DISTANCE_DIV_4 are
     * written as literals, not derived from it, so they must change together with it; getMapX
     * relies on DIV_2 being exactly half of it to reach a cell's centre.
     */
    public static final float WALL_DISTANCE = 7.0f;
    public static final float WALL_DISTANCE_DIV_2 = 3.5f;
    public static final float WALL_DISTANCE_DIV_4 = 1.75f;
    public static final float WALL_DISTANCE_DIV_6 = 7.0f/6.0f;
    public static final float WALL_DISTANCE_DIV_8 = 7.0f/8.0f;
    /**
     * Ceiling height that every reset method writes to all four ceiling corners. The fixed layouts
     * that want taller rooms read or replace it after building, for example doubling it to 10.
     */
    public static final float WALL_HEIGHT = 5.0f;
    public static final float WALL_HEIGHT_DIV_2 = 2.5f;
    /**
     * Amount fillMazeSection raises or lowers the far edge of a ramp cell, and the amount added to
     * or subtracted from the height it passes on to every later cell of that path.
     */
    public static final float RAMP_HEIGHT = 2.0f;
            
    /**
     * Zero has two roles. In the int grids given to buildDungeonSections it marks empty space, and
     * in a section's wall, floor or ceiling field it means no surface. A texture id of 0 would
     * therefore read as no surface and never be counted or drawn.
     */
    public static final int TILE_NONE = 0;
    /**
     * Value written by makeRoom, makeRoomXY and the carving code. Wall removal only tests for "not
     * TILE_NONE", while door detection tests for exactly this value, so a grid using other
     * non-zero values gets walls opened but no doors.
     */
    public static final int TILE_WALKABLE = 1;
    public static final int TILE_ENTRANCE = 2;
    public static final int TILE_EXIT = 3;
    
    /**
     * Order of registration decides the role: index 0 is the entrance wall texture, index 1 the
     * exit wall texture, index 2 the plain wall, and indexes 2 and up the pool for varied walls.
     * The reset methods read index 2 and call nextInt(size − 2), so at least three wall textures
     * must be added before generating. Floors and ceilings use only index 0 of their lists.
     */
    private List<Integer> wallTiles;
    private List<Integer> floorTiles;
    private List<Integer> ceilingTiles;
    /**
     * Every random choice in this class draws from this one generator, obtained from StaticRandom
     * in the constructor.
     */
    private Random rand;
    
    /**
     * Every walkable cell of the last build as (column, row), shuffled. getRandomLocations
     * reshuffles and returns this list itself rather than a copy, so a caller that edits it edits
     * the map's list.
     */
    private List<Point> placeableLocations;
    /**
     * One-cell necks found by the last build: NS holds necks passed through north–south, EW those
     * passed through east–west. Each add is guarded by isDoorLocationNS or isDoorLocationEW, so no
     * cell appears twice in one list.
     */
    private List<Point> doorLocationsNS;
    private List<Point> doorLocationsEW;
    
    /**
     * Filled by generateTeleportMaze. Entry k of portalsIn lies in one maze block and entry k of
     * portalsOut in the next block of that method's shuffled block order.
     */
    private List<Point> portalsIn;
    private List<Point> portalsOut;
    
    public static final int LINE_POINT_SIZE = 50;
    private Point[] linePoints;
    private int linePointSize;
    
    /**
     * Stored [row][column]. Entries stay null until an init or generate method fills them, so the
     * getters and queries that read cells throw NullPointerException if called earlier.
     */
    private DungeonSection[][] dungeonSections;
    /**
     * Per texture id, the number of planes in the current view. Each add*Tile call inserts a zero
     * entry for its id. The buffer builders look counts up with get(...).intValue(), so a cell
     * using a texture id never registered fails with NullPointerException.
     */
    private HashMap<Integer, Integer> numberPlanes;
    
    /**
     * Rebuilt by each buffer build and keyed like numberPlanes. Each plane takes six vertices:
     * three floats each in vertexBufferMap, two floats each in textureBufferMap, one short each in
     * indexBufferMap, and numberIndicesMap stores the total of six per plane.
     */
    private HashMap<Integer, FloatBuffer> vertexBufferMap;
    private HashMap<Integer, FloatBuffer> textureBufferMap;
    private HashMap<Integer, ShortBuffer> indexBufferMap;
    private HashMap<Integer, Integer> numberIndicesMap;
    
    /**
     * Cells shown on the player's map, set by mapTile and mapSection. The generate and build
     * methods never reset it.
     */
    private boolean[][] mappedSections;
    private int width, height;
    
    /**
     * Preferred entrance and exit cells. Fixed layouts set all four before building, random
     * layouts set only startX and startY. The build overwrites startX and startY with whatever
     * cell it picks as entrance, while exitX and exitY are only read as a candidate.
     */
    private int startX, startY, exitX, exitY;
    
    /**
     * Written only when a build picks an entrance or exit. If no cell qualifies they keep what
     * they held before, starting from (0, 0) and Direction.NONE.
     */
    Point entranceLocation;
    Point exitLocation;
    Direction entranceDirection;
    Direction exitDirection;
    
    /**
     * Only allocates: the cell grid has no sections yet. Register textures with the add*Tile
     * methods, then run one generate method, then buildVertexBuffers or buildVertexBuffersDiamond
     * before reading any buffer getter.
     */
    public DungeonMap(int newWidth, int newHeight) {
        
        wallTiles = new ArrayList<Integer>();
        floorTiles = new ArrayList<Integer>();
        ceilingTiles = new ArrayList<Integer>();
        rand = StaticRandom.getRandom();
        
        placeableLocations = new ArrayList<Point>();
        doorLocationsNS = new ArrayList<Point>();
        doorLocationsEW = new ArrayList<Point>();
        
        portalsIn = new ArrayList<Point>();
        portalsOut = new ArrayList<Point>();
        
        linePoints = new Point[LINE_POINT_SIZE];
        linePointSize = 0;
        
        width = 0;
        height = 0;
        
        numberPlanes = new HashMap<Integer, Integer>();
        vertexBufferMap = new HashMap<Integer, FloatBuffer>();
        textureBufferMap = new HashMap<Integer, FloatBuffer>();
        indexBufferMap = new HashMap<Integer, ShortBuffer>();
        numberIndicesMap = new HashMap<Integer, Integer>();
        
        startX = 0;
        startY = 0;
        exitX = 0;
        exitY = 0;
        
        entranceLocation = new Point();
        exitLocation = new Point();
        entranceDirection = Direction.NONE;
        exitDirection = Direction.NONE;
        
        // Both grids are row-major, [newHeight][newWidth], matching the [y][x] reads throughout.
        dungeonSections = new DungeonSection[newHeight][newWidth];       
        mappedSections = new boolean[newHeight][newWidth];
        
        width = newWidth;
        height = newHeight;
 
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                mappedSections[i][j] = false;
            }
        }
        
        for(int i = 0; i < LINE_POINT_SIZE; i++) {
            linePoints[i] = new Point(0, 0);
        }
    }

    /**
     * Returns planes × 6 as stored by the last buffer build. shortValue keeps the count exact only
     * up to 32767, which is 5461 planes of one texture. A texture with no entry, such as before
     * the first build, makes get return null and this call throw.
     */
    public short getNumberIndices(int texture) {
        return numberIndicesMap.get(texture).shortValue();
    }
    
    /**
     * The buffer comes back as the builder left it, with its position just past the last vertex
     * written. A texture with no planes in view has a zero-capacity buffer.
     */
    public FloatBuffer getVertexBuffer(int texture) {
        return vertexBufferMap.get(texture);
    }
    
    public FloatBuffer getTextureBuffer(int texture) {
        return textureBufferMap.get(texture);
    }
    
    public ShortBuffer getIndexBuffer(int texture) {
        return indexBufferMap.get(texture);
    }

    /**
     * Takes column then row, the reverse of the storage order, and checks no bounds.
     */
    public DungeonSection getDungeonSection(int x, int y) {
        return dungeonSections[y][x];
    }
    
    public Point[] getLinePoints() {
        return linePoints;
    }
    
    public int getLinePointSize() {
        return linePointSize;
    }
    
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }    
    
    /**
     * Bilinear blend of the four floor corners of the cell under world point (x, y), where y is
     * the world z axis. xp and yp are the fraction of the way across the cell: for x = 10.5, 10.5
     * / 7 = 1.5 and floor(1.5) = 1, so xp = 0.5. fa blends the north corners by xp, fb the south
     * corners, and yp blends fa toward fb. With NW 0, NE 2, SW 0, SE 2 and xp 0.5, both fa and fb
     * are 1.0, so the result is 1.0 for any yp.
     */
    public float getFloorHeight(float x, float y) {
        DungeonSection section = getDungeonSectionAt(x, y);
        
        float xp = (x/DungeonMap.WALL_DISTANCE - (float)Math.floor(x/DungeonMap.WALL_DISTANCE));
        float yp = (y/DungeonMap.WALL_DISTANCE - (float)Math.floor(y/DungeonMap.WALL_DISTANCE));
        
        float fa = section.floorHeightNW + (section.floorHeightNE - section.floorHeightNW)*xp;
        float fb = section.floorHeightSW + (section.floorHeightSE - section.floorHeightSW)*xp;
        
        return fa + (fb-fa)*yp; 
    }
    
    /**
     * The int casts truncate toward zero, so any coordinate from −7 to just under 7 maps to index
     * 0. A coordinate at or past width · 7 or height · 7 throws ArrayIndexOutOfBoundsException.
     */
    public DungeonSection getDungeonSectionAt(float x, float y) {
        int i = (int)(y/DungeonMap.WALL_DISTANCE);
        int j = (int)(x/DungeonMap.WALL_DISTANCE);
        
        return dungeonSections[i][j];
    }
    
    /**
     * World coordinate of the centre of a column; column 3 gives 3 · 7 + 3.5 = 24.5. getMapY does
     * the same for rows along the z axis.
     */
    public float getMapX(int x) {
        return x*WALL_DISTANCE + WALL_DISTANCE_DIV_2;
    }
    
    public float getMapY(int y) {
        return y*WALL_DISTANCE + WALL_DISTANCE_DIV_2;
    }
    
    /**
     * After a build this holds the chosen entrance cell, which can differ from the start a layout
     * proposed.
     */
    public int getStartX() {
        return startX;
    }
    
    public int getStartY() {
        return startY;
    }
    
    /**
     * Shuffles in place on each call, so two calls return the same list object in different
     * orders.
     */
    public List<Point> getRandomLocations() {
        Collections.shuffle(placeableLocations, rand);
        return placeableLocations;
    }
    
    public List<Point> getDoorLocationsNS() {
        return doorLocationsNS;
    }

    public List<Point> getDoorLocationsEW() {
        return doorLocationsEW;
    }
    
    /**
     * A walkable cell qualifies when its north and west walls are open and its west neighbour's
     * north wall is open too, so three of the four edges meeting at the cell's north-west corner
     * are open. Column 0 and row 0 are left out by the p.x > 0 and p.y > 0 tests. The result
     * follows the current order of placeableLocations.
     */
    public List<Point> getColumnLocations() {
        List<Point> locations = new ArrayList<Point>();
        
        for(Point p: placeableLocations) {
            
            DungeonSection section = dungeonSections[p.y][p.x];
            if(section.northWall == DungeonMap.TILE_NONE && section.westWall == DungeonMap.TILE_NONE) {
                if(p.x > 0 && p.y > 0 && dungeonSections[p.y][p.x - 1].northWall == DungeonMap.TILE_NONE) {
                    locations.add(p);
                }
            }
        }
  
        return locations;
    }
    
    /**
     * getColumnLocations builds a new list each call, so shuffling it leaves placeableLocations in
     * its order.
     */
    public List<Point> getRandomColumnLocations() {
        List<Point> locations = getColumnLocations();
        Collections.shuffle(locations, rand);
        return locations;
    }
    
    public int getEntranceX() {
        return entranceLocation.x;
    }

    public int getEntranceY() {
        return entranceLocation.y;
    }

    public int getExitX() {
        return exitLocation.x;
    }

    public int getExitY() {
        return exitLocation.y;
    }
    
    public Direction getEntranceDirection() {
        return entranceDirection;
    }

    public Direction getExitDirection() {
        return exitDirection;
    }
    
    /**
     * Linear scan of the NS necks; isDoorLocationEW below does the same for EW necks.
     */
    public boolean isDoorLocationNS(int x, int y) {
        for(Point p: doorLocationsNS) {
            if(p.x == x && p.y == y) {
                return true;
            }
        }
        
        return false;
    }

    public boolean isDoorLocationEW(int x, int y) {
        for(Point p: doorLocationsEW) {
            if(p.x == x && p.y == y) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Coordinates outside the map return false instead of throwing.
     */
    public boolean isWalkable(int x, int y) {
        if(x >= 0 && y >= 0 && x < width && y < height) {
            return dungeonSections[y][x].walkable;
        }
        
        return false;
    }
    
    /**
     * A move is allowed only when this cell's wall on that side and the neighbour's facing wall
     * are both TILE_NONE. Only the neighbour's bound is checked; x and y themselves are not. After
     * a build, a walkable cell next to empty space keeps its own wall on that side, so the move is
     * refused even though the empty cell's walls are TILE_NONE.
     */
    public boolean isWalkable(int x, int y, Direction direction) {
        boolean walkable = false;
    
        switch(direction) {
            case NORTH:
                if(y > 0) {
                    if(dungeonSections[y][x].northWall == TILE_NONE) {
                        if(dungeonSections[y - 1][x].southWall == TILE_NONE) {
                            walkable = true;
                        }
                    }
                }
                break;
        
            case EAST:
                if(x < width - 1) {
                    if(dungeonSections[y][x].eastWall == TILE_NONE) {
                        if(dungeonSections[y][x + 1].westWall == TILE_NONE) {
                            walkable = true;
                        }
                    }
                }
                break;
                
            case SOUTH:
                if(y < height - 1) {
                    if(dungeonSections[y][x].southWall == TILE_NONE) {
                        if(dungeonSections[y + 1][x].northWall == TILE_NONE) {
                            walkable = true;
                        }
                    }
                }
                break;
                
            case WEST:
                if(x > 0) {
                    if(dungeonSections[y][x].westWall == TILE_NONE) {
                        if(dungeonSections[y][x - 1].eastWall == TILE_NONE) {
                            walkable = true;
                        }
                    }
                }
                break;
                
            default: break;
        }
        
        return walkable;
    }
    
    /**
     * Walks the cells on the integer line between the two cells, both ends included, and fails on
     * the first cell with no floor, meaning empty space. Walls are not consulted, only floors.
     */
    public boolean isLineOfSight(int x1, int y1, int x2, int y2) {
        List<Point> points = lineOfSightWalk(x1, y1, x2, y2);
        
        for(Point point: points) {
            if(dungeonSections[point.y][point.x].floor == TILE_NONE) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Compares the wall texture on that side with wallTiles index 0, the texture the build writes
     * onto the entrance wall. The Integer from the list unboxes for ==, so values are compared.
     * Any other wall carrying the same texture id would also match, and Direction.NONE returns
     * false.
     */
    public boolean isEntrance(int x, int y, Direction direction) {
        switch(direction) {
            case NORTH:
                if(dungeonSections[y][x].northWall == wallTiles.get(0)) {
                    return true;
                }
                break;
                
            case EAST:
                if(dungeonSections[y][x].eastWall == wallTiles.get(0)) {
                    return true;
                }
                break;
    
            case SOUTH:
                if(dungeonSections[y][x].southWall == wallTiles.get(0)) {
                    return true;
                }
                break;
    
            case WEST:
                if(dungeonSections[y][x].westWall == wallTiles.get(0)) {
                    return true;
                }
                break;

            default: 
                break;
        }
        
        return false;
    }
    
    /**
     * Same test as isEntrance against wallTiles index 1, the exit texture.
     */
    public boolean isExit(int x, int y, Direction direction) {
        switch(direction) {
            case NORTH:
                if(dungeonSections[y][x].northWall == wallTiles.get(1)) {
                    return true;
                }
                break;
                
            case EAST:
                if(dungeonSections[y][x].eastWall == wallTiles.get(1)) {
                    return true;
                }
                break;
    
            case SOUTH:
                if(dungeonSections[y][x].southWall == wallTiles.get(1)) {
                    return true;
                }
                break;
    
            case WEST:
                if(dungeonSections[y][x].westWall == wallTiles.get(1)) {
                    return true;
                }
                break;
                
            default: 
                break;
        }
        
        
        return false;
    }
    
    public boolean isMapped(int x, int y) {
        return mappedSections[y][x];
    }
    
    /**
     * Order of calls decides the role: the first wall texture is the entrance, the second the
     * exit, the third the plain wall, later ones extra varied walls. Each add also registers the
     * id in numberPlanes with count 0, which the buffer builders need. Registering the same id
     * through two add methods keeps a single zero entry.
     */
    public void addWallTile(int texture) {
        wallTiles.add(new Integer(texture));
        
        numberPlanes.put(new Integer(texture), new Integer(0));
    }

    /**
     * Only index 0 of the floor list is placed by the generators in this class.
     */
    public void addFloorTile(int texture) {
        floorTiles.add(new Integer(texture));
        
        numberPlanes.put(new Integer(texture), new Integer(0));
    }

    /**
     * Only index 0 of the ceiling list is placed by the generators in this class.
     */
    public void addCeilingTile(int texture) {
        ceilingTiles.add(new Integer(texture));
        
        numberPlanes.put(new Integer(texture), new Integer(0));
    }
    
    /**
     * Returns −1 for any index outside the list, negative ones included.
     */
    public int getCeilingTile(int index) {
        if(ceilingTiles.size() > index && index >= 0) {
            return ceilingTiles.get(index).intValue();
        }
        
        return -1;    
    }
    
    public void mapTile(int x, int y) {
        mappedSections[y][x] = true;
    }
    
    /**
     * Marks the 5 × 5 block centred on (x, y), clipped to the map. At (0, 1) on a 30 × 30 map the
     * clipping gives columns 0–2 and rows 0–3.
     */
    public void mapSection(int x, int y) {
        int lowX = x - 2;
        int lowY = y - 2;
        int highX = x + 2;
        int highY = y + 2;

        lowX = lowX < 0 ? 0 : lowX;
        lowY = lowY < 0 ? 0 : lowY;
        highX = highX > width - 1 ? width - 1 : highX;
        highY = highY > height - 1 ? height - 1 : highY;
        
        for(int i = lowY; i <= highY; i++) {
            for(int j = lowX; j <= highX; j++) {
                mappedSections[i][j] = true;
            }
        }
    }
    
    /**
     * Resets every cell to a closed box: four walls, floor and ceiling index 0, all floor corners
     * at 0 and ceiling corners at WALL_HEIGHT, not visited, not walkable. It also empties the
     * placeable and door lists, which the build refills; the portal lists are not touched.
     */
    public void initDungeonSections() {
        placeableLocations.clear();
        doorLocationsNS.clear();
        doorLocationsEW.clear();
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                // Cells on an even row and an even column draw a wall texture from index 2 up:
                // nextInt(size − 2) + 2 spans 2 to size − 1, so with five wall textures it picks
                // index 2, 3 or 4. That texture goes on all four walls of the cell.
                int wallTile = wallTiles.get(2).intValue();
                
                if(i%2 == 0 && j%2 == 0) {
                    wallTile = wallTiles.get(rand.nextInt(wallTiles.size() - 2) + 2).intValue();
                }
                
                dungeonSections[i][j] = new DungeonSection();
                dungeonSections[i][j].northWall = wallTile;
                dungeonSections[i][j].southWall = wallTile;
                dungeonSections[i][j].eastWall =  wallTile;
                dungeonSections[i][j].westWall =  wallTile;
                dungeonSections[i][j].floor = floorTiles.get(0).intValue();
                dungeonSections[i][j].ceiling = ceilingTiles.get(0).intValue();
                dungeonSections[i][j].visited = false;
                dungeonSections[i][j].walkable = false;
 
                dungeonSections[i][j].floorHeightNW = 0.0f;
                dungeonSections[i][j].floorHeightNE = 0.0f;
                dungeonSections[i][j].floorHeightSW = 0.0f;
                dungeonSections[i][j].floorHeightSE = 0.0f;
                dungeonSections[i][j].ceilingHeightNW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightNE = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSE = WALL_HEIGHT;
            }
        }
    }

    /**
     * Differs from initDungeonSections only in which cells draw a varied texture.
     */
    public void initDungeonSectionsVariedWalls() {
        placeableLocations.clear();
        doorLocationsNS.clear();
        doorLocationsEW.clear();
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                int wallTile = wallTiles.get(2).intValue();
                
                // Each cell independently, with chance one in three from nextInt(3) == 0, instead
                // of the even-row, even-column pattern.
                if(rand.nextInt(3) == 0) {
                    wallTile = wallTiles.get(rand.nextInt(wallTiles.size() - 2) + 2).intValue();
                }
                
                dungeonSections[i][j] = new DungeonSection();
                dungeonSections[i][j].northWall = wallTile;
                dungeonSections[i][j].southWall = wallTile;
                dungeonSections[i][j].eastWall =  wallTile;
                dungeonSections[i][j].westWall =  wallTile;
                dungeonSections[i][j].floor = floorTiles.get(0).intValue();
                dungeonSections[i][j].ceiling = ceilingTiles.get(0).intValue();
                dungeonSections[i][j].visited = false;
                dungeonSections[i][j].walkable = false;
                
                dungeonSections[i][j].floorHeightNW = 0.0f;
                dungeonSections[i][j].floorHeightNE = 0.0f;
                dungeonSections[i][j].floorHeightSW = 0.0f;
                dungeonSections[i][j].floorHeightSE = 0.0f;
                dungeonSections[i][j].ceilingHeightNW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightNE = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSE = WALL_HEIGHT;
            }
        }
    }    

    /**
     * One open hall: every cell gets floor and ceiling and no inner walls, then the plain wall,
     * index 2, lines the map's outer edges. Only walls, floor, ceiling, visited and heights are
     * written; walkable flags, the location lists and the start and exit fields stay as they were.
     */
    public void generateRoom() {
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {              
                dungeonSections[i][j] = new DungeonSection();
                dungeonSections[i][j].northWall = TILE_NONE;
                dungeonSections[i][j].southWall = TILE_NONE;
                dungeonSections[i][j].eastWall =  TILE_NONE;
                dungeonSections[i][j].westWall =  TILE_NONE;
                dungeonSections[i][j].floor = floorTiles.get(0).intValue();
                dungeonSections[i][j].ceiling = ceilingTiles.get(0).intValue();
                dungeonSections[i][j].visited = false;
                
                dungeonSections[i][j].floorHeightNW = 0.0f;
                dungeonSections[i][j].floorHeightNE = 0.0f;
                dungeonSections[i][j].floorHeightSW = 0.0f;
                dungeonSections[i][j].floorHeightSE = 0.0f;
                dungeonSections[i][j].ceilingHeightNW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightNE = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSE = WALL_HEIGHT;
            }
        }

        // Corner cells receive two walls, one from this loop and one from the next.
        for(int i = 0; i < height; i++) {
            dungeonSections[i][0].westWall = wallTiles.get(2).intValue();
            dungeonSections[i][width - 1].eastWall = wallTiles.get(2).intValue();
        }

        for(int i = 0; i < width; i++) {
            dungeonSections[0][i].northWall = wallTiles.get(2).intValue();
            dungeonSections[height - 1][i].southWall = wallTiles.get(2).intValue();
        }
    }
    
    /**
     * Marks a roomWidth × roomHeight block whose top-left cell is (x, y), with exclusive ends:
     * makeRoom(spaces, 3, 1, 5, 5) marks columns 3–7 and rows 1–5. There are no bounds checks, so
     * a block past the grid throws ArrayIndexOutOfBoundsException.
     */
    public void makeRoom(int[][] spaces, int x, int y, int roomWidth, int roomHeight) {
        int highX = x + roomWidth;
        int highY = y + roomHeight;
        
        for(int i = y; i < highY; i++) {
            for(int j = x; j < highX; j++) {           
                spaces[i][j] = TILE_WALKABLE;
            }
        }
    }
    
    /**
     * Marks an inclusive rectangle: makeRoomXY(spaces, 8, 5, 9, 5) marks (8, 5) and (9, 5). The
     * increments change only the local copies of x2 and y2. When x1 > x2 or y1 > y2 nothing is
     * marked, and overlapping calls just write the same value again.
     */
    public void makeRoomXY(int[][] spaces, int x1, int y1, int x2, int y2) {
        x2++;
        y2++;
        
        for(int i = y1; i < y2; i++) {
            for(int j = x1; j < x2; j++) {           
                spaces[i][j] = TILE_WALKABLE;
            }
        }
    }
    
    /**
     * Sets the four ceiling corners to the given value over an inclusive rectangle; it does not
     * add. Call it only after building, since building resets ceilings to WALL_HEIGHT.
     */
    public void alterCeilingHeight(int x1, int y1, int x2, int y2, float ceilingHeight) {
        x2++;
        y2++;
        
        for(int i = y1; i < y2; i++) {
            for(int j = x1; j < x2; j++) {
                dungeonSections[i][j].ceilingHeightNE = ceilingHeight;
                dungeonSections[i][j].ceilingHeightNW = ceilingHeight;
                dungeonSections[i][j].ceilingHeightSE = ceilingHeight;
                dungeonSections[i][j].ceilingHeightSW = ceilingHeight;
            }
        }       
    }
    
    /**
     * Fixed two-room layout: a 5 × 5 room at columns 3–7, rows 1–5 and a 2 × 3 annex at columns
     * 1–2, rows 2–4 touching it between columns 2 and 3.
     */
    public void generateStart() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        // Traced for the build: (1, 3) has only its west neighbour (0, 3) empty, so the entrance
        // goes on its west wall; (7, 2) has only (8, 2) empty, so the exit goes on its east wall.
        makeRoom(spaces, 3, 1, 5, 5);
        makeRoom(spaces, 1, 2, 2, 3);
        
        startX = 1;
        startY = 3;
        exitX = 7;
        exitY = 2;
        
        // Passing true, true makes the build try the start and then the exit before any random
        // cell, and drops the distance rule for the exit.
        buildDungeonSections(spaces, true, true);
    }    
    
    /**
     * Fixed cave layout of inclusive rectangles, many of them one-cell passages joining larger
     * chambers. It reaches column 28 and row 24, so the map must be at least 29 wide and 25 high
     * or makeRoomXY throws. The preferred entrance in column 28 is only accepted with a width of
     * at least 30, because the build skips the last column.
     */
    public void generateCavernBoss() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        makeRoomXY(spaces, 3, 3, 7, 5);
        makeRoomXY(spaces, 8, 5, 9, 5);
        makeRoomXY(spaces, 1, 11, 3, 12);
        makeRoomXY(spaces, 2, 13, 2, 18);
        makeRoomXY(spaces, 1, 14, 3, 16);
        makeRoomXY(spaces, 2, 18, 5, 18);
        makeRoomXY(spaces, 5, 18, 5, 21);
        makeRoomXY(spaces, 5, 21, 8, 21);
        makeRoomXY(spaces, 8, 19, 8, 21);
        makeRoomXY(spaces, 7, 14, 9, 18);
        makeRoomXY(spaces, 7, 11, 7, 13);
        makeRoomXY(spaces, 5, 11, 7, 11);        
        makeRoomXY(spaces, 5, 10, 5, 11);
        makeRoomXY(spaces, 4, 7, 6, 9);
        makeRoomXY(spaces, 7, 8, 7, 8);
        makeRoomXY(spaces, 8, 7, 20, 9);
        makeRoomXY(spaces, 9, 6, 19, 10);
        makeRoomXY(spaces, 11, 5, 17, 11);
        makeRoomXY(spaces, 14, 12, 14, 24);
        makeRoomXY(spaces, 15, 14, 15, 14);
        makeRoomXY(spaces, 16, 13, 19, 15);
        makeRoomXY(spaces, 17, 16, 17, 16);
        makeRoomXY(spaces, 17, 17, 19, 19);
        makeRoomXY(spaces, 15, 18, 16, 18);
        makeRoomXY(spaces, 19, 20, 19, 21);
        makeRoomXY(spaces, 18, 22, 20, 22);
        makeRoomXY(spaces, 16, 21, 17, 23);
        makeRoomXY(spaces, 21, 21, 23, 23);
        makeRoomXY(spaces, 19, 5, 24, 5);
        makeRoomXY(spaces, 23, 6, 23, 8);
        makeRoomXY(spaces, 25, 3, 27, 5);
        makeRoomXY(spaces, 26, 6, 26, 8);
        makeRoomXY(spaces, 27, 8, 27, 15);

        makeRoomXY(spaces, 27, 16, 28, 18);
        makeRoomXY(spaces, 26, 12, 26, 12);
        makeRoomXY(spaces, 21, 11, 25, 13);
        makeRoomXY(spaces, 23, 14, 23, 15);
        makeRoomXY(spaces, 21, 16, 25, 18);
        
        // (28, 17) lies in the chamber at columns 27–28, rows 16–18, and only its east neighbour
        // is empty, so the entrance goes on its east wall. (2, 11) has only its north neighbour
        // empty, so the exit goes on its north wall.
        startX = 28;
        startY = 17;
        exitX = 2;
        exitY = 11;
        
        buildDungeonSections(spaces, true, true);
    }        
    
    /**
     * Fixed temple approach: a west room, a corridor, a hall of three parallel strips at columns
     * 11–12, 14–16 and 18–19 joined by single cells on columns 13 and 17 every other row, a north
     * room and an east room.
     */
    public void generateTempleEntrance() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        makeRoomXY(spaces, 6, 8, 8, 10);
        makeRoomXY(spaces, 9, 9, 11, 9);
        makeRoomXY(spaces, 11, 9, 11, 12);
        makeRoomXY(spaces, 11, 13, 12, 21);
        makeRoomXY(spaces, 14, 11, 16, 21);
        makeRoomXY(spaces, 18, 13, 19, 21);
        makeRoomXY(spaces, 14, 6, 16, 9);
        makeRoomXY(spaces, 13, 14, 13, 14);
        makeRoomXY(spaces, 13, 16, 13, 16);
        makeRoomXY(spaces, 13, 18, 13, 18);
        makeRoomXY(spaces, 13, 20, 13, 20);     
        makeRoomXY(spaces, 17, 14, 17, 14);
        makeRoomXY(spaces, 17, 16, 17, 16);
        makeRoomXY(spaces, 17, 18, 17, 18);
        makeRoomXY(spaces, 17, 20, 17, 20);
        makeRoomXY(spaces, 15, 10, 15, 10);
        makeRoomXY(spaces, 22, 8, 24, 10);
        makeRoomXY(spaces, 19, 9, 19, 12);
        makeRoomXY(spaces, 19, 9, 21, 9);
        makeRoomXY(spaces, 15, 22, 15, 24);
        
        // (6, 9) has only its west neighbour empty and (24, 9) only its east neighbour, so the
        // build puts the entrance on a west wall and the exit on an east wall.
        startX = 6;
        startY = 9;
        exitX = 24;
        exitY = 9;
        
        buildDungeonSections(spaces, true, true);
    }
    
    /**
     * Largely symmetric layout: most rectangles have a twin mirrored by column x → 29 − x, such as
     * columns 1–2 and 27–28 at rows 3–5. It reaches column 28 and row 28, so the map must be at
     * least 29 × 29.
     */
    public void generateTempleBoss() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        makeRoomXY(spaces, 1, 3, 2, 5);
        makeRoomXY(spaces, 1, 6, 1, 22);
        makeRoomXY(spaces, 1, 23, 28, 24);
        makeRoomXY(spaces, 10, 26, 19, 28);
        makeRoomXY(spaces, 4, 25, 4, 27);
        makeRoomXY(spaces, 4, 27, 9, 27);
        makeRoomXY(spaces, 20, 27, 25, 27);
        
        makeRoomXY(spaces, 27, 3, 28, 5);
        makeRoomXY(spaces, 28, 6, 28, 22);
        
        
        makeRoomXY(spaces, 3, 7, 7, 9);
        makeRoomXY(spaces, 3, 11, 7, 13);
        makeRoomXY(spaces, 3, 15, 7, 17);
        makeRoomXY(spaces, 3, 19, 7, 21);
        makeRoomXY(spaces, 22, 7, 26, 9);
        makeRoomXY(spaces, 22, 11, 26, 13);
        makeRoomXY(spaces, 22, 15, 26, 17);
        makeRoomXY(spaces, 22, 19, 26, 21);
        
        makeRoomXY(spaces, 2, 8, 2, 8);
        makeRoomXY(spaces, 2, 12, 2, 12);
        makeRoomXY(spaces, 2, 16, 2, 16);
        makeRoomXY(spaces, 2, 20, 2, 20);
        makeRoomXY(spaces, 27, 8, 27, 8);
        makeRoomXY(spaces, 27, 12, 27, 12);
        makeRoomXY(spaces, 27, 16, 27, 16);
        makeRoomXY(spaces, 27, 20, 27, 20);
        
        makeRoomXY(spaces, 14, 21, 15, 22);
        makeRoomXY(spaces, 13, 20, 13, 21);
        makeRoomXY(spaces, 16, 20, 16, 21);
        makeRoomXY(spaces, 13, 7, 16, 7);
        makeRoomXY(spaces, 11, 8, 18, 9);
        makeRoomXY(spaces, 9, 9, 10, 17);
        makeRoomXY(spaces, 19, 9, 20, 17);
        makeRoomXY(spaces, 11, 17, 18, 18);
        makeRoomXY(spaces, 13, 19, 16, 19);
        makeRoomXY(spaces, 11, 11, 12, 15);
        makeRoomXY(spaces, 17, 11, 18, 15);
        makeRoomXY(spaces, 13, 12, 16, 15);
        makeRoomXY(spaces, 12, 16, 17, 16);
        makeRoomXY(spaces, 12, 10, 17, 10);
        
        makeRoomXY(spaces, 9, 4, 9, 8);
        makeRoomXY(spaces, 20, 4, 20, 8);
        makeRoomXY(spaces, 10, 4, 19, 4);
        makeRoomXY(spaces, 11, 5, 18, 5);
        makeRoomXY(spaces, 14, 1, 15, 3);
        
        makeRoomXY(spaces, 25, 25, 25, 26);
        
        // (2, 4) lies in the room at columns 1–2, rows 3–5 with only its east neighbour empty;
        // (15, 2) lies in the room at columns 14–15, rows 1–3 with only its east neighbour empty.
        // Both get east-wall markers.
        startX = 2;
        startY = 4;
        exitX = 15;
        exitY = 2;
        
        buildDungeonSections(spaces, true, true);
    }    
    
    /**
     * Fixed crypt: two long north–south corridors at columns 9 and 20 with side alcoves, a central
     * nave at columns 14–15 with single-cell bays, a north gallery on row 3, and a separate exit
     * room at columns 28–29, rows 0–2. (9, 26) faces south and (28, 1) faces west, so those are
     * where the build places entrance and exit.
     */
    public void generateCryptBoss() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 8, 24, 10, 26);
        makeRoomXY(spaces, 9, 5, 9, 23);
        makeRoomXY(spaces, 8, 22, 10, 22);
        makeRoomXY(spaces, 8, 20, 10, 20);
        makeRoomXY(spaces, 8, 18, 10, 18);
        makeRoomXY(spaces, 8, 12, 10, 16);
        makeRoomXY(spaces, 8, 10, 10, 10);
        makeRoomXY(spaces, 8, 8, 10, 8);
        makeRoomXY(spaces, 8, 6, 10, 6);
        makeRoomXY(spaces, 8, 2, 10, 4);

        makeRoomXY(spaces, 11, 3, 18, 3);
        
        makeRoomXY(spaces, 12, 2, 12, 4);
        makeRoomXY(spaces, 14, 2, 15, 4);
        makeRoomXY(spaces, 17, 2, 17, 4);
        makeRoomXY(spaces, 19, 2, 21, 4);
        
        makeRoomXY(spaces, 20, 5, 20, 23);
        makeRoomXY(spaces, 19, 6, 21, 6);
        makeRoomXY(spaces, 19, 8, 21, 8);
        makeRoomXY(spaces, 19, 10, 21, 10);
        makeRoomXY(spaces, 19, 12, 21, 16);
        makeRoomXY(spaces, 19, 18, 21, 18);
        makeRoomXY(spaces, 19, 20, 21, 20);
        makeRoomXY(spaces, 19, 22, 21, 22);
        makeRoomXY(spaces, 19, 24, 21, 26);
        makeRoomXY(spaces, 18, 25, 18, 25);
        
        makeRoomXY(spaces, 12, 13, 12, 23);
        makeRoomXY(spaces, 17, 13, 17, 23);
        makeRoomXY(spaces, 14, 6, 15, 25);
        
        makeRoomXY(spaces, 13, 8, 16, 11);
        makeRoomXY(spaces, 12, 9, 17, 10);
        makeRoomXY(spaces, 13, 13, 13, 13);
        makeRoomXY(spaces, 13, 15, 13, 15);
        makeRoomXY(spaces, 13, 17, 13, 17);
        makeRoomXY(spaces, 13, 19, 13, 19);
        makeRoomXY(spaces, 13, 21, 13, 21);
        makeRoomXY(spaces, 13, 23, 13, 23);
        makeRoomXY(spaces, 16, 13, 16, 13);
        makeRoomXY(spaces, 16, 15, 16, 15);
        makeRoomXY(spaces, 16, 17, 16, 17);
        makeRoomXY(spaces, 16, 19, 16, 19);
        makeRoomXY(spaces, 16, 21, 16, 21);
        makeRoomXY(spaces, 16, 23, 16, 23);
        makeRoomXY(spaces, 12, 25, 18, 25);
        
        makeRoomXY(spaces, 28, 0, 29, 2);
        
        startX = 9;
        startY = 26;
        exitX = 28;
        exitY = 1;
        
        buildDungeonSections(spaces, true, true);

        
        // Read after the build on purpose, since the build resets every ceiling corner to
        // WALL_HEIGHT; here that gives 5 × 2 = 10.
        float wallHeight = dungeonSections[12][14].ceilingHeightNE*2;
        
        // Raising only the north corners of (14, 12) and (15, 12) slopes their ceilings from 10 at
        // the north edge to 5 at the south edge, joining the raised chambers to the normal-height
        // nave below.
        dungeonSections[12][14].ceilingHeightNE = wallHeight;
        dungeonSections[12][14].ceilingHeightNW = wallHeight;
        dungeonSections[12][15].ceilingHeightNE = wallHeight;
        dungeonSections[12][15].ceilingHeightNW = wallHeight;
        
        // Raises whole ceilings over the central chambers at rows 6–11; alterCeilingHeight writes
        // every cell in the rectangle, walkable or not.
        alterCeilingHeight(14, 6, 15, 7, wallHeight);
        alterCeilingHeight(13, 8, 16, 11, wallHeight);
        alterCeilingHeight(12, 9, 17, 10, wallHeight);
    }    
    

    /**
     * Dense fixed labyrinth spanning columns 0–29 and rows 2–27, so the map must be at least 30
     * wide and 28 high, and 29 high for the exit on row 27 to be accepted.
     */
    public void generateGodRealmStart() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 15, 2, 15, 2);
        makeRoomXY(spaces, 14, 3, 16, 6);
        makeRoomXY(spaces, 6, 4, 12, 4);
        makeRoomXY(spaces, 18, 4, 23, 4);
        makeRoomXY(spaces, 6, 5, 6, 8);
        makeRoomXY(spaces, 23, 5, 23, 8);
        makeRoomXY(spaces, 2, 6, 5, 6);
        makeRoomXY(spaces, 24, 6, 27, 6);
        makeRoomXY(spaces, 8, 6, 13, 6);
        makeRoomXY(spaces, 17, 6, 21, 6);
        makeRoomXY(spaces, 17, 14, 17, 16);
        makeRoomXY(spaces, 2, 7, 2, 11);
        makeRoomXY(spaces, 27, 7, 27, 11);
        makeRoomXY(spaces, 4, 8, 5, 8);
        makeRoomXY(spaces, 24, 8, 25, 8);
        makeRoomXY(spaces, 8, 7, 8, 10);
        makeRoomXY(spaces, 21, 7, 21, 10);
        makeRoomXY(spaces, 15, 7, 15, 8);
        makeRoomXY(spaces, 10, 8, 10, 12);
        makeRoomXY(spaces, 12, 8, 10, 12);
        makeRoomXY(spaces, 16, 8, 19, 8);
        makeRoomXY(spaces, 12, 9, 12, 10);
        makeRoomXY(spaces, 13, 10, 14, 10);
        makeRoomXY(spaces, 19, 9, 19, 10);
        makeRoomXY(spaces, 16, 10, 18, 10);
        makeRoomXY(spaces, 4, 10, 7, 10);
        makeRoomXY(spaces, 22, 10, 25, 10);
        makeRoomXY(spaces, 0, 11, 1, 11);
        makeRoomXY(spaces, 28, 11, 29, 11);
        makeRoomXY(spaces, 0, 12, 0, 13);
        makeRoomXY(spaces, 29, 12, 29, 13);
        makeRoomXY(spaces, 4, 11, 4, 14);
        makeRoomXY(spaces, 25, 11, 25, 14);
        makeRoomXY(spaces, 14, 11, 14, 12);
        makeRoomXY(spaces, 16, 11, 16, 11);
        makeRoomXY(spaces, 15, 12, 19, 12);
        makeRoomXY(spaces, 21, 12, 23, 12);
        makeRoomXY(spaces, 6, 12, 8, 12);
        makeRoomXY(spaces, 11, 12, 12, 12);
        makeRoomXY(spaces, 8, 13, 8, 13);
        makeRoomXY(spaces, 12, 13, 12, 13);
        makeRoomXY(spaces, 21, 13, 21, 13);
        makeRoomXY(spaces, 27, 13, 28, 13);
        makeRoomXY(spaces, 1, 13, 2, 13);
        makeRoomXY(spaces, 5, 14, 8, 14);
        makeRoomXY(spaces, 10, 14, 17, 14);
        makeRoomXY(spaces, 21, 14, 24, 14);
        makeRoomXY(spaces, 19, 13, 19, 16);
        makeRoomXY(spaces, 2, 14, 2, 16);
        makeRoomXY(spaces, 3, 16, 4, 16);
        makeRoomXY(spaces, 6, 15, 6, 18);
        makeRoomXY(spaces, 10, 15, 10, 16);
        makeRoomXY(spaces, 17, 15, 17, 10);
        makeRoomXY(spaces, 18, 16, 18, 16);
        makeRoomXY(spaces, 11, 16, 15, 16);
        makeRoomXY(spaces, 4, 17, 4, 20);
        makeRoomXY(spaces, 5, 20, 7, 20);
        makeRoomXY(spaces, 7, 21, 7, 23);
        makeRoomXY(spaces, 8, 23, 8, 23);
        makeRoomXY(spaces, 8, 16, 8, 17);
        makeRoomXY(spaces, 21, 16, 21, 17);
        makeRoomXY(spaces, 23, 15, 23, 17);
        makeRoomXY(spaces, 27, 14, 27, 15);
        makeRoomXY(spaces, 25, 16, 27, 16);
        makeRoomXY(spaces, 7, 18, 11, 18);
        makeRoomXY(spaces, 15, 17, 15, 17);
        makeRoomXY(spaces, 14, 18, 16, 21);
        makeRoomXY(spaces, 19, 18, 23, 18);
        makeRoomXY(spaces, 25, 17, 25, 19);
        makeRoomXY(spaces, 4, 22, 5, 22);
        makeRoomXY(spaces, 5, 23, 5, 24);
        makeRoomXY(spaces, 5, 25, 7, 25);
        makeRoomXY(spaces, 7, 26, 7, 26);
        makeRoomXY(spaces, 7, 27, 11, 27);
        makeRoomXY(spaces, 11, 19, 11, 23);
        makeRoomXY(spaces, 9, 20, 9, 25);
        makeRoomXY(spaces, 10, 25, 11, 25);
        makeRoomXY(spaces, 11, 26, 11, 26);
        makeRoomXY(spaces, 10, 20, 10, 20);
        makeRoomXY(spaces, 12, 23, 19, 23);
        makeRoomXY(spaces, 15, 24, 15, 25);
        makeRoomXY(spaces, 14, 26, 16, 27);
        makeRoomXY(spaces, 19, 19, 19, 22);
        makeRoomXY(spaces, 20, 20, 21, 20);
        makeRoomXY(spaces, 23, 20, 25, 20);
        makeRoomXY(spaces, 21, 21, 21, 25);
        makeRoomXY(spaces, 19, 25, 20, 25);
        makeRoomXY(spaces, 19, 26, 19, 26);
        makeRoomXY(spaces, 19, 27, 23, 27);
        makeRoomXY(spaces, 23, 21, 23, 23);
        makeRoomXY(spaces, 22, 23, 22, 23);
        makeRoomXY(spaces, 25, 22, 25, 25);
        makeRoomXY(spaces, 23, 25, 24, 25);
        makeRoomXY(spaces, 23, 26, 23, 26);

        
        // (15, 21) is the south edge of the room at columns 14–16, rows 18–21, with only (15, 22)
        // empty; (15, 27) lies in the room at columns 14–16, rows 26–27, with only (15, 28) empty.
        // Both get south-wall markers.
        startX = 15;
        startY = 21;
        exitX = 15;
        exitY = 27;
        
        buildDungeonSections(spaces, true, true);
    }        
    
    /**
     * Fixed chain of chambers down the map: single cells on column 15 link rooms that alternate
     * between columns 11–14 and 16–19. (18, 27) faces south out of the bottom room and (15, 1)
     * faces north out of the top room, so the build puts the entrance and exit there.
     */
    public void generateMedusaLair() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 14, 1, 16, 2);
        makeRoomXY(spaces, 15, 3, 15, 3);
        makeRoomXY(spaces, 13, 4, 17, 7);
        makeRoomXY(spaces, 15, 8, 15, 8);
        makeRoomXY(spaces, 15, 9, 17, 9);
        makeRoomXY(spaces, 17, 10, 17, 10);
        makeRoomXY(spaces, 12, 11, 17, 11);
        makeRoomXY(spaces, 12, 12, 12, 12);
        makeRoomXY(spaces, 12, 13, 15, 13);
        makeRoomXY(spaces, 16, 13, 19, 15);
        makeRoomXY(spaces, 15, 15, 15, 15);
        makeRoomXY(spaces, 11, 15, 14, 17);
        makeRoomXY(spaces, 15, 17, 15, 17);
        makeRoomXY(spaces, 16, 17, 19, 19);
        makeRoomXY(spaces, 15, 19, 15, 19);
        makeRoomXY(spaces, 11, 19, 14, 21);
        makeRoomXY(spaces, 15, 21, 15, 21);
        makeRoomXY(spaces, 16, 21, 19, 23);
        makeRoomXY(spaces, 15, 23, 15, 23);
        makeRoomXY(spaces, 11, 23, 14, 25);
        makeRoomXY(spaces, 15, 23, 14, 25);
        makeRoomXY(spaces, 11, 23, 14, 25);
        makeRoomXY(spaces, 15, 25, 15, 25);
        makeRoomXY(spaces, 16, 25, 19, 27);
        
        startX = 18;
        startY = 27;
        exitX = 15;
        exitY = 1;
        
        buildDungeonSections(spaces, true, true);
    }    
    
    /**
     * Fixed arena: a north chamber and a south chamber joined through single cells on column 15 to
     * a central hall. (15, 27) faces south and (15, 2) faces north, so those become entrance and
     * exit.
     */
    public void generateGodRealmBoss() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 13, 2, 17, 4);
        makeRoomXY(spaces, 15, 5, 15, 5);
        makeRoomXY(spaces, 13, 6, 17, 6);
        makeRoomXY(spaces, 13, 7, 13, 7);
        makeRoomXY(spaces, 17, 7, 17, 7);
        makeRoomXY(spaces, 13, 8, 17, 8);
        makeRoomXY(spaces, 15, 9, 15, 9);
        // The hall is the solid block at columns 12–18, rows 10–20, flanked by full columns 10 and
        // 20. The row calls below fill columns 11 and 19 only on even rows, leaving empty cells on
        // odd rows 11–19 that stand like pillars between the flanks and the block.
        makeRoomXY(spaces, 10, 10, 10, 20);
        makeRoomXY(spaces, 12, 10, 18, 20);
        makeRoomXY(spaces, 20, 10, 20, 20);
        makeRoomXY(spaces, 11, 10, 19, 10);
        makeRoomXY(spaces, 11, 12, 19, 12);
        makeRoomXY(spaces, 11, 14, 19, 14);
        makeRoomXY(spaces, 11, 16, 19, 16);
        makeRoomXY(spaces, 11, 18, 19, 18);
        makeRoomXY(spaces, 11, 20, 19, 20);
        makeRoomXY(spaces, 15, 21, 15, 21);
        makeRoomXY(spaces, 13, 22, 17, 22);
        makeRoomXY(spaces, 13, 23, 13, 23);
        makeRoomXY(spaces, 17, 23, 17, 23);
        makeRoomXY(spaces, 13, 24, 17, 24);
        makeRoomXY(spaces, 15, 25, 15, 25);
        makeRoomXY(spaces, 14, 26, 16, 27);

        startX = 15;
        startY = 27;
        exitX = 15;
        exitY = 2;
        
        buildDungeonSections(spaces, true, true);
    }        
    
    /**
     * Fixed streets on a 30 × 30 scale. (5, 28) faces south, which needs a height of at least 30
     * for the build to read row 29 and accept it, and (18, 1) faces north.
     */
    public void generateDarkCityBoss() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 17, 1, 19, 1);
        makeRoomXY(spaces, 16, 2, 20, 2);
        makeRoomXY(spaces, 14, 3, 22, 3);
        makeRoomXY(spaces, 14, 4, 14, 5);
        makeRoomXY(spaces, 22, 4, 22, 5);
        makeRoomXY(spaces, 14, 6, 22, 9);
        makeRoomXY(spaces, 15, 10, 21, 10);
        makeRoomXY(spaces, 17, 11, 19, 20);
        makeRoomXY(spaces, 4, 18, 16, 20);
        makeRoomXY(spaces, 4, 21, 6, 28);
        makeRoomXY(spaces, 6, 14, 16, 14);
        makeRoomXY(spaces, 6, 15, 6, 17);
        makeRoomXY(spaces, 13, 15, 13, 17);
        makeRoomXY(spaces, 20, 16, 20, 16);
        makeRoomXY(spaces, 21, 15, 23, 17);
        makeRoomXY(spaces, 24, 17, 26, 17);
        makeRoomXY(spaces, 26, 18, 26, 22);
        makeRoomXY(spaces, 19, 22, 25, 22);
        makeRoomXY(spaces, 23, 18, 23, 25);
        makeRoomXY(spaces, 19, 25, 22, 25);
        makeRoomXY(spaces, 19, 21, 19, 24);
        makeRoomXY(spaces, 13, 21, 13, 28);
        makeRoomXY(spaces, 7, 24, 18, 24);
        makeRoomXY(spaces, 7, 28, 12, 28);
        makeRoomXY(spaces, 10, 25, 10, 27);
        
        startX = 5;
        startY = 28;
        exitX = 18;
        exitY = 1;
        
        buildDungeonSections(spaces, true, true);
        
        // Twice WALL_HEIGHT; the call below writes it to every cell of the map, including empty
        // cells, which have no ceiling plane to draw.
        float wallHeight = 10.0f;
 
        alterCeilingHeight(0, 0, width - 1, height - 1, wallHeight);
    }        
    
    /**
     * Fixed organic layout. (9, 7) has only its west neighbour empty and (20, 5) only its north
     * neighbour, so the build puts the entrance on a west wall and the exit on a north wall.
     */
    public void generateCreatureHeart() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 9, 6, 10, 9);
        makeRoomXY(spaces, 8, 10, 12, 14);
        makeRoomXY(spaces, 13, 11, 13, 13);
        makeRoomXY(spaces, 9, 15, 11, 15);
        makeRoomXY(spaces, 11, 16, 11, 16);
        makeRoomXY(spaces, 14, 15, 14, 15);
        makeRoomXY(spaces, 13, 16, 15, 16);
        makeRoomXY(spaces, 10, 17, 16, 18);
        makeRoomXY(spaces, 11, 19, 17, 20);
        makeRoomXY(spaces, 18, 20, 19, 20);
        makeRoomXY(spaces, 12, 21, 18, 21);
        makeRoomXY(spaces, 13, 22, 19, 22);
        makeRoomXY(spaces, 14, 23, 20, 23);
        makeRoomXY(spaces, 15, 24, 20, 24);
        makeRoomXY(spaces, 19, 14, 21, 18);
        makeRoomXY(spaces, 18, 15, 18, 17);
        makeRoomXY(spaces, 17, 15, 17, 15);
        makeRoomXY(spaces, 20, 19, 21, 20);
        makeRoomXY(spaces, 21, 21, 21, 21);
        makeRoomXY(spaces, 19, 13, 19, 13);
        makeRoomXY(spaces, 17, 5, 21, 6);
        makeRoomXY(spaces, 16, 6, 17, 7);
        makeRoomXY(spaces, 15, 7, 16, 13);
        makeRoomXY(spaces, 17, 10, 17, 13);
        makeRoomXY(spaces, 18, 9, 20, 12);
        makeRoomXY(spaces, 22, 15, 22, 19);
        
        startX = 9;
        startY = 7;
        exitX = 20;
        exitY = 5;
        
        buildDungeonSections(spaces, true, true);
    }    
    
    /**
     * Fixed winding layout with a separate exit room at columns 27–28, rows 26–28. (9, 25) and
     * (28, 27) each have only their east neighbour empty, so both markers go on east walls;
     * afterwards every ceiling on the map is raised to 10.
     */
    public void generateCreatureBrain() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        makeRoomXY(spaces, 9, 3, 13, 3);
        makeRoomXY(spaces, 6, 4, 9, 4);
        makeRoomXY(spaces, 5, 5, 6, 5);
        makeRoomXY(spaces, 6, 6, 7, 6);
        makeRoomXY(spaces, 7, 7, 10, 7);
        makeRoomXY(spaces, 8, 8, 9, 8);
        makeRoomXY(spaces, 8, 9, 8, 9);
        makeRoomXY(spaces, 10, 6, 11, 6);
        makeRoomXY(spaces, 12, 6, 13, 9);
        makeRoomXY(spaces, 13, 10, 13, 12);
        makeRoomXY(spaces, 14, 11, 15, 11);
        makeRoomXY(spaces, 14, 8, 14, 8);
        makeRoomXY(spaces, 13, 5, 18, 5);
        makeRoomXY(spaces, 16, 6, 16, 9);
        makeRoomXY(spaces, 17, 8, 17, 11);
        makeRoomXY(spaces, 18, 3, 18, 6);
        makeRoomXY(spaces, 19, 6, 20, 7);
        makeRoomXY(spaces, 20, 3, 21, 4);
        makeRoomXY(spaces, 20, 5, 20, 5);
        makeRoomXY(spaces, 23, 4, 24, 5);
        makeRoomXY(spaces, 22, 6, 23, 7);
        makeRoomXY(spaces, 24, 7, 25, 7);
        makeRoomXY(spaces, 21, 7, 22, 9);
        makeRoomXY(spaces, 19, 9, 20, 11);
        makeRoomXY(spaces, 21, 11, 21, 11);
        makeRoomXY(spaces, 20, 12, 20, 12);
        makeRoomXY(spaces, 20, 13, 22, 13);
        makeRoomXY(spaces, 21, 14, 22, 14);
        makeRoomXY(spaces, 22, 9, 27, 11);
        makeRoomXY(spaces, 25, 8, 27, 8);
        makeRoomXY(spaces, 28, 10, 28, 12);
        makeRoomXY(spaces, 23, 12, 27, 13);
        makeRoomXY(spaces, 24, 14, 27, 14);
        makeRoomXY(spaces, 2, 8, 2, 8);
        makeRoomXY(spaces, 4, 8, 4, 8);
        makeRoomXY(spaces, 2, 9, 6, 9);
        makeRoomXY(spaces, 6, 10, 9, 10);
        makeRoomXY(spaces, 9, 11, 9, 17);
        makeRoomXY(spaces, 10, 11, 10, 12);
        makeRoomXY(spaces, 6, 15, 8, 15);
        makeRoomXY(spaces, 10, 15, 11, 16);
        makeRoomXY(spaces, 11, 14, 16, 14);
        makeRoomXY(spaces, 12, 15, 13, 15);
        makeRoomXY(spaces, 15, 15, 19, 15);
        makeRoomXY(spaces, 16, 16, 17, 16);
        makeRoomXY(spaces, 14, 17, 16, 17);
        makeRoomXY(spaces, 12, 18, 14, 18);
        makeRoomXY(spaces, 11, 19, 12, 19);
        makeRoomXY(spaces, 4, 20, 11, 20);
        makeRoomXY(spaces, 8, 17, 8, 19);
        makeRoomXY(spaces, 8, 21, 9, 26);
        makeRoomXY(spaces, 7, 21, 7, 21);
        makeRoomXY(spaces, 3, 18, 3, 18);
        makeRoomXY(spaces, 4, 14, 4, 19);
        makeRoomXY(spaces, 3, 14, 3, 14);
        makeRoomXY(spaces, 1, 13, 2, 14);
        makeRoomXY(spaces, 2, 12, 5, 12);
        makeRoomXY(spaces, 5, 13, 6, 13);
        makeRoomXY(spaces, 1, 16, 3, 16);
        makeRoomXY(spaces, 1, 17, 1, 20);
        makeRoomXY(spaces, 2, 20, 2, 22);
        makeRoomXY(spaces, 3, 22, 4, 22);
        
        makeRoomXY(spaces, 27, 26, 28, 28);
        
        startX = 9;
        startY = 25;
        exitX = 28;
        exitY = 27;
        
        buildDungeonSections(spaces, true, true);

        float wallHeight = 10.0f;
 
        alterCeilingHeight(0, 0, width - 1, height - 1, wallHeight);
    }    
    
    /**
     * Drops one anchor in each 5 × 5 block and links them with randomWalk in shuffled order, so
     * each anchor joins the one before it and the carved cells form one connected cave. A width or
     * height below 5 gives no anchors and an all-empty grid.
     */
    public void generateCavern() {        
        int sectionWidth = width/5;
        int sectionHeight = height/5;
        
        List<Point> points = new ArrayList<Point>();
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        for(int i = 0; i < sectionHeight; i++) {
            for(int j = 0; j < sectionWidth; j++) {
                // Each anchor is the block corner plus a random offset of 0–4 on each axis; a 30 ×
                // 30 map gets 6 · 6 = 36 anchors.
                points.add(new Point(j*5 + rand.nextInt(5), i*5 + rand.nextInt(5)));
            }
        }
        
        Collections.shuffle(points, rand);
        
        if(points.size() > 0) {
            // Only a first guess: this build passes no preferred cells, so the entrance it picks
            // overwrites startX and startY.
            startX = points.get(0).x;
            startY = points.get(0).y;
            spaces[startY][startX] = TILE_WALKABLE;
        }
        
        for(int i = 0; i < points.size() - 1; i++) {
            // randomWalk moves points.get(i) in place and returns it as the first element, so that
            // element reads as the end cell afterwards. The walk's real first cell is still
            // marked: for the first anchor by the explicit start marking above, for later anchors
            // as the last point of the previous walk.
            List<Point> walkPoints = randomWalk(points.get(i), points.get(i + 1));
            
            for(Point p: walkPoints) {
                spaces[p.y][p.x] = TILE_WALKABLE;
            }
        }
        
        buildDungeonSections(spaces);
    }
    
    /**
     * Same as generateCavern, but joined with directedRandomWalk.
     */
    public void generateBowels() {        
        int sectionWidth = width/5;
        int sectionHeight = height/5;
        
        List<Point> points = new ArrayList<Point>();
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        for(int i = 0; i < sectionHeight; i++) {
            for(int j = 0; j < sectionWidth; j++) {
                points.add(new Point(j*5 + rand.nextInt(5), i*5 + rand.nextInt(5)));
            }
        }
        
        Collections.shuffle(points, rand);
        
        if(points.size() > 0) {
            startX = points.get(0).x;
            startY = points.get(0).y;
            spaces[startY][startX] = TILE_WALKABLE;
        }
        
        for(int i = 0; i < points.size() - 1; i++) {
            // directedRandomWalk strays on 8% of steps instead of 40%, so passages run straighter
            // between anchors than in generateCavern.
            List<Point> walkPoints = directedRandomWalk(points.get(i), points.get(i + 1));
            
            for(Point p: walkPoints) {
                spaces[p.y][p.x] = TILE_WALKABLE;
            }
        }
        
        buildDungeonSections(spaces);
    }
    
    /**
     * Each step draws one float. Below 0.4 it moves one cell in a random direction, 0.1 each for
     * east, west, south and north, where south is +y. Otherwise it steps toward end along the axis
     * with the larger remaining gap, x on a tie. From (2, 2) toward (5, 3) the gaps are 3 and 1,
     * so a directed step goes to (3, 2). If start already equals end the list holds only start,
     * and since the loop stops only on reaching end, end must lie on the map.
     */
    public List<Point> randomWalk(Point start, Point end) {
        List<Point> points = new ArrayList<Point>();
        // This is the caller's object, not a copy; the loop moves it, so after return the first
        // element has end's coordinates.
        points.add(start);
  
        while(true) {
            if(start.x == end.x && start.y == end.y) {
                break;
            }
            
            float value = rand.nextFloat();
            
            if(value < 0.1f) {
                start.x++;
            }
            else if(value < 0.2f) {
                start.x--;
            }
            else if(value < 0.3f) {
                start.y++;
            }
            else if(value < 0.4f) {
                start.y--;
            } 
            else {
                // With gaps 2 and 2 the x branch runs; once x matches, a larger y gap sends later
                // directed steps to the y branch.
                if(Math.abs(end.y - start.y) > Math.abs(end.x - start.x)) {
                    if(start.y > end.y) {
                        start.y--;
                    }
                    else if(start.y < end.y) {
                        start.y++;
                    }
                }
                else {
                    if(start.x > end.x) {
                        start.x--;
                    }
                    else if(start.x < end.x) {
                        start.x++;
                    }
                }
            }
            
            // Only random steps can leave the map. Clamping keeps the walk on it, and a clamped
            // step adds the current cell to the list again.
            if(start.x < 0) {
                start.x = 0;
            }
            if(start.x > width - 1) {
                start.x = width - 1;
            }
            if(start.y < 0) {
                start.y = 0;
            }
            if(start.y > height - 1) {
                start.y = height - 1;
            }
            
            // Each later position is a new Point, so these elements keep their values.
            points.add(new Point(start.x, start.y));
        }
        
        return points;
    }
    
    /**
     * Same loop as randomWalk with the random share cut to 0.08, 0.02 per direction, and the
     * directed share raised to 0.92. Clamping, the in-place change of start and the end condition
     * are unchanged.
     */
    public List<Point> directedRandomWalk(Point start, Point end) {
        List<Point> points = new ArrayList<Point>();
        points.add(start);
  
        while(true) {
            if(start.x == end.x && start.y == end.y) {
                break;
            }
            
            float value = rand.nextFloat();
            
            if(value < 0.02f) {
                start.x++;
            }
            else if(value < 0.04f) {
                start.x--;
            }
            else if(value < 0.06f) {
                start.y++;
            }
            else if(value < 0.08f) {
                start.y--;
            } 
            else {
                if(Math.abs(end.y - start.y) > Math.abs(end.x - start.x)) {
                    if(start.y > end.y) {
                        start.y--;
                    }
                    else if(start.y < end.y) {
                        start.y++;
                    }
                }
                else {
                    if(start.x > end.x) {
                        start.x--;
                    }
                    else if(start.x < end.x) {
                        start.x++;
                    }
                }
            }
            
            if(start.x < 0) {
                start.x = 0;
            }
            if(start.x > width - 1) {
                start.x = width - 1;
            }
            if(start.y < 0) {
                start.y = 0;
            }
            if(start.y > height - 1) {
                start.y = height - 1;
            }
            
            points.add(new Point(start.x, start.y));
        }
        
        return points;
    }
    
    /**
     * Steps one cell at a time, closing one axis fully before the other, which gives an L-shaped
     * path of |dx| + |dy| + 1 cells. From (2, 2) to (5, 4) with x first it visits (2,2), (3,2),
     * (4,2), (5,2), (5,3), (5,4), though the first element, being start itself, reads (5, 4)
     * afterwards. No clamping is needed since every step moves toward end.
     */
    public List<Point> manhattanWalk(Point start, Point end) {
        List<Point> points = new ArrayList<Point>();
        points.add(start);
        
        // Chosen once per walk with even odds, so the path turns at most once.
        boolean isXDominant = rand.nextFloat() < 0.5f;
  
        while(true) {
            if(start.x == end.x && start.y == end.y) {
                break;
            }
            
            if(isXDominant) {
                if(start.x < end.x) {
                    start.x++;
                }
                else if(start.x > end.x) {
                    start.x--;
                }
                else if(start.y < end.y) {
                    start.y++;
                }
                else if(start.y > end.y) {
                    start.y--;
                }
            } 
            else {
                if(start.y < end.y) {
                    start.y++;
                }
                else if(start.y > end.y) {
                    start.y--;
                }
                else if(start.x < end.x) {
                    start.x++;
                }
                else if(start.x > end.x) {
                    start.x--;
                }
            }
            
            points.add(new Point(start.x, start.y));
        }
        
        return points;
    }
    
    /**
     * Integer line from (x1, y1) to (x2, y2) with both ends included, one point per step along the
     * longer axis, so the list has max(dx, dy) + 1 points. error starts at half the long span.
     * From (0, 0) to (4, 2): dx 4, dy 2, error 2; the points are (0,0), (1,1), (2,1), (3,2),
     * (4,2).
     */
    public List<Point> lineOfSightWalk(int x1, int y1, int x2, int y2) {
        List<Point> points = new ArrayList<Point>();
        
        int x_inc, y_inc, dx, dy, xx, yy, index, error;
        
        dx = x2 - x1;
        dy = y2 - y1;
        
        // Signs move into x_inc and y_inc so that dx and dy are non-negative from here on.
        if(dx >= 0) {
            x_inc = 1;
        }
        else {
            x_inc = -1;
            dx = -dx;
        }
        
        if(dy >= 0) {
            y_inc = 1;
        }
        else {
            y_inc = -1;
            dy = -dy;
        }
        
        xx = x1;
        yy = y1;
        
        // When dx equals dy the else branch runs, and error reaches dy on every step, so the line
        // is a pure diagonal.
        if(dx > dy) {
            error = dx >> 1;
            
            for(index = 0; index <= dx; index++) {
                points.add(new Point(xx, yy));
                
                error += dy;
                
                if(error >= dx) {
                    error -= dx;
                    yy += y_inc;
                }
                
                xx += x_inc;
            }
        }
        else {
            error = dy >> 1;
            
            for(index = 0; index <= dy; index++) {
                points.add(new Point(xx, yy));
                
                error += dx;
                
                if(error >= dy) {
                    error -= dy;
                    xx += x_inc;
                }
                
                yy += y_inc;
            }
        }
        
        return points;
    }
    
    /**
     * Compares squared distances, no square root. The starting bound width² + height² exceeds any
     * squared distance between two cells of the map, so the first point on the map always replaces
     * it, and ties keep the earlier point. It returns the list's own element so the caller can
     * remove it; an empty list yields a new Point at (x, y).
     */
    public Point getClosestPoint(List<Point> points, int x, int y) {
        if(points.size() == 0) {
            return new Point(x, y);
        }
        
        int currentDistance = width*width + height*height;
        Point point = points.get(0);
        
        for(Point p: points) {
            int dx = p.x - x;
            int dy = p.y - y;
            int distance = dx*dx + dy*dy;
            
            if(distance < currentDistance) {
                point = p;
                currentDistance = distance;
            }
        }
        
        return point;
    }
    
    /**
     * Scans both portal lists on every call. buildDungeonSectionsVariedWalls calls it for each
     * candidate cell.
     */
    public boolean isPortal(int x, int y) {
        return getPortalInIndex(x, y) >= 0 || getPortalOutIndex(x, y) >= 0;
    }
    
    /**
     * Linear scan returning the first matching index, or −1; getPortalOutIndex works the same on
     * the out list.
     */
    public int getPortalInIndex(int x, int y) {
        for(int i = 0; i < portalsIn.size(); i++) {
            Point point = portalsIn.get(i);
            
            if(point.x == x && point.y == y) {
                return i;
            }
        }
        
        return -1;
    }
    
    public int getPortalOutIndex(int x, int y) {
        for(int i = 0; i < portalsOut.size(); i++) {
            Point point = portalsOut.get(i);
            
            if(point.x == x && point.y == y) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * No range check: an index past the list throws IndexOutOfBoundsException.
     */
    public Point getPortalIn(int index) {
        return portalsIn.get(index);
    }

    public Point getPortalOut(int index) {
        return portalsOut.get(index);
    }
    
    public List<Point> getPortalsIn() {
        return portalsIn;
    }

    public List<Point> getPortalsOut() {
        return portalsOut;
    }    
    
    /**
     * Carves a left half from anchors and mirrors every carved cell across the vertical centre
     * line. The start column is width / 2 and the start row is random from 10 to height − 11,
     * which needs a height above 20 for nextInt to accept its bound. From the start the path is a
     * greedy nearest-anchor tour: each pass walks an L-shaped path to the closest remaining anchor
     * and removes it.
     */
    public void generateTemple() {        
        int sectionWidth = width/10;
        int sectionHeight = height/5;
        int halfWidth = width/2;
        
        List<Point> points = new ArrayList<Point>();
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        // Blocks are 5 wide but only width / 10 of them per row, so anchors fill the left half
        // only: a 30-wide map gets blocks starting at columns 0, 5 and 10, all left of column 15.
        for(int i = 0; i < sectionHeight; i++) {
            for(int j = 0; j < sectionWidth; j++) {
                points.add(new Point(j*5 + rand.nextInt(5), i*5 + rand.nextInt(5)));
            }
        }
        
        Collections.shuffle(points, rand);
        
        if(points.size() > 0) {
            startX = width/2;
            startY = rand.nextInt(height - 20) + 10;
            // Marked directly because the first walk returns the start Point moved to its end, so
            // the walk's own list does not contain the start cell.
            spaces[startY][startX] = TILE_WALKABLE;
            // halfWidth - x + halfWidth - 1 equals width - 1 - x for even widths. With width 30,
            // column 3 mirrors to 26 and the start column 15 to 14, so the two start cells touch.
            spaces[startY][halfWidth - startX + halfWidth - 1] = TILE_WALKABLE;
        }
        
        // manhattanWalk moves this Point in place to the closest anchor; it is then replaced by
        // that anchor object itself.
        Point point = new Point(startX, startY);
        while(points.size() > 0) {  
            Point closest = getClosestPoint(points, point.x, point.y);
            
            List<Point> walkPoints = manhattanWalk(point, closest);
            point = closest;
            // closest is the list's own element, so remove takes it out and the loop ends once
            // every anchor has been reached.
            points.remove(closest);
            
            /* Mirror the path onto the other half of the map. */
            for(Point p: walkPoints) {
                spaces[p.y][p.x] = TILE_WALKABLE;
                spaces[p.y][halfWidth - p.x + halfWidth - 1] = TILE_WALKABLE;
            }
        }

        buildDungeonSections(spaces);
    }    
    
    /**
     * Links anchors at fixed block centres with L-shaped corridors, choosing the nearest remaining
     * anchor each time, and stops while a quarter of them are still unvisited, so those blocks
     * stay uncarved unless a corridor crosses them. The map must be at least 5 × 5 so the anchor
     * list is not empty when points.get(0) is read.
     */
    public void generateCrypt() {        
        int sectionWidth = width/5;
        int sectionHeight = height/5;
        
        List<Point> points = new ArrayList<Point>();
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }

        for(int i = 0; i < sectionHeight; i++) {
            for(int j = 0; j < sectionWidth; j++) {
                // Centre of each 5 × 5 block, offset 2 on both axes: columns 2, 7, …, 27 on a
                // 30-wide map.
                points.add(new Point(j*5 + 2, i*5 + 2));
            }
        }
        
        Collections.shuffle(points, rand);
        
        if(points.size() > 0) {
            startX = points.get(0).x;
            startY = points.get(0).y;
            spaces[startY][startX] = TILE_WALKABLE;
        }
        
        Point point = points.get(0);
        // With 36 anchors stopSize is 36 / 4 = 9, so the loop removes 27 anchors and leaves 9.
        int stopSize = points.size()/4;
        int i = 0;
        while(points.size() > stopSize) {  
            // On the first pass point is still in the list at distance 0, so the first walk is
            // just the start cell and only removes it.
            Point closest = getClosestPoint(points, point.x, point.y);
            
            List<Point> walkPoints = manhattanWalk(point, closest);
            point = closest;
            points.remove(closest);
            
            for(int j = 0; j < walkPoints.size(); j++) {
                Point p = walkPoints.get(j);
                
                // On every other walk (i even), every second path cell after the first (j = 2, 4,
                // …) gains one cell on each side across the direction of travel: a step that
                // changed x widens north and south, one that changed y widens west and east. Paths
                // stay inside the anchors' range, columns and rows 2–27 on a 30 × 30 map, so the
                // side cells fall within 1–28.
                if(j != 0 && j % 2 == 0 && i % 2 == 0) {
                    Point prev = walkPoints.get(j - 1);
                    
                    if(prev.x != p.x) {
                        spaces[p.y - 1][p.x] = TILE_WALKABLE;
                        spaces[p.y + 1][p.x] = TILE_WALKABLE;
                    }
                    else {
                        spaces[p.y][p.x - 1] = TILE_WALKABLE;
                        spaces[p.y][p.x + 1] = TILE_WALKABLE;                        
                    }
                }
                
                spaces[p.y][p.x] = TILE_WALKABLE;
            }
            
            i++;
        }

        buildDungeonSections(spaces);
    }     
    
    /**
     * Depth-first carving on a lattice of cells two apart inside the inclusive box from (startX,
     * startY) to (endX, endY). A direction is offered when the cell one step away lies in the box
     * and is unset, and the two-step cell is then read without a bounds check. With offsets 1 and
     * 9, as generateTeleportMaze passes, the lattice columns are 1, 3, 5, 7, 9: column 7 reads
     * column 9 going east, and column 9 offers no east move, so reads stay in the box when endX −
     * startX and endY − startY are even.
     */
    public void generateMazeSection(int[][] spaces, int x, int y, int startX, int startY, int endX, int endY) {
        List<Direction> list = new ArrayList<Direction>();
        
        if(y > startY) {
            if(spaces[y - 1][x] != TILE_WALKABLE) {
                list.add(Direction.NORTH);
            }
        }
        
        if(y < endY) {
            if(spaces[y + 1][x] != TILE_WALKABLE) {
                list.add(Direction.SOUTH);
            }
        }
        
        if(x > startX) {
            if(spaces[y][x - 1] != TILE_WALKABLE) {
                list.add(Direction.WEST);
            }
        }
        
        if(x < endX) {
            if(spaces[y][x + 1] != TILE_WALKABLE) {
                list.add(Direction.EAST);
            }
        }
        
        if(list.size() == 0) {
            return;
        }
        
        Collections.shuffle(list, rand);
        // Marked before any recursion so deeper calls treat this cell as taken.
        spaces[y][x] = TILE_WALKABLE;
        
        while(list.size() > 0) {
            Direction direction = list.remove(0);
            
            switch(direction) {
                case NORTH:
                    // Only the two-step cell is checked again here: a direction handled earlier in
                    // this loop may have reached it by another route, and then the cell between
                    // stays unset.
                    if(spaces[y - 2][x] != TILE_WALKABLE) {
                        spaces[y - 1][x] = TILE_WALKABLE;
                        generateMazeSection(spaces, x, y - 2, startX, startY, endX, endY);
                    }
                    break;
                    
                case EAST:
                    if(spaces[y][x + 2] != TILE_WALKABLE) {
                        spaces[y][x + 1] = TILE_WALKABLE;
                        generateMazeSection(spaces, x + 2, y, startX, startY, endX, endY);
                    }
                    break;
                    
                case SOUTH:
                    if(spaces[y + 2][x] != TILE_WALKABLE) {
                        spaces[y + 1][x] = TILE_WALKABLE;
                        generateMazeSection(spaces, x, y + 2, startX, startY, endX, endY);
                    }
                    break;
                    
                case WEST:
                    if(spaces[y][x - 2] != TILE_WALKABLE) {
                        spaces[y][x - 1] = TILE_WALKABLE;
                        generateMazeSection(spaces, x - 2, y, startX, startY, endX, endY);
                    }
                    break;
                    
                default: break;
            }
        }
    }
    
    /**
     * Splits the map into 10 × 10 blocks and fills each with its own maze on offsets 1–9, leaving
     * offset 0 of every block empty so no two blocks touch; a 30 × 30 map gives 3 · 3 = 9 blocks.
     * Blocks are then visited in shuffled order, adding portals that chain each block to the next.
     * The varied-wall build runs with no preferred cells and skips portal cells when choosing the
     * entrance and exit.
     */
    public void generateTeleportMaze() {
        int sectionWidth = width/10;
        int sectionHeight = height/10;
        int sectionSize = sectionWidth*sectionHeight;
        
        List<Point> points = new ArrayList<Point>();
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        for(int i = 0; i < sectionHeight; i++) {
            for(int j = 0; j < sectionWidth; j++) {
                // These locals shadow the startX and startY fields, which this method leaves
                // unchanged.
                int startX = j*10;
                int startY = i*10;
                int endX = startX + 9;
                int endY = startY + 9;
                startX++;
                startY++;
                
                generateMazeSection(spaces, startX, startY, startX, startY, endX, endY);
                
                // Records the block's corner at offset (0, 0), which is not a maze cell; the
                // portal code below adds the offsets.
                points.add(new Point(j*10, i*10));
            }
        }
        
        Collections.shuffle(points, rand);
        
        for(Point point: points) {
            int blockX = point.x;
            int blockY = point.y;
            
            // An even number (0, 2, 4, 6, 8) puts the in-portal on the block's top maze row at
            // column offset 1, 3, 5, 7 or 9, and the out-portal on the bottom row. An odd number
            // (1, 3, 5, 7) puts the in-portal on the east column at row offset 1, 3, 5 or 7, and
            // the out-portal on the west column.
            // Every portal lands on a maze cell.
            int number = rand.nextInt(9);
            
            if(number%2 == 0) {
                int sx = number/2*2 + blockX + 1;
                // nextInt(9) / 2 * 2 maps 0–8 to 0, 0, 2, 2, 4, 4, 6, 6, 8, so the out-portal
                // column offset is 1, 3, 5 or 7 with chance 2/9 each and 9 with chance 1/9.
                int ex = rand.nextInt(9)/2*2 + blockX + 1;
                
                // The first block in shuffled order gets no out-portal, since no earlier block
                // leads into it.
                if(portalsIn.size() > 0) {
                    portalsOut.add(new Point(ex, blockY + 9));
                }
                // Stops once sectionSize − 1 in-portals exist: with 9 blocks the ninth gets only
                // an out-portal, leaving 8 of each.
                if(portalsIn.size() < sectionSize - 1) {
                     portalsIn.add(new Point(sx, blockY + 1));
                }
                
            }
            else {
                int sy = number/2*2 + blockY + 1;
                int ey = rand.nextInt(9)/2*2 + blockY + 1;
                
                if(portalsIn.size() > 0) {
                    portalsOut.add(new Point(blockX + 1, ey));
                }
                if(portalsIn.size() < sectionSize - 1) {
                     portalsIn.add(new Point(blockX + 9, sy));
                }
            }
        }
        
        buildDungeonSectionsVariedWalls(spaces);
    }
    
    /**
     * The room spans roomWidth + 1 by roomHeight + 1 cells, 3 to 5 each, because makeRoomXY is
     * inclusive.
     */
    public void makeRandomRoom(int[][] spaces, int x1, int y1, int x2, int y2) {
        int roomWidth = rand.nextInt(3) + 2;
        int roomHeight = rand.nextInt(3) + 2;
        
        int spaceWidth = x2 - x1;
        int spaceHeight = y2 - y1;
        
        // The corner falls from x1 to x2 − roomWidth − 1, so the room ends at most at x2 − 1. With
        // x1 = 1, x2 = 28 and roomWidth 3, nextInt(24) + 1 gives a corner of 1–24 and an end of
        // 4–27. x2 − x1 must exceed roomWidth, or nextInt throws.
        int startX = rand.nextInt(spaceWidth - roomWidth) + x1;
        int startY = rand.nextInt(spaceHeight - roomHeight) + y1;
        int endX = startX + roomWidth;
        int endY = startY + roomHeight;
        
        makeRoomXY(spaces, startX, startY, endX, endY);
    }
    
    /**
     * Draws one-cell streets: vertical ones every blockWidth columns from x1 and horizontal ones
     * every blockHeight rows from y1, each across the full span. Spacing is 3 to 5; with x1 = 1,
     * x2 = 10 and spacing 4 the vertical streets are columns 1, 5 and 9. The last street lands at
     * or before x2, so the far edge has a street only when the span divides evenly.
     */
    public void makeCityBlocks(int[][] spaces, int x1, int y1, int x2, int y2) {
        int blockWidth = rand.nextInt(3) + 3;
        int blockHeight = rand.nextInt(3) + 3;
        int i;
        
        for(i = x1; i <= x2; i += blockWidth) {
            makeRoomXY(spaces, i, y1, i, y2);
        }
        
        for(i = y1; i <= y2; i += blockHeight) {
            makeRoomXY(spaces, x1, i, x2, i);
        }        
    }
    
    /**
     * Crosses the map with a three-wide avenue each way, adds four random rooms, then lays a
     * street grid in each of the four quadrants. Rows and columns 0 and size − 1 are never marked,
     * so the map edge stays empty.
     */
    public void generateCity() {        
        int[][] spaces = new int[height][width];
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                spaces[i][j] = TILE_NONE;
            }
        }
        
        // Drawn from size / 4 to size / 4 + size / 2 − 1, 7 to 21 on a 30-wide map, so the
        // avenue's three columns and three rows stay well inside the map.
        int sectionDivideX = rand.nextInt(width/2) + width/4;
        int sectionDivideY = rand.nextInt(height/2) + height/4;
        
        makeRoomXY(spaces, sectionDivideX - 1, 1, sectionDivideX + 1, height - 2);
        makeRoomXY(spaces, 1, sectionDivideY - 1, width - 2, sectionDivideY + 1);
        
        makeRandomRoom(spaces, 1, 1, width - 2, height - 2);
        makeRandomRoom(spaces, 1, 1, width - 2, height - 2);
        makeRandomRoom(spaces, 1, 1, width - 2, height - 2);
        makeRandomRoom(spaces, 1, 1, width - 2, height - 2);
        
        // Each quadrant's streets run up to its column or row next to the centre line, which is an
        // avenue cell, so every grid joins the avenues.
        makeCityBlocks(spaces, 1, 1, sectionDivideX - 1, sectionDivideY - 1);
        makeCityBlocks(spaces, sectionDivideX + 1, 1, width - 2, sectionDivideY - 1);
        makeCityBlocks(spaces, 1, sectionDivideY + 1, sectionDivideX - 1, height - 2);
        makeCityBlocks(spaces, sectionDivideX + 1, sectionDivideY + 1, width - 2, height - 2);
        
        buildDungeonSectionsVariedWalls(spaces);
        
        
        float wallHeight = 10.0f;
 
        alterCeilingHeight(0, 0, width - 1, height - 1, wallHeight);
    }    
    
    /**
     * Carves a maze straight into the sections, with no grid or build step: every cell starts as a
     * closed box with the plain wall, then fillMazeSection carves from (0, 0). Walkable flags,
     * location lists, start and exit are not set here.
     */
    public void generateMaze() {
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                dungeonSections[i][j] = new DungeonSection();
                dungeonSections[i][j].northWall = wallTiles.get(2).intValue();
                dungeonSections[i][j].southWall = wallTiles.get(2).intValue();
                dungeonSections[i][j].eastWall  = wallTiles.get(2).intValue();
                dungeonSections[i][j].westWall  = wallTiles.get(2).intValue();
                dungeonSections[i][j].floor = floorTiles.get(0).intValue();
                dungeonSections[i][j].ceiling = ceilingTiles.get(0).intValue();
                dungeonSections[i][j].visited = false;
                
                dungeonSections[i][j].floorHeightNW = 0.0f;
                dungeonSections[i][j].floorHeightNE = 0.0f;
                dungeonSections[i][j].floorHeightSW = 0.0f;
                dungeonSections[i][j].floorHeightSE = 0.0f;
                dungeonSections[i][j].ceilingHeightNW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightNE = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSW = WALL_HEIGHT;
                dungeonSections[i][j].ceilingHeightSE = WALL_HEIGHT;
            }
        }
        
        fillMazeSection(0, 0, Direction.NONE, 0.0f);
    }
    
    /**
     * Depth-first carving: marks this cell visited, applies currentHeight, gathers unvisited
     * neighbours in shuffled order and, for each one still unvisited when its turn comes, opens
     * the shared wall on both sides and recurses into it. Recursion depth can reach one frame per
     * cell on the current path. lastDirection is the move that entered this cell, which the ramp
     * rule uses.
     */
    public void fillMazeSection(int x, int y, Direction lastDirection, float currentHeight) {
        List<Direction> list = new ArrayList<Direction>();
        DungeonSection section = dungeonSections[y][x];
        
        section.visited = true;
        // The running height is handed to the section's own increase methods; every cell carved
        // after a ramp receives the changed total.
        section.increaseFloorHeight(currentHeight);
        section.increaseCeilingHeight(currentHeight);
        
        if(y > 0 && !dungeonSections[y - 1][x].visited) {
            list.add(Direction.NORTH);
        }
        
        if(y < height - 1 && !dungeonSections[y + 1][x].visited) {
            list.add(Direction.SOUTH);
        }
        
        if(x > 0 && !dungeonSections[y][x - 1].visited) {
            list.add(Direction.WEST);
        }
        
        if(x < width - 1 && !dungeonSections[y][x + 1].visited) {
            list.add(Direction.EAST);
        }
        
        if(list.size() == 0) {
            return;
        }
        
        Collections.shuffle(list, rand);
        
        while(list.size() > 0) {
            Direction direction = list.remove(0);
            
            switch(direction) {
                case NORTH:
                    if(!dungeonSections[y - 1][x].visited) {
                        // Carving north is skipped when the west or east neighbour is already
                        // open both to this cell and to its own north.
                        // The break leaves only the switch, so the next shuffled direction is
                        // tried.
                        if(x > 0 && dungeonSections[y][x - 1].eastWall == TILE_NONE && dungeonSections[y][x - 1].northWall == TILE_NONE) {
                            break;
                        }
                        
                        if(x < width - 1 && dungeonSections[y][x + 1].westWall == TILE_NONE && dungeonSections[y][x + 1].northWall == TILE_NONE) {
                            break;
                        }
                        
                        // With chance one half, a cell entered moving north that now continues
                        // north with closed east and west walls becomes a ramp: its north floor
                        // and ceiling corners rise by RAMP_HEIGHT, the next cell receives
                        // currentHeight + 2, and the cleared list stops this cell from opening
                        // side passages later. Entered at height 0, the ramp's north edge sits at
                        // 2.0 and the cell beyond is handed 2.0.
                        if(rand.nextFloat() > 0.5f) {
                            if(lastDirection == Direction.NORTH) {
                                if(section.eastWall != TILE_NONE && section.westWall != TILE_NONE) {
                                    section.floorHeightNE += RAMP_HEIGHT;
                                    section.floorHeightNW += RAMP_HEIGHT;
                                    section.ceilingHeightNE += RAMP_HEIGHT;
                                    section.ceilingHeightNW += RAMP_HEIGHT;
                                    currentHeight += RAMP_HEIGHT;
                                    list.clear();
                                }
                            }
                        }
                        
                        dungeonSections[y][x].northWall = DungeonMap.TILE_NONE;
                        dungeonSections[y - 1][x].southWall = DungeonMap.TILE_NONE;
                        fillMazeSection(x, y - 1, Direction.NORTH, currentHeight);
                    }
                    break;
                    
                case EAST:
                    if(!dungeonSections[y][x + 1].visited) {
                        // Same skip rule as for north, applied to the cells north and south of
                        // this one: skip when either is already open to this cell and open to the
                        // east.
                        if(y > 0 && dungeonSections[y - 1][x].eastWall == TILE_NONE && dungeonSections[y - 1][x].southWall == TILE_NONE) {
                            break;
                        }
                        
                        if(y < height - 1 && dungeonSections[y + 1][x].eastWall == TILE_NONE && dungeonSections[y + 1][x].northWall == TILE_NONE) {
                            break;
                        }
                        
                        // An eastward ramp raises the east corners, so heights rise moving north
                        // or east.
                        if(rand.nextFloat() > 0.5f) {
                            if(lastDirection == Direction.EAST) {
                                if(section.northWall != TILE_NONE && section.southWall != TILE_NONE) {
                                    section.floorHeightNE += RAMP_HEIGHT;
                                    section.floorHeightSE += RAMP_HEIGHT;
                                    section.ceilingHeightNE += RAMP_HEIGHT;
                                    section.ceilingHeightSE += RAMP_HEIGHT;
                                    currentHeight += RAMP_HEIGHT;
                                    list.clear();
                                }
                            }
                        }
                        
                        dungeonSections[y][x].eastWall = DungeonMap.TILE_NONE;
                        dungeonSections[y][x + 1].westWall = DungeonMap.TILE_NONE;
                        fillMazeSection(x + 1, y, Direction.EAST, currentHeight);
                    }
                    break;
                    
                case SOUTH:
                    if(!dungeonSections[y + 1][x].visited) {
                        // Skip rule for south: the west or east neighbour is already open to this
                        // cell and open to the south.
                        if(x > 0 && dungeonSections[y][x - 1].eastWall == TILE_NONE && dungeonSections[y][x - 1].southWall == TILE_NONE) {
                            break;
                        }
                        
                        if(x < width - 1 && dungeonSections[y][x + 1].westWall == TILE_NONE && dungeonSections[y][x + 1].southWall == TILE_NONE) {
                            break;
                        }
                        
                        // Southward ramps lower the south corners and the running height by
                        // RAMP_HEIGHT, so a path that turns back south descends again.
                        if(rand.nextFloat() > 0.5f) {
                            if(lastDirection == Direction.SOUTH) {
                                if(section.eastWall != TILE_NONE && section.westWall != TILE_NONE) {
                                    section.floorHeightSE -= RAMP_HEIGHT;
                                    section.floorHeightSW -= RAMP_HEIGHT;
                                    section.ceilingHeightSE -= RAMP_HEIGHT;
                                    section.ceilingHeightSW -= RAMP_HEIGHT;
                                    currentHeight -= RAMP_HEIGHT;
                                    list.clear();
                                }
                            }
                        }
                        
                        dungeonSections[y][x].southWall = DungeonMap.TILE_NONE;
                        dungeonSections[y + 1][x].northWall = DungeonMap.TILE_NONE;
                        fillMazeSection(x, y + 1, Direction.SOUTH, currentHeight);
                    }
                    break;
                    
                case WEST:
                    if(!dungeonSections[y][x - 1].visited) {
                        // Skip rule for west: the north or south neighbour is already open to this
                        // cell and open to the west; a westward ramp below lowers the west
                        // corners.
                        if(y > 0 && dungeonSections[y - 1][x].westWall == TILE_NONE && dungeonSections[y - 1][x].southWall == TILE_NONE) {
                            break;
                        }
                        
                        if(y < height - 1 && dungeonSections[y + 1][x].westWall == TILE_NONE && dungeonSections[y + 1][x].northWall == TILE_NONE) {
                            break;
                        }
                        
                        if(rand.nextFloat() > 0.5f) {
                            if(lastDirection == Direction.WEST) {
                                if(section.northWall != TILE_NONE && section.southWall != TILE_NONE) {
                                    section.floorHeightNW -= RAMP_HEIGHT;
                                    section.floorHeightSW -= RAMP_HEIGHT;
                                    section.ceilingHeightNW -= RAMP_HEIGHT;
                                    section.ceilingHeightSW -= RAMP_HEIGHT;
                                    currentHeight -= RAMP_HEIGHT;
                                    list.clear();
                                }
                            }
                        }
                        
                        dungeonSections[y][x].westWall = DungeonMap.TILE_NONE;
                        dungeonSections[y][x - 1].eastWall = DungeonMap.TILE_NONE;
                        fillMazeSection(x - 1, y, Direction.WEST, currentHeight);
                    }
                    break;
                    
                default: break;
            }
        }
    }
    
    /**
     * Retextures a door cell: each wall still present becomes the plain wall, index 2, and open
     * sides stay open. This replaces any varied texture the reset gave the cell.
     */
    public void setDoorway(int x, int y) {
        int wallType = wallTiles.get(2).intValue();
        DungeonSection section = dungeonSections[y][x];
        
        if(section.northWall != DungeonMap.TILE_NONE) {
            section.northWall = wallType;
        }
        if(section.southWall != DungeonMap.TILE_NONE) {
            section.southWall = wallType;
        }
        if(section.westWall != DungeonMap.TILE_NONE) {
            section.westWall = wallType;
        }
        if(section.eastWall != DungeonMap.TILE_NONE) {
            section.eastWall = wallType;
        }        
    }
    
    /**
     * No preferred cells, so both entrance and exit come from the shuffled walkable cells and the
     * exit must meet the distance rule.
     */
    public void buildDungeonSections(int[][] spaces) {
        buildDungeonSections(spaces, false, false);
    }

    public void buildDungeonSectionsVariedWalls(int[][] spaces) {
        buildDungeonSectionsVariedWalls(spaces, false, false);
    }
    
    /**
     * Turns a grid of empty and walkable values into sections. After the reset, each empty cell
     * loses every surface and each walkable cell loses the walls toward non-empty neighbours,
     * keeping those toward empty space and the map edge, becomes walkable and joins
     * placeableLocations. Door necks are marked along the way, then the entrance and exit are
     * picked among cells with exactly one empty side. With both flags set the preferred cells are
     * tried first.
     */
    public void buildDungeonSections(int[][] spaces, boolean isEntranceSet, boolean isExitSet) {      
        initDungeonSections();
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {         
                DungeonSection section = dungeonSections[i][j];
                
                if(spaces[i][j] == TILE_NONE) {
                    section.northWall = DungeonMap.TILE_NONE;
                    section.eastWall = DungeonMap.TILE_NONE;
                    section.southWall = DungeonMap.TILE_NONE;
                    section.westWall = DungeonMap.TILE_NONE;
                    section.ceiling = DungeonMap.TILE_NONE;
                    section.floor = DungeonMap.TILE_NONE;
                    section.walkable = false;
                }
                else {
                    // Cells on the map edge keep their wall on that side because the neighbour
                    // test is skipped there.
                    if(i > 0 && spaces[i - 1][j] != TILE_NONE) {
                        section.northWall = DungeonMap.TILE_NONE;
                    }
                    if(i < height - 1 && spaces[i + 1][j] != TILE_NONE) {
                        section.southWall = DungeonMap.TILE_NONE;
                    }
                    if(j > 0 && spaces[i][j - 1] != TILE_NONE) {
                        section.westWall = DungeonMap.TILE_NONE;
                    }
                    if(j < width - 1 && spaces[i][j + 1] != TILE_NONE) {
                        section.eastWall = DungeonMap.TILE_NONE;
                    }

                    // Door detection needs a cross of five TILE_WALKABLE cells centred here, at
                    // least two cells from every edge so the two-step reads stay on the grid. A
                    // neighbour becomes a door when its two side cells are empty and the cell
                    // beyond it is walkable: for the north neighbour (j, i − 1), cells (j − 1, i −
                    // 1) and (j + 1, i − 1) must be empty and (j, i − 2) walkable, so (j, i − 1)
                    // is a one-cell neck.
                    if(i > 1 && j > 1 && i < height - 2 && j < width - 2 && spaces[i][j] == TILE_WALKABLE &&
                       spaces[i - 1][j] == TILE_WALKABLE && spaces[i + 1][j] == TILE_WALKABLE &&
                       spaces[i][j - 1] == TILE_WALKABLE && spaces[i][j + 1] == TILE_WALKABLE) {
                        // The same neck can be found from the walkable cells on both its ends; the
                        // isDoorLocation check keeps the second find from adding it again.
                        if(spaces[i - 1][j - 1] == TILE_NONE && spaces[i - 1][j + 1] == TILE_NONE &&
                           spaces[i - 2][j] == TILE_WALKABLE && !isDoorLocationNS(j, i - 1)) {
                            doorLocationsNS.add(new Point(j, i - 1));
                            // For necks south or east of this cell, setDoorway runs before that
                            // cell is processed and retextures all four walls; that cell's own
                            // pass then removes the walls toward walkable neighbours. In both
                            // orders the door ends with plain walls only on its closed sides.
                            setDoorway(j, i - 1);
                        }

                        if(spaces[i + 1][j - 1] == TILE_NONE && spaces[i + 1][j + 1] == TILE_NONE &&
                           spaces[i + 2][j] == TILE_WALKABLE && !isDoorLocationNS(j, i + 1)) {
                            doorLocationsNS.add(new Point(j, i + 1));
                            setDoorway(j, i + 1);
                        }    
                                                
                        if(spaces[i - 1][j - 1] == TILE_NONE && spaces[i + 1][j - 1] == TILE_NONE &&
                           spaces[i][j - 2] == TILE_WALKABLE && !isDoorLocationEW(j - 1, i)) {
                            doorLocationsEW.add(new Point(j - 1, i));
                            setDoorway(j - 1, i);
                        }

                        if(spaces[i - 1][j + 1] == TILE_NONE && spaces[i + 1][j + 1] == TILE_NONE &&
                           spaces[i][j + 2] == TILE_WALKABLE && !isDoorLocationEW(j + 1, i)) {
                            doorLocationsEW.add(new Point(j + 1, i));
                            setDoorway(j + 1, i);
                        }                        
                    }
                    
                    // Reached for every cell not TILE_NONE, whether or not door detection applied.
                    section.walkable = true;
                    placeableLocations.add(new Point(j, i));
                }
            }
        }
        
        // Shuffled so the entrance and exit search meets candidate cells in random order.
        Collections.shuffle(placeableLocations, rand);
        
        boolean hasEntrance = false;
        boolean hasExit = false;
        // Minimum separation for an exit when the flags are not both set: it must differ from the
        // entrance by more than width / 4 columns or more than height / 4 rows. On a 30 × 30 map
        // both limits are 7, so from an entrance at (5, 5) a candidate at (12, 6) is rejected and
        // one at (13, 6) accepted.
        int exitDistanceX = width/4;
        int exitDistanceY = height/4;
        
        // A copy, so prepending the preferred cells leaves placeableLocations as built.
        List<Point> locations = new ArrayList<Point>(placeableLocations);
        
        if(isExitSet) {
            locations.add(0, new Point(exitX, exitY));
        }   
        
        if(isEntranceSet) {
            // Inserted at index 0 after the exit, so the start ends up first and the exit second.
            locations.add(0, new Point(startX, startY));
        }
        
        // The first qualifying cell becomes the entrance and a later qualifying cell the exit,
        // after which the loop stops. If the preferred start fails the tests, the preferred exit,
        // next in line, can become the entrance instead.
        for(Point p: locations) {
            if(hasExit) {
                break;
            }

            /* Skip the edges. */
            if(p.x <= 0 || p.y <= 0 || p.x >= width - 1 || p.y >= height - 1) continue;

            int count = 0;
            Direction dir = Direction.NORTH;
            
            /* Count possible exits. */
            if(spaces[p.y - 1][p.x] == TILE_NONE) {
                dir = Direction.NORTH;
                count++;
            }
            if(spaces[p.y + 1][p.x] == TILE_NONE) {
                dir = Direction.SOUTH;
                count++;
            }
            if(spaces[p.y][p.x - 1] == TILE_NONE) {
                dir = Direction.WEST;
                count++;
            }
            if(spaces[p.y][p.x + 1] == TILE_NONE) {
                dir = Direction.EAST;
                count++;
            }
            
            /* Choose if we have exactly one possible exit. */
            if(count != 1) continue;
            
            
            // Door necks are excluded, so a door never shares a cell with the entrance or exit.
            if(isDoorLocationNS(p.x, p.y) || isDoorLocationEW(p.x, p.y)) continue;

            
            // The chosen side faces empty space, so writing wallTiles index 0 or 1 there replaces
            // an outer wall with the texture isEntrance and isExit test for.
            switch(dir) {
                case NORTH:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].northWall = wallTiles.get(0);
                        // startX and startY are overwritten with the entrance; the exit distance
                        // test below and getStartX use them.
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.NORTH;
                        
                        hasEntrance = true;
                    } 
                    else {
                        // With both flags set any qualifying cell becomes the exit, normally the
                        // preferred exit right after the start.
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].northWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.NORTH;                            
                            
                            hasExit = true;
                        }
                    }
                
                    break;
                    
                case EAST:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].eastWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.EAST;
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].eastWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.EAST;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                case SOUTH:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].southWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.SOUTH;                        
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].southWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.SOUTH;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                case WEST:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].westWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.WEST;                        
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].westWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.WEST;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                default: break;        
            }
        }
    }
    
    /**
     * Same as buildDungeonSections, but starts from initDungeonSectionsVariedWalls and never puts
     * the entrance or exit on a portal cell. portalsIn and portalsOut must be filled before this
     * is called.
     */
    public void buildDungeonSectionsVariedWalls(int[][] spaces, boolean isEntranceSet, boolean isExitSet) {      
        initDungeonSectionsVariedWalls();
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {         
                DungeonSection section = dungeonSections[i][j];
                
                if(spaces[i][j] == TILE_NONE) {
                    section.northWall = DungeonMap.TILE_NONE;
                    section.eastWall = DungeonMap.TILE_NONE;
                    section.southWall = DungeonMap.TILE_NONE;
                    section.westWall = DungeonMap.TILE_NONE;
                    section.ceiling = DungeonMap.TILE_NONE;
                    section.floor = DungeonMap.TILE_NONE;
                    section.walkable = false;
                }
                else {
                    if(i > 0 && spaces[i - 1][j] != TILE_NONE) {
                        section.northWall = DungeonMap.TILE_NONE;
                    }
                    if(i < height - 1 && spaces[i + 1][j] != TILE_NONE) {
                        section.southWall = DungeonMap.TILE_NONE;
                    }
                    if(j > 0 && spaces[i][j - 1] != TILE_NONE) {
                        section.westWall = DungeonMap.TILE_NONE;
                    }
                    if(j < width - 1 && spaces[i][j + 1] != TILE_NONE) {
                        section.eastWall = DungeonMap.TILE_NONE;
                    }

                    //Mark potential doorways.
                    if(i > 1 && j > 1 && i < height - 2 && j < width - 2 && spaces[i][j] == TILE_WALKABLE &&
                       spaces[i - 1][j] == TILE_WALKABLE && spaces[i + 1][j] == TILE_WALKABLE &&
                       spaces[i][j - 1] == TILE_WALKABLE && spaces[i][j + 1] == TILE_WALKABLE) {
                        if(spaces[i - 1][j - 1] == TILE_NONE && spaces[i - 1][j + 1] == TILE_NONE &&
                           spaces[i - 2][j] == TILE_WALKABLE && !isDoorLocationNS(j, i - 1)) {
                            doorLocationsNS.add(new Point(j, i - 1));
                            setDoorway(j, i - 1);
                        }

                        if(spaces[i + 1][j - 1] == TILE_NONE && spaces[i + 1][j + 1] == TILE_NONE &&
                           spaces[i + 2][j] == TILE_WALKABLE && !isDoorLocationNS(j, i + 1)) {
                            doorLocationsNS.add(new Point(j, i + 1));
                            setDoorway(j, i + 1);
                        }    
                                                
                        if(spaces[i - 1][j - 1] == TILE_NONE && spaces[i + 1][j - 1] == TILE_NONE &&
                           spaces[i][j - 2] == TILE_WALKABLE && !isDoorLocationEW(j - 1, i)) {
                            doorLocationsEW.add(new Point(j - 1, i));
                            setDoorway(j - 1, i);
                        }

                        if(spaces[i - 1][j + 1] == TILE_NONE && spaces[i + 1][j + 1] == TILE_NONE &&
                           spaces[i][j + 2] == TILE_WALKABLE && !isDoorLocationEW(j + 1, i)) {
                            doorLocationsEW.add(new Point(j + 1, i));
                            setDoorway(j + 1, i);
                        }                        
                    }
                    
                    section.walkable = true;
                    placeableLocations.add(new Point(j, i));
                }
            }
        }
        
        Collections.shuffle(placeableLocations, rand);
        
        boolean hasEntrance = false;
        boolean hasExit = false;
        int exitDistanceX = width/4;
        int exitDistanceY = height/4;
        
        List<Point> locations = new ArrayList<Point>(placeableLocations);
        
        if(isExitSet) {
            locations.add(0, new Point(exitX, exitY));
        }   
        
        if(isEntranceSet) {
            locations.add(0, new Point(startX, startY));
        }
        
        for(Point p: locations) {
            if(hasExit) {
                break;
            }

            /* Skip the edges and ignore portals. */
            if(p.x <= 0 || p.y <= 0 || p.x >= width - 1 || p.y >= height - 1 || isPortal(p.x, p.y)) continue;

            int count = 0;
            Direction dir = Direction.NORTH;
            
            /* Count possible exits. */
            if(spaces[p.y - 1][p.x] == TILE_NONE) {
                dir = Direction.NORTH;
                count++;
            }
            if(spaces[p.y + 1][p.x] == TILE_NONE) {
                dir = Direction.SOUTH;
                count++;
            }
            if(spaces[p.y][p.x - 1] == TILE_NONE) {
                dir = Direction.WEST;
                count++;
            }
            if(spaces[p.y][p.x + 1] == TILE_NONE) {
                dir = Direction.EAST;
                count++;
            }
            
            /* Choose if we have exactly one possible exit. */
            if(count != 1) continue;
            
            
            if(isDoorLocationNS(p.x, p.y) || isDoorLocationEW(p.x, p.y)) continue;

            
            switch(dir) {
                case NORTH:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].northWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.NORTH;
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].northWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.NORTH;                            
                            
                            hasExit = true;
                        }
                    }
                
                    break;
                    
                case EAST:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].eastWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.EAST;
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].eastWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.EAST;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                case SOUTH:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].southWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.SOUTH;                        
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].southWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.SOUTH;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                case WEST:
                    if(!hasEntrance) {
                        dungeonSections[p.y][p.x].westWall = wallTiles.get(0);
                        startX = p.x;
                        startY = p.y;
                        
                        entranceLocation.x = p.x;
                        entranceLocation.y = p.y;
                        entranceDirection = Direction.WEST;                        
                        
                        hasEntrance = true;
                    } 
                    else {
                        if(Math.abs(startX - p.x) > exitDistanceX || Math.abs(startY - p.y) > exitDistanceY || (isEntranceSet && isExitSet)) {
                            dungeonSections[p.y][p.x].westWall = wallTiles.get(1);
                            
                            exitLocation.x = p.x;
                            exitLocation.y = p.y;
                            exitDirection = Direction.WEST;                            
                            
                            hasExit = true;
                        }
                    }
                    
                    break;
                    
                default: break;        
            }
        }
    }    
    
    /**
     * Rebuilds every draw buffer for the square of cells within viewDistance of the player,
     * clipped to the map. The first pass counts planes per texture to size the buffers exactly;
     * the second writes six vertices and six texture coordinate pairs per plane. Both passes must
     * visit the same cells with the same tests, or the second overflows a buffer with
     * BufferOverflowException or leaves it short. Player (1, 1) with viewDistance 3 on a 30 × 30
     * map covers columns and rows 0–4.
     */
    public void buildVertexBuffers(int playerX, int playerY, int viewDistance) {
        int lowX = playerX - viewDistance;
        int highX = playerX + viewDistance;
        int lowY = playerY - viewDistance;
        int highY = playerY + viewDistance;
        
        lowX = lowX < 0 ? 0 : lowX;
        highX = highX > width - 1 ? width - 1 : highX;
        lowY = lowY < 0 ? 0 : lowY;
        highY = highY > height - 1 ? height - 1 : highY;
        
        // Putting a new value for an existing key is not a structural change, so updating
        // numberPlanes inside its own entry loop does not raise ConcurrentModificationException.
        // Every registered texture is reset to 0, including textures not in view.
        for(Map.Entry<Integer, Integer> e: numberPlanes.entrySet()) {
            numberPlanes.put(new Integer(e.getKey().intValue()), new Integer(0));
        }
        
        for(int i = lowY; i <= highY; i++) {
            for(int j = lowX; j <= highX; j++) {     
                DungeonSection section = dungeonSections[i][j];   
                
                // Each counted id must be registered; an unregistered id makes get return null
                // here.
                if(section.northWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.northWall), numberPlanes.get(section.northWall).intValue() + 1);
                }

                if(section.southWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.southWall), numberPlanes.get(section.southWall).intValue() + 1);
                }
                
                if(section.eastWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.eastWall), numberPlanes.get(section.eastWall).intValue() + 1);
                }
                
                if(section.westWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.westWall), numberPlanes.get(section.westWall).intValue() + 1);
                }
                
                if(section.floor != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.floor), numberPlanes.get(section.floor).intValue() + 1);
                }
                
                if(section.ceiling != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.ceiling), numberPlanes.get(section.ceiling).intValue() + 1);
                }
            }
        }

        // Old buffers are dropped. A texture with zero planes still gets zero-capacity buffers and
        // an index count of 0.
        vertexBufferMap.clear();
        textureBufferMap.clear();
        indexBufferMap.clear();
        numberIndicesMap.clear();
        
        for(Map.Entry<Integer, Integer> e: numberPlanes.entrySet()) {
            // Bytes per plane: 6 vertices × 3 floats × 4 bytes = 72 for positions, 6 × 2 × 4 = 48
            // for texture coordinates, 6 × 2 = 12 for short indices; ten planes need 720, 480 and
            // 120 bytes.
            ByteBuffer vBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*3*4);
            vBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = vBuffer.asFloatBuffer();
            
            ByteBuffer tBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*2*4);
            tBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer textureBuffer = tBuffer.asFloatBuffer();
            
            ByteBuffer iBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*2);
            iBuffer.order(ByteOrder.nativeOrder());
            ShortBuffer indexBuffer = iBuffer.asShortBuffer();
            
            // Vertices are never shared between triangles, so the index list is just 0, 1, 2, …;
            // the short cast keeps it exact up to 32767.
            short[] indexes = new short[e.getValue().intValue()*6];
            for(int i = 0; i < indexes.length; i++) {
                indexes[i] = (short)i;
            }
            
            // After put the index buffer's position sits at its end, like the vertex buffers after
            // the fill pass.
            indexBuffer.put(indexes);
            
            vertexBufferMap.put(e.getKey(), vertexBuffer);
            textureBufferMap.put(e.getKey(), textureBuffer);
            indexBufferMap.put(e.getKey(), indexBuffer);
            numberIndicesMap.put(e.getKey(), new Integer(e.getValue().intValue()*6));
        }
        
        // Texture coordinates for the six vertices of a plane, paired in order with the vertex
        // arrays below: two triangles covering the unit square. On a north wall vertex 0 is the
        // top-west corner and gets (0, 0), so u runs west to east and v from top to bottom; on an
        // east wall u runs north to south, and on a ceiling from the SW corner.
        float[] northTexture = new float[] {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
        };
        // Starts at (0, 1) and runs the square in another order. On a south wall vertex 0 is the
        // bottom-east corner, so u runs east to west; on a west wall vertex 0 is the bottom-south
        // corner, so u runs south to north.
        float[] southTexture = new float[] {
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 1.0f
        };        
        
        for(int i = lowY; i <= highY; i++) {
            for(int j = lowX; j <= highX; j++) {     
                DungeonSection section = dungeonSections[i][j];                   
                // World position of the cell's north-west corner: column to x, row to z. y is
                // always 0 here, so heights come only from the corner fields.
                float x = j*WALL_DISTANCE;
                float y = 0.0f;
                float z = i*WALL_DISTANCE;
                
                if(section.northWall != DungeonMap.TILE_NONE) {
                    // North wall at z = row · 7 from the NW to the NE corner, with its bottom edge
                    // on the floor corners and its top edge on the ceiling corners, so ramps and
                    // raised ceilings tilt it.
                    float[] vertices = new float[] {
                        x, section.ceilingHeightNW + y, z,
                        x, section.floorHeightNW + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x, section.ceilingHeightNW + y, z
                    };
                    
                    // FloatBuffer.put returns the same buffer with its position advanced by 18
                    // floats, so storing it again leaves the map entry as it was.
                    vertexBufferMap.put(section.northWall, vertexBufferMap.get(section.northWall).put(vertices));
                    textureBufferMap.put(section.northWall, textureBufferMap.get(section.northWall).put(northTexture));
                }
                
                if(section.southWall != DungeonMap.TILE_NONE) {
                    // South wall at z + 7, from the SE to the SW corner.
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE, 
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE, 
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.southWall, vertexBufferMap.get(section.southWall).put(vertices));
                    textureBufferMap.put(section.southWall, textureBufferMap.get(section.southWall).put(southTexture));
                }
                
                // East wall at x + 7, from the NE to the SE corner.
                if(section.eastWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z
                    };
                    
                    vertexBufferMap.put(section.eastWall, vertexBufferMap.get(section.eastWall).put(vertices));
                    textureBufferMap.put(section.eastWall, textureBufferMap.get(section.eastWall).put(northTexture));
                }
                
                // West wall at x, from the SW to the NW corner.
                if(section.westWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightNW + y, z,
                        x, section.ceilingHeightNW + y, z,
                        x, section.ceilingHeightNW + y, z,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.westWall, vertexBufferMap.get(section.westWall).put(vertices));
                    textureBufferMap.put(section.westWall, textureBufferMap.get(section.westWall).put(southTexture));
                }
                
                // Floor quad on the four floor corners, split into triangles NE–NW–SW and SW–SE–NE
                // along the NE–SW diagonal, so uneven corners fold along that line.
                if(section.floor != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x, section.floorHeightNW + y, z,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z, 
                    };
                    
                    vertexBufferMap.put(section.floor, vertexBufferMap.get(section.floor).put(vertices));
                    textureBufferMap.put(section.floor, textureBufferMap.get(section.floor).put(southTexture));
                }
                
                // Ceiling quad listed SW–NW–NE and NE–SE–SW, the opposite rotation to the floor,
                // so the two planes face opposite ways.
                if(section.ceiling != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightNW + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.ceiling, vertexBufferMap.get(section.ceiling).put(vertices));
                    textureBufferMap.put(section.ceiling, textureBufferMap.get(section.ceiling).put(northTexture));
                }
            }
        }
    }    

    /**
     * Same two-pass build as buildVertexBuffers, limited to cells within Manhattan distance
     * viewDistance of the player. Each row's half-width shrinks by its distance from playerY: with
     * viewDistance 3 at (10, 10), row 10 spans columns 7–13, row 8 columns 9–11, and row 13 only
     * column 10. Each row span is then clipped to the map.
     */
    public void buildVertexBuffersDiamond(int playerX, int playerY, int viewDistance) {
        int lowX = playerX - viewDistance;
        int highX = playerX + viewDistance;
        int lowY = playerY - viewDistance;
        int highY = playerY + viewDistance;
        int i, j;
        
        lowX = lowX < 0 ? 0 : lowX;
        highX = highX > width - 1 ? width - 1 : highX;
        lowY = lowY < 0 ? 0 : lowY;
        highY = highY > height - 1 ? height - 1 : highY;
        
        for(Map.Entry<Integer, Integer> e: numberPlanes.entrySet()) {
            numberPlanes.put(new Integer(e.getKey().intValue()), new Integer(0));
        }

        /* Only the diamond-shaped area within viewDistance steps of the player. */
        for(i = lowY; i <= highY; i++) {
            // The fill loop below computes the same row spans; both must stay identical so the
            // buffers sized here hold exactly what is written.
            int xOffset = Math.abs(i - playerY);
            int rowLowX = playerX - viewDistance + xOffset;
            int rowHighX = playerX + viewDistance - xOffset;
            
            rowLowX = rowLowX < lowX ? lowX : rowLowX;
            rowHighX = rowHighX > highX ? highX : rowHighX;
            
            for(j = rowLowX; j <= rowHighX; j++) {     
                DungeonSection section = dungeonSections[i][j];   
                
                if(section.northWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.northWall), numberPlanes.get(section.northWall).intValue() + 1);
                }

                if(section.southWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.southWall), numberPlanes.get(section.southWall).intValue() + 1);
                }
                
                if(section.eastWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.eastWall), numberPlanes.get(section.eastWall).intValue() + 1);
                }
                
                if(section.westWall != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.westWall), numberPlanes.get(section.westWall).intValue() + 1);
                }
                
                if(section.floor != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.floor), numberPlanes.get(section.floor).intValue() + 1);
                }
                
                if(section.ceiling != DungeonMap.TILE_NONE) {
                    numberPlanes.put(new Integer(section.ceiling), numberPlanes.get(section.ceiling).intValue() + 1);
                }
            }
        }

        vertexBufferMap.clear();
        textureBufferMap.clear();
        indexBufferMap.clear();
        numberIndicesMap.clear();
        
        for(Map.Entry<Integer, Integer> e: numberPlanes.entrySet()) {
            ByteBuffer vBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*3*4);
            vBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = vBuffer.asFloatBuffer();
            
            ByteBuffer tBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*2*4);
            tBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer textureBuffer = tBuffer.asFloatBuffer();
            
            ByteBuffer iBuffer = ByteBuffer.allocateDirect(e.getValue().intValue()*6*2);
            iBuffer.order(ByteOrder.nativeOrder());
            ShortBuffer indexBuffer = iBuffer.asShortBuffer();
            
            short[] indexes = new short[e.getValue().intValue()*6];
            for(i = 0; i < indexes.length; i++) {
                indexes[i] = (short)i;
            }
            
            indexBuffer.put(indexes);
            
            vertexBufferMap.put(e.getKey(), vertexBuffer);
            textureBufferMap.put(e.getKey(), textureBuffer);
            indexBufferMap.put(e.getKey(), indexBuffer);
            numberIndicesMap.put(e.getKey(), new Integer(e.getValue().intValue()*6));
        }
        
        float[] northTexture = new float[] {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
        };
        float[] southTexture = new float[] {
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 1.0f
        };        
        
        // Same row spans as the counting loop, recomputed from the same clipped bounds.
        for(i = lowY; i <= highY; i++) {
            int xOffset = Math.abs(i - playerY);
            int rowLowX = playerX - viewDistance + xOffset;
            int rowHighX = playerX + viewDistance - xOffset;
            
            rowLowX = rowLowX < lowX ? lowX : rowLowX;
            rowHighX = rowHighX > highX ? highX : rowHighX;
            
            for(j = rowLowX; j <= rowHighX; j++) {     
                DungeonSection section = dungeonSections[i][j];                   
                float x = j*WALL_DISTANCE;
                float y = 0.0f;
                float z = i*WALL_DISTANCE;
                
                if(section.northWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x, section.ceilingHeightNW + y, z,
                        x, section.floorHeightNW + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x, section.ceilingHeightNW + y, z
                    };
                    
                    vertexBufferMap.put(section.northWall, vertexBufferMap.get(section.northWall).put(vertices));
                    textureBufferMap.put(section.northWall, textureBufferMap.get(section.northWall).put(northTexture));
                }
                
                if(section.southWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE, 
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE, 
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.southWall, vertexBufferMap.get(section.southWall).put(vertices));
                    textureBufferMap.put(section.southWall, textureBufferMap.get(section.southWall).put(southTexture));
                }
                
                if(section.eastWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z
                    };
                    
                    vertexBufferMap.put(section.eastWall, vertexBufferMap.get(section.eastWall).put(vertices));
                    textureBufferMap.put(section.eastWall, textureBufferMap.get(section.eastWall).put(northTexture));
                }
                
                if(section.westWall != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightNW + y, z,
                        x, section.ceilingHeightNW + y, z,
                        x, section.ceilingHeightNW + y, z,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.westWall, vertexBufferMap.get(section.westWall).put(vertices));
                    textureBufferMap.put(section.westWall, textureBufferMap.get(section.westWall).put(southTexture));
                }
                
                if(section.floor != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x + WALL_DISTANCE, section.floorHeightNE + y, z,
                        x, section.floorHeightNW + y, z,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x, section.floorHeightSW + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightSE + y, z + WALL_DISTANCE,
                        x + WALL_DISTANCE, section.floorHeightNE + y, z, 
                    };
                    
                    vertexBufferMap.put(section.floor, vertexBufferMap.get(section.floor).put(vertices));
                    textureBufferMap.put(section.floor, textureBufferMap.get(section.floor).put(southTexture));
                }
                
                if(section.ceiling != DungeonMap.TILE_NONE) {
                    float[] vertices = new float[] {
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightNW + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightNE + y, z,
                        x + WALL_DISTANCE, section.ceilingHeightSE + y, z + WALL_DISTANCE,
                        x, section.ceilingHeightSW + y, z + WALL_DISTANCE
                    };
                    
                    vertexBufferMap.put(section.ceiling, vertexBufferMap.get(section.ceiling).put(vertices));
                    textureBufferMap.put(section.ceiling, textureBufferMap.get(section.ceiling).put(northTexture));
                }
            }
        }
    }    
    
}
