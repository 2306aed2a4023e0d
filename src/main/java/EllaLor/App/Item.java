/*
 * Models a game item as a set of integer stats keyed by integer type, label and rarity codes, and
 * builds items through static factories. The loot, creature, store and boss tables each roll a
 * number and map it through a ladder of bounds to a type code. They hand that code to the
 * four-argument createRandomItem, which names the item, derives damage or armor from level, may
 * make it magical, and adds label bonuses. A static counter gives IDs to items from createItem and
 * that builder, so IDs follow creation order. The type predicates, getBuyPrice and compareTo read
 * only the codes and level fixed at creation.
 */
package EllaLor.App;

import java.io.Serializable;
import java.util.Random;

public class Item implements Comparable<Object>, Serializable {

    /**
     * Taken from the static counter when a factory builds the item; an Item made with the plain
     * constructor keeps 0.
     */
    private int itemID;
    /**
     * One of the ITEM_ codes; every type predicate, getBuyPrice and the first key of compareTo
     * read it.
     */
    private int itemType;
    /**
     * One of the RARITY_ codes; the random builder sets NORMAL, COMMON or RARE, and getBuyPrice
     * scales the price by it.
     */
    private int rarityType;
    /**
     * One of the LABEL_ codes; a non-zero value adds a tier word and a label word to the name and
     * picks which stats gain bonuses.
     */
    private int itemLabel;
    /**
     * x, y (int) and mapX, mapY (float) are independent pairs; setPosition writes only the first
     * pair and setMapPosition only the second.
     */
    private int x = 0;
    private int y = 0;
    private float mapX = 0.0f;
    private float mapY = 0.0f;
    /**
     * Scales every derived stat and the price; creation stores the level passed in unchanged.
     */
    private int level = 0;
    /**
     * Lower and upper bounds of a weapon's damage; potions and gold reuse these fields for their
     * own amounts, and gold fills only startDamage.
     */
    private int startDamage = 0;
    private int endDamage= 0;
    /**
     * Set only for body armor, helmets and shields in the random builder; other types keep 0.
     */
    private int armor = 0;
    /**
     * These stat bonuses start at 0, and the random builder only adds to them in the label switch.
     */
    private int hitpoints = 0;
    private int mana = 0;
    private int strength = 0;
    private int endurance = 0;
    private int agility = 0;
    private int magic = 0;
    /**
     * The factories never set this; it stays 0 until setImage is called.
     */
    private int image = 0;
    /**
     * Built in the random builder as the base name, then an optional tier word and label word,
     * each joined by a space.
     */
    private String name;
    /**
     * Changed only through the setters; nothing in creation, pricing or ordering reads these
     * flags.
     */
    private boolean isSelected = false;
    private boolean isChest = false;

    /**
     * Next ID to hand out. Static fields are not part of Java serialization, so saved items do not
     * carry this counter; setCurrentID is the only shown way to move it.
     */
    private static int currentID = 0;
    private static final long serialVersionUID = 1L;

    // Magic Item Resistances
    private int magicResistance = 0;

    // Item Rarity Types
    public static final int RARITY_NORMAL = 0;
    public static final int RARITY_COMMON = 1;
    public static final int RARITY_RARE = 2;
    /**
     * getBuyPrice multiplies the base price by 1, 2, 4 and 8 for these four rarities in order.
     */
    public static final int RARITY_ARTIFACT = 3;

    // Magic Item Labels
    public static final int LABEL_NONE = 0;
    /**
     * Labels 1 to 6 each raise one stat, labels 7 to 12 each raise a pair of stats, and 13 raises
     * magic resistance, as the label switch in the random builder shows.
     */
    public static final int LABEL_VITALITY = 1;
    public static final int LABEL_MANA = 2;
    public static final int LABEL_STRENGTH = 3;
    public static final int LABEL_ENDURANCE = 4;
    public static final int LABEL_AGILITY = 5;
    public static final int LABEL_MAGIC = 6;
    public static final int LABEL_MIGHT = 7;
    public static final int LABEL_FORTITUDE = 8;
    public static final int LABEL_ALACRITY = 9;
    public static final int LABEL_FITNESS = 10;
    public static final int LABEL_WILLPOWER = 11;
    public static final int LABEL_POWER = 12;
    public static final int LABEL_SHIELDING = 13;

    /**
     * One past the highest label code; the random builder draws labels with nextInt(13) + 1 and
     * does not read this constant.
     */
    public static final int LABEL_MAX = 14;

    // Item Types
    public static final int ITEM_STAFF_WOOD = 1;
    public static final int ITEM_STAFF_MAGE = 2;
    public static final int ITEM_SWORD_SHORT = 3;
    public static final int ITEM_SWORD_LONG = 4;
    public static final int ITEM_SWORD_GREAT = 5;
    public static final int ITEM_AXE_HAND = 6;
    public static final int ITEM_AXE_CRESCENT = 7;
    public static final int ITEM_AXE_BATTLE = 8;
    public static final int ITEM_BOW_SHORT = 9;
    public static final int ITEM_BOW_LONG = 10;
    public static final int ITEM_HELMET_SKULLCAP = 11;
    public static final int ITEM_HELMET_LEATHER = 12;
    public static final int ITEM_HELMET_CROWN = 13;
    public static final int ITEM_HELMET_BARBUTE = 14;
    public static final int ITEM_ARMOR_ROBE = 15;
    public static final int ITEM_ARMOR_LEATHER = 16;
    public static final int ITEM_ARMOR_SCALE = 17;
    public static final int ITEM_ARMOR_PLATE = 18;
    public static final int ITEM_SHIELD_ROUND = 19;
    public static final int ITEM_SHIELD_EDGED = 20;
    public static final int ITEM_RING = 21;
    public static final int ITEM_AMULET = 22;
    public static final int ITEM_POTION_RED = 23;
    public static final int ITEM_POTION_BLUE = 24;
    public static final int ITEM_GOLD = 25;
    public static final int ITEM_KEY = 26;
    public static final int ITEM_POTION_BLACK = 27;
    public static final int ITEM_POTION_CLEAR = 28;
    public static final int ITEM_POTION_GOLD = 29;
    public static final int ITEM_POTION_GREEN = 30;
    public static final int ITEM_POTION_GREY = 31;
    public static final int ITEM_POTION_HOT_PINK = 32;
    public static final int ITEM_POTION_MAGENTA = 33;
    public static final int ITEM_POTION_ORANGE = 34;
    public static final int ITEM_POTION_TEAL = 35;
    public static final int ITEM_POTION_VIOLET = 36;
    public static final int ITEM_POTION_WHITE = 37;

    /**
     * One past the highest type code, 37; code 0 is not a type, so an item with itemType 0 matches
     * no predicate and no price case.
     */
    public static final int ITEM_COUNT = 38;

    // Item constructor
    public Item() {
    }

