/*
 * Models a serializable door whose currentHeight moves between a closed height and an opened
 * height through a small state machine. createDoor assigns a sequential ID and zero heights, and
 * setDoorProperties then sets the height range and the starting state. activate and activateLock
 * change the state, and update moves an opening or closing door by a fixed step per call.
 */
package EllaLor.App;

import java.io.Serializable;

// Define a Door object
public class Door implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Door orientations
	public static final int DOOR_ORIENTATION_NS = 0;
	public static final int DOOR_ORIENTATION_EW = 1;

	// Door states
	public static final int DOOR_STATE_OPENED = 0;
	public static final int DOOR_STATE_CLOSED = 1;
	public static final int DOOR_STATE_OPENING = 2;
	public static final int DOOR_STATE_CLOSING = 3;
	public static final int DOOR_STATE_STUCK = 4;
	public static final int DOOR_STATE_LOCKED = 5;
	public static final int DOOR_STATE_BROKE = 6;

	/**
	 * Java serialization does not write static fields, so the next ID is exposed through
	 * getCurrentID and setCurrentID rather than stored with each door.
	 */
	private static int currentID = 0;

	private int doorID = 0; // ID of the door
	private int orientation;
	private int image; // Image of the door
	private int state;

	private int x = 0, y = 0; // Position of door in the 3D world
	private float mapX = 0, mapY = 0;

	private float doorOffset = 0; // Offset of door from center of tile
	private float closedHeight, openedHeight;
	/**
	 * Lies between closedHeight and openedHeight during normal use. destroy sets it to the full
	 * height above closedHeight, which is past openedHeight.
	 */
	private float currentHeight;
	private float height, height_2;

	public static Door createDoor(int newOrientation)
	{
		Door door = new Door();

		// Post-increment: the first door gets ID 0 and leaves the counter at 1.
		door.doorID = currentID++;

		door.orientation = newOrientation;

		door.closedHeight = 0.0f;
		door.openedHeight = 0.0f;
		door.height = 0;
		door.height_2 = 0;

		door.state = DOOR_STATE_CLOSED;
		door.doorOffset = 0.0f;

		return door;
	}

	/**
	 * Toggles only OPENED and CLOSED. A door that is moving, stuck, locked or broken ignores the
	 * call.
	 */
	public void activate()
	{
		switch(state)
		{
			case DOOR_STATE_OPENED:
				state = DOOR_STATE_CLOSING;
				break;
			case DOOR_STATE_CLOSED:
				state = DOOR_STATE_OPENING;
				break;
		}
	}

	/**
	 * Locks or unlocks only a door that is CLOSED or LOCKED; every other state is left as it is.
	 */
	public void activateLock()
	{
		switch(state)
		{
			case DOOR_STATE_CLOSED:
				state = DOOR_STATE_LOCKED;
				break;
			case DOOR_STATE_LOCKED:
				state = DOOR_STATE_CLOSED;
				break;
		}
	}

	/**
	 * Moves 0.2 per call and clamps at the target. With closed 0 and opened 0.9, a closed door
	 * reaches OPENED on the fifth call. Any other state leaves the height untouched.
	 */
	public void update()
	{
		if(state == DOOR_STATE_OPENING)
		{
			currentHeight += 0.2f;

			if(currentHeight >= openedHeight)
			{
				currentHeight = openedHeight;
				state = DOOR_STATE_OPENED;
			}
		}
		else if(state == DOOR_STATE_CLOSING)
		{
			currentHeight -= 0.2f;

			if(currentHeight <= closedHeight)
			{
				currentHeight = closedHeight;
				state = DOOR_STATE_CLOSED;
			}
		}
	}

	public void destroy()
	{
		state = DOOR_STATE_BROKE;
		currentHeight = closedHeight + height;
	}

	public static int getCurrentID()
	{
		return currentID;
	}

	public int getID()
	{
		return doorID;
	}

	public int getImage()
	{
		return image;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public float getDoorOffset()
	{
		return doorOffset;
	}

	public float getMapX()
	{
		return mapX;
	}

	public float getMapY()
	{
		return mapY;
	}

	public float getCurrentHeight()
	{
		return currentHeight;
	}

	public float getHeight()
	{
		return height;
	}

	public float getHeightDiv2()
	{
		return height_2;
	}

	public int getState()
	{
		return state;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public static void setCurrentID(int newCurrentID)
	{
		currentID = newCurrentID;
	}

	public void setImage(int newImage)
	{
		image = newImage;
	}

	public void setPosition(int newX, int newY)
	{
		x = newX;
		y = newY;
	}

	public void setMapPosition(float newMapX, float newMapY)
	{
		mapX = newMapX;
		mapY = newMapY;
	}

	public void setDoorOffset(float newDoorOffset)
	{
		doorOffset = newDoorOffset;
	}

	public void setDoorProperties(float newClosedHeight, float newOpenedHeight, int newState)
	{
		closedHeight = newClosedHeight;
		// The open position stops at 90 percent of the span. For example, closed 2 and opened 4
		// give openedHeight 3.8, height 2 and height_2 1.
		openedHeight = (newOpenedHeight - newClosedHeight) * 0.9f + newClosedHeight;
		state = newState;

		height = newOpenedHeight - newClosedHeight;
		height_2 = height / 2.0f;

		// The door starts at the end that matches its state. BROKE, or any other state value,
		// leaves currentHeight as it was.
		if((state == DOOR_STATE_OPENED) || (state == DOOR_STATE_CLOSING))
			currentHeight = openedHeight;

		if((state == DOOR_STATE_CLOSED) || (state == DOOR_STATE_OPENING) || (state == DOOR_STATE_STUCK) || (state == DOOR_STATE_LOCKED))
			currentHeight = closedHeight;
	}
}
