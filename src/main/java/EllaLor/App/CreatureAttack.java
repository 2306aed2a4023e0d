/*
 * Holds one creature attack as a serializable record. An int type code picks one of the ATTACK_
 * kinds, and a TARGET_ code picks the target. Plain public fields carry the chance and range, a
 * direct damage range, damage over time, area, pushback, drain percentages, status flags and spawn
 * data. Each static factory fills in a different subset of those fields and leaves the rest at
 * their declared defaults; create is the only one that sets them all. isMagic sorts spell types
 * from the rest, and getAttackText turns the type into a StaticStrings text, falling back to the
 * hit text.
 */
package EllaLor.App;

import java.io.Serializable;

class CreatureAttack implements Serializable {
	/**
	 * With a fixed serialVersionUID, instances serialized earlier still deserialize after
	 * compatible field changes. Changing this value makes those earlier instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	// Empty
	public final static int ATTACK_NONE = -1;
	
	// Physical
	public final static int ATTACK_HIT = 0;
	/**
	 * Type codes run from ATTACK_HIT at 0 up to ATTACK_COIL at 74 with no gaps. A new type should
	 * take the current ATTACK_SIZE value, and ATTACK_SIZE must then be raised by one.
	 */
	public final static int ATTACK_BITE = 1;
	public final static int ATTACK_PUNCH = 2;
	public final static int ATTACK_UPPERCUT = 3;
	public final static int ATTACK_KICK = 4;
	public final static int ATTACK_BASH = 5;
	public final static int ATTACK_SLASH = 6;
	public final static int ATTACK_CHOP = 7;
	public final static int ATTACK_SUFFOCATE = 8;
	
	public final static int ATTACK_POISON = 9;
	public final static int ATTACK_EXPLODE = 10;
	
	// Fireball, Freeze, Lightning, Magic Bolt, Drain Life, Spark, Fire Bolt, Life Drain, Mana Drain, Raise Dead, Touch Of Death, Soul Drain, Elemental Blast, Fright, Darkness
	public final static int ATTACK_CAST_FIREBALL = 11;
	/**
	 * Codes 11 through 25 are the CAST_ types, which are exactly the set that isMagic tests. A new
	 * spell type must also be added there to count as magic.
	 */
	public final static int ATTACK_CAST_FREEZE = 12;
	public final static int ATTACK_CAST_LIGHTNING = 13;
	public final static int ATTACK_CAST_MAGIC_BOLT = 14;
	public final static int ATTACK_CAST_DRAIN_LIFE = 15;
	public final static int ATTACK_CAST_SPARK = 16;
	public final static int ATTACK_CAST_FIREBOLT = 17;
	public final static int ATTACK_CAST_LIFE_DRAIN = 18;
	public final static int ATTACK_CAST_MANA_DRAIN = 19;
	public final static int ATTACK_CAST_RAISE_DEAD = 20;
	public final static int ATTACK_CAST_TOUCH_OF_DEATH = 21;
	public final static int ATTACK_CAST_SOUL_DRAIN = 22;
	public final static int ATTACK_CAST_ELEMENTAL_BLAST = 23;
	public final static int ATTACK_CAST_FRIGHT = 24;
	public final static int ATTACK_CAST_DARKNESS = 25;
	
	// Web, Spider Spawn
	public final static int ATTACK_WEB = 26;
	public final static int ATTACK_SPIDER_SPAWN = 27;
	
	// Poison Gas, Suffocation Pollen, Paralyzing Pollen
	public final static int ATTACK_POISON_GAS = 28;
	public final static int ATTACK_SUFFOCATION_POLLEN = 29;
	public final static int ATTACK_PARALYZING_POLLEN = 30;
	
	public final static int ATTACK_DISEASE = 31;
	
