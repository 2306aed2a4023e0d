/*
 * Defines eight compass directions plus NONE, with helpers for rotating them, converting to and
 * from angles in degrees, and stepping one grid cell. Angles run counterclockwise from NORTH at 0
 * through WEST at 90, SOUTH at 180 and EAST at 270, and the grid's y axis grows toward SOUTH. The
 * static helpers pick a cardinal direction from one point toward another, or the perpendicular
 * alternative, and break ties with the shared StaticRandom generator. Every instance method maps
 * NONE to NONE or to zero.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum Direction {
    NONE, NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST;
    
    /**
     * Rotates by half a turn. NONE has no opposite and comes back as NONE through the default
     * branch.
     */
    public Direction getOpposite() {
        Direction opposite = Direction.NONE;
        switch(this) {
            case NORTH:
                opposite = Direction.SOUTH;
                break;
            case NORTHEAST:
                opposite = Direction.SOUTHWEST;
                break;
            case EAST:
                opposite = Direction.WEST;
                break;
            case SOUTHEAST:
                opposite = Direction.NORTHWEST;
                break;
            case SOUTH:
                opposite = Direction.NORTH;
                break;
            case SOUTHWEST:
                opposite = Direction.NORTHEAST;
                break;
            case WEST:
                opposite = Direction.EAST;
                break;
            case NORTHWEST:
                opposite = Direction.SOUTHEAST;
                break;
            default:
                break;
        }
        return opposite;
    }
    /**
     * Rotates counterclockwise by two compass steps, so NORTH gives WEST and NORTHEAST gives
     * NORTHWEST. getRight90Degrees undoes it.
     */
    public Direction getLeft90Degrees() {
        Direction left90Degrees = Direction.NONE;
        switch(this) {
            case NORTH:
                left90Degrees = Direction.WEST;
                break;
            case NORTHEAST:
                left90Degrees = Direction.NORTHWEST;
                break;
            case EAST:
                left90Degrees = Direction.NORTH;
                break;
            case SOUTHEAST:
                left90Degrees = Direction.NORTHEAST;
                break;
            case SOUTH:
                left90Degrees = Direction.EAST;
                break;
            case SOUTHWEST:
                left90Degrees = Direction.SOUTHEAST;
                break;
            case WEST:
                left90Degrees = Direction.SOUTH;
                break;
            case NORTHWEST:
                left90Degrees = Direction.SOUTHWEST;
                break;
            default:
                break;
        }
        return left90Degrees;
    }
    public Direction getRight90Degrees() {
        Direction right90Degrees = Direction.NONE;
        switch(this) {
            case NORTH:
                right90Degrees = Direction.EAST;
                break;
            case NORTHEAST:
                right90Degrees = Direction.SOUTHEAST;
                break;
            case EAST:
                right90Degrees = Direction.SOUTH;
                break;
            case SOUTHEAST:
                right90Degrees = Direction.SOUTHWEST;
                break;
            case SOUTH:
                right90Degrees = Direction.WEST;
                break;
            case SOUTHWEST:
                right90Degrees = Direction.NORTHWEST;
                break;
            case WEST:
                right90Degrees = Direction.NORTH;
                break;
            case NORTHWEST:
                right90Degrees = Direction.NORTHEAST;
                break;
            default:
                break;
        }
        return right90Degrees;
    }
    /**
     * Degrees increase counterclockwise from NORTH, so EAST is 270, not 90. NORTH and NONE both
     * fall to the default and return 0. These values sit inside the sectors of
     * getBasicDirectionFromAngle, so each cardinal direction maps back to itself.
     */
    public float getAngle() {
        float angle = 0;
        switch(this) {
            case NORTHEAST:
                angle = 315f;
                break;
            case EAST:
                angle = 270f;
                break;
            case SOUTHEAST:
                angle = 225f;
                break;
            case SOUTH:
                angle = 180f;
                break;
            case SOUTHWEST:
                angle = 135f;
                break;
            case WEST:
                angle = 90f;
                break;
            case NORTHWEST:
                angle = 45f;
                break;
            default:
                break;
        }
        return angle;
    }
    /**
     * Only EAST and WEST move along x. Diagonals return 0 here and in getFacingYOffset, so a
     * diagonal facing gives no one-cell step.
     */
    public int getFacingXOffset() {
        int xOffset = 0;
        switch(this) {
            case EAST:
                xOffset = 1;
                break;
            case WEST:
                xOffset = -1;
                break;
            default:
                break;
        }
        return xOffset;
    }
    /**
     * Negative y is NORTH, so y grows toward SOUTH.
     */
    public int getFacingYOffset() {
        int yOffset = 0;
        switch(this) {
            case NORTH:
                yOffset = -1;
                break;
            case SOUTH:
                yOffset = 1;
                break;
            default:
                break;
        }
        return yOffset;
    }

    /**
     * Reduces the angle to the range 0 up to 360 and picks the 90-degree sector it falls in. Each
     * sector's upper bound is inclusive: 45 gives NORTH, 135 gives WEST, 225 gives SOUTH and 315
     * gives EAST.
     */
    public static Direction getBasicDirectionFromAngle(float angle) {
        // Negative input is folded upward: -90 becomes 360 - 90 = 270, which is EAST. An exact
        // multiple such as -360 becomes 360 - 0 = 360, which the next check reduces to 0.
        if(angle < 0) {
            angle = 360f - Math.abs((-angle) % 360f);
        }

        if(angle >= 360f) {
            angle = angle % 360f;
        }

        Direction basicDirection = Direction.NONE;

        // NORTH wraps around zero, covering 0 to 45 and anything above 315. A NaN angle fails
        // every test and yields NONE.
        if(((angle >= 0f) && (angle <= 45f)) || (angle > 315f)) {
            basicDirection = Direction.NORTH;
        }
        else
        if((angle > 45f) && (angle <= 135f)) {
            basicDirection = Direction.WEST;
        }
        else
        if((angle > 135f) && (angle <= 225f)) {
            basicDirection = Direction.SOUTH;
        }
        else
        if((angle > 225f) && (angle <= 315f)) {
            basicDirection = Direction.EAST;
        }
        return basicDirection;
    }

    /**
     * Steps along the axis with the larger distance, where positive dy means SOUTH. From (0,0) to
     * (3,-5) the y distance wins and dy is negative, so the result is NORTH. When the distances
     * are equal, a coin flip from StaticRandom picks the axis; identical points then give NORTH or
     * WEST, because the zero delta falls to the else branch.
     */
    public static Direction getBasicDirectionBetweenPoints(int x1, int y1, int x2, int y2)
    {
        Random rand = StaticRandom.getRandom();
        
        int dx = x2 - x1;
        int dy = y2 - y1;

        if(Math.abs(dx) < Math.abs(dy))
        {
            if(dy > 0)
            {
                return Direction.SOUTH;
            }
            else
            if(dy < 0)
            {
                return Direction.NORTH;
            }
        }
        else
        if(Math.abs(dy) < Math.abs(dx))
        {
            if(dx > 0)
            {
                return Direction.EAST;
            }
            else
            if(dx < 0)
            {
                return Direction.WEST;
            }
        }
        else
        {
            if(rand.nextFloat() >= 0.5f)
            {
                if(dy > 0)
                {
                    return Direction.SOUTH;
                }
                else
                {
                    return Direction.NORTH;
                }
            }
            else
            {
                if(dx > 0)
                {
                    return Direction.EAST;
                }
                else
                {
                    return Direction.WEST;
                }
            }
        }
        return Direction.NONE;
    }
    
    /**
     * Returns the move along the other axis from the one getBasicDirectionBetweenPoints would
     * choose. From (0,0) to (2,5), y dominates, so the alternative is EAST.
     */
    public static Direction getAlternativeDirectionBetweenPoints(Direction currentDirection, int x1, int y1, int x2, int y2) {
        Random rand = StaticRandom.getRandom();
        
        int dx = x2 - x1;
        int dy = y2 - y1;
        
        Direction alternateDirection = Direction.NONE;

        if(Math.abs(dx) < Math.abs(dy)) {
            if(dx > 0) {
                alternateDirection = Direction.EAST;
            }
            else if(dx < 0) {
                alternateDirection = Direction.WEST;
            }
            else {
                // The minor axis has no distance to cover, so either side is chosen at random.
                if(rand.nextFloat() >= 0.5f) {
                    alternateDirection = Direction.EAST;
                }
                else {
                    alternateDirection = Direction.WEST;
                }
            }
        }
        else if(Math.abs(dy) < Math.abs(dx)) {
            if(dy > 0) {
                alternateDirection = Direction.SOUTH;
            }
            else if(dy < 0) {
                alternateDirection = Direction.NORTH;
            }
            else {
                if(rand.nextFloat() >= 0.5f) {
                    alternateDirection = Direction.SOUTH;
                }
                else {
                    alternateDirection = Direction.NORTH;
                }
            }
        }
        else {
            // With equal distances, the result is perpendicular to currentDirection. An EAST or
            // WEST heading gives the vertical move; any other heading, including NONE and
            // diagonals, gives the horizontal one. A zero delta on that axis yields NORTH or WEST.
            if((currentDirection == Direction.EAST) || (currentDirection == Direction.WEST)) {
                if(dy > 0) {
                    alternateDirection = Direction.SOUTH;
                }
                else {
                    alternateDirection = Direction.NORTH;
                }
            }
            else {
                if(dx > 0) {
                    alternateDirection = Direction.EAST;
                }
                else {
                    alternateDirection = Direction.WEST;
                }
            }
        }
        return alternateDirection;
    }
    
    /**
     * Each call returns a new list of the eight non-NONE directions. Collections.shuffle uses its
     * own default random source, not StaticRandom.
     */
    public static List<Direction> getRandomDirections() {
        List<Direction> directions = new ArrayList<Direction>();
        directions.add(Direction.NORTH);
        directions.add(Direction.NORTHEAST);
        directions.add(Direction.EAST);
        directions.add(Direction.SOUTHEAST);
        directions.add(Direction.SOUTH);
        directions.add(Direction.SOUTHWEST);
        directions.add(Direction.WEST);
        directions.add(Direction.NORTHWEST);
        Collections.shuffle(directions);
        return directions;
    }
}
