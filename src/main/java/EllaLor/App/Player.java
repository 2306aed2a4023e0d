/*
 * Holds one character's state: position, stats, inventory, equipment, quick slots, skills, buffs
 * and afflictions. Base values are stored, and the stat getters build effective values from them
 * by adding every buff and equipped item, scaling some item bonuses by skill levels, and halving
 * some stats while infected. Levels are earned by addExperience into leveled and spent by levelUp,
 * so the two counters together track pending level-ups. Items move between inventory, equipment
 * and quick slots through the swap and equip methods, which match items by ID. Timed effects are
 * advanced by expireAfflictions and expireBuffs, both feeding damage(), and load and serialize
 * copy state to and from PlayerData.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Player
{
	// Slot sizes
	public static final int INVENTORY_SIZE   = 40;
	/**
	 * Each size sets the length of one array below; SKILL_SIZE covers the 32 skill indices 0 to
	 * 31.
	 */
	public static final int SLOT_SIZE        = 7;
	public static final int QUICKSLOT_SIZE   = 4;
	public static final int SKILL_SIZE       = 32;
	public static final int SKILL_SLOT_SIZE  = 4;
	/**
	 * Minimum gap between two attacks with the same hand; canPerformMainHandAttack and
	 * canPerformOffHandAttack require the elapsed time to be strictly greater, in whatever unit
	 * callers pass as time.
	 */
	public static final int ATTACK_TIMEOUT   = 1000;

	// Equipment slots
	public static final int SLOT_HEAD       = 0;
	/**
	 * The SLOT_ values index the equipment array, and isValidSlot decides which item kinds each
	 * one accepts.
	 */
	public static final int SLOT_CHEST      = 1;
	public static final int SLOT_NECK       = 2;
	public static final int SLOT_MAIN_HAND  = 3;
	public static final int SLOT_OFF_HAND   = 4;
	public static final int SLOT_LEFT_RING  = 5;
	public static final int SLOT_RIGHT_RING = 6;

	// Actives/Passives
	public static final int SKILL_NONE               = -1;
	/**
	 * Each SKILL_ value indexes the skills array; SKILL_NONE marks an empty entry in skillSlots
	 * and is not a valid index into skills.
	 */
	public static final int SKILL_STAFF              = 0;
	public static final int SKILL_SWORD              = 1;
	public static final int SKILL_AXE                = 2;
	public static final int SKILL_BOW                = 3;
	public static final int SKILL_CLOTH              = 4;
	public static final int SKILL_LEATHER            = 5;
	public static final int SKILL_SCALE              = 6;
	public static final int SKILL_PLATE              = 7;
	public static final int SKILL_BERSERK            = 8;
	public static final int SKILL_HOLY_STRIKE        = 9;
	public static final int SKILL_MULTI_SHOT         = 10;
	public static final int SKILL_SHIELD_WALL        = 11;
	public static final int SKILL_HEALTH_POTION      = 12;
	public static final int SKILL_MANA_POTION        = 13;
	public static final int SKILL_HEALTH_REGEN       = 14;
	public static final int SKILL_MANA_REGEN         = 15;
	public static final int SKILL_LAY_HANDS          = 16;
	public static final int SKILL_MEND_WOUNDS        = 17;
	public static final int SKILL_GROWTH             = 18;
	public static final int SKILL_MIRACLE            = 19;
	public static final int SKILL_FIRE_ARROW         = 20;
	public static final int SKILL_FIREBALL           = 21;
	public static final int SKILL_CIRCLE_OF_FLAME    = 22;
	public static final int SKILL_BLAST              = 23;
	public static final int SKILL_ICE_BOLT           = 24;
	public static final int SKILL_BLIZZARD           = 25;
	public static final int SKILL_FROZEN_ARMOR       = 26;
	public static final int SKILL_FROST              = 27;
	public static final int SKILL_LIGHTNING_ARC      = 28;
	public static final int SKILL_ELECTROCUTE        = 29;
	public static final int SKILL_CHARGE             = 30;
	public static final int SKILL_OVERLOAD           = 31;

	private String name;
	private int x = 0;
	private int y = 0;
	private int level = 1;
	/**
	 * leveled counts levels earned through addExperience and level counts those spent through
	 * levelUp, so leveled minus level is the number of level-ups still waiting.
	 */
	private int leveled = 1;
	private int gold = 0;
	/**
	 * Experience must exceed this threshold to earn a level; it doubles each time one is earned.
	 */
	private int nextLevel = 100;
	private int experience = 0;
	private int strength;
	private int endurance;
	private int agility;
	private int magic;
	/**
	 * Base and current values here exclude buffs and equipment; currentHitpoints may go negative
	 * so that the effective value reported by getCurrentHitpoints lands on zero.
	 */
	private int hitpoints;
	private int currentHitpoints;
	private int mana;
	private int currentMana;
	private int dungeonLevel;
	private int maxDungeonLevel;
	private int statPoints;
	private int skillPoints;
	private int skillSlotCount = 0;
	/**
	 * Regen pools are kept in hundredths: getHealthRegen and getManaRegen pay out whole hundreds
	 * and keep the remainder.
	 */
	private int healthRegenPoints = 0;
	private int manaRegenPoints = 0;
	private long lastDamage = 0;
	private long lastDamageFront = 0;
	private long lastDamageBack = 0;
	private long lastDamageLeft = 0;
	private long lastDamageRight = 0;
	private long deathTime = 0;
	/**
	 * Starting one below -ATTACK_TIMEOUT makes the first attack pass at once: at time 0, 0 -
	 * (-1001) = 1001, which exceeds 1000.
	 */
	private long lastMainHandAttack = -ATTACK_TIMEOUT - 1;
	private long lastOffHandAttack = -ATTACK_TIMEOUT - 1;
	private long lastSlotAttacks[] = new long[SKILL_SLOT_SIZE];
	private Direction pushBack = Direction.NONE;
	private Random rand = StaticRandom.getRandom();
	private Direction facing = Direction.NORTH;
	private Item inventory[] = new Item[INVENTORY_SIZE];
	private Item equipment[] = new Item[SLOT_SIZE];
	private Item quickslot[] = new Item[QUICKSLOT_SIZE];
	private PlayerSkill skills[] = new PlayerSkill[SKILL_SIZE];
	/**
	 * Each entry holds a SKILL_ index or SKILL_NONE.
	 */
	private int skillSlots[] = new int[SKILL_SLOT_SIZE];
	/**
	 * Afflictions and buffs stack as separate entries: stat getters sum every buff, and each
	 * status check looks for any entry with its flag set.
	 */
	private List<PlayerAffliction> afflictions = new ArrayList<PlayerAffliction>();
	private boolean isCharged = false;
	private boolean hasLeveled = false;
	private int portrait = 0;
	private List<PlayerBuff> buffs = new ArrayList<PlayerBuff>();

	/**
	 * Every skill gets its own PlayerSkill object, so skill levels, ranges and timers are kept per
	 * skill.
	 */
	public Player()
	{
		int i;

		for (i = 0; i < INVENTORY_SIZE; i++)
		{
			inventory[i] = null;
		}

		for (i = 0; i < SLOT_SIZE; i++)
		{
			equipment[i] = null;
		}

		for (i = 0; i < QUICKSLOT_SIZE; i++)
		{
			quickslot[i] = null;
		}

		for (i = 0; i < SKILL_SIZE; i++)
		{
			skills[i] = new PlayerSkill();
		}

		// Only these ranged spells and the health regen timing are set here; every other skill
		// keeps whatever PlayerSkill starts with.
		skills[SKILL_FIRE_ARROW].range = 4;
		skills[SKILL_FIREBALL].range = 4;
		skills[SKILL_ICE_BOLT].range = 4;
		skills[SKILL_LIGHTNING_ARC].range = 2;
		skills[SKILL_ELECTROCUTE].range = 2;
		skills[SKILL_HEALTH_REGEN].fireTicks = 2000;

		// All four skill slots start empty.
		for (i = 0; i < SKILL_SLOT_SIZE; i++)
		{
			skillSlots[i] = SKILL_NONE;
			lastSlotAttacks[i] = 0;
		}
	}

	/**
	 * Builds a character at a given level with the matching experience threshold and starting
	 * gold; base hitpoints equal endurance and base mana equals magic, and both start full.
	 */
	public static Player createPlayer(String name, int level, int strength, int endurance, int agility, int magic)
	{
		Player p = new Player();

		p.name = name;
		p.level = level;
		p.leveled = level;
		// The threshold doubles per level above 1: level 3 gives 2^2 * 100 = 400, and the
		// character starts halfway there at 200 experience.
		p.nextLevel = (int)Math.pow(2, p.level-1) * 100;
		p.experience = p.nextLevel / 2;
		// At level 1 the half-way value is 50, below 100, so experience starts at 0; from level 2
		// on (threshold 200, half 100) the half-way value is kept.
		if (p.experience < 100)
			p.experience = 0;
		p.strength = strength;
		p.endurance = endurance;
		p.agility = agility;
		p.magic = magic;
		p.hitpoints = p.endurance;
		p.mana = p.magic;
		p.currentHitpoints = p.hitpoints;
		p.currentMana = p.mana;
		p.gold = level * 100;
		p.statPoints = 0;
		p.skillPoints = 0;

		return p;
	}

	/**
	 * Earns at most one level per call, adding 5 stat points and 1 skill point and setting
	 * hasLeveled; the level is only applied later through levelUp.
	 */
	public void addExperience(int amount)
	{
		experience += amount;

		// The test is strictly greater: with a threshold of 100, reaching exactly 100 earns
		// nothing, while 110 earns a level and raises the threshold to 200. A gain that passes
		// several thresholds still raises leveled by one here.
		if (experience > nextLevel)
		{
			nextLevel *= 2;
			leveled++;
			hasLeveled = true;
			statPoints += 5;
			skillPoints += 1;
		}
	}

	/**
	 * Spends one earned level, adding the given points to the base stats, growing maximum
	 * hitpoints and mana, and refilling both.
	 */
	public void levelUp(int strength, int endurance, int agility, int magic)
	{
		this.level++;
		this.strength += strength;
		this.endurance += endurance;
		this.agility += agility;
		this.magic += magic;
		// Growth uses the new totals: endurance 10 raised by 2 adds 12 / 2 = 6 hitpoints, and
		// magic 9 raised by 0 adds 4 mana.
		hitpoints += this.endurance / 2;
		mana += this.magic / 2;
		currentHitpoints = hitpoints;
		currentMana = mana;
	}

	public String getName()
	{
		return name;
	}

	public int getLevel()
	{
		return level;
	}

	public int getLeveled()
	{
		return leveled;
	}

	public int getStatPoints()
	{
		return this.statPoints;
	}

	public int getSkillPoints()
	{
		return this.skillPoints;
	}

	public int getGold()
	{
		return gold;
	}

	public int getPortrait()
	{
		return portrait;
	}

	public void setPortrait(int portrait)
	{
		this.portrait = portrait;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	/**
	 * Effective maximum hitpoints: base plus each buff's hitpoints and endurance plus each
	 * equipped item's hitpoints and endurance. Base 50 with a +5 hitpoint buff and +3 endurance
	 * armour gives 58.
	 */
	public int getHitpoints()
	{
		int value = hitpoints;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.hitpoints;
			value += buff.endurance;
		}

		// Item endurance is added directly here, not through getEndurance, so infection does not
		// lower this bonus.
		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				value += getEquipment(i).getHitpoints();
				value += getEquipment(i).getEndurance();
			}
		}

		// A negative sum is reported as 0.
		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Adds exactly the same buff and equipment bonus as getHitpoints, so current and maximum stay
	 * aligned; damage() depends on this when it clamps currentHitpoints.
	 */
	public int getCurrentHitpoints()
	{
		int value = currentHitpoints;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.hitpoints;
			value += buff.endurance;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				value += getEquipment(i).getHitpoints();
				value += getEquipment(i).getEndurance();
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Effective maximum mana: base plus buff mana and magic, plus item mana and magic, where a
	 * staff or cloth armour is scaled by its skill before being added.
	 */
	public int getMana()
	{
		int value = mana;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.mana;
			value += buff.magic;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				int amount = item.getMana();
				amount += item.getMagic();

				// The else makes the staff and cloth bonuses exclusive per item. Each skill level
				// adds about half the item's amount: amount 6 at staff level 1 becomes 6 + (6 + 1)
				// / 2 = 9, and at level 2 it becomes 6 + 13 / 2 = 12.
				if (item.isStaff() && skills[SKILL_STAFF].level > 0)
					amount += (skills[SKILL_STAFF].level * amount + 1) / 2;
				else if ((item.isArmor() && item.isCloth())&& skills[SKILL_CLOTH].level > 0)
					amount += (skills[SKILL_CLOTH].level * amount + 1) / 2;

				value += amount;
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Uses the same bonus as getMana, including the skill scaling, so expendMana can clamp current
	 * mana against the maximum.
	 */
	public int getCurrentMana()
	{
		int value = currentMana;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.mana;
			value += buff.magic;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				int amount = item.getMana();
				amount += item.getMagic();

				if (item.isStaff() && skills[SKILL_STAFF].level > 0)
					amount += (skills[SKILL_STAFF].level * amount + 1) / 2;
				else if ((item.isArmor() && item.isCloth())&& skills[SKILL_CLOTH].level > 0)
					amount += (skills[SKILL_CLOTH].level * amount + 1) / 2;

				value += amount;
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Armour starts at half the effective agility, so agility buffs, leather armour and infection
	 * all feed into it.
	 */
	public int getArmor()
	{
		int value = getAgility() / 2;

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				int amount = item.getArmor();

				// Plate adds 10% of the item's armour per skill level, rounded: armour 20 at plate
				// level 3 adds (600 + 50) / 100 = 6, for 26.
				if (item.isArmor() && item.isPlate() && skills[SKILL_PLATE].level > 0)
					amount += (skills[SKILL_PLATE].level * amount * 10 + 50) / 100;

				// Shield wall is checked separately from plate and adds about half the shield's
				// armour per level: armour 10 at level 1 adds (10 + 1) / 2 = 5.
				if (item.isShield() && skills[SKILL_SHIELD_WALL].level > 0)
					amount += (skills[SKILL_SHIELD_WALL].level * amount + 1) / 2;

				value += amount;
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Resistance starts at a quarter of effective endurance plus magic, for example (20 + 12) / 4
	 * = 8, and item resistance is then added.
	 */
	public int getMagicResistance()
	{
		int endurance = getEndurance();
		int magic = getMagic();
		int value = (endurance + magic) / 4;

		// Infection halves the quarter, and getEndurance has already halved its base part, so
		// infection lowers resistance twice over.
		if (this.isInfected())
			value /= 2;

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
				value += getEquipment(i).getMagicResistance();
		}

		if (value < 0)
			value = 0;

		return value;
	}

	/**
	 * Effective strength is base strength, halved while infected, plus every buff and equipped
	 * item.
	 */
	public int getStrength()
	{
		int value = strength;

		// Halving happens before bonuses, so only the base is reduced: base 15 drops to 7 by
		// integer division, and a +4 buff then brings it to 11.
		if (isInfected())
			value /= 2;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.strength;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
				value += getEquipment(i).getStrength();
		}

		if (value < 0)
			value = 0;

		return value;
	}

	public int getBaseStrength()
	{
		return strength;
	}

	public int getEndurance()
	{
		int value = endurance;

		if (isInfected())
			value /= 2;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.endurance;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
				value += getEquipment(i).getEndurance();
		}

		if (value < 0)
			value = 0;

		return value;
	}

	public int getBaseEndurance()
	{
		return endurance;
	}

	public int getAgility()
	{
		int value = agility;

		if (isInfected())
			value /= 2;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.agility;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				int amount = item.getAgility();

				// Leather armour's agility bonus grows by about half per leather skill level,
				// rounded up, as with staff and cloth in getMagic.
				if (item.isArmor() && item.isLeather() && skills[SKILL_LEATHER].level > 0)
					amount += (skills[SKILL_LEATHER].level * amount + 1) / 2;

				value += amount;
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	public int getBaseAgility()
	{
		return agility;
	}

	/**
	 * Magic is not halved by infection, unlike strength, endurance and agility.
	 */
	public int getMagic()
	{
		int value = magic;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			value += buff.magic;
		}

		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				int amount = item.getMagic();

				if (item.isStaff() && skills[SKILL_STAFF].level > 0)
					amount += (skills[SKILL_STAFF].level * amount + 1) / 2;
				else if (item.isArmor() && item.isCloth() && skills[SKILL_CLOTH].level > 0)
					amount += (skills[SKILL_CLOTH].level * amount + 1) / 2;

				value += amount;
			}
		}

		if (value < 0)
			value = 0;

		return value;
	}

	public int getBaseMagic()
	{
		return magic;
	}

	/**
	 * Speed is half the effective agility, then each buff scales it by its speed percent in turn,
	 * so buffs compound: 10 with two +20 buffs becomes 12, then 12 + 240 / 100 = 14.
	 */
	public int getSpeed()
	{
		int speed = this.getAgility() / 2;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			speed += (buff.speed * speed) / 100;
		}

		return speed;
	}

	/**
	 * skill must be 0 to SKILL_SIZE - 1; SKILL_NONE would fail the array access.
	 */
	public int getSkillLevel(int skill)
	{
		return skills[skill].level;
	}

	public int getSkillSlot(int slot)
	{
		return skillSlots[slot];
	}

	/**
	 * Passing SKILL_NONE returns true whenever any slot is empty, since empty slots hold that
	 * value.
	 */
	public boolean isSkillSet(int skill)
	{
		for (int i = 0; i < SKILL_SLOT_SIZE; i++) {
			if (getSkillSlot(i) == skill)
				return true;
		}

		return false;
	}

	/**
	 * This searches forward from the given skill and wraps to the start. It returns the first
	 * learned skill not already in a slot, or SKILL_NONE if none. The given skill itself is never
	 * returned.
	 */
	public int getNextSkill(int skill)
	{
		int nextSkill = SKILL_NONE;
		int i;

		// Example: from skill 30 with 31 learned but slotted and 9 learned and free, the first
		// loop finds nothing and the wrap-around returns 9. From SKILL_NONE the first loop starts
		// at 0 and the second does nothing.
		for (i = skill + 1; i < SKILL_SIZE; i++)
		{
			if (getSkillLevel(i) > 0 && !isSkillSet(i))
			{
				nextSkill = i;
				break;
			}
		}

		if (nextSkill == SKILL_NONE)
		{
			for (i = 0; i < skill; i++)
			{
				if (getSkillLevel(i) > 0 && !isSkillSet(i))
				{
					nextSkill = i;
					break;
				}
			}

			return nextSkill;
		}

		return nextSkill;
	}

	public int getSkillSlotCount()
	{
		return skillSlotCount;
	}

	/**
	 * Each call takes out whole hundreds and leaves the rest pooled: 250 points yields 2 and
	 * leaves 50. Integer division truncates toward zero, so -150 yields -1 and leaves -50.
	 */
	public int getHealthRegen()
	{
		int health = healthRegenPoints / 100;
		healthRegenPoints -= health * 100;

		return health;
	}

	public int getManaRegen()
	{
		int mana = manaRegenPoints / 100;
		manaRegenPoints -= mana * 100;

		return mana;
	}

	/**
	 * Takes the strongest buff rather than a sum, and is 0 with no buffs; getMagicAbsorb does the
	 * same for magic resistance.
	 */
	public int getPhysicalAbsorb()
	{
		int value = 0;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			if (value < buff.physicalResistance)
				value = buff.physicalResistance;
		}

		return value;
	}

	public int getMagicAbsorb()
	{
		int value = 0;

		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			if (value < buff.magicResistance)
				value = buff.magicResistance;
		}

		return value;
	}

	/**
	 * True while addExperience has earned levels that levelUp has not yet applied.
	 */
	public boolean isLevelUp()
	{
		return level < leveled;
	}

	public boolean hasLeveled()
	{
		return hasLeveled;
	}

	public void setHasLeveled(boolean hasLeveled)
	{
		this.hasLeveled = hasLeveled;
	}

	public boolean isMainHandBow()
	{
		Item item = equipment[SLOT_MAIN_HAND];

		return (item != null && item.isBow());
	}

	/**
	 * Only the chest slot is checked, since that is where isValidSlot places armour.
	 */
	public boolean isArmorScale()
	{
		Item item = equipment[SLOT_CHEST];

		return (item != null && item.isArmor() && item.isScale());
	}

	public boolean isSkillActive(int skill)
	{
		return skills[skill].isActive;
	}

	public boolean isSkillRefreshed(int skill, long time)
	{
		return skills[skill].isRefreshed(time);
	}

	public boolean isSkillFired(int skill, long time)
	{
		return skills[skill].isFired(time);
	}

	public boolean isCharged()
	{
		return isCharged;
	}

	public int getExperience()
	{
		return experience;
	}

	public int getNextLevel()
	{
		return nextLevel;
	}

	public int getDungeonLevel()
	{
		return dungeonLevel;
	}

	public int getMaxDungeonLevel()
	{
		return maxDungeonLevel;
	}

	public long getLastDamage()
	{
		return lastDamage;
	}

	public long getLastDamageFront()
	{
		return lastDamageFront;
	}

	public long getLastDamageBack()
	{
		return lastDamageBack;
	}

	public long getLastDamageLeft()
	{
		return lastDamageLeft;
	}

	public long getLastDamageRight()
	{
		return lastDamageRight;
	}

	public long getDeathTime()
	{
		return deathTime;
	}

	public Direction getFacingDirection()
	{
		return facing;
	}

	/**
	 * Damage has three parts: a weapon roll plus half a stat, a weapon-skill bonus, and a berserk
	 * bonus. An empty main hand still deals half the strength.
	 */
	public int getMainHandAttackDamage()
	{
		Item item = equipment[SLOT_MAIN_HAND];
		int damage = 0;

		// nextInt(end - start) + start yields start to end - 1, so a 3 to 7 weapon rolls 3, 4, 5
		// or 6; when end is not above start, start is used as is.
		if (item != null && (item.getStartDamage() > 0 || item.getEndDamage() > 0))
		{
			if (item.getEndDamage() > item.getStartDamage())
				damage += rand.nextInt(item.getEndDamage() - item.getStartDamage()) + item.getStartDamage();
			else
				damage += item.getStartDamage();
		}

		// A staff uses the larger of strength and magic: strength 8 and magic 14 add 7.
		if (item != null && item.isStaff())
		{
			int strength = this.getStrength();
			int magic = this.getMagic();

			damage += (strength > magic ? strength / 2 : magic / 2);
		}
		else
			damage += this.getStrength() / 2;

		int weaponSkillDamage = 0;

		if (item != null)
		{
			// Sword and axe each add 20% of the damage so far per level, rounded: damage 10 at
			// sword level 2 adds (400 + 50) / 100 = 4.
			if ((item.isSword()) && skills[SKILL_SWORD].level > 0)
				weaponSkillDamage += (skills[SKILL_SWORD].level * damage * 20 + 50) / 100;
			if ((item.isAxe()) && skills[SKILL_AXE].level > 0)
				weaponSkillDamage += (skills[SKILL_AXE].level * damage * 20 + 50) / 100;
			// Multi-shot adds half of a second, independent weapon roll, with no scaling by skill
			// level.
			if ((item.isBow()) && skills[SKILL_MULTI_SHOT].level > 0)
			{
				weaponSkillDamage += (item.getEndDamage() > item.getStartDamage() ? rand.nextInt(item.getEndDamage() - item.getStartDamage()) + item.getStartDamage() : item.getStartDamage()) / 2;
			}
		}

		int berserkDamage = 0;

		// Berserk adds 15% per level, only while the skill is active, and is based on damage
		// before the weapon-skill bonus.
		if (skills[SKILL_BERSERK].level > 0 && skills[SKILL_BERSERK].isActive())
			berserkDamage += (skills[SKILL_BERSERK].level * damage * 15 + 50) / 100;

		return damage + weaponSkillDamage + berserkDamage;
	}

	/**
	 * Same calculation as getMainHandAttackDamage, applied to the off-hand item.
	 */
	public int getOffHandAttackDamage()
	{
		Item item = equipment[SLOT_OFF_HAND];
		int damage = 0;

		if (item != null && (item.getStartDamage() > 0 || item.getEndDamage() > 0))
		{
			if (item.getEndDamage() > item.getStartDamage())
				damage += rand.nextInt(item.getEndDamage() - item.getStartDamage()) + item.getStartDamage();
			else
				damage += item.getStartDamage();
		}

		if (item != null && item.isStaff())
		{
			int strength = this.getStrength();
			int magic = this.getMagic();

			damage += (strength > magic ? strength / 2 : magic / 2);
		}
		else
			damage += this.getStrength() / 2;

		int weaponSkillDamage = 0;

		if (item != null)
		{
			if ((item.isSword()) && skills[SKILL_SWORD].level > 0)
				weaponSkillDamage += (skills[SKILL_SWORD].level * damage * 20 + 50) / 100;
			if ((item.isAxe()) && skills[SKILL_AXE].level > 0)
				weaponSkillDamage += (skills[SKILL_AXE].level * damage * 20 + 50) / 100;
			if ((item.isBow()) && skills[SKILL_MULTI_SHOT].level > 0)
			{
				weaponSkillDamage += (item.getEndDamage() > item.getStartDamage() ? rand.nextInt(item.getEndDamage() - item.getStartDamage()) + item.getStartDamage() : item.getStartDamage()) / 2;
			}
		}

		int berserkDamage = 0;

		if (skills[SKILL_BERSERK].level > 0 && skills[SKILL_BERSERK].isActive())
			berserkDamage += (skills[SKILL_BERSERK].level * damage * 15 + 50) / 100;

		return damage + weaponSkillDamage + berserkDamage;
	}

	/**
	 * Melee kinds and an empty hand give range 1, a bow gives 4, and any other item gives 0.
	 */
	public int getMainHandRange()
	{
		Item item = equipment[SLOT_MAIN_HAND];

		if (item != null && !item.isAxe() && !item.isShield() && !item.isStaff() && !item.isSword())
		{
			if (item.isBow())
				return 4;
			else
				return 0;
		}
		else
			return 1;
	}

	public int getOffHandRange()
	{
		Item item = equipment[SLOT_OFF_HAND];

		if (item != null && !item.isAxe() && !item.isShield() && !item.isStaff() && !item.isSword())
		{
			if (item.isBow())
				return 4;
			else
				return 0;
		}
		else
			return 1;
	}

	/**
	 * The slot must hold a skill; an empty slot holds SKILL_NONE, which is not a valid skills
	 * index.
	 */
	public int getSlotRange(int slot)
	{
		int skill = skillSlots[slot];
		return skills[skill].range;
	}

	public long getLastMainHandAttack()
	{
		return lastMainHandAttack;
	}

	public long getLastOffHandAttack()
	{
		return lastOffHandAttack;
	}

	public long getLastSlotAttack(int slot)
	{
		return lastSlotAttacks[slot];
	}

	/**
	 * Returns the highest item ID across the inventory, quick slots and equipment, or 0 when all
	 * are empty.
	 */
	public int getMaxItemID()
	{
		int max = 0;
		int i;

		for (i = 0; i < INVENTORY_SIZE; i++)
		{
			if (isInventoryItem(i))
			{
				Item item = getInventoryItem(i);
				if (item.getID() > max)
					max = item.getID();
			}
		}

		for (i = 0; i < QUICKSLOT_SIZE; i++)
		{
			if (isQuickSlot(i))
			{
				Item item = getQuickSlotItem(i);
				if (item.getID() > max)
					max = item.getID();
			}
		}

		for (i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item item = getEquipment(i);
				if (item.getID() > max)
					max = item.getID();
			}
		}

		return max;
	}

	public boolean isInventoryItem(int index)
	{
		return inventory[index] != null;
	}

	/**
	 * Counts occupied cells; full means all 40 are taken.
	 */
	public boolean isInventoryFull()
	{
		int count = 0;

		for (int i = 0; i < INVENTORY_SIZE; i++)
		{
			if (isInventoryItem(i))
				count++;
		}

		return count >= INVENTORY_SIZE;
	}

	public Item getInventoryItem(int index)
	{
		return inventory[index];
	}

	/**
	 * Matches by ID rather than by reference and returns the first matching cell, or -1.
	 */
	public int getInventoryIndex(Item item)
	{
		for (int i = 0; i < INVENTORY_SIZE; i++)
		{
			if (isInventoryItem(i))
			{
				Item temp = getInventoryItem(i);
				if (temp.getID() == item.getID())
					return i;
			}
		}

		return -1;
	}

	public int getEquipmentSlot(Item item)
	{
		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				Item temp = getEquipment(i);
				if (temp.getID() == item.getID())
					return i;
			}
		}

		return -1;
	}

	public Item removeInventoryItem(int index)
	{
		Item temp = inventory[index];
		inventory[index] = null;

		return temp;
	}

	public boolean removeInventoryItem(Item item)
	{
		int index = getInventoryIndex(item);
		if (index > -1)
		{
			removeInventoryItem(index);
			return true;
		}

		return false;
	}

	/**
	 * Overwrites the cell without checking it, so anything already there is dropped.
	 */
	public void addInventoryItem(Item item, int index)
	{
		inventory[index] = item;
	}

	/**
	 * Fills the first empty cell and returns false when all 40 are taken.
	 */
	public boolean addInventoryItem(Item item)
	{
		for (int i = 0; i < INVENTORY_SIZE; i++)
		{
			if (!isInventoryItem(i))
			{
				addInventoryItem(item, i);
				return true;
			}
		}

		return false;
	}

	public boolean isEquipment(int slot)
	{
		return equipment[slot] != null;
	}

	public boolean isEquipment(Item item)
	{
		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				if (getEquipment(i).getID() == item.getID())
					return true;
			}
		}

		return false;
	}

	public Item getEquipment(int slot)
	{
		return equipment[slot];
	}

	public Item removeEquipment(int slot)
	{
		Item temp = equipment[slot];
		equipment[slot] = null;

		return temp;
	}

	public boolean removeEquipment(Item item)
	{
		for (int i = 0; i < SLOT_SIZE; i++)
		{
			if (isEquipment(i))
			{
				if (getEquipment(i).getID() == item.getID())
				{
					removeEquipment(i);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Stops as soon as count empty cells are found; a count of 0 or less still returns false when
	 * the inventory is full.
	 */
	public boolean hasEmptyInventorySlots(int count)
	{
		int total = 0;

		for (int i = 0; i < INVENTORY_SIZE; i++)
		{
			if (!isInventoryItem(i))
			{
				total++;

				if (total >= count)
					return true;
			}
		}

		return false;
	}

	/**
	 * Judges the item against the current contents of the other hand, which may be the item itself
	 * when it is already equipped there. Any other slot number returns false.
	 */
	public boolean isValidSlot(Item item, int slot)
	{
		boolean isValid = false;

		switch (slot)
		{
			case SLOT_HEAD:
				isValid = item.isHelmet();
				break;

			case SLOT_CHEST:
				isValid = item.isArmor();
				break;

			case SLOT_NECK:
				isValid = item.isAmulet();
				break;

			case SLOT_MAIN_HAND:
				// && binds tighter than ||, so main hand accepts a shield when the off hand is
				// empty, a one-handed weapon or a shield; any one-handed weapon; or a two-handed
				// weapon only with an empty off hand.
				if (item.isShield() && (equipment[SLOT_OFF_HAND] == null || equipment[SLOT_OFF_HAND].isOneHandedWeapon() || equipment[SLOT_OFF_HAND].isShield()) || item.isOneHandedWeapon() || (item.isTwoHandedWeapon() && equipment[SLOT_OFF_HAND] == null))
					isValid = true;
				break;

			case SLOT_OFF_HAND:
				// Off hand accepts a shield beside an empty main hand, a one-handed weapon or a
				// shield, and a one-handed weapon beside an empty main hand or a one-handed
				// weapon. A two-handed weapon is never accepted here.
				if (item.isShield() && (equipment[SLOT_MAIN_HAND] == null || equipment[SLOT_MAIN_HAND].isOneHandedWeapon() || equipment[SLOT_MAIN_HAND].isShield()) || (item.isOneHandedWeapon() && (equipment[SLOT_MAIN_HAND] == null || equipment[SLOT_MAIN_HAND].isOneHandedWeapon())))
					isValid = true;
				break;

			case SLOT_RIGHT_RING:
			case SLOT_LEFT_RING:
				isValid = item.isRing();
				break;

			default:
				break;
		}

		return isValid;
	}

	/**
	 * Writes the slot with no validity check; swapEquipment runs isValidSlot first.
	 */
	public void addEquipment(Item item, int slot)
	{
		equipment[slot] = item;
	}

	public void addQuickSlot(Item item, int slot)
	{
		quickslot[slot] = item;
	}

	public Item getQuickSlotItem(int slot)
	{
		return quickslot[slot];
	}

	/**
	 * Matches by ID, like getInventoryIndex, and returns -1 when the item is in no quick slot.
	 */
	public int getQuickSlot(Item item)
	{
		for (int i = 0; i < QUICKSLOT_SIZE; i++)
		{
			if (isQuickSlot(i))
			{
				if (quickslot[i].getID() == item.getID())
					return i;
			}
		}

		return -1;
	}

	public Item removeQuickSlot(int slot)
	{
		Item item = quickslot[slot];
		quickslot[slot] = null;

		return item;
	}

	public boolean removeQuickSlot(Item item)
	{
		for (int i = 0; i < QUICKSLOT_SIZE; i++)
		{
			if (isQuickSlot(i))
			{
				if (quickslot[i].getID() == item.getID())
				{
					removeQuickSlot(i);
					return true;
				}
			}
		}

		return false;
	}

	public boolean isQuickSlot(int slot)
	{
		return quickslot[slot] != null;
	}

	/**
	 * Only potions and keys can be quick-slotted. The item is first taken from wherever it is,
	 * which frees a place for the item it displaces: an inventory cell, or else the quick slot it
	 * left.
	 */
	public boolean swapQuickSlot(Item item, int slot)
	{
		if (item.isPotion() || item.isKey())
		{
			if (getInventoryIndex(item) != -1)
				removeInventoryItem(item);

			int oldSlot = getQuickSlot(item);
			if (oldSlot != -1)
				removeQuickSlot(item);

			// When the item came from the inventory, removing it freed a cell, so addInventoryItem
			// succeeds and oldSlot, which is -1 in that case, is not used.
			if (isQuickSlot(slot))
			{
				Item temp = removeQuickSlot(slot);
				if (!addInventoryItem(temp))
					addQuickSlot(temp, oldSlot);
			}

			// Moving an item onto its own quick slot empties that slot first, so nothing is
			// displaced and it is simply put back.
			addQuickSlot(item, slot);

			return true;
		}

		return false;
	}

	/**
	 * The item is removed from inventory and other equipment slots before the slot is swapped, so
	 * it is never held twice. The previous occupant goes to the first free inventory slot, or, when
	 * the inventory is full, to the slot the item left.
	 */
	public boolean swapEquipment(Item item, int slot)
	{
		// Validity is checked before the item leaves its old place, so it is judged against the
		// equipment as it is now.
		if (!isValidSlot(item, slot))
			return false;

		if (getInventoryIndex(item) != -1)
			removeInventoryItem(item);

		// oldSlot keeps the slot the item came from so the displaced item can return there when
		// the inventory has no room.
		int oldSlot = getEquipmentSlot(item);
		if (oldSlot != -1)
			removeEquipment(item);

		if (isEquipment(slot))
		{
			Item temp = removeEquipment(slot);
			if (!addInventoryItem(temp))
				addEquipment(temp, oldSlot);
		}

		addEquipment(item, slot);

		return true;
	}

	/**
	 * Moves an item from equipment, a quick slot or another inventory cell to the given cell.
	 * Returns false only when an equipped item cannot fit anywhere in the inventory.
	 */
	public boolean swapInventoryItem(Item item, int index)
	{
		if (isEquipment(item))
		{
			if (!isInventoryItem(index))
			{
				removeEquipment(item);
				addInventoryItem(item, index);
			}
			else
			{
				// When the target cell is taken, the equipped item goes to the first free cell
				// instead, and it leaves equipment only after that succeeds.
				if (!addInventoryItem(item))
					return false;

				removeEquipment(item);
			}
		}
		else if (getQuickSlot(item) != -1)
		{
			if (!isInventoryItem(index))
			{
				removeQuickSlot(item);
				addInventoryItem(item, index);
			}
			else
			{
				// With a full inventory the item stays in its quick slot, yet the method still
				// returns true.
				if (!isInventoryFull())
				{
					removeQuickSlot(item);
					addInventoryItem(item);
				}
			}
		}
		else
		{
			if (!isInventoryItem(index))
			{
				removeInventoryItem(item);
				addInventoryItem(item, index);
			}
			else
			{
				// The item must already be in the inventory here, since tempIndex becomes the
				// target cell of the other item. Choosing the item's own cell empties it, temp is
				// then null, and the item goes back to the same cell.
				int tempIndex = getInventoryIndex(item);

				removeInventoryItem(item);
				Item temp = getInventoryItem(index);
				removeInventoryItem(index);
				addInventoryItem(temp, tempIndex);
				addInventoryItem(item, index);
			}
		}

		return true;
	}

	/**
	 * Potions and keys go to a quick slot first. Everything else tries the slots in a
	 * fixed order: head, chest, neck, main hand, off hand, then rings.
	 */
	public void equipInventoryItem(int index)
	{
		Item item = getInventoryItem(index);

		if (item != null)
		{
			// Potions and keys are tried against the first free quick slot; failing that, slot 0
			// is replaced and its old item moves into the cell this one has just left.
			if (item.isPotion() || item.getItemType() == Item.ITEM_KEY)
			{
				for (int i = 0; i < QUICKSLOT_SIZE; i++)
				{
					if (!isQuickSlot(i))
					{
						if (swapQuickSlot(item, i))
							return;
					}
				}

				if (swapQuickSlot(item, 0))
					return;
			}

			// A slot swap that succeeds ends the method through the nested ifs; each failure falls
			// to the next slot.
			if (!swapEquipment(item, SLOT_HEAD))
			{
				if (!swapEquipment(item, SLOT_CHEST))
				{
					if (!swapEquipment(item, SLOT_NECK))
					{
						// Shields skip the main hand so they land in the off hand.
						if (!item.isShield())
						{
							if (swapEquipment(item, SLOT_MAIN_HAND))
								return;
						}

						if (!swapEquipment(item, SLOT_OFF_HAND))
						{
							// Empty ring slots are filled first, left before right; when both are
							// taken the left ring is replaced.
							if (!isEquipment(SLOT_LEFT_RING))
							{
								if (swapEquipment(item, SLOT_LEFT_RING))
									return;
							}

							if (!isEquipment(SLOT_RIGHT_RING))
							{
								if (swapEquipment(item, SLOT_RIGHT_RING))
									return;
							}

							if (!swapEquipment(item, SLOT_LEFT_RING))
							{
								if (!swapEquipment(item, SLOT_RIGHT_RING))
								{
									// A two-handed weapon fails the main hand while the off hand
									// is occupied. With at least two free cells the off-hand item
									// is moved to the inventory, which empties the off hand so the
									// retry passes isValidSlot.
									if (item.isTwoHandedWeapon() && hasEmptyInventorySlots(2))
									{
										Item offHand = getEquipment(SLOT_OFF_HAND);
										if (offHand != null)
										{
											if (addInventoryItem(offHand))
												removeEquipment(offHand);
										}
									
										if (swapEquipment(item, SLOT_MAIN_HAND))
											return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The item leaves the slot only when the inventory has room; otherwise it stays equipped.
	 */
	public void unequipEquipment(int slot)
	{
		Item item = getEquipment(slot);

		if (item != null)
		{
			if (addInventoryItem(item))
				removeEquipment(item);
		}
	}

	public void unequipQuickSlotItem(int slot)
	{
		Item item = getQuickSlotItem(slot);

		if (item != null)
		{
			if (addInventoryItem(item))
				removeQuickSlot(item);
		}
	}

	/**
	 * Takes every item out, sorts them by Item's natural ordering, and packs them into cells 0 to
	 * n-1, leaving the remaining cells empty.
	 */
	public void sortInventory()
	{
		List<Item> items = new ArrayList<Item>();

		for (int i = 0; i < INVENTORY_SIZE; i++)
		{
			if (isInventoryItem(i))
				items.add(removeInventoryItem(i));
		}

		Collections.sort(items);

		for (int i = 0; i < items.size(); i++)
			addInventoryItem(items.get(i), i);
	}

	/**
	 * Uses effective current hitpoints, including buffs and equipment; isDead is its exact
	 * opposite.
	 */
	public boolean isAlive()
	{
		return getCurrentHitpoints() > 0;
	}

	/**
	 * These 18 skills can be put into a skill slot; the weapon and armour passives, shield wall,
	 * multi-shot, potions and regen skills cannot.
	 */
	public boolean isSlotSkill(int skill)
	{
		switch (skill)
		{
			case SKILL_BERSERK:
			case SKILL_HOLY_STRIKE:
			case SKILL_LAY_HANDS:
			case SKILL_MEND_WOUNDS:
			case SKILL_GROWTH:
			case SKILL_MIRACLE:
			case SKILL_FIRE_ARROW:
			case SKILL_FIREBALL:
			case SKILL_CIRCLE_OF_FLAME:
			case SKILL_BLAST:
			case SKILL_ICE_BOLT:
			case SKILL_BLIZZARD:
			case SKILL_FROZEN_ARMOR:
			case SKILL_FROST:
			case SKILL_LIGHTNING_ARC:
			case SKILL_ELECTROCUTE:
			case SKILL_CHARGE:
			case SKILL_OVERLOAD:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Counts learned slot skills; setSkillLevel reruns this on every change.
	 */
	public void calculateSkillSlotCount()
	{
		int count = 0;

		for (int i = 0; i < SKILL_SIZE; i++)
		{
			if (isSlotSkill(i) && skills[i].level > 0)
				count++;
		}

		skillSlotCount = count;
	}

	public void setSkillLevel(int skill, int level)
	{
		skills[skill].level = level;
		calculateSkillSlotCount();
	}

	public void setSkillIsActive(int skill, boolean isActive)
	{
		skills[skill].setIsActive(isActive);
	}

	public void setIsCharged(boolean isCharged)
	{
		this.isCharged = isCharged;
	}

	public void activateSkill(int skill, long time)
	{
		skills[skill].activate(time);
	}

	public void setSkillSlot(int slot, int skill)
	{
		skillSlots[slot] = skill;
	}

	/**
	 * maxDungeonLevel only ever rises, so returning to a shallower level keeps the deepest one
	 * reached.
	 */
	public void setDungeonLevel(int level)
	{
		dungeonLevel = level;
		if (dungeonLevel > maxDungeonLevel)
			maxDungeonLevel = dungeonLevel;
	}

	public void addHealthRegenPoints(int points)
	{
		healthRegenPoints += points;
	}

	public void addManaRegenPoints(int points)
	{
		manaRegenPoints += points;
	}

	/**
	 * North lowers y and south raises it; NONE and any other direction leave the position
	 * unchanged.
	 */
	public void move(Direction direction)
	{
		switch (direction)
		{
			case NORTH:
				this.y--;
				break;

			case EAST:
				this.x++;
				break;

			case SOUTH:
				this.y++;
				break;

			case WEST:
				this.x--;
				break;

			default:
				break;
		}
	}

	public void setFacingDirection(Direction direction)
	{
		this.facing = direction;
	}

	public void turnLeft()
	{
		this.facing = facing.getLeft90Degrees();
	}

	public void turnRight()
	{
		this.facing = facing.getRight90Degrees();
	}

	public void addGold(int amount)
	{
		gold += amount;
	}

	/**
	 * Gold is clamped at 0, so spending more than is held leaves 0 rather than a debt; addGold has
	 * no such limit.
	 */
	public void removeGold(int amount)
	{
		gold -= amount;

		if (gold < 0)
			gold = 0;
	}

	public void setExperience(int experience)
	{
		this.experience = experience;
	}

	public void setStatPoints(int points)
	{
		statPoints = points;
	}

	public void setSkillPoints(int points)
	{
		skillPoints = points;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setLastDamage(long time)
	{
		lastDamage = time;
	}

	public void setLastDamageFront(long time)
	{
		lastDamageFront = time;
	}

	public void setLastDamageBack(long time)
	{
		lastDamageBack = time;
	}

	public void setLastDamageLeft(long time)
	{
		lastDamageLeft = time;
	}

	public void setLastDamageRight(long time)
	{
		lastDamageRight = time;
	}

	public void setDeathTime(long time)
	{
		deathTime = time;
	}

	public void setLastMainHandAttack(long time)
	{
		lastMainHandAttack = time;
	}

	public void setLastOffHandAttack(long time)
	{
		lastOffHandAttack = time;
	}

	/**
	 * The time is recorded on the slotted skill through PlayerSkill.fire, and the slot must hold a
	 * skill.
	 */
	public void setLastSlotAttack(int slot, long time)
	{
		int skill = skillSlots[slot];
		skills[skill].fire(time);
	}

	/**
	 * Requires an equipped item in that hand and strictly more than ATTACK_TIMEOUT since the last
	 * attack: 1000 apart fails, 1001 apart passes.
	 */
	public boolean canPerformMainHandAttack(long time)
	{
		return (time - lastMainHandAttack > ATTACK_TIMEOUT && isEquipment(SLOT_MAIN_HAND));
	}

	public boolean canPerformOffHandAttack(long time)
	{
		return (time - lastOffHandAttack > ATTACK_TIMEOUT && isEquipment(SLOT_OFF_HAND));
	}

	/**
	 * The slot must hold a skill; readiness is decided by that skill's own timer.
	 */
	public boolean canPerformSlotAttack(int slot, long time)
	{
		int skill = skillSlots[slot];
		return skills[skill].isRefreshed(time);
	}

	public boolean isSkillSlotActive(int slot)
	{
		int skill = skillSlots[slot];
		return skills[skill].isActive();
	}

	/**
	 * A positive amount damages and a negative one heals. Healing is applied even while
	 * invulnerable; damage is not.
	 */
	public void damage(int amount)
	{
		if (amount <= 0 || !isInvulnerable())
		{
			currentHitpoints -= amount;
			// Both clamps work through the bonus shared by the two getters. With base max 50,
			// bonus 10 and currentHitpoints 5 (effective 15), 20 damage leaves -15, effective -5,
			// so currentHitpoints becomes 50 - 60 = -10 and the effective value is exactly 0.
			// Healing past 60 resets it to 50, giving an effective 60.
			if (getCurrentHitpoints() <= 0)
				this.currentHitpoints = hitpoints - getHitpoints();
			if (getCurrentHitpoints() > getHitpoints())
				this.currentHitpoints = hitpoints;
		}
	}

	/**
	 * Works like damage() without the invulnerability check: a negative amount restores mana, and
	 * the result is clamped between an effective 0 and the effective maximum.
	 */
	public void expendMana(int amount)
	{
		currentMana -= amount;
		if (getCurrentMana() <= 0)
			this.currentMana = mana - getMana();
		if (getCurrentMana() > getMana())
			this.currentMana = mana;
	}

	public boolean isDead()
	{
		return getCurrentHitpoints() <= 0;
	}

	public void addAffliction(long startTime, int dotTicks, int dotDamage, int dotFrequency, boolean slow, boolean stun, boolean paralyze, boolean infected, boolean blind, boolean possessed)
	{
		afflictions.add(new PlayerAffliction(startTime, dotTicks, dotDamage, dotFrequency, slow, stun, paralyze, infected, blind, possessed));
	}

	public void addBuff(long startTime, long duration, int regenTicks, int regenHeal, int regenFrequency, int hitpoints, int mana, int strength, int endurance, int agility, int magic, int speed, int magicResistance, int physicalResistance, boolean invisibility, boolean detection, boolean invulnerability)
	{
		buffs.add(new PlayerBuff(startTime, duration, regenTicks, regenHeal, regenFrequency, hitpoints, mana, strength, endurance, agility, magic, speed, magicResistance, physicalResistance, invisibility, detection, invulnerability));
	}

	/**
	 * Each affliction with status effects is rolled separately: nextInt(100) < chance passes for 0
	 * to chance - 1, so 0 never clears and 100 always does. The affliction stays in the list; only
	 * its status effects are removed.
	 */
	public void removeAfflictions(int chance)
	{
		Iterator<PlayerAffliction> itr = afflictions.iterator();
		while (itr.hasNext())
		{
			PlayerAffliction affliction = itr.next();
			if (affliction.hasStatusEffects() && rand.nextInt(100) < chance)
				affliction.removeStatusEffects();
		}
	}

	/**
	 * Matching diseases are marked through expire(); the entry is only dropped from the list
	 * later, by expireAfflictions.
	 */
	public void removeDiseases(int chance)
	{
		Iterator<PlayerAffliction> itr = afflictions.iterator();
		while (itr.hasNext())
		{
			PlayerAffliction affliction = itr.next();
			if (affliction.isDisease() && rand.nextInt(100) < chance)
				affliction.expire();
		}
	}

	public void removePoisons(int chance)
	{
		Iterator<PlayerAffliction> itr = afflictions.iterator();
		while (itr.hasNext())
		{
			PlayerAffliction affliction = itr.next();
			if (affliction.isPoison() && rand.nextInt(100) < chance)
				affliction.expire();
		}
	}

	/**
	 * Each buff gets its own roll and is deleted through the iterator, which lets the list change
	 * while it is being walked.
	 */
	public void removeBuffs(int chance)
	{
		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			itr.next();
			if (rand.nextInt(100) < chance)
				itr.remove();
		}
	}

	/**
	 * For each affliction, updates its state for this time, applies its current damage-over-time
	 * unless invulnerable, and drops it once it reports expired.
	 */
	public void expireAfflictions(long currentTime)
	{
		Iterator<PlayerAffliction> itr = afflictions.iterator();
		while (itr.hasNext())
		{
			PlayerAffliction affliction = itr.next();
			affliction.expire(currentTime);
			if (!isInvulnerable())
				damage(affliction.getCurrentDotDamage());
			if (affliction.isExpired())
				itr.remove();
		}
	}

	/**
	 * Each buff's regen is applied as negative damage, so it heals even while invulnerable and is
	 * capped at the maximum; a buff that expires still gives this last heal before it is removed,
	 * which also lowers the maximum.
	 */
	public void expireBuffs(long currentTime)
	{
		Iterator<PlayerBuff> itr = buffs.iterator();
		while (itr.hasNext())
		{
			PlayerBuff buff = itr.next();
			buff.expire(currentTime);
			damage(-buff.getCurrentRegenHeal());
			if (buff.isExpired())
				itr.remove();
		}
	}

	public boolean isSlowed()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.slow)
				return true;
		}

		return false;
	}

	public boolean isStunned()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.stun)
				return true;
		}

		return false;
	}

	public boolean isParalyzed()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.paralyze)
				return true;
		}

		return false;
	}

	/**
	 * Stat getters and getMagicResistance call this to decide whether to halve base values.
	 */
	public boolean isInfected()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.infected)
				return true;
		}

		return false;
	}

	public boolean isBlind()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.blind)
				return true;
		}

		return false;
	}

	public boolean isPossessed()
	{
		for (PlayerAffliction affliction : afflictions)
		{
			if (affliction.possessed)
				return true;
		}

		return false;
	}

	public boolean isInvisible()
	{
		for (PlayerBuff buff : buffs)
		{
			if (buff.invisibility)
				return true;
		}

		return false;
	}

	public boolean isDetection()
	{
		for (PlayerBuff buff : buffs)
		{
			if (buff.detection)
				return true;
		}

		return false;
	}

	/**
	 * Checked by damage() and expireAfflictions; one invulnerable buff is enough.
	 */
	public boolean isInvulnerable()
	{
		for (PlayerBuff buff : buffs)
		{
			if (buff.invulnerability)
				return true;
		}

		return false;
	}

	public Direction getPushBack()
	{
		return pushBack;
	}

	public void setPushBack(Direction dir)
	{
		pushBack = dir;
	}

	/**
	 * Restores state from a PlayerData. Attack and damage timers, death time, push-back and the
	 * random source keep their current values.
	 */
	public void load(PlayerData data)
	{
		this.name = data.name;
		this.x = data.x;
		this.y = data.y;
		this.level = data.level;
		this.leveled = data.leveled;
		this.gold = data.gold;
		this.nextLevel = data.nextLevel;
		this.experience = data.experience;
		this.hitpoints = data.hitpoints;
		this.currentHitpoints = data.currentHitpoints;
		this.mana = data.mana;
		this.currentMana = data.currentMana;
		this.strength = data.strength;
		this.endurance = data.endurance;
		this.agility = data.agility;
		this.magic = data.magic;
		this.dungeonLevel = data.dungeonLevel;
		this.maxDungeonLevel = data.maxDungeonLevel;
		this.statPoints = data.statPoints;
		this.skillPoints = data.skillPoints;
		this.skillSlotCount = data.skillSlotCount;
		this.healthRegenPoints = data.healthRegenPoints;
		this.manaRegenPoints = data.manaRegenPoints;
		this.facing = data.facing;
		// clone() copies only the arrays; the Item and PlayerSkill objects inside are shared with
		// data.
		this.inventory = data.inventory.clone();
		this.equipment = data.equipment.clone();
		this.quickslot = data.quickslot.clone();
		this.skills = data.skills.clone();
		this.skillSlots = data.skillSlots.clone();
		// The affliction list is taken by reference, so later changes here also show up in data.
		this.afflictions = data.afflictions;
		this.isCharged = data.isCharged;
		this.hasLeveled = data.hasLeveled;
		this.portrait = data.portrait;
		// When data has no buff list, the current buffs are kept.
		if (data.buffs != null)
			this.buffs = data.buffs;
	}

	/**
	 * Mirror of load: arrays are shallow-copied, and the affliction and buff lists are handed over
	 * by reference.
	 */
	public PlayerData serialize()
	{
		PlayerData data = new PlayerData();

		data.name = name;
		data.x = x;
		data.y = y;
		data.level = level;
		data.leveled = leveled;
		data.gold = gold;
		data.nextLevel = nextLevel;
		data.experience = experience;
		data.hitpoints = hitpoints;
		data.currentHitpoints = currentHitpoints;
		data.mana = mana;
		data.currentMana = currentMana;
		data.strength = strength;
		data.endurance = endurance;
		data.agility = agility;
		data.magic = magic;
		data.dungeonLevel = dungeonLevel;
		data.maxDungeonLevel = maxDungeonLevel;
		data.statPoints = statPoints;
		data.skillPoints = skillPoints;
		data.skillSlotCount = skillSlotCount;
		data.healthRegenPoints = healthRegenPoints;
		data.manaRegenPoints = manaRegenPoints;
		data.facing = facing;
		data.inventory = inventory.clone();
		data.equipment = equipment.clone();
		data.quickslot = quickslot.clone();
		data.skills = skills.clone();
		data.skillSlots = skillSlots.clone();
		data.afflictions = afflictions;
		data.isCharged = isCharged;
		data.hasLeveled = hasLeveled;
		data.portrait = portrait;
		data.buffs = buffs;

		return data;
	}
}