	public final static int ATTACK_CONSUME_CORPSE = 32;
	public final static int ATTACK_THROW_DIRT = 33;
	public final static int ATTACK_THROW_ROCK = 34;
	public final static int ATTACK_LOOT = 35;
	public final static int ATTACK_THROW_WEAPON = 36;
	public final static int ATTACK_BUM_RUSH = 37;
	public final static int ATTACK_STEAL = 38;
	public final static int ATTACK_DISARM = 39;
	public final static int ATTACK_TIME_BOMB = 40;
	public final static int ATTACK_SUICIDE_BOMB = 41;
	public final static int ATTACK_LEAP_SLASH = 42;
	public final static int ATTACK_REGENERATE = 43;
	public final static int ATTACK_MOLD_SPORES = 44;
	public final static int ATTACK_SKIN_ROT = 45;
	public final static int ATTACK_THROW_ARM = 46;
	public final static int ATTACK_SPORELING = 47;
	public final static int ATTACK_EYE_GOUGE = 48;
	public final static int ATTACK_SKULL_SMASH = 49;
	public final static int ATTACK_CORPSE_THROW = 50;
	public final static int ATTACK_POWER_SLASH = 51;
	public final static int ATTACK_THROWING_AXE = 52;
	public final static int ATTACK_HEART_RIP = 53;
	public final static int ATTACK_THROW_BONES = 54;
	public final static int ATTACK_THROW_SKULL = 55;
	public final static int ATTACK_THROW_SKELETON = 56;
	public final static int ATTACK_CLAW = 57;
	public final static int ATTACK_MAUL = 58;
	public final static int ATTACK_SHADOW_MOVEMENT = 59;
	public final static int ATTACK_RABID_ASSUALT = 60;
	public final static int ATTACK_TELEPORT = 61;
	public final static int ATTACK_EAT_DEAD = 62;
	/**
	 * This code, 63, is separate from ATTACK_CAST_RAISE_DEAD at 20, and only the CAST_ version
	 * counts as magic in isMagic. Each has its own text case in getAttackText.
	 */
	public final static int ATTACK_RAISE_DEAD = 63;
	public final static int ATTACK_VORACIOUS_BITE = 64;
	public final static int ATTACK_POSSESS = 65;
	public final static int ATTACK_POSSESS_CREATURE = 66;
	public final static int ATTACK_SOUL_RUPTURE = 67;
	public final static int ATTACK_SHOOT_ARROWS = 68;
	public final static int ATTACK_CHARM = 69;
	public final static int ATTACK_GAZE = 70;
	public final static int ATTACK_DISSOLVE = 71;
	public final static int ATTACK_ENGULF = 72;
	public final static int ATTACK_DIVIDE = 73;
	public final static int ATTACK_COIL = 74;
	
	// All attacks need to be below this
	public final static int ATTACK_SIZE = 75;
	
	
	// Targets
	public final static int TARGET_NONE = 0;
	/**
	 * TARGET_NONE is 0, the default for an int, so an attack made with the bare constructor and no
	 * target set ends up with TARGET_NONE.
	 */
	public final static int TARGET_PLAYER = 1;
	public final static int TARGET_CREATURE = 2;
	public final static int TARGET_SELF = 3;
	
	// Attack Type
	public int type;
	// Target Enemy
	public int target;
	/**
	 * Every factory sets percent and range from its arguments; only the bare constructor leaves
	 * them at 0 and 1.
	 */
	public float percent=0;
	public int range=1;
	// Attack Damage
	public int startDamage = 0;
	/**
	 * The direct damage pair is set by createAttack, createStatusAttack, createAOEAttack,
	 * createPushbackAttack, createDrain and create. The other factories leave both at 0, and
	 * nothing here requires startDamage to be at most endDamage.
	 */
	public int endDamage = 0;
	// DOT
	public int dotTicks = 0;
	/**
	 * dotTicks and dotDamage, together with dotFrequency, are set only by createDot,
	 * createStatusDot, createAOEDot and create; any other factory leaves all three at 0.
	 */
	public int dotDamage = 0;
	// How fast the damage is done ie every 1 sec
	public int dotFrequency = 0;
	// AOE
	public int areaOfEffect = 0;
	// Pushback
	public int pushback = 0;
	// Drain target's stats 
	public float drainHealthPercent = 0;
	/**
	 * Both drain percentages are floats set only by createDrain and create, and they default to 0.
	 */
	public float drainManaPercent = 0;	
	// TODO: May need to add exceptions for elites and major creatures since these
	// attacks can be pretty powerful
	// Slows, Stun, Paralyze, Infects, Steals, Blind, Possess
	public boolean slows = false;
	/**
	 * All status flags default to false. createStatusAttack, createStatusDot, createStatus and
	 * create set every flag, while createPushbackAttack sets only stuns and paralyzes.
	 */
	public boolean stuns = false;
	public boolean paralyzes = false;
	public boolean infects = false;
	public boolean steals = false;
	public boolean blinds = false;
	public boolean possesses = false;
	public boolean suicide = false;
	public boolean spawnsCreature = false;
	// The creature to spawn
	public int spawnCreature = -1;
	/**
	 * spawnCreature defaults to -1 and spawnLevel to 0. Any factory that takes spawnsCreature also
	 * takes these two and sets all three together, so the factories leave them either at the
	 * defaults or set as a group.
	 */
	public int spawnLevel = 0;
	
	
	/**
	 * Leaves type at 0, which is ATTACK_HIT, and target at 0, which is TARGET_NONE. The factories
	 * assign their fields only after this returns.
	 */
	public CreatureAttack() {
		
	}
	