    /**
     * Returns the ID the next created item will take, not the ID of any existing item.
     */
    public static int getCurrentID(){
        return(currentID);
    }

    // get Item Attribs
    public String getName() {return(name);}
    public int getID() {return(itemID);}
    public int getItemType() {return(itemType);}
    public int getRarityType() {return(rarityType);}
    public int getItemLabel() {return(itemLabel);}
    public int getX() {return(x);}
    public int getY() {return(y);}
    public float getMapX() {return(mapX);}
    public float getMapY() {return(mapY);}
    public int getLevel() {return(level);}
    public int getStartDamage() {return(startDamage);}
    public int getEndDamage() {return(endDamage);}
    public int getArmor() { return(armor); }
    public int getHitpoints() {return(hitpoints);}
    public int getMana() {return(mana);}
    public int getStrength() {return(strength);}
    public int getEndurance() {return(endurance);}
    public int getAgility() {return(agility);}
    public int getMagic() {return(magic);}
    public int getMagicResistance() {return(magicResistance);}
    public int getImage() {return(image);}

    /**
     * Looks up a base price for the type, scales it by rarity, then multiplies by level and 2. A
     * rare long sword at level 5 gives 15, then 15 * 4 = 60, then 5 * 60 * 2 = 600. A level 0 item
     * costs 0. Gold, and any code without a case, keeps base 0 and so also costs 0.
     */
    public int getBuyPrice() {

        int buyPrice = 0;

        // Three shared tiers cover most equipment: 10 for the short sword, hand axe, short bow,
        // wood staff, leather pieces and round shield; 15 for the next step up in each line; 20
        // for the great sword, battle axe, barbute, plate, ring, amulet and white potion.
        // Skullcap, red and blue potions cost 5 and the robe 8.
        switch(itemType) {
            case ITEM_STAFF_WOOD:
            case ITEM_SWORD_SHORT:
            case ITEM_AXE_HAND:
            case ITEM_BOW_SHORT:
            case ITEM_HELMET_LEATHER:
            case ITEM_ARMOR_LEATHER:
            case ITEM_SHIELD_ROUND:
                buyPrice = 10;
                break;
            case ITEM_STAFF_MAGE:
            case ITEM_SWORD_LONG:
            case ITEM_AXE_CRESCENT:
            case ITEM_BOW_LONG:
            case ITEM_HELMET_CROWN:
            case ITEM_ARMOR_SCALE:
            case ITEM_SHIELD_EDGED:
                buyPrice = 15;
                break;
            case ITEM_SWORD_GREAT:
            case ITEM_AXE_BATTLE:
            case ITEM_HELMET_BARBUTE:
            case ITEM_ARMOR_PLATE:
            case ITEM_RING:
            case ITEM_AMULET:
            case ITEM_POTION_WHITE:
                buyPrice = 20;
                break;
            case ITEM_HELMET_SKULLCAP:
            case ITEM_POTION_RED:
            case ITEM_POTION_BLUE:
                buyPrice = 5;
                break;
            case ITEM_ARMOR_ROBE:
                buyPrice = 8;
                break;
            // Keys return 50 at once and skip the rarity and level scaling, so a key costs 50 at
            // every level and rarity.
            case ITEM_KEY:
                return(50);
            case ITEM_POTION_BLACK:
                buyPrice = 20;
                break;
            case ITEM_POTION_CLEAR:
                buyPrice = 20;
                break;
            case ITEM_POTION_GOLD:
                buyPrice = 15;
                break;
            case ITEM_POTION_GREEN:
                buyPrice = 5;
                break;
            case ITEM_POTION_GREY:
                buyPrice = 15;
                break;
            case ITEM_POTION_HOT_PINK:
                buyPrice = 50;
                break;
            case ITEM_POTION_MAGENTA:
                buyPrice = 15;
                break;
            case ITEM_POTION_ORANGE:
                buyPrice = 5;
                break;
            case ITEM_POTION_TEAL:
                buyPrice = 15;
                break;
            case ITEM_POTION_VIOLET:
                buyPrice = 15;
                break;
        }

        // Increase the price based on uniqueness
        if (rarityType == RARITY_COMMON) {
            buyPrice *= 2;
        } else if  (rarityType == RARITY_RARE) {
            buyPrice *= 4;
        } else if  (rarityType == RARITY_ARTIFACT) {
            buyPrice *= 8;
        }

        // Level and the factor 2 apply after rarity: a common short sword at level 1 gives 10 * 2
        // = 20, then 1 * 20 * 2 = 40. Because of the factor 2 this result is always even.
        return(level * buyPrice * 2);
    }

    /**
     * Half the buy price. getBuyPrice returns only even values, so the division loses nothing: a
     * 40 buy price sells for 20 and a key for 25.
     */
    public int getSellPrice() {
        return(getBuyPrice() / 2);
    }

    /**
     * Overwrites the shared counter, and the next created item takes this value as its ID; a value
     * at or below an existing ID lets IDs repeat.
     */
    public static void setCurrentID(int currentID) {Item.currentID = currentID;}
    public void setX(int x) {this.x = x;}
    public void setY(int y) {this.y = y;}
    public void setMapX(float mapX) {this.mapX = mapX;}
    public void setMapY(float mapY) {this.mapY = mapY;}
    public void setMapPosition(float mapX, float mapY) {this.mapX = mapX;this.mapY = mapY;}
    public void setPosition(int x, int y) {this.x = x;this.y = y;}
    public void setImage(int image) {this.image = image;}
    public void setIsSelected(boolean isSelected) {this.isSelected = isSelected;}
    public void setIsChest(boolean isChest) {this.isChest = isChest;}

    // Is Item Selected
    public boolean isSelected() {return(isSelected);}

    // Is Item flagged as a Chest
    public boolean isChest() {return(isChest);}

    // Is Item an Armor
    public boolean isArmor() {
        // Covers only the four body armors. Helmets and shields are not armor here, which also
        // keeps them out of the rare armor boost in the random builder.
        return(itemType == ITEM_ARMOR_LEATHER || itemType == ITEM_ARMOR_PLATE ||
                itemType == ITEM_ARMOR_ROBE || itemType == ITEM_ARMOR_SCALE);
    }

    // Is Item a Weapon
    public boolean isWeapon() {
        // True for all ten weapon types, and each of them appears in exactly one of
        // isOneHandedWeapon and isTwoHandedWeapon.
        return(isAxe() || isSword() || isBow() || isStaff());
    }

    // Is an Armor made from Cloth
    public boolean isCloth() {
        // Each material test pairs one body armor with one helmet; shields match none of the four
        // tests.
        return(itemType == ITEM_ARMOR_ROBE || itemType == ITEM_HELMET_SKULLCAP);
    }

    // Is an Armor made from Leather
    public boolean isLeather() {
        return(itemType == ITEM_ARMOR_LEATHER || itemType == ITEM_HELMET_LEATHER);
    }

