/*
 * Holds one non-player character's state: a name, level, image id, interaction state, selection
 * flag, width, height and height offset, plus two kinds of position. The integer grid cell (x, y)
 * changes one cell at a time through move. The float map position is split into a destination
 * (mapX, mapY) and a drawn position (currentMapX, currentMapY). setMapPosition snaps both
 * together, moveTo sets only the destination, and repeated updateOffset calls walk the drawn
 * position toward it; getMapX and getMapY report the drawn position, getDestinationX and
 * getDestinationY the target.
 */
package EllaLor.App;

public class NonPlayingCharacter 
{
    // possible states
    public static final int STATE_STAND = 0;
    public static final int STATE_INTERACT = 1;

    // private data
    private int image;
    private String name;
    private int x = 0;
    private int y = 0;
    /**
     * Destination map coordinates; updateOffset moves currentMapX and currentMapY toward these.
     */
    private float mapX = 0;
    private float mapY = 0;
    /**
     * Map coordinates as currently reached; getMapX and getMapY return these, not the destination.
     */
    private float currentMapX = 0;
    private float currentMapY = 0;
    private float height = 3.6f;
    private float width = 3.6f;
    private float heightOffset = 2.0f;
    private int level = 1;
    /**
     * Holds one of the STATE_ constants; setState stores whatever value it is given.
     */
    private int npcState = STATE_STAND;
    private boolean isSelected = false;

    /**
     * The factory is the only place name and level are set; every other field keeps its default
     * until a setter runs.
     */
    public static NonPlayingCharacter createNonPlayingCharacter(String name, int level) {
        // initialize method data
        NonPlayingCharacter npc = new NonPlayingCharacter();

        // set the name and level of the npc
        npc.name = name;
        npc.level = level;

        return npc;
    }

    String getName() {
        return name;
    }

    int getImage() {
        return image;
    }

    int getLevel() {
        return level;
    }

    int getState() {
        return npcState;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    float getMapX() {
        return currentMapX;
    }

    float getMapY() {
        return currentMapY;
    }

    public float getDestinationX() {
        return mapX;
    }

    public float getDestinationY() {
        return mapY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getHeightOffset() {
        return heightOffset;
    }

    boolean isSelected() {
        return isSelected;
    }

    /**
     * Steps the grid cell by one: north lowers y and south raises it, east raises x and west
     * lowers it, and any other Direction value leaves the cell unchanged. The map position is not
     * touched, so the drawn position only follows if moveTo is also called.
     */
    public void move(Direction direction) {
        // move the npc
        switch (direction) 
        {
            case NORTH:
            {
                y--;
            }
            break;
            case EAST:
            {
                x++;
            }
            break;
            case SOUTH:
            {
                y++;
            }
            break;
            case WEST:
            {
                x--;
            }
            break;
            default:
            {
                // do nothing...
            }
            break;
        }
    }

    /**
     * Makes the same one-cell step as move(Direction).
     */
    public void move(Direction direction, float wallDistance) {
        // move the npc
        switch (direction) 
        {
            case NORTH:
            {
                y--;
            }
            break;
            case EAST:
            {
                x++;
            }
            break;
            case SOUTH:
            {
                y++;
            }
            break;
            case WEST:
            {
                x--;
            }
            break;
            default:
            {
                // do nothing...
            }
            break;
        }
    }

    /**
     * Moves each axis of the drawn position at most amount toward the destination, snapping to it
     * once the gap is within amount. Example: current 0, destination 1.0, amount 0.3 gives 0.3,
     * 0.6, 0.9, then 1.0 on the fourth call. The axes are handled separately, so a diagonal move
     * steps each axis by amount rather than following a straight line at that speed.
     */
    public void updateOffset(float amount) {
        float xDifference = mapX - currentMapX;
        float yDifference = mapY - currentMapY;

        if (xDifference > amount) {
            currentMapX += amount;
        } else if (xDifference < -amount) {
            currentMapX -= amount;
        } else {
            currentMapX = mapX;
        }

        if (yDifference > amount) {
            currentMapY += amount;
        } else if (yDifference < -amount) {
            currentMapY -= amount;
        } else {
            currentMapY = mapY;
        }
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Places the character without easing: drawn position and destination become equal, so
     * updateOffset has nothing to do until moveTo is called.
     */
    public void setMapPosition(float x, float y) {
        this.currentMapX = x;
        this.currentMapY = y;
        this.mapX = x;
        this.mapY = y;
    }

    /**
     * Sets only the destination; the drawn position reaches it through later updateOffset calls.
     */
    public void moveTo(float x, float y) {
        this.mapX = x;
        this.mapY = y;
    }

    void setState(int state) {
        npcState = state;
    }

    void setWidth(float width) {
        this.width = width;
    }

    void setHeight(float height) {
        this.height = height;
    }

    void setHeightOffset(float heightOffset) {
        this.heightOffset = heightOffset;
    }

    void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
