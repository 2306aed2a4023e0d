/*
 * Holds a scripted dialogue tied to one grid cell and a facing direction. Its lines, head angles
 * and turns are parallel lists read at the same statementIndex, which starts at 0 and advances
 * with next, while hasNext tells whether another line follows. The angle and turn queries answer
 * for the line currently shown.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.List;

class Speech {

    public static final int ANGLE_NONE = 0;
    public static final int ANGLE_UP = 1;
    public static final int ANGLE_DOWN = 2;
    public static final int TURN_NONE = 0;
    public static final int TURN_LEFT = 1;
    public static final int TURN_RIGHT = 2;
    public static final int TURN_AROUND = 3;

    private int id;
    private int x = 0;
    private int y = 0;
    private Direction facingDirection = Direction.NONE;
    private boolean isActive = false;
    private List<String> statements = new ArrayList<>();
    private List<Integer> turns = new ArrayList<>();
    private List<Integer> angles = new ArrayList<>();
    private int statementIndex = 0;

    /**
     * Stores the given lists themselves, not copies, and marks the speech active; angles and turns
     * need an entry for each statement.
     */
    public static Speech createSpeech(int id, int x, int y, Direction facingDirection,
            List<String> statements, List<Integer> angles, List<Integer> turns) {
        Speech speech = new Speech();
        speech.id = id;
        speech.x = x;
        speech.y = y;
        speech.facingDirection = facingDirection;
        speech.statements = statements;
        speech.isActive = true;
        speech.statementIndex = 0;
        speech.angles = angles;
        speech.turns = turns;
        return speech;
    }

    public int getID() {
        return id;
    }

    public String getCurrentStatement() {
        return statements.get(statementIndex);
    }

    public Direction getFacingDirection() {
        return facingDirection;
    }

    public boolean isAt(int x, int y) {
        return this.x == x && this.y == y;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * True until the last line: with 3 statements it is true at indexes 0 and 1 and false at 2,
     * and with none it is false.
     */
    public boolean hasNext() {
        return statementIndex < statements.size() - 1;
    }

    /**
     * Check hasNext first: past the last line, getCurrentStatement and the angle and turn queries
     * throw IndexOutOfBoundsException from List.get.
     */
    public void next() {
        statementIndex++;
    }

    public void reset() {
        statementIndex = 0;
        isActive = true;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Unboxes the stored Integer to compare it with the constant, so a null entry throws
     * NullPointerException.
     */
    public boolean isLookUp() {
        return angles.get(statementIndex) == ANGLE_UP;
    }

    public boolean isLookDown() {
        return angles.get(statementIndex) == ANGLE_DOWN;
    }

    public boolean isTurnLeft() {
        return turns.get(statementIndex) == TURN_LEFT;
    }

    public boolean isTurnRight() {
        return turns.get(statementIndex) == TURN_RIGHT;
    }

    public boolean isTurnAround() {
        return turns.get(statementIndex) == TURN_AROUND;
    }
}