    // Is an Armor made from Scale (metal)
    public boolean isScale() {
        return(itemType == ITEM_ARMOR_SCALE || itemType == ITEM_HELMET_CROWN);
    }

    // Is an Armor made from Plate (Better metal)
    public boolean isPlate() {
        return(itemType == ITEM_ARMOR_PLATE || itemType == ITEM_HELMET_BARBUTE);
    }

    // Is an Axe
    public boolean isAxe() {
        return(itemType == ITEM_AXE_BATTLE || itemType == ITEM_AXE_CRESCENT || itemType == ITEM_AXE_HAND);
    }

    // Is a Bow
    public boolean isBow() {
        return(itemType == ITEM_BOW_LONG || itemType == ITEM_BOW_SHORT);
    }

    // Is an Armor Helmet
    public boolean isHelmet() {
        return(itemType == ITEM_HELMET_BARBUTE || itemType == ITEM_HELMET_CROWN || itemType == ITEM_HELMET_LEATHER
                || itemType == ITEM_HELMET_SKULLCAP);
    }

    // Is Item an Amulet
    public boolean isAmulet() {
        return(itemType == ITEM_AMULET);
    }

    // Is Item a Ring
    public boolean isRing() {
        return(itemType == ITEM_RING);
    }

    // Is Item a Potion
    public boolean isPotion() {
        // Lists all thirteen potion codes, hot pink included; the random builder uses this test to
        // keep potions from turning magical unless the rare flag is set.
        return(itemType == ITEM_POTION_BLACK || itemType == ITEM_POTION_BLUE || itemType == ITEM_POTION_CLEAR ||
                itemType == ITEM_POTION_GOLD || itemType == ITEM_POTION_GREEN || itemType == ITEM_POTION_GREY ||
                itemType == ITEM_POTION_HOT_PINK || itemType == ITEM_POTION_MAGENTA || itemType == ITEM_POTION_ORANGE ||
                itemType == ITEM_POTION_RED || itemType == ITEM_POTION_TEAL || itemType == ITEM_POTION_VIOLET ||
                itemType == ITEM_POTION_WHITE);
    }

    // Is Item a Key
    public boolean isKey() {
        return(itemType == ITEM_KEY);
    }

 // Is Item a Shield
    public boolean isShield() {
        return(itemType == ITEM_SHIELD_EDGED || itemType == ITEM_SHIELD_ROUND);
    }

    // Is Item a Staff
    public boolean isStaff() {
        return(itemType == ITEM_STAFF_MAGE|| itemType == ITEM_STAFF_WOOD);
    }

    // Is Item a Sword
    public boolean isSword() {
        return(itemType == ITEM_SWORD_GREAT || itemType == ITEM_SWORD_LONG || itemType == ITEM_SWORD_SHORT);
    }

    // Is Item a One-Handed Weapon
    public boolean isOneHandedWeapon() {
        // Only the hand axe, short sword and long sword; every other weapon, bows and staffs
        // included, falls under isTwoHandedWeapon.
        return(itemType == ITEM_AXE_HAND || itemType == ITEM_SWORD_SHORT || itemType == ITEM_SWORD_LONG);
    }

    // Is Item a Two-Handed Weapon
    public boolean isTwoHandedWeapon() {
        // Seven types, bows among them. The local flag of the same name in the random builder
        // leaves bows out, so a labelled bow gets the one-handed bonus.
        return(itemType == ITEM_AXE_BATTLE || itemType == ITEM_AXE_CRESCENT || itemType == ITEM_BOW_LONG ||
            itemType == ITEM_BOW_SHORT || itemType == ITEM_STAFF_MAGE || itemType == ITEM_STAFF_WOOD ||
                itemType == ITEM_SWORD_GREAT);
    }

    // Is Item a door breaking weapon
    public boolean isDoorBreaking() {
        // Matches the great sword, battle axe and crescent axe, the two-handed types that are also
        // swords or axes.
        return(isTwoHandedWeapon() && (isSword() || isAxe()));
    }

    /**
     * Builds an item with stats exactly as given and no randomness. It takes the next ID from the
     * shared counter, leaves rarity at NORMAL and magic resistance at 0, and stores the label and
     * stats as passed, whatever the type.
     */
    public static Item createItem(String name, int itemType, int itemLabel, int level, int startDamage, int endDamage,
                                  int armor, int hitpoints, int mana, int strength, int endurance, int agility, int magic) {

        // Create item
        Item item = new Item();

        // Fill in fields
        item.itemID = currentID++;
        item.name = name;
        item.itemType = itemType;
        item.itemLabel = itemLabel;
        item.level = level;
        item.startDamage = startDamage;
        item.endDamage = endDamage;
        item.armor = armor;
        item.hitpoints = hitpoints;
        item.mana = mana;
        item.strength = strength;
        item.endurance = endurance;
        item.agility = agility;
        item.magic = magic;

        return(item);
    }