	/**
	 * Returns true exactly for the fifteen CAST_ codes, 11 through 25, listed one by one. For
	 * example, type 20 (ATTACK_CAST_RAISE_DEAD) gives true, while type 63 (ATTACK_RAISE_DEAD) and
	 * ATTACK_NONE (-1) give false.
	 */
	public boolean isMagic() {
		if(type == ATTACK_CAST_DARKNESS || type == ATTACK_CAST_DRAIN_LIFE || type == ATTACK_CAST_ELEMENTAL_BLAST || type == ATTACK_CAST_FIREBALL || type == ATTACK_CAST_FIREBOLT
				|| type == ATTACK_CAST_FREEZE || type == ATTACK_CAST_FRIGHT || type == ATTACK_CAST_LIFE_DRAIN || type == ATTACK_CAST_LIGHTNING || type == ATTACK_CAST_MAGIC_BOLT
				|| type == ATTACK_CAST_MANA_DRAIN || type == ATTACK_CAST_RAISE_DEAD || type == ATTACK_CAST_SOUL_DRAIN || type == ATTACK_CAST_SPARK || type == ATTACK_CAST_TOUCH_OF_DEATH) {
			return true;
		}
		else return false;
	}
	
	/**
	 * Every code from 0 to 74 has its own case. Any other value, such as ATTACK_NONE (-1) or
	 * ATTACK_SIZE (75), reaches default and gets the same text as ATTACK_HIT, so an unknown type
	 * shows up as a hit.
	 */
	public String getAttackText() {
		// Convert the type of attack -> text string
		switch(type) {
		case ATTACK_HIT:
			return StaticStrings.attackHit;
		case ATTACK_BITE:
			return StaticStrings.attackBite;
		case ATTACK_PUNCH:
			return StaticStrings.attackPunch;
		case ATTACK_UPPERCUT:
			return StaticStrings.attackUppercut;
		case ATTACK_KICK:
			return StaticStrings.attackKick;
		case ATTACK_BASH:
			return StaticStrings.attackBash;
		case ATTACK_SLASH:
			return StaticStrings.attackSlash;
		case ATTACK_CHOP:
			return StaticStrings.attackChop;
		case ATTACK_SUFFOCATE:
			return StaticStrings.attackSuffocate;
		case ATTACK_POISON:
			return StaticStrings.attackPoison;
		case ATTACK_EXPLODE:
			return StaticStrings.attackExplode;
		case ATTACK_CAST_FIREBALL:
			return StaticStrings.attackCastFireball;
		case ATTACK_CAST_FREEZE:
			return StaticStrings.attackCastFreeze;
		case ATTACK_CAST_LIGHTNING:
			return StaticStrings.attackCastLightning;
		case ATTACK_CAST_MAGIC_BOLT:
			return StaticStrings.attackCastMagicBolt;
		case ATTACK_CAST_DRAIN_LIFE:
			return StaticStrings.attackCastDrainLife;
		case ATTACK_CAST_SPARK:
			return StaticStrings.attackCastSpark;
		case ATTACK_CAST_FIREBOLT:
			return StaticStrings.attackCastFirebolt;
		case ATTACK_CAST_LIFE_DRAIN:
			return StaticStrings.attackCastLifeDrain;
		case ATTACK_CAST_MANA_DRAIN:
			return StaticStrings.attackCastManaDrain;
		case ATTACK_CAST_RAISE_DEAD:
			return StaticStrings.attackCastRaiseDead;
		case ATTACK_CAST_TOUCH_OF_DEATH:
			return StaticStrings.attackCastTouchOfDeath;
		case ATTACK_CAST_SOUL_DRAIN:
			return StaticStrings.attackCastSoulDrain;
		case ATTACK_CAST_ELEMENTAL_BLAST:
			return StaticStrings.attackCastElementalBlast;
		case ATTACK_CAST_FRIGHT:
			return StaticStrings.attackCastFright;
		case ATTACK_CAST_DARKNESS:
			return StaticStrings.attackCastDarkness;
		case ATTACK_WEB:
			return StaticStrings.attackWeb;
		case ATTACK_SPIDER_SPAWN:
			return StaticStrings.attackSpiderSpawn;
		case ATTACK_POISON_GAS:
			return StaticStrings.attackPoisonGas;
		case ATTACK_SUFFOCATION_POLLEN:
			return StaticStrings.attackSuffocationPollen;
		case ATTACK_PARALYZING_POLLEN:
			return StaticStrings.attackParalyzingPollen;
		case ATTACK_DISEASE:
			return StaticStrings.attackDisease;
		case ATTACK_CONSUME_CORPSE:
			return StaticStrings.attackConsumeCorpse;
		case ATTACK_THROW_DIRT:
			return StaticStrings.attackThrowDirt;
		case ATTACK_THROW_ROCK:
			return StaticStrings.attackThrowRock;
		case ATTACK_LOOT:
			return StaticStrings.attackLoot;
		case ATTACK_THROW_WEAPON:
			return StaticStrings.attackThrowWeapon;
		case ATTACK_BUM_RUSH:
			return StaticStrings.attackBumRush;
		case ATTACK_STEAL:
			return StaticStrings.attackSteal;
		case ATTACK_DISARM:
			return StaticStrings.attackDisarm;
		case ATTACK_TIME_BOMB:
			return StaticStrings.attackTimeBomb;
		case ATTACK_SUICIDE_BOMB:
			return StaticStrings.attackSuicideBomb;
		case ATTACK_LEAP_SLASH:
			return StaticStrings.attackLeapSlash;
		case ATTACK_REGENERATE:
			return StaticStrings.attackRegenerate;
		case ATTACK_MOLD_SPORES:
			return StaticStrings.attackMoldSpores;
		case ATTACK_SKIN_ROT:
			return StaticStrings.attackSkinRot;
		case ATTACK_THROW_ARM:
			return StaticStrings.attackThrowArm;
		case ATTACK_SPORELING:
			return StaticStrings.attackSporeling;
		case ATTACK_EYE_GOUGE:
			return StaticStrings.attackEyeGouge;
		case ATTACK_SKULL_SMASH:
			return StaticStrings.attackSkullSmash;
		case ATTACK_CORPSE_THROW:
			return StaticStrings.attackCorpseThrow;
		case ATTACK_POWER_SLASH:
			return StaticStrings.attackPowerSlash;
		case ATTACK_THROWING_AXE:
			return StaticStrings.attackThrowingAxe;
		case ATTACK_HEART_RIP:
			return StaticStrings.attackHeartRip;
		case ATTACK_THROW_BONES:
			return StaticStrings.attackThrowBones;
		case ATTACK_THROW_SKULL:
			return StaticStrings.attackThrowSkull;
		case ATTACK_THROW_SKELETON:
			return StaticStrings.attackThrowSkeleton;
		case ATTACK_CLAW:
			return StaticStrings.attackClaw;
		case ATTACK_MAUL:
			return StaticStrings.attackMaul;
		case ATTACK_SHADOW_MOVEMENT:
			return StaticStrings.attackShadowMovement;
		case ATTACK_RABID_ASSUALT:
			return StaticStrings.attackRabidAssualt;
		case ATTACK_TELEPORT:
			return StaticStrings.attackTeleport;
		case ATTACK_EAT_DEAD:
			return StaticStrings.attackEatDead;
		case ATTACK_RAISE_DEAD:
			return StaticStrings.attackRaiseDead;
		case ATTACK_VORACIOUS_BITE:
			return StaticStrings.attackVoraciousBite;
		case ATTACK_POSSESS:
			return StaticStrings.attackPossess;
		case ATTACK_POSSESS_CREATURE:
			return StaticStrings.attackPossessCreature;
		case ATTACK_SOUL_RUPTURE:
			return StaticStrings.attackSoulRupture;
		case ATTACK_SHOOT_ARROWS:
			return StaticStrings.attackShootArrows;
		case ATTACK_CHARM:
			return StaticStrings.attackCharm;
		case ATTACK_GAZE:
			return StaticStrings.attackGaze;
		case ATTACK_DISSOLVE:
			return StaticStrings.attackDissolve;
		case ATTACK_ENGULF:
			return StaticStrings.attackEngulf;
		case ATTACK_DIVIDE:
			return StaticStrings.attackDivide;
		case ATTACK_COIL:
			return StaticStrings.attackCoil;
		default:
			return StaticStrings.attackHit;
		}
	}
	
