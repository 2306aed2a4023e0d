/*
 * Shop keeper holding a fixed row of INVENTORY_SIZE item slots, where null marks an empty slot.
 * createMerchant fills every slot with random store items near the merchant's level and sorts
 * them. The merchant has a tile position (x, y), changed by move and setPosition, and a drawn
 * position that updateOffset steps toward the destination set by moveTo. Inventory lookups match
 * items by getID. The index-taking methods do no range check, so indexes must lie between 0 and
 * INVENTORY_SIZE - 1.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Merchant
{
	public static final int STATE_STAND = 0;
	public static final int STATE_INTERACT = 1;

	public static final int INVENTORY_SIZE = 40;

	private String name;

	private int x = 0;
	private int y = 0;
	private float mapX = 0.0f;
	private float mapY = 0.0f;
	private float currentMapX = 0.0f;
	private float currentMapY = 0.0f;

	private int level = 1;
	private int merchantState = STATE_STAND;
	
	private boolean isSelected = false;
	
	private Item[] inventory;

	public Merchant() {
		inventory = new Item[INVENTORY_SIZE];
		for(int i = 0; i < INVENTORY_SIZE; i++)
			inventory[i] = null;
	}

	public static Merchant createMerchant(String name, int level) {
		Merchant merchant = new Merchant();
		Random rand = new Random();
		Date date = new Date();
		// Seeded with the current time, so each merchant gets a different stock.
		rand.setSeed(date.getTime());

		merchant.name = name;
		merchant.level = level;

		int lowLevel = level - 2;
		int highLevel = level + 5;
		lowLevel = lowLevel < 1 ? 1 : lowLevel;
		int randLevel = 1;

		List<Item> items = new ArrayList<Item>();
		
		// create an inventory of items for the merchant
		for(int i = 0; i < INVENTORY_SIZE; i++) {
			// nextInt excludes its bound, so levels run from lowLevel to highLevel - 1. Level 1
			// gives 1..5; level 10 gives 8..14. The span is always at least 5, so the bound stays
			// positive.
			randLevel = rand.nextInt(highLevel - lowLevel) + lowLevel;
			Item item = Item.createRandomStoreItem(rand, randLevel);
			items.add(item);
		}
		
		// sort the inventory
		Collections.sort(items);
		
		// place the sorted items into the inventory
		for(int i = 0; i < items.size(); i++) {
			// The list holds exactly INVENTORY_SIZE items, so every slot is filled, in the order
			// Collections.sort gave using Item's natural ordering.
			merchant.inventory[i] = items.get(i);
		}
		
		return merchant;
	}

	String getName() {
		return name;
	}

	int getLevel() {
		return level;
	}


	int getState() {
		return merchantState;
	}


	int getX() {
		return x;
	}


	int getY() {
		return y;
	}


	/**
	 * Returns the drawn position, which lags behind the destination while updateOffset is still
	 * stepping.
	 */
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

	boolean isSelected() {
		return isSelected;
	}

	/**
	 * Changes only the tile position, with north as y - 1; the drawn position moves only through
	 * moveTo or setMapPosition.
	 */
	public void move(Direction direction) {
		switch (direction) {
		case NORTH:
			y -= 1;
			break;
		case EAST:
			x += 1;
			break;
		case SOUTH:
			y += 1;
			break;
		case WEST:
			x -= 1;
			break;
		default:
			break;
		}
	}

	public void move(Direction direction, float wallDistance) {
		switch (direction) {
		case NORTH:
			y -= 1;
			break;
		case EAST:
			x += 1;
			break;
		case SOUTH:
			y += 1;
			break;
		case WEST:
			x -= 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Each axis moves at most amount per call and snaps once it is within that distance: current
	 * 0, destination 10 and amount 4 give 4, then 8, then 10.
	 */
	public void updateOffset(float amount) {
		// step the current map position toward the destination
		float offsetX = mapX - currentMapX;
		float offsetY = mapY - currentMapY;

		if (offsetX > amount)
			currentMapX += amount;
		else if (offsetX < -amount)
			currentMapX -= amount;
		else {
			currentMapX = mapX;
		}

		if (offsetY > amount)
			currentMapY += amount;
		else if (offsetY < -amount)
			currentMapY -= amount;
		else {
			currentMapY = mapY;
		}
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Sets the drawn position and the destination together, so the merchant jumps there with no
	 * stepping.
	 */
	public void setMapPosition(float x, float y) {
		currentMapX = x;
		currentMapY = y;
		mapX = x;
		mapY = y;
	}

	public void moveTo(float x, float y) {
		mapX = x;
		mapY = y;
	}

	void setState(int state) {
		merchantState = state;
	}
	
	void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public boolean isInventoryItem(int index) {
		return inventory[index] != null;
	}
	
	public Item getInventoryItem(int index) {
		return inventory[index];
	}
	
	public int getInventoryIndex(Item item) {
		Item temp;
		
		for(int i = 0; i < Merchant.INVENTORY_SIZE; i++) {
			if(isInventoryItem(i)) {
				temp = getInventoryItem(i);
				// Compares IDs, not references, and returns the first slot that matches, or -1 if
				// none does.
				if(temp.getID() == item.getID())
					return i;
			}
		}
		
		return -1;
	}

	public Item removeInventoryItem(int index) {
		Item temp = inventory[index];
		inventory[index] = null;
		
		return temp;
	}
	
	/**
	 * Removes only the first slot whose item has the same ID.
	 */
	public boolean removeInventoryItem(Item item) {
		boolean retval = false;
		int index = getInventoryIndex(item);
		
		if(index > -1) {
			removeInventoryItem(index);
			retval = true;
		}
			
		return retval;
	}
	
	public void addInventoryItem(Item item, int index) {
		inventory[index] = item;
	}
	
	/**
	 * Fills the lowest empty slot; returns false and changes nothing when all slots are full.
	 */
	public boolean addInventoryItem(Item item) {
		boolean retval = false;
		
		for(int i = 0; i < Merchant.INVENTORY_SIZE; i++) {
			if(!isInventoryItem(i)) {
				addInventoryItem(item, i);
				retval = true;
				break; 
			}
		}
			
		return retval;
	}
	
	/**
	 * If the target slot is empty, the item leaves its old slot, if it has one, and goes there. If
	 * the target is occupied, the item must already be in the inventory; otherwise tempIndex is -1
	 * and writing to it throws ArrayIndexOutOfBoundsException.
	 */
	public boolean swapInventoryItem(Item item, int index) {
		int tempIndex;
		Item temp;
		
		// If a blank space, remove from the current
		// position in the inventory and move the current
		// item into the blank space.
		if(!isInventoryItem(index)) {
			removeInventoryItem(item);
			addInventoryItem(item, index);
		} 
		// Space is not blank, so remove both items
		// and place them in the opposing spaces in
		// the inventory
		else {
			// Looked up before removal, since the item can't be found once its slot is cleared.
			tempIndex = getInventoryIndex(item);
			removeInventoryItem(item);
			
			temp = getInventoryItem(index);
			removeInventoryItem(index);
			
			addInventoryItem(temp, tempIndex);
			addInventoryItem(item, index);
		}
		
		return true;
	}
}