    // create a random item for loot
    public static Item createRandomItem(int level) {

        // Rolls 1 to 100, so each step between thresholds is one percent. The crown comes only
        // from 20 (1%), blue potions from 28-51 (24%), red potions from 52-71 (20%) and short
        // swords from 98-100 (3%). This table never yields keys, gold or hot pink potions. Robes,
        // skullcaps and staffs pass isMageItem, so any label they get comes from the smaller mage
        // set.
        Random rand = StaticRandom.getRandom();

        int i = rand.nextInt(100) + 1;
        // Bounds are exclusive, so a rung with bound b after bound a covers a to b - 1: leather
        // armor gets only i = 1, and plate armor gets i = 2 or 3.
        if (i < 2) {
            return(createRandomItem(Item.ITEM_ARMOR_LEATHER, level));
        } else if (i < 4) {
            return(createRandomItem(Item.ITEM_ARMOR_PLATE, level));
        } else if (i < 6) {
            return(createRandomItem(Item.ITEM_ARMOR_ROBE, level, true));
        } else if (i < 8) {
            return(createRandomItem(Item.ITEM_ARMOR_SCALE, level));
        } else if (i < 10) {
            return(createRandomItem(Item.ITEM_AXE_BATTLE, level));
        } else if (i < 12) {
            return(createRandomItem(Item.ITEM_AXE_CRESCENT, level));
        } else if (i < 14) {
            return(createRandomItem(Item.ITEM_AXE_HAND, level));
        } else if (i < 16) {
            return(createRandomItem(Item.ITEM_BOW_LONG, level));
        } else if (i < 18) {
            return(createRandomItem(Item.ITEM_BOW_SHORT, level));
        } else if (i < 20) {
            return(createRandomItem(Item.ITEM_HELMET_BARBUTE, level));
        } else if (i < 21) {
            return(createRandomItem(Item.ITEM_HELMET_CROWN, level));
        } else if (i < 23) {
            return(createRandomItem(Item.ITEM_HELMET_LEATHER, level));
        } else if (i < 26) {
            return(createRandomItem(Item.ITEM_HELMET_SKULLCAP, level, true));
        } else if (i < 27) {
            return(createRandomItem(Item.ITEM_AMULET, level));
        } else if (i < 28) {
            return(createRandomItem(Item.ITEM_RING, level));
        } else if (i < 52) {
            return(createRandomItem(Item.ITEM_POTION_BLUE, level));
        } else if (i < 72) {
            return(createRandomItem(Item.ITEM_POTION_RED, level));
        } else if (i < 74) {
            return(createRandomItem(Item.ITEM_POTION_MAGENTA, level));
        } else if (i < 76) {
            return(createRandomItem(Item.ITEM_POTION_TEAL, level));
        } else if (i < 77) {
            return(createRandomItem(Item.ITEM_POTION_CLEAR, level));
        } else if (i < 79) {
            return(createRandomItem(Item.ITEM_POTION_VIOLET, level));
        } else if (i < 80) {
            return(createRandomItem(Item.ITEM_POTION_WHITE, level));
        } else if (i < 82) {
            return(createRandomItem(Item.ITEM_POTION_GREY, level));
        } else if (i < 83) {
            return(createRandomItem(Item.ITEM_POTION_GOLD, level));
        } else if (i < 84) {
            return(createRandomItem(Item.ITEM_POTION_BLACK, level));
        } else if (i < 87) {
            return(createRandomItem(Item.ITEM_POTION_ORANGE, level));
        } else if (i < 90) {
            return(createRandomItem(Item.ITEM_POTION_GREEN, level));
        } else if (i < 91) {
            return(createRandomItem(Item.ITEM_SHIELD_EDGED, level));
        } else if (i < 92) {
            return(createRandomItem(Item.ITEM_SHIELD_ROUND, level));
        } else if (i < 93) {
            return(createRandomItem(Item.ITEM_STAFF_MAGE, level, true));
        } else if (i < 95) {
            return(createRandomItem(Item.ITEM_STAFF_WOOD, level, true));
        } else if (i < 96) {
            return(createRandomItem(Item.ITEM_SWORD_GREAT, level));
        } else if (i < 98) {
            return(createRandomItem(Item.ITEM_SWORD_LONG, level));
        } else {
            return(createRandomItem(Item.ITEM_SWORD_SHORT, level));
        }
    }

    // create a random creature item
    public static Item createRandomCreatureItem(int level) {

        // Draws from the Random returned by StaticRandom.getRandom(), as the loot table does,
        // rather than from a caller-supplied one.
        Random rand = StaticRandom.getRandom();

        // i runs from 1 to 320. The equipment rungs up to 27 keep the loot table's bounds, so each
        // of those types is about 3.2 times rarer here; leather armor, for example, comes from 1
        // value in 320.
        int i = rand.nextInt(320) + 1;
        if (i < 2) {
            return(createRandomItem(Item.ITEM_ARMOR_LEATHER, level));
        } else if (i < 4) {
            return(createRandomItem(Item.ITEM_ARMOR_PLATE, level));
        } else if (i < 6) {
            return(createRandomItem(Item.ITEM_ARMOR_ROBE, level, true));
        } else if (i < 8) {
            return(createRandomItem(Item.ITEM_ARMOR_SCALE, level));
        } else if (i < 10) {
            return(createRandomItem(Item.ITEM_AXE_BATTLE, level));
        } else if (i < 12) {
            return(createRandomItem(Item.ITEM_AXE_CRESCENT, level));
        } else if (i < 14) {
            return(createRandomItem(Item.ITEM_AXE_HAND, level));
        } else if (i < 16) {
            return(createRandomItem(Item.ITEM_BOW_LONG, level));
        } else if (i < 18) {
            return(createRandomItem(Item.ITEM_BOW_SHORT, level));
        } else if (i < 20) {
            return(createRandomItem(Item.ITEM_HELMET_BARBUTE, level));
        } else if (i < 21) {
            return(createRandomItem(Item.ITEM_HELMET_CROWN, level));
        } else if (i < 23) {
            return(createRandomItem(Item.ITEM_HELMET_LEATHER, level));
        } else if (i < 26) {
            return(createRandomItem(Item.ITEM_HELMET_SKULLCAP, level, true));
        } else if (i < 27) {
            return(createRandomItem(Item.ITEM_AMULET, level));
        } else if (i < 28) {
            return(createRandomItem(Item.ITEM_RING, level));
        } else if (i < 68) {
            // Blue potions take 40 values (28 to 67) and red potions 60 (68 to 127), so these two
            // make up about 31% of creature drops, against 44% of loot drops.
            return(createRandomItem(Item.ITEM_POTION_BLUE, level));
        } else if (i < 128) {
            return(createRandomItem(Item.ITEM_POTION_RED, level));
        } else if (i < 130) {
            return(createRandomItem(Item.ITEM_SHIELD_EDGED, level));
        } else if (i < 132) {
            return(createRandomItem(Item.ITEM_SHIELD_ROUND, level));
        } else if (i < 133) {
            return(createRandomItem(Item.ITEM_STAFF_MAGE, level, true));
        } else if (i < 135) {
            return(createRandomItem(Item.ITEM_STAFF_WOOD, level, true));
        } else if (i < 136) {
            return(createRandomItem(Item.ITEM_SWORD_GREAT, level));
        } else if (i < 138) {
            return(createRandomItem(Item.ITEM_SWORD_LONG, level));
        } else if (i < 140) {
            return(createRandomItem(Item.ITEM_SWORD_SHORT, level));
        } else if (i < 142) {
            // Keys come only from i = 140 or 141, two values in 320.
            return(createRandomItem(Item.ITEM_KEY, level));
        } else if (i < 144) {
            return(createRandomItem(Item.ITEM_POTION_MAGENTA, level));
        } else if (i < 146) {
            return(createRandomItem(Item.ITEM_POTION_TEAL, level));
        } else if (i < 147) {
            return(createRandomItem(Item.ITEM_POTION_CLEAR, level));
        } else if (i < 149) {
            return(createRandomItem(Item.ITEM_POTION_VIOLET, level));
        } else if (i < 150) {
            return(createRandomItem(Item.ITEM_POTION_WHITE, level));
        } else if (i < 152) {
            return(createRandomItem(Item.ITEM_POTION_GREY, level));
        } else if (i < 153) {
            return(createRandomItem(Item.ITEM_POTION_GOLD, level));
        } else if (i < 154) {
            return(createRandomItem(Item.ITEM_POTION_BLACK, level));
        } else if (i < 157) {
            return(createRandomItem(Item.ITEM_POTION_ORANGE, level));
        } else if (i < 160) {
            return(createRandomItem(Item.ITEM_POTION_GREEN, level));
        } else {
            // Every i from 160 to 320 gives gold, 161 of the 320 values, just over half of all
            // drops. Gold needs a level of at least 1, since the builder sizes its amount with
            // nextInt(level * 4).
            return(createRandomItem(Item.ITEM_GOLD, level));
        }
    }