	/**
	 * Builds a direct-damage attack and leaves damage over time, area, pushback, drain, status
	 * flags and spawn data at their defaults.
	 */
	public static CreatureAttack createAttack(int type, int target, float percent, int range, int startDamage, int endDamage) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		return a;
	}
	
	/**
	 * Builds direct damage plus every status flag and the spawn data. Damage over time, area,
	 * pushback and drain stay at 0.
	 */
	public static CreatureAttack createStatusAttack(int type, int target, float percent, int range, int startDamage, int endDamage,
			boolean slows, boolean stuns, boolean paralyzes, boolean infects, boolean steals, boolean blinds, boolean possesses, boolean suicide,
			boolean spawnsCreature, int spawnCreature, int spawnLevel) {
		// for slow, stun, infect, steal, blind, possess
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		a.slows = slows;
		a.stuns = stuns;
		a.paralyzes = paralyzes;
		a.infects = infects;
		a.steals = steals;
		a.blinds = blinds;
		a.possesses = possesses;
		a.suicide = suicide;
		a.spawnsCreature = spawnsCreature;
		a.spawnCreature = spawnCreature;
		a.spawnLevel = spawnLevel;
		return a;
	}
	
	/**
	 * Builds direct damage plus an area of effect; status flags stay false and damage over time
	 * stays at 0.
	 */
	public static CreatureAttack createAOEAttack(int type, int target, float percent, int range, int startDamage, int endDamage, int areaOfEffect) {
		// for physical
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		a.areaOfEffect = areaOfEffect;
		return a;
	}
	
	/**
	 * Builds direct damage with pushback. Of the status flags, only stuns and paralyzes can be set
	 * here; the rest stay false.
	 */
	public static CreatureAttack createPushbackAttack(int type, int target, float percent, int range, int startDamage, int endDamage, int pushback, boolean stuns, boolean paralyzes) {
		
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		a.pushback = pushback;
		a.stuns = stuns;
		a.paralyzes = paralyzes;
		return a;
	}
	
	/**
	 * Builds damage over time only: startDamage and endDamage stay 0, so any harm comes from the
	 * dot fields.
	 */
	public static CreatureAttack createDot(int type, int target, float percent, int range, int dotTicks, int dotDamage, int dotFrequency) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.dotTicks = dotTicks;
		a.dotDamage = dotDamage;
		a.dotFrequency = dotFrequency;
		return a;
	}
	
	/**
	 * Builds the damage-over-time counterpart of createStatusAttack: dot fields plus every status
	 * flag and the spawn data, with the direct damage pair left at 0.
	 */
	public static CreatureAttack createStatusDot(int type, int target, float percent, int range, int dotTicks, int dotDamage, int dotFrequency,
			boolean slows, boolean stuns, boolean paralyzes, boolean infects, boolean steals, boolean blinds, boolean possesses, boolean suicide,
			boolean spawnsCreature, int spawnCreature, int spawnLevel) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.dotTicks = dotTicks;
		a.dotDamage = dotDamage;
		a.dotFrequency = dotFrequency;
		a.slows = slows;
		a.stuns = stuns;
		a.paralyzes = paralyzes;
		a.infects = infects;
		a.steals = steals;
		a.blinds = blinds;
		a.possesses = possesses;
		a.suicide = suicide;
		a.spawnsCreature = spawnsCreature;
		a.spawnCreature = spawnCreature;
		a.spawnLevel = spawnLevel;
		return a;
	}
	
	/**
	 * Builds damage over time spread over an area, with the direct damage pair and all status
	 * flags left at their defaults.
	 */
	public static CreatureAttack createAOEDot(int type, int target, float percent, int range, int dotTicks, int dotDamage, int dotFrequency, int areaOfEffect) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.dotTicks = dotTicks;
		a.dotDamage = dotDamage;
		a.dotFrequency = dotFrequency;
		a.areaOfEffect = areaOfEffect;
		return a;
	}
	
	/**
	 * Builds a status effect with no damage at all: the direct and over-time damage fields all
	 * stay 0, and only the flags and spawn data are set.
	 */
	public static CreatureAttack createStatus(int type, int target, float percent, int range,
			boolean slows, boolean stuns, boolean paralyzes, boolean infects, boolean steals, boolean blinds, boolean possesses, boolean suicide,
			boolean spawnsCreature, int spawnCreature, int spawnLevel) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.slows = slows;
		a.stuns = stuns;
		a.paralyzes = paralyzes;
		a.infects = infects;
		a.steals = steals;
		a.blinds = blinds;
		a.possesses = possesses;
		a.suicide = suicide;
		a.spawnsCreature = spawnsCreature;
		a.spawnCreature = spawnCreature;
		a.spawnLevel = spawnLevel;
		return a;
	}
	
	/**
	 * Builds direct damage plus health and mana drain percentages; status flags, damage over time,
	 * area and pushback keep their defaults.
	 */
	public static CreatureAttack createDrain(int type, int target, float percent, int range,
			int startDamage, int endDamage, float drainHealthPercent, float drainManaPercent) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		a.drainHealthPercent = drainHealthPercent;
		a.drainManaPercent = drainManaPercent;
		return a;
	}
	
	/**
	 * Sets every instance field, taking parameters in the same order as the fields are declared.
	 * Many neighbouring parameters share a type, such as the six ints and nine booleans, so the
	 * compiler will not catch arguments passed in the wrong place.
	 */
	public static CreatureAttack create(int type, int target, float percent, int range,
			int startDamage, int endDamage, int dotTicks, int dotDamage, int dotFrequency,
			int areaOfEffect, int pushback, float drainHealthPercent, float drainManaPercent,
			boolean slows, boolean stuns, boolean paralyzes, boolean infects, boolean steals, boolean blinds,
			boolean possesses, boolean suicide, boolean spawnsCreature, int spawnCreature, int spawnLevel) {
		CreatureAttack a = new CreatureAttack();
		a.type = type;
		a.target = target;
		a.percent = percent;
		a.range = range;
		a.startDamage = startDamage;
		a.endDamage = endDamage;
		a.dotTicks = dotTicks;
		a.dotDamage = dotDamage;
		a.dotFrequency = dotFrequency;
		a.areaOfEffect = areaOfEffect;
		a.pushback = pushback;
		a.drainHealthPercent = drainHealthPercent;
		a.drainManaPercent = drainManaPercent;
		a.slows = slows;
		a.stuns = stuns;
		a.paralyzes = paralyzes;
		a.infects = infects;
		a.steals = steals;
		a.blinds = blinds;
		a.possesses = possesses;
		a.suicide = suicide;
		a.spawnsCreature = spawnsCreature;
		a.spawnCreature = spawnCreature;
		a.spawnLevel = spawnLevel;
		return a;
	}
}