    // create a random store item
    public static Item createRandomStoreItem(Random rand, int level) {

        // The caller's Random picks only the type. Stats, labels and rarity come from StaticRandom
        // inside the builder, so seeding rand fixes which types appear but not their bonuses. i
        // runs from 1 to 45, and no rung yields gold or hot pink potions.
        int i = rand.nextInt(45) + 1;

        if (i < 2) {
            return(createRandomItem(Item.ITEM_ARMOR_LEATHER, level));
        } else if (i < 3) {
            return(createRandomItem(Item.ITEM_ARMOR_PLATE, level));
        } else if (i < 4) {
            return(createRandomItem(Item.ITEM_ARMOR_ROBE, level, true));
        } else if (i < 5) {
            return(createRandomItem(Item.ITEM_ARMOR_SCALE, level));
        } else if (i < 6) {
            return(createRandomItem(Item.ITEM_AXE_BATTLE, level));
        } else if (i < 7) {
            return(createRandomItem(Item.ITEM_AXE_CRESCENT, level));
        } else if (i < 8) {
            return(createRandomItem(Item.ITEM_AXE_HAND, level));
        } else if (i < 9) {
            return(createRandomItem(Item.ITEM_BOW_LONG, level));
        } else if (i < 10) {
            return(createRandomItem(Item.ITEM_BOW_SHORT, level));
        } else if (i < 11) {
            return(createRandomItem(Item.ITEM_HELMET_BARBUTE, level));
        } else if (i < 12) {
            return(createRandomItem(Item.ITEM_HELMET_CROWN, level));
        } else if (i < 13) {
            return(createRandomItem(Item.ITEM_HELMET_LEATHER, level));
        } else if (i < 14) {
            return(createRandomItem(Item.ITEM_HELMET_SKULLCAP, level, true));
        } else if (i < 15) {
            return(createRandomItem(Item.ITEM_AMULET, level));
        } else if (i < 16) {
            return(createRandomItem(Item.ITEM_RING, level));
        } else if (i < 21) {
            // Blue and red potions take five values each (16 to 20 and 21 to 25), keys and green
            // potions take two each (33, 34 and 44, 45), and every other type takes one.
            return(createRandomItem(Item.ITEM_POTION_BLUE, level));
        } else if (i < 26) {
            return(createRandomItem(Item.ITEM_POTION_RED, level));
        } else if (i < 27) {
            return(createRandomItem(Item.ITEM_SHIELD_EDGED, level));
        } else if (i < 28) {
            return(createRandomItem(Item.ITEM_SHIELD_ROUND, level));
        } else if (i < 29) {
            return(createRandomItem(Item.ITEM_STAFF_MAGE, level, true));
        } else if (i < 30) {
            return(createRandomItem(Item.ITEM_STAFF_WOOD, level, true));
        } else if (i < 31) {
            return(createRandomItem(Item.ITEM_SWORD_GREAT, level));
        } else if (i < 32) {
            return(createRandomItem(Item.ITEM_SWORD_LONG, level));
        } else if (i < 33) {
            return(createRandomItem(Item.ITEM_SWORD_SHORT, level));
        } else if (i < 35) {
            return(createRandomItem(Item.ITEM_KEY, level));
        } else if (i < 36) {
            return(createRandomItem(Item.ITEM_POTION_MAGENTA, level));
        } else if (i < 37) {
            return(createRandomItem(Item.ITEM_POTION_TEAL, level));
        } else if (i < 38) {
            return(createRandomItem(Item.ITEM_POTION_CLEAR, level));
        } else if (i < 39) {
            return(createRandomItem(Item.ITEM_POTION_VIOLET, level));
        } else if (i < 40) {
            return(createRandomItem(Item.ITEM_POTION_WHITE, level));
        } else if (i < 41) {
            return(createRandomItem(Item.ITEM_POTION_GREY, level));
        } else if (i < 42) {
            return(createRandomItem(Item.ITEM_POTION_GOLD, level));
        } else if (i < 43) {
            return(createRandomItem(Item.ITEM_POTION_BLACK, level));
        } else if (i < 44) {
            return(createRandomItem(Item.ITEM_POTION_ORANGE, level));
        } else {
            return(createRandomItem(Item.ITEM_POTION_GREEN, level));
        }
    }

    // create a random boss item
    public static Item createRandomBossItem(int level) {

        // Exactly one branch of the ladder below assigns this before the return.
        Item item;
        Random rand = StaticRandom.getRandom();

        // i runs from 1 to 23: each of the 22 equipment types owns one value, about 4.3% each, and
        // i = 23 falls through to a second roll for a potion.
        int i = rand.nextInt(23) + 1;
        if (i < 2) {
            // True as the last argument forces the item to be magical and RARE. Every boss
            // equipment drop therefore has a label, a doubled stat bonus, and raised base numbers
            // if it is a weapon or body armor. The third argument is true only for the robe, the
            // skullcap and the two staffs.
            item = createRandomItem(Item.ITEM_ARMOR_LEATHER, level, false, true);
        } else if (i < 3) {
            item = createRandomItem(Item.ITEM_ARMOR_PLATE, level, false, true);
        } else if (i < 4) {
            item = createRandomItem(Item.ITEM_ARMOR_ROBE, level, true, true);
        } else if (i < 5) {
            item = createRandomItem(Item.ITEM_ARMOR_SCALE, level, false, true);
        } else if (i < 6) {
            item = createRandomItem(Item.ITEM_AXE_BATTLE, level, false, true);
        } else if (i < 7) {
            item = createRandomItem(Item.ITEM_AXE_CRESCENT, level, false, true);
        } else if (i < 8) {
            item = createRandomItem(Item.ITEM_AXE_HAND, level, false, true);
        } else if (i < 9) {
            item = createRandomItem(Item.ITEM_BOW_LONG, level, false, true);
        } else if (i < 10) {
            item = createRandomItem(Item.ITEM_BOW_SHORT, level, false, true);
        } else if (i < 11) {
            item = createRandomItem(Item.ITEM_HELMET_BARBUTE, level, false, true);
        } else if (i < 12) {
            item = createRandomItem(Item.ITEM_HELMET_CROWN, level, false, true);
        } else if (i < 13) {
            item = createRandomItem(Item.ITEM_HELMET_LEATHER, level, false, true);
        } else if (i < 14) {
            item = createRandomItem(Item.ITEM_HELMET_SKULLCAP, level, true, true);
        } else if (i < 15) {
            item = createRandomItem(Item.ITEM_AMULET, level, false, true);
        } else if (i < 16) {
            item = createRandomItem(Item.ITEM_RING, level, false, true);
        } else if (i < 17) {
            item = createRandomItem(Item.ITEM_SHIELD_EDGED, level, false, true);
        } else if (i < 18) {
            item = createRandomItem(Item.ITEM_SHIELD_ROUND, level, false, true);
        } else if (i < 19) {
            item = createRandomItem(Item.ITEM_STAFF_MAGE, level, true, true);
        } else if (i < 20) {
            item = createRandomItem(Item.ITEM_STAFF_WOOD, level, true, true);
        } else if (i < 21) {
            item = createRandomItem(Item.ITEM_SWORD_GREAT, level, false, true);
        } else if (i < 22) {
            item = createRandomItem(Item.ITEM_SWORD_LONG, level, false, true);
        } else if (i < 23) {
            item = createRandomItem(Item.ITEM_SWORD_SHORT, level, false, true);
        } else {
            // Second roll from 1 to 20: clear for 1 to 7 (35%), black for 8 to 15 (40%), hot pink
            // for 16 to 20 (25%).
            i = rand.nextInt(20) + 1;
            if (i < 8) {
                // These potions use the two-argument builder without the rare flag, and potions
                // become magical only with that flag, so they come out NORMAL with no label.
                item = createRandomItem(Item.ITEM_POTION_CLEAR, level);
            } else if (i < 16) {
                item = createRandomItem(Item.ITEM_POTION_BLACK, level);
            } else {
                // Among the tables shown, hot pink potions come only from this branch.
                item = createRandomItem(Item.ITEM_POTION_HOT_PINK, level);
            }
        }

        return(item);
    }

    // create a random item
    public static Item createRandomItem(int itemType, int level) {
        // Plain item: no mage label set and not forced rare, though it may still roll magical.
        return(createRandomItem(itemType, level, false, false));
    }

    // create a random item, optionally with a mage label
    public static Item createRandomItem(int itemType, int level, boolean isMageItem) {
        // Keeps the rare flag off; isMageItem only narrows which label is drawn if the item turns
        // magical.
        return(createRandomItem(itemType, level, isMageItem, false));
    }

    // create a random item
    public static Item createRandomItem(int itemType, int level, boolean isMageItem, boolean isRareItem) {

        // All randomness inside this builder comes from StaticRandom, even when a caller's Random
        // chose the type.
        Random rand = StaticRandom.getRandom();
        Item item = new Item();
        StringBuilder name = new StringBuilder();
        // Set true only by the battle axe, crescent axe, both staffs and great sword cases; each
        // label bonus below is doubled when it is set.
        boolean isTwoHandedWeapon = false;

        // Fill in random attribs;
        item.itemID = currentID++;
        // The ID has just taken and advanced the shared counter. The item starts plain and
        // unlabelled, and the magic step below may raise its rarity and pick a label.
        item.itemLabel = LABEL_NONE;
        item.itemType = itemType;
        item.level = level;
        item.rarityType = RARITY_NORMAL;
 
        // Each case appends the base name and derives stats from level. Most use (level / 2 + 1)
        // times a per-type factor, with integer division: at level 7 the base is 4, so a battle
        // axe rolls 4 to 64 and plate armor has 32. A type with no case, such as 0, gets an empty
        // base name and no stats.
        switch(itemType) {

            // Weapons
            case ITEM_AXE_BATTLE:
                name.append(StaticStrings.itemBattleAxe);
                item.startDamage = (level / 2 + 1) * 1;
                item.endDamage = (level / 2 + 1) * 16;
                isTwoHandedWeapon = true;
                break;
            case ITEM_AXE_CRESCENT:
                name.append(StaticStrings.itemCrescentAxe);
                item.startDamage = (level / 2 + 1) * 2;
                item.endDamage = (level / 2 + 1) * 14;
                isTwoHandedWeapon = true;
                break;
            case ITEM_AXE_HAND:
                name.append(StaticStrings.itemHandAxe);
                item.startDamage = (level / 2 + 1) * 1;
                item.endDamage = (level / 2 + 1) * 10;
                break;
            case ITEM_BOW_LONG:
                name.append(StaticStrings.itemLongBow);
                item.startDamage = (level / 2 + 1) * 1;
                item.endDamage = (level / 2 + 1) * 6;
                break;
            case ITEM_BOW_SHORT:
                name.append(StaticStrings.itemShortBow);
                item.startDamage = (level / 2 + 1) * 2;
                item.endDamage = (level / 2 + 1) * 4;
                break;
            case ITEM_STAFF_MAGE:
                name.append(StaticStrings.itemMageStaff);
                item.startDamage = (level / 2 + 1) * 1;
                item.endDamage = (level / 2 + 1) * 4;
                isTwoHandedWeapon = true;
                break;
            case ITEM_STAFF_WOOD:
                name.append(StaticStrings.itemWoodStaff);
                item.startDamage = (level / 2 + 1) * 1;
                item.endDamage = (level / 2 + 1) * 2;
                isTwoHandedWeapon = true;
                break;
            case ITEM_SWORD_GREAT:
                name.append(StaticStrings.itemGreatSword);
                item.startDamage = (level / 2 + 1) * 6;
                item.endDamage = (level / 2 + 1) * 12;
                isTwoHandedWeapon = true;
                break;
            case ITEM_SWORD_LONG:
                name.append(StaticStrings.itemLongSword);
                item.startDamage = (level / 2 + 1) * 4;
                item.endDamage = (level / 2 + 1) * 8;
                break;
            case ITEM_SWORD_SHORT:
                name.append(StaticStrings.itemShortSword);
                item.startDamage = (level / 2 + 1) * 2;
                item.endDamage = (level / 2 + 1) * 4;
                break;

            // Armor
            case ITEM_ARMOR_LEATHER:
                name.append(StaticStrings.itemLeatherArmor);
                // Armor factors are 1 for the robe, 3 for leather, 5 for scale and 8 for plate. At
                // levels 0 and 1 the multiplier is 1, so leather still gives 3.
                item.armor = (level / 2 + 1) * 3;
                break;
            case ITEM_ARMOR_PLATE:
                name.append(StaticStrings.itemPlateArmor);
                item.armor = (level / 2 + 1) * 8;
                break;
            case ITEM_ARMOR_ROBE:
                name.append(StaticStrings.itemRobe);
                item.armor = (level / 2 + 1) * 1;
                break;
            case ITEM_ARMOR_SCALE:
                name.append(StaticStrings.itemScaleArmor);
                item.armor = (level / 2 + 1) * 5;
                break;

            // Armor Head Gear
            case ITEM_HELMET_BARBUTE:
                name.append(StaticStrings.itemBarbuteHelmet);
                item.armor = (level / 2 + 1) * 4;
                break;
            case ITEM_HELMET_CROWN:
                name.append(StaticStrings.itemCrown);
                item.armor = (level / 2 + 1) * 3;
                break;
            case ITEM_HELMET_LEATHER:
                name.append(StaticStrings.itemLeatherHelmet);
                item.armor = (level / 2 + 1) * 2;
                break;
            case ITEM_HELMET_SKULLCAP:
                name.append(StaticStrings.itemSkullcap);
                item.armor = (level / 2 + 1) * 1;
                break;

            // Armor Shield Gear
            case ITEM_SHIELD_EDGED:
                name.append(StaticStrings.itemEdgedShield);
                item.armor = (level / 2 + 1) * 4;
                break;
            case ITEM_SHIELD_ROUND:
                name.append(StaticStrings.itemRoundShield);
                item.armor = (level / 2 + 1) * 2;
                break;

            // Magic
            case ITEM_AMULET:
                // Amulets and rings get no base stats; their worth comes only from the label,
                // which they always get because the magic test always passes for them.
                name.append(StaticStrings.itemAmulet);
                break;
            case ITEM_RING:
                name.append(StaticStrings.itemRing);
                break;

            // Potions
            case ITEM_POTION_BLUE:
                name.append(StaticStrings.itemManaPotion);
                // Blue and red potions store a range of 5 to 10 times the base in the damage
                // fields; at level 6 that is 20 to 40.
                item.startDamage = (level / 2 + 1) * 5;
                item.endDamage = (level / 2 + 1) * 10;
                break;
            case ITEM_POTION_RED:
                name.append(StaticStrings.itemHealthPotion);
                item.startDamage = (level / 2 + 1) * 5;
                item.endDamage = (level / 2 + 1) * 10;
                break;
            case ITEM_POTION_MAGENTA:
                name.append(StaticStrings.itemBraveryPotion);
                // The remaining potions store the raw level in both fields, with no halving.
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_TEAL:
                name.append(StaticStrings.itemArchmagePotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_CLEAR:
                name.append(StaticStrings.itemInvisibilityPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_VIOLET:
                name.append(StaticStrings.itemMagicResistancePotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_WHITE:
                name.append(StaticStrings.itemHastePotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_GREY:
                name.append(StaticStrings.itemStoneSkinPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_GOLD:
                name.append(StaticStrings.itemDetectionPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_BLACK:
                name.append(StaticStrings.itemUnknownPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_ORANGE:
                name.append(StaticStrings.itemCureDiseasePotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_GREEN:
                name.append(StaticStrings.itemCurePoisonPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;
            case ITEM_POTION_HOT_PINK:
                name.append(StaticStrings.itemHotPinkPotion);
                item.startDamage = level;
                item.endDamage = level;
                break;

            // Keys
            case ITEM_KEY:
                // The key's name is a literal rather than a StaticStrings entry.
                name.append("Door Key");
                break;

            // Gold
            case ITEM_GOLD:
                name.append(StaticStrings.itemGold);
                // nextInt(level * 4) gives 0 to 4 * level - 1, so the amount runs from level to 5
                // * level - 1; at level 3 that is 3 to 14. A level of 0 or less makes nextInt
                // throw IllegalArgumentException. endDamage stays 0.
                item.startDamage = rand.nextInt(level * 4) + level;
                break;
        }

        // Set whether item will be magical
        if ((rand.nextInt(100) >= 50 && !item.isPotion() && itemType != ITEM_GOLD && itemType != ITEM_KEY) ||
                itemType == ITEM_AMULET || itemType == ITEM_RING || isRareItem) {

            // Item is magical
            item.rarityType = RARITY_COMMON;

            // Reaching this block needs one of three things: a roll of 50 to 99 from nextInt(100)
            // on a type that is not a potion, gold or a key; an amulet or ring; or the rare flag.
            // The roll is taken first on every call, even for types that skip it. Non-mage items
            // get nextInt(13) + 1, any label from 1 to 13, so a type with no case can also gain
            // one.
            if (isMageItem) {

                // One of the specialized mage items (Staff, Robe or Skullcap)

                switch(rand.nextInt(7)) {
                    // All seven draws have a case, so a mage item that turns magical always ends
                    // with a label. Strength, endurance, agility, might, fortitude and fitness are
                    // never drawn for it.
                    case 0:
                        item.itemLabel = LABEL_VITALITY;
                        break;
                    case 1:
                        item.itemLabel = LABEL_MANA;
                        break;
                    case 2:
                        item.itemLabel = LABEL_MAGIC;
                        break;
                    case 3:
                        item.itemLabel = LABEL_ALACRITY;
                        break;
                    case 4:
                        item.itemLabel = LABEL_WILLPOWER;
                        break;
                    case 5:
                        item.itemLabel = LABEL_POWER;
                        break;
                    case 6:
                        item.itemLabel = LABEL_SHIELDING;
                        break;
                }
            } else {

                // Normal magical item
                item.itemLabel = rand.nextInt(13) + 1;
            }

            // RARE replaces the COMMON just set. Among the shown callers, only the boss table
            // passes true for this flag.
            if (isRareItem) {
                item.rarityType = RARITY_RARE;
            }
        }

        // Determine magic item level based on game level
        if (item.itemLabel != LABEL_NONE) {
            // Every labelled item gets a tier word chosen by level alone, not by rarity: level 12
            // falls under 15 and takes magicNotable, and level 60 or more takes magicGodly.
            name.append(" ");
            if (level < 5) {
                name.append(StaticStrings.magicLesser);
            } else if (level < 10) {
                name.append(StaticStrings.magicNormal);
            } else if (level < 15) {
                name.append(StaticStrings.magicNotable);
            } else if (level < 20) {
                name.append(StaticStrings.magicGreater);
            } else if (level < 30) {
                name.append(StaticStrings.magicHeroic);
            } else if (level < 40) {
                name.append(StaticStrings.magicHoly);
            } else if (level < 50) {
                name.append(StaticStrings.magicDemonic);
            } else if (level < 60) {
                name.append(StaticStrings.magicAngelic);
            }  else {
                name.append(StaticStrings.magicGodly);
            }
        }

        // Rare items always increase the base attributes
        if (item.rarityType == RARITY_RARE) {
            // Adds about a third, computed as (value + 1) / 3: a rare great sword at level 0 has 6
            // to 12, which becomes 8 to 16. This runs before the label bonuses, which never touch
            // damage or armor.
            if (item.isWeapon()) {
                item.startDamage += (item.startDamage + 1) / 3;
                item.endDamage += (item.endDamage + 1) / 3;
            }
            if (item.isArmor()) {
                // Only body armor qualifies, so helmets and shields keep their base value; plate
                // at level 0 goes from 8 to 8 + 9 / 3 = 11.
                item.armor += (item.armor + 1) /3;
            }
        }

        // Now attach the specific magical label function
        switch(item.itemLabel) {

            // Vitality
            case LABEL_VITALITY:
                // Every case appends a space and its label word, then adds its bonus. The
                // two-handed flag doubles the bonus and RARE doubles the stat again; shielding
                // adds half instead. At level 10, vitality adds 20 hitpoints, 40 on a two-handed
                // weapon, and 80 on a rare two-handed one. At level 0, vitality and mana add
                // nothing.
                name.append(" ");
                name.append(StaticStrings.enhanceVitality);
                if (isTwoHandedWeapon) {
                    item.hitpoints += level * 4;
                } else {
                    item.hitpoints += level * 2;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.hitpoints *= 2;
                }
                break;

            // Mana
            case LABEL_MANA:
                name.append(" ");
                name.append(StaticStrings.enhanceMana);
                if (isTwoHandedWeapon) {
                    item.mana += level * 4;
                } else {
                    item.mana += level * 2;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.mana *= 2;
                }
                break;

            // Strength
            case LABEL_STRENGTH:
                name.append(" ");
                name.append(StaticStrings.enhanceStrength);
                if (isTwoHandedWeapon) {
                    // Single-stat labels use (level * 3) / 4 + 1 with integer division: at level
                    // 10 that is 7 + 1 = 8, or 16 on a two-handed weapon, then 32 if RARE. At
                    // level 0 it is still 1.
                    item.strength += (((level * 3) / 4) + 1) * 2;
                } else {
                    item.strength += ((level * 3) / 4) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.strength *= 2;
                }
                break;

            // Endurance
            case LABEL_ENDURANCE:
                name.append(" ");
                name.append(StaticStrings.enhanceEndurance);
                if (isTwoHandedWeapon) {
                    item.endurance += (((level * 3) / 4) + 1) * 2;
                } else {
                    item.endurance += ((level * 3) / 4) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.endurance *= 2;
                }
                break;

            // Agility
            case LABEL_AGILITY:
                name.append(" ");
                name.append(StaticStrings.enhanceAgility);
                if (isTwoHandedWeapon) {
                    item.agility += (((level * 3) / 4) + 1) * 2;
                } else {
                    item.agility += ((level * 3) / 4) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.agility *= 2;
                }
                break;

            // Magic
            case LABEL_MAGIC:
                name.append(" ");
                name.append(StaticStrings.enhanceMagic);
                if (isTwoHandedWeapon) {
                    item.magic += (((level * 3) / 4) + 1) * 2;
                } else {
                    item.magic += ((level * 3) / 4) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.magic *= 2;
                }
                break;

            // Might
            case LABEL_MIGHT:
                name.append(" ");
                name.append(StaticStrings.enhanceMight);
                if (isTwoHandedWeapon) {
                    // Paired labels give each of their two stats (level / 2) + 1: at level 10,
                    // might adds 6 strength and 6 endurance, 12 each on a two-handed weapon, and
                    // RARE doubles both.
                    item.strength += ((level / 2) + 1) * 2;
                    item.endurance += ((level / 2) + 1) * 2;
                } else {
                    item.strength += (level / 2) + 1;
                    item.endurance += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.strength *= 2;
                    item.endurance *= 2;
                }
                break;

            // Fortitude
            case LABEL_FORTITUDE:
                name.append(" ");
                name.append(StaticStrings.enhanceFortitude);
                if (isTwoHandedWeapon) {
                    item.endurance += ((level / 2) + 1) * 2;
                    item.agility += ((level / 2) + 1) * 2;
                } else {
                    item.endurance += (level / 2) + 1;
                    item.agility += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.endurance *= 2;
                    item.agility *= 2;
                }
                break;

            // Alacrity
            case LABEL_ALACRITY:
                name.append(" ");
                name.append(StaticStrings.enhanceAlacrity);
                if (isTwoHandedWeapon) {
                    item.agility += ((level / 2) + 1) * 2;
                    item.magic += ((level / 2) + 1) * 2;
                } else {
                    item.agility += (level / 2) + 1;
                    item.magic += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.agility *= 2;
                    item.magic *= 2;
                }
                break;

            // Fitness
            case LABEL_FITNESS:
                name.append(" ");
                name.append(StaticStrings.enhanceFitness);
                if (isTwoHandedWeapon) {
                    item.strength += ((level / 2) + 1) * 2;
                    item.agility += ((level / 2) + 1) * 2;
                } else {
                    item.strength += (level / 2) + 1;
                    item.agility += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.strength *= 2;
                    item.agility *= 2;
                }
                break;

            // Willpower
            case LABEL_WILLPOWER:
                name.append(" ");
                name.append(StaticStrings.enhanceWillpower);
                if (isTwoHandedWeapon) {
                    item.endurance += ((level / 2) + 1) * 2;
                    item.magic += ((level / 2) + 1) * 2;
                } else {
                    item.endurance += (level / 2) + 1;
                    item.magic += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.endurance *= 2;
                    item.magic *= 2;
                }
                break;

            // Power
            case LABEL_POWER:
                name.append(" ");
                name.append(StaticStrings.enhancePower);
                if (isTwoHandedWeapon) {
                    item.strength += ((level / 2) + 1) * 2;
                    item.magic += ((level / 2) + 1) * 2;
                } else {
                    item.strength += (level / 2) + 1;
                    item.magic += (level / 2) + 1;
                }

                // Double effect for rare items
                if (item.rarityType == RARITY_RARE) {
                    item.strength *= 2;
                    item.magic *= 2;
                }
                break;

            // Shielding
            case LABEL_SHIELDING:
                name.append(" ");
                name.append(StaticStrings.enhanceShielding);
                if (isTwoHandedWeapon) {
                    // Shielding puts three times the paired base into magic resistance: 18 at
                    // level 10, or 36 on a two-handed weapon.
                    item.magicResistance += ((level / 2) + 1) * 3 * 2;
                } else {
                    item.magicResistance += ((level / 2) + 1) * 3;
                }

                // Rare items get half again as much resistance
                if (item.rarityType == RARITY_RARE) {
                    // Rare shielding adds half, rounded up, rather than doubling: 18 becomes 18 +
                    // 19 / 2 = 27.
                    item.magicResistance += (item.magicResistance + 1) / 2;
                }
                break;
        }

        // Now set the item name
        item.name = name.toString();

        // Return the item
        return(item);
    }

    @Override
    public int compareTo(Object o) {

        // Casts without a type check, so comparing with anything that is not an Item throws
        // ClassCastException.
        Item item = (Item)o;

        // Compare item type
        if (this.itemType < item.itemType) {
            // Orders first by type code, so all items of one type sort together, lower codes
            // first, and level only breaks ties within a type.
            return -1;
        } else if (this.itemType > item.itemType) {
            return 1;
        }

        // Compare level
        if (this.level < item.level) {
            return -1;
        } else if (this.level > item.level) {
            return 1;
        }

        // Items equal in type and level compare as 0 whatever their label, rarity or ID, so a
        // sorted set keyed on this order keeps only one of them.
        return(0);
    }
}
