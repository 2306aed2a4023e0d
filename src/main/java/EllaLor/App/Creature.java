/*
 * Defines every dungeon creature species and the live state of one creature. When the class loads,
 * createCreatureTable builds one CreatureInfo per species code. addFamily derives each tier's
 * hitpoints, armor, experience and speeds from a single power figure, and createAttacks picks that
 * tier's attacks through small helpers that wrap CreatureAttack factories. createCreature copies a
 * table entry into a new instance, scales it by level and takes the next ID from the shared static
 * counter. An instance then tracks a grid cell, a map destination that updateOffset eases toward,
 * hitpoints changed through damage and powerUp, freeze and cooldown timers checked against times
 * the caller passes in, and a capped item list.
 */
package EllaLor.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A creature in the dungeon. It has a grid position and a map position that eases toward a
 * destination, as a Merchant does, plus hitpoints, timers and a small inventory of stolen items.
 * The static creatureTable holds the figures of every species.
 */
public class Creature implements Serializable
{
	/**
	 * Fixed so that Java serialization accepts saved creatures across builds; changing it makes
	 * earlier serialized creatures unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values of creatureState. Only damage sets STATE_DEAD on its own; the other states are set
	 * through setState by callers.
	 */
	public static final int STATE_STAND = 0;
	public static final int STATE_MOVE = 1;
	public static final int STATE_DEAD = 2;

	/**
	 * Cap checked by isInventoryFull, so addInventoryItem accepts at most this many items.
	 */
	public static final int INVENTORY_SIZE = 10;
	// How long a freeze lasts, in ms
	public static final long FREEZE_TIME = 3000;

	/**
	 * Species codes follow the order of the creature names in StaticStrings, from 0 with no gaps.
	 * SPECIES_SIZE is one above the highest.
	 */
	public static final int SPECIES_CAVE_SPAWNLING = 0;
	public static final int SPECIES_CAVE_SPIDER = 1;
	public static final int SPECIES_HAIRY_CAVE_SPIDER = 2;
	public static final int SPECIES_VENOMOUS_CAVE_SPIDER = 3;
	public static final int SPECIES_DEADLY_CAVE_SPIDER = 4;
	public static final int SPECIES_FUNGAL_SPORE = 5;
	public static final int SPECIES_GASEOUS_SPORE = 6;
	public static final int SPECIES_FUNGAL_BALL = 7;
	public static final int SPECIES_UNSTABLE_GASEOUS_BALL = 8;
	public static final int SPECIES_EXPLOSIVE_FUNGAL_BALL = 9;
	public static final int SPECIES_SCAVENGER_RAT = 10;
	public static final int SPECIES_LARGE_RAT = 11;
	public static final int SPECIES_GIANT_RAT = 12;
	public static final int SPECIES_DISEASED_RAT = 13;
	public static final int SPECIES_CORPSE_FEEDER = 14;
	public static final int SPECIES_GOBLIN_WHELP = 15;
	public static final int SPECIES_GOBLIN_WORKER = 16;
	public static final int SPECIES_GOBLIN = 17;
	public static final int SPECIES_GOBLIN_FIGHTER = 18;
	public static final int SPECIES_GOBLIN_WARRIOR = 19;
	public static final int SPECIES_HOBGOBLIN_LABORER = 20;
	public static final int SPECIES_HOBGOBLIN = 21;
	public static final int SPECIES_HOBGOBLIN_BRAWLER = 22;
	public static final int SPECIES_HOBGOBLIN_MANIAC = 23;
	public static final int SPECIES_HOBGOBLIN_WARRIOR = 24;
	/**
	 * Although its code sits among the goblin codes, this species is built by the FAMILY_LICH
	 * call, where it is tier 1, between the lesser lich and the elder lich.
	 */
	public static final int SPECIES_LICH = 25;
	public static final int SPECIES_SPORELING = 26;
	public static final int SPECIES_SMALL_CAP = 27;
	public static final int SPECIES_MUSHROOM_MAN = 28;
	public static final int SPECIES_FUNGAL_FIGHTER = 29;
	public static final int SPECIES_TOXIC_MUSHROOM_MAN = 30;
	public static final int SPECIES_ORC = 31;
	public static final int SPECIES_ORC_BRAWLER = 32;
	public static final int SPECIES_ORC_FIGHTER = 33;
	public static final int SPECIES_ORC_WARRIOR = 34;
	public static final int SPECIES_ORC_CHAMPION = 35;
	public static final int SPECIES_BRITTLE_BONES = 36;
	public static final int SPECIES_SKELETON_SLAVE = 37;
	public static final int SPECIES_SKELETON = 38;
	public static final int SPECIES_ORCISH_SKELETON = 39;
	public static final int SPECIES_SKELETON_KNIGHT = 40;
	public static final int SPECIES_ROTTING_MAGE = 41;
	public static final int SPECIES_UNDEAD_MAGE = 42;
	public static final int SPECIES_DEATHLY_CASTER = 43;
	public static final int SPECIES_DEATH_WEAVER = 44;
	public static final int SPECIES_UNDEAD_ARCHMAGE = 45;
	public static final int SPECIES_WORG_PUP = 46;
	public static final int SPECIES_WORG = 47;
	public static final int SPECIES_BLACK_WORG = 48;
	public static final int SPECIES_RABID_WORG = 49;
	public static final int SPECIES_NIGHTMARE_WORG = 50;
	public static final int SPECIES_WHISPERER = 51;
	public static final int SPECIES_GHOST = 52;
	public static final int SPECIES_GHASTLY_VISAGE = 53;
	public static final int SPECIES_POSSESSOR = 54;
	public static final int SPECIES_WRAITH = 55;
	public static final int SPECIES_ROTTING_CORPSE = 56;
	public static final int SPECIES_WALKING_DEAD = 57;
	public static final int SPECIES_ZOMBIE = 58;
	public static final int SPECIES_ZOMBIE_WARRIOR = 59;
	public static final int SPECIES_VORACIOUS_EATER = 60;
	public static final int SPECIES_CENTAUR_FOAL = 61;
	public static final int SPECIES_CENTAUR = 62;
	public static final int SPECIES_CENTAUR_WARRIOR = 63;
	public static final int SPECIES_CENTAUR_BARBARIAN = 64;
	public static final int SPECIES_CENTAUR_NOBLE = 65;
	public static final int SPECIES_BLIND_CYCLOPS = 66;
	public static final int SPECIES_LESSER_CYCLOPS = 67;
	public static final int SPECIES_CYCLOPS = 68;
	public static final int SPECIES_GREATER_CYCLOPS = 69;
	public static final int SPECIES_TITAN = 70;
	public static final int SPECIES_BABY_HYDRA = 71;
	public static final int SPECIES_HYDRA = 72;
	public static final int SPECIES_SWAMP_HYDRA = 73;
	public static final int SPECIES_STONE_HYDRA = 74;
	public static final int SPECIES_ANCIENT_HYDRA = 75;
	public static final int SPECIES_LAMIA_SPAWN = 76;
	public static final int SPECIES_LAMIA = 77;
	public static final int SPECIES_LAMIA_PRIESTESS = 78;
	public static final int SPECIES_GORGON = 79;
	public static final int SPECIES_GORGON_PRIESTESS = 80;
	public static final int SPECIES_MINOTAUR_CALF = 81;
	public static final int SPECIES_MINOTAUR = 82;
	public static final int SPECIES_MINOTAUR_BULL = 83;
	public static final int SPECIES_MINOTAUR_CHARGER = 84;
	public static final int SPECIES_IRON_MINOTAUR = 85;
	/**
	 * The phoenix codes run strongest first. The FAMILY_PHOENIX call lists them in reverse, so the
	 * reborn phoenix (90) is tier 0 and the ancient phoenix (86) is tier 4.
	 */
	public static final int SPECIES_ANCIENT_PHOENIX = 86;
	public static final int SPECIES_OLD_PHOENIX = 87;
	public static final int SPECIES_PHOENIX = 88;
	public static final int SPECIES_YOUNG_PHOENIX = 89;
	public static final int SPECIES_REBORN_PHOENIX = 90;
	public static final int SPECIES_PRIMATE = 91;
	public static final int SPECIES_HAIRLESS_APE = 92;
	public static final int SPECIES_TROGLODYTE = 93;
	public static final int SPECIES_APE_MAN = 94;
	public static final int SPECIES_APISH_BRUTE = 95;
	public static final int SPECIES_BARBARIAN = 96;
	public static final int SPECIES_BARBARIAN_BRAWLER = 97;
	public static final int SPECIES_BARBARIAN_FIGHTER = 98;
	public static final int SPECIES_BARBARIAN_WARRIOR = 99;
	public static final int SPECIES_BARBARIAN_CHAMPION = 100;
	public static final int SPECIES_BAT = 101;
	public static final int SPECIES_LARGE_BAT = 102;
	public static final int SPECIES_GIANT_BAT = 103;
	public static final int SPECIES_VAMPIRE_BAT = 104;
	public static final int SPECIES_GORE_BAT = 105;
	public static final int SPECIES_CAVEMAN = 106;
	public static final int SPECIES_NEANDERTHAL = 107;
	public static final int SPECIES_CROMAGNON = 108;
	public static final int SPECIES_CANNIBAL = 109;
	public static final int SPECIES_TRIBESMAN = 110;
	public static final int SPECIES_CAVEWOMAN = 111;
	public static final int SPECIES_NEANDERTHAL_WOMAN = 112;
	public static final int SPECIES_CROMAGNON_WOMAN = 113;
	public static final int SPECIES_CANNIBAL_WOMAN = 114;
	public static final int SPECIES_TRIBESWOMAN = 115;
	public static final int SPECIES_CELL = 116;
	public static final int SPECIES_VIRUS = 117;
	public static final int SPECIES_ROTAVIRUS = 118;
	public static final int SPECIES_WHITE_CELL = 119;
	public static final int SPECIES_CANCER_CELL = 120;
	public static final int SPECIES_HOUND = 121;
	public static final int SPECIES_PIT_BULL = 122;
	public static final int SPECIES_MASTIFF = 123;
	public static final int SPECIES_MAULER = 124;
	public static final int SPECIES_RABID_MAULER = 125;
	public static final int SPECIES_EYE_STALK = 126;
	public static final int SPECIES_MYOPIC_EYE = 127;
	public static final int SPECIES_FLOATING_EYE = 128;
	public static final int SPECIES_ELDER_EYE = 129;
	public static final int SPECIES_ANCIENT_EYE = 130;
	public static final int SPECIES_SHAMAN = 131;
	public static final int SPECIES_DRUID = 132;
	public static final int SPECIES_WITCH = 133;
	public static final int SPECIES_VOODOO_WITCH = 134;
	public static final int SPECIES_ELDER_WITCH = 135;
	public static final int SPECIES_HEADLESS_WHELP = 136;
	public static final int SPECIES_HEADLESS_MAN = 137;
	public static final int SPECIES_HEADLESS_WARRIOR = 138;
	public static final int SPECIES_HEADLESS_HORROR = 139;
	public static final int SPECIES_HEADLESS_TYRANT = 140;
	public static final int SPECIES_NEMATODE = 141;
	public static final int SPECIES_ROUNDWORM = 142;
	public static final int SPECIES_TAPEWORM = 143;
	public static final int SPECIES_HEARTWORM = 144;
	public static final int SPECIES_BRAINWORM = 145;
	public static final int SPECIES_GREEN_SNAKE = 146;
	public static final int SPECIES_KING_SNAKE = 147;
	public static final int SPECIES_GIANT_SNAKE = 148;
	public static final int SPECIES_PIT_VIPER = 149;
	public static final int SPECIES_ANACONDA = 150;
	public static final int SPECIES_TENTACLE = 151;
	public static final int SPECIES_FEEDING_TENTACLE = 152;
	public static final int SPECIES_LESSER_LICH = 153;
	public static final int SPECIES_ELDER_LICH = 154;
	public static final int SPECIES_ANCIENT_LICH = 155;
	public static final int SPECIES_DEMILICH = 156;
	public static final int SPECIES_PEBBLE = 157;
	public static final int SPECIES_ROCK_MAN = 158;
	public static final int SPECIES_GOLEM = 159;
	public static final int SPECIES_CLAY_GOLEM = 160;
	public static final int SPECIES_IRON_GOLEM = 161;
	public static final int SPECIES_TENTACLED_FEEDER = 162;
	public static final int SPECIES_TENTACLED_REAVER = 163;
	public static final int SPECIES_TENTACLED_DEMON = 164;
	public static final int SPECIES_TENTACLED_HORROR = 165;
	public static final int SPECIES_TENTACLED_NIGHTMARE = 166;
	/**
	 * Sizes creatureTable. Every code from 0 to 166 appears in exactly one addFamily call. A code
	 * left out would leave a null entry, and createCreature would then throw a
	 * NullPointerException when it reads info.family.
	 */
	public static final int SPECIES_SIZE = 167;

	/**
	 * Family codes, from 0 with no gaps. Every species of a family shares its image and sound.
	 */
	public static final int FAMILY_SPIDER = 0;
	/**
	 * Used only as labels for addFamily and as the switch keys in createAttacks; each of the 34
	 * codes has its own case there.
	 */
	public static final int FAMILY_SPORE = 1;
	public static final int FAMILY_RAT = 2;
	public static final int FAMILY_GOBLIN = 3;
	public static final int FAMILY_HOBGOBLIN = 4;
	public static final int FAMILY_MUSHROOM = 5;
	public static final int FAMILY_ORC = 6;
	public static final int FAMILY_SKELETON = 7;
	public static final int FAMILY_MAGE = 8;
	public static final int FAMILY_WORG = 9;
	public static final int FAMILY_GHOST = 10;
	public static final int FAMILY_ZOMBIE = 11;
	public static final int FAMILY_CENTAUR = 12;
	public static final int FAMILY_CYCLOPS = 13;
	public static final int FAMILY_HYDRA = 14;
	public static final int FAMILY_GORGON = 15;
	public static final int FAMILY_MINOTAUR = 16;
	public static final int FAMILY_PHOENIX = 17;
	public static final int FAMILY_APE = 18;
	public static final int FAMILY_BARBARIAN = 19;
	public static final int FAMILY_BAT = 20;
	public static final int FAMILY_CAVEMAN = 21;
	public static final int FAMILY_CAVEWOMAN = 22;
	public static final int FAMILY_CELL = 23;
	public static final int FAMILY_DOG = 24;
	public static final int FAMILY_EYE = 25;
	public static final int FAMILY_WITCH = 26;
	public static final int FAMILY_HEADLESS = 27;
	public static final int FAMILY_WORM = 28;
	public static final int FAMILY_SNAKE = 29;
	public static final int FAMILY_TENTACLE = 30;
	public static final int FAMILY_LICH = 31;
	public static final int FAMILY_GOLEM = 32;
	public static final int FAMILY_TENTACLED = 33;
	public static final int FAMILY_SIZE = 34;

	// Status flags for the attack helpers below
	private static final int SLOWS = 1;
	/**
	 * Each flag is a separate bit, so several combine with | in one argument, and dot and status
	 * test each one with &.
	 */
	private static final int STUNS = 2;
	private static final int PARALYZES = 4;
	private static final int INFECTS = 8;
	private static final int STEALS = 16;
	private static final int BLINDS = 32;
	private static final int POSSESSES = 64;
	private static final int SUICIDE = 128;

	/**
	 * Indexed by species. The names are empty until StaticStrings.load has run, so the table is
	 * built again after loading.
	 */
	public static CreatureInfo[] creatureTable = createCreatureTable();

	/**
	 * Static fields are not serialized. After saved creatures are loaded, this counter must be
	 * restored with setCurrentID, or new creatures can receive IDs already in use.
	 */
	private static int currentID = 0;

	/**
	 * Stays -1 for the placeholder from the no-arg constructor; createCreature replaces it with
	 * the next value of currentID.
	 */
	private int creatureID = -1;
	private int species = 0;
	private int family = 0;
	private String name = "";
	private int level = 1;

	/**
	 * Grid cell, changed by move and setPosition, and used by move to place the map destination at
	 * the cell centre.
	 */
	private int x = 0;
	private int y = 0;
	/**
	 * Destination on the map, which move, moveTo and setMapPosition set and getDestinationX/Y
	 * return.
	 */
	private float mapX = 0.0f;
	private float mapY = 0.0f;
	/**
	 * Position currently shown on the map, which updateOffset steps toward mapX/mapY and
	 * getMapX/getMapY return.
	 */
	private float currentMapX = 0.0f;
	private float currentMapY = 0.0f;

	/**
	 * Maximum hitpoints. The current value is kept between 0 and this by damage and powerUp.
	 */
	private int hitpoints = 0;
	private int currentHitpoints = 0;
	private int armor = 0;
	private int sense = 0;
	private int sight = 0;
	private int experience = 0;
	private int image = 0;
	private int sound = 0;
	/**
	 * Minimum gap in ms between moves, checked by canMove; attackSpeed plays the same role for
	 * canAttack.
	 */
	private int moveSpeed = 1000;
	private int attackSpeed = 2000;

	private int creatureState = STATE_STAND;
	private boolean isBoss = false;

	/**
	 * Never set by damage; the caller records it through setDeathTime.
	 */
	private long deathTime = 0;
	/**
	 * Both timers start at 0, so with a clock that starts at 0 the first move is allowed once time
	 * reaches moveSpeed.
	 */
	private long lastAttack = 0;
	private long lastMove = 0;
	// -1 while never frozen
	private long frozenTime = -1;

	/**
	 * Holds the items this creature carries, up to INVENTORY_SIZE. ArrayList is serializable, so
	 * the items are saved with the creature as long as Item is serializable too.
	 */
	private List<Item> inventory;

	/**
	 * A placeholder with 0 hitpoints, so it reads as dead. Action hands it out when no creature is
	 * found; real creatures come from createCreature.
	 */
	public Creature() {
		// createCreature builds its instances through this constructor, so every creature gets an
		// empty, non-null list.
		inventory = new ArrayList<Item>();
	}

	/**
	 * Copies the table's figures for species and raises hitpoints, armor and experience with
	 * level: level 1 keeps the table's figures, level 11 doubles hitpoints and experience.
	 */
	public static Creature createCreature(int species, int level) {
		Creature creature = new Creature();
		// A species outside 0 to SPECIES_SIZE - 1 throws ArrayIndexOutOfBoundsException here.
		CreatureInfo info = creatureTable[species];

		// A level of 0 or below counts as 1, which keeps the (9 + level) scaling at 10 or more, so
		// a creature never gets less than the table's figures.
		if(level < 1)
			level = 1;

		// Post-increment: the first creature gets ID 0 and currentID becomes 1. Two creatures get
		// the same ID only if setCurrentID moves the counter back.
		creature.creatureID = currentID++;
		creature.species = species;
		creature.family = info.family;
		creature.name = info.name;
		creature.level = level;
		creature.image = info.image;
		creature.sound = info.sound;
		// The multiplication comes before the integer division. Table hitpoints of 14: level 1
		// gives 14*10/10 = 14, level 3 gives 14*12/10 = 16 (16.8 rounded down), and level 11 gives
		// 28.
		creature.hitpoints = info.hitpoints * (9 + level) / 10;
		// Guards against a table figure so small that scaling gives 0, which would make a new
		// creature read as dead through isDead.
		if(creature.hitpoints < 1)
			creature.hitpoints = 1;
		// A new creature starts at full health.
		creature.currentHitpoints = creature.hitpoints;
		// Armor rises by 1 for every three levels above 1: levels 1 to 3 add 0, levels 4 to 6 add
		// 1, and level 7 adds 2.
		creature.armor = info.armor + (level - 1) / 3;
		// Same scaling as hitpoints but with no lower bound, so a table experience of 0 stays 0.
		creature.experience = info.experience * (9 + level) / 10;
		creature.sense = info.sense;
		creature.sight = info.sight;
		creature.moveSpeed = info.moveSpeed;
		creature.attackSpeed = info.attackSpeed;
		creature.creatureState = STATE_STAND;

		return creature;
	}

	/**
	 * Builds one entry per species, reading each name from StaticStrings at call time.
	 */
	public static CreatureInfo[] createCreatureTable() {
		// Filled entry by entry by the addFamily calls below; any entry no call writes stays null.
		CreatureInfo[] table = new CreatureInfo[SPECIES_SIZE];
		// addFamily reads names[species], so this array must stay in species-code order; putting
		// one name out of place gives a creature the wrong name.
		String[] names = {
			StaticStrings.creatureCaveSpawnling, StaticStrings.creatureCaveSpider, StaticStrings.creatureHairyCaveSpider, StaticStrings.creatureVenomousCaveSpider,
			StaticStrings.creatureDeadlyCaveSpider, StaticStrings.creatureFungalSpore, StaticStrings.creatureGaseousSpore, StaticStrings.creatureFungalBall,
			StaticStrings.creatureUnstableGaseousBall, StaticStrings.creatureExplosiveFungalBall, StaticStrings.creatureScavengerRat, StaticStrings.creatureLargeRat,
			StaticStrings.creatureGiantRat, StaticStrings.creatureDiseasedRat, StaticStrings.creatureCorpseFeeder, StaticStrings.creatureGoblinWhelp,
			StaticStrings.creatureGoblinWorker, StaticStrings.creatureGoblin, StaticStrings.creatureGoblinFighter, StaticStrings.creatureGoblinWarrior,
			StaticStrings.creatureHobgoblinLaborer, StaticStrings.creatureHobgoblin, StaticStrings.creatureHobgoblinBrawler, StaticStrings.creatureHobgoblinManiac,
			StaticStrings.creatureHobgoblinWarrior, StaticStrings.creatureLich, StaticStrings.creatureSporeling, StaticStrings.creatureSmallCap,
			StaticStrings.creatureMushroomMan, StaticStrings.creatureFungalFighter, StaticStrings.creatureToxicMushroomMan, StaticStrings.creatureOrc,
			StaticStrings.creatureOrcBrawler, StaticStrings.creatureOrcFighter, StaticStrings.creatureOrcWarrior, StaticStrings.creatureOrcChampion,
			StaticStrings.creatureBrittleBones, StaticStrings.creatureSkeletonSlave, StaticStrings.creatureSkeleton, StaticStrings.creatureOrcishSkeleton,
			StaticStrings.creatureSkeletonKnight, StaticStrings.creatureRottingMage, StaticStrings.creatureUndeadMage, StaticStrings.creatureDeathlyCaster,
			StaticStrings.creatureDeathWeaver, StaticStrings.creatureUndeadArchmage, StaticStrings.creatureWorgPup, StaticStrings.creatureWorg,
			StaticStrings.creatureBlackWorg, StaticStrings.creatureRabidWorg, StaticStrings.creatureNightmareWorg, StaticStrings.creatureWhisperer,
			StaticStrings.creatureGhost, StaticStrings.creatureGhastlyVisage, StaticStrings.creaturePossessor, StaticStrings.creatureWraith,
			StaticStrings.creatureRottingCorpse, StaticStrings.creatureWalkingDead, StaticStrings.creatureZombie, StaticStrings.creatureZombieWarrior,
			StaticStrings.creatureVoraciousEater, StaticStrings.creatureCentaurFoal, StaticStrings.creatureCentaur, StaticStrings.creatureCentaurWarrior,
			StaticStrings.creatureCentaurBarbarian, StaticStrings.creatureCentaurNoble, StaticStrings.creatureBlindCyclops, StaticStrings.creatureLesserCyclops,
			StaticStrings.creatureCyclops, StaticStrings.creatureGreaterCyclops, StaticStrings.creatureTitan, StaticStrings.creatureBabyHydra,
			StaticStrings.creatureHydra, StaticStrings.creatureSwampHydra, StaticStrings.creatureStoneHydra, StaticStrings.creatureAncientHydra,
			StaticStrings.creatureLamiaSpawn, StaticStrings.creatureLamia, StaticStrings.creatureLamiaPriestess, StaticStrings.creatureGorgon,
			StaticStrings.creatureGorgonPriestess, StaticStrings.creatureMinotaurCalf, StaticStrings.creatureMinotaur, StaticStrings.creatureMinotaurBull,
			StaticStrings.creatureMinotaurCharger, StaticStrings.creatureIronMinotaur, StaticStrings.creatureAncientPhoenix, StaticStrings.creatureOldPhoenix,
			StaticStrings.creaturePhoenix, StaticStrings.creatureYoungPhoenix, StaticStrings.creatureRebornPhoenix, StaticStrings.creaturePrimate,
			StaticStrings.creatureHairlessApe, StaticStrings.creatureTroglodyte, StaticStrings.creatureApeMan, StaticStrings.creatureApishBrute,
			StaticStrings.creatureBarbarian, StaticStrings.creatureBarbarianBrawler, StaticStrings.creatureBarbarianFighter, StaticStrings.creatureBarbarianWarrior,
			StaticStrings.creatureBarbarianChampion, StaticStrings.creatureBat, StaticStrings.creatureLargeBat, StaticStrings.creatureGiantBat,
			StaticStrings.creatureVampireBat, StaticStrings.creatureGoreBat, StaticStrings.creatureCaveman, StaticStrings.creatureNeanderthal,
			StaticStrings.creatureCromagnon, StaticStrings.creatureCannibal, StaticStrings.creatureTribesman, StaticStrings.creatureCavewoman,
			StaticStrings.creatureNeanderthalWoman, StaticStrings.creatureCromagnonWoman, StaticStrings.creatureCannibalWoman, StaticStrings.creatureTribeswoman,
			StaticStrings.creatureCell, StaticStrings.creatureVirus, StaticStrings.creatureRotavirus, StaticStrings.creatureWhiteCell,
			StaticStrings.creatureCancerCell, StaticStrings.creatureHound, StaticStrings.creaturePitBull, StaticStrings.creatureMastiff,
			StaticStrings.creatureMauler, StaticStrings.creatureRabidMauler, StaticStrings.creatureEyeStalk, StaticStrings.creatureMyopicEye,
			StaticStrings.creatureFloatingEye, StaticStrings.creatureElderEye, StaticStrings.creatureAncientEye, StaticStrings.creatureShaman,
			StaticStrings.creatureDruid, StaticStrings.creatureWitch, StaticStrings.creatureVoodooWitch, StaticStrings.creatureElderWitch,
			StaticStrings.creatureHeadlessWhelp, StaticStrings.creatureHeadlessMan, StaticStrings.creatureHeadlessWarrior, StaticStrings.creatureHeadlessHorror,
			StaticStrings.creatureHeadlessTyrant, StaticStrings.creatureNematode, StaticStrings.creatureRoundworm, StaticStrings.creatureTapeworm,
			StaticStrings.creatureHeartworm, StaticStrings.creatureBrainworm, StaticStrings.creatureGreenSnake, StaticStrings.creatureKingSnake,
			StaticStrings.creatureGiantSnake, StaticStrings.creaturePitViper, StaticStrings.creatureAnaconda, StaticStrings.creatureTentacle,
			StaticStrings.creatureFeedingTentacle, StaticStrings.creatureLesserLich, StaticStrings.creatureElderLich, StaticStrings.creatureAncientLich,
			StaticStrings.creatureDemilich, StaticStrings.creaturePebble, StaticStrings.creatureRockMan, StaticStrings.creatureGolem,
			StaticStrings.creatureClayGolem, StaticStrings.creatureIronGolem, StaticStrings.creatureTentacledFeeder, StaticStrings.creatureTentacledReaver,
			StaticStrings.creatureTentacledDemon, StaticStrings.creatureTentacledHorror, StaticStrings.creatureTentacledNightmare,
		};

		// family, species weakest first, image, sound, difficulty, hitpoint percent, armor, move and attack speed, sense, sight
		addFamily(table, names, FAMILY_SPIDER, tiers(SPECIES_CAVE_SPAWNLING), R.drawable.creature_spider, DungeonSounds.SOUND_SPIDER, 1, 90, 0, 700, 1400, 4, 4);
		// Each call covers one family. Its tiers(...) list or explicit list sets which species
		// codes become tiers 0 upward.
		addFamily(table, names, FAMILY_SPORE, tiers(SPECIES_FUNGAL_SPORE), R.drawable.creature_spore, DungeonSounds.SOUND_MUSHROOMMAN, 1, 70, 0, 1200, 1800, 3, 4);
		addFamily(table, names, FAMILY_RAT, tiers(SPECIES_SCAVENGER_RAT), R.drawable.creature_rat, DungeonSounds.SOUND_RAT, 2, 80, 0, 650, 1300, 5, 4);
		addFamily(table, names, FAMILY_GOBLIN, tiers(SPECIES_GOBLIN_WHELP), R.drawable.creature_goblin, DungeonSounds.SOUND_GOBLIN, 2, 100, 1, 800, 1500, 4, 5);
		addFamily(table, names, FAMILY_HOBGOBLIN, tiers(SPECIES_HOBGOBLIN_LABORER), R.drawable.creature_hobgoblin, DungeonSounds.SOUND_HOBGOBLIN, 3, 110, 2, 850, 1600, 4, 5);
		addFamily(table, names, FAMILY_MUSHROOM, tiers(SPECIES_SPORELING), R.drawable.creature_mushroom, DungeonSounds.SOUND_MUSHROOMMAN, 3, 110, 1, 1100, 1900, 3, 4);
		addFamily(table, names, FAMILY_ORC, tiers(SPECIES_ORC), R.drawable.creature_orc, DungeonSounds.SOUND_ORC, 4, 120, 3, 850, 1600, 4, 5);
		addFamily(table, names, FAMILY_SKELETON, tiers(SPECIES_BRITTLE_BONES), R.drawable.creature_skeleton, DungeonSounds.SOUND_SKELETON, 4, 100, 3, 900, 1700, 4, 6);
		addFamily(table, names, FAMILY_MAGE, tiers(SPECIES_ROTTING_MAGE), R.drawable.creature_mage, DungeonSounds.SOUND_UNDEADMAGE, 5, 85, 1, 1000, 2200, 4, 6);
		addFamily(table, names, FAMILY_WORG, tiers(SPECIES_WORG_PUP), R.drawable.creature_worg, DungeonSounds.SOUND_WORG, 5, 100, 2, 600, 1300, 5, 5);
		addFamily(table, names, FAMILY_GHOST, tiers(SPECIES_WHISPERER), R.drawable.creature_ghost, DungeonSounds.SOUND_WRAITH, 6, 80, 4, 900, 2000, 5, 6);
		addFamily(table, names, FAMILY_ZOMBIE, tiers(SPECIES_ROTTING_CORPSE), R.drawable.creature_zombie, DungeonSounds.SOUND_ZOMBIE, 6, 140, 1, 1200, 2000, 3, 4);
		addFamily(table, names, FAMILY_CENTAUR, tiers(SPECIES_CENTAUR_FOAL), R.drawable.creature_centaur, DungeonSounds.SOUND_CENTAUR, 7, 120, 3, 650, 1800, 4, 6);
		addFamily(table, names, FAMILY_CYCLOPS, tiers(SPECIES_BLIND_CYCLOPS), R.drawable.creature_cyclops, DungeonSounds.SOUND_CYCLOPS, 9, 170, 4, 1100, 2400, 4, 4);
		addFamily(table, names, FAMILY_HYDRA, tiers(SPECIES_BABY_HYDRA), R.drawable.creature_hydra, DungeonSounds.SOUND_HYDRA, 9, 160, 4, 1000, 2000, 4, 5);
		addFamily(table, names, FAMILY_GORGON, tiers(SPECIES_LAMIA_SPAWN), R.drawable.creature_gorgon, DungeonSounds.SOUND_GORGON, 8, 120, 3, 950, 2000, 4, 6);
		addFamily(table, names, FAMILY_MINOTAUR, tiers(SPECIES_MINOTAUR_CALF), R.drawable.creature_minotaur, DungeonSounds.SOUND_MINOTAUR, 9, 160, 5, 800, 1900, 5, 5);
		// Written out because the phoenix codes run from strongest to weakest, and tiers() would
		// make the ancient phoenix tier 0.
		addFamily(table, names, FAMILY_PHOENIX, new int[] {SPECIES_REBORN_PHOENIX, SPECIES_YOUNG_PHOENIX, SPECIES_PHOENIX, SPECIES_OLD_PHOENIX, SPECIES_ANCIENT_PHOENIX},
				R.drawable.creature_phoenix, DungeonSounds.SOUND_PHOENIX, 10, 120, 3, 700, 2000, 5, 6);
		addFamily(table, names, FAMILY_APE, tiers(SPECIES_PRIMATE), R.drawable.creature_ape, DungeonSounds.SOUND_APE, 5, 120, 2, 800, 1600, 4, 5);
		addFamily(table, names, FAMILY_BARBARIAN, tiers(SPECIES_BARBARIAN), R.drawable.creature_barbarian, DungeonSounds.SOUND_BARBARIAN, 7, 130, 4, 850, 1600, 4, 5);
		addFamily(table, names, FAMILY_BAT, tiers(SPECIES_BAT), R.drawable.creature_bat, DungeonSounds.SOUND_BAT, 3, 70, 0, 600, 1200, 5, 4);
		addFamily(table, names, FAMILY_CAVEMAN, tiers(SPECIES_CAVEMAN), R.drawable.creature_caveman, DungeonSounds.SOUND_CAVEMAN, 5, 120, 2, 900, 1700, 4, 5);
		addFamily(table, names, FAMILY_CAVEWOMAN, tiers(SPECIES_CAVEWOMAN), R.drawable.creature_cavewoman, DungeonSounds.SOUND_CAVEWOMAN, 5, 110, 2, 900, 1700, 4, 5);
		addFamily(table, names, FAMILY_CELL, tiers(SPECIES_CELL), R.drawable.creature_cell, DungeonSounds.SOUND_CELL, 4, 100, 0, 1200, 2000, 3, 4);
		addFamily(table, names, FAMILY_DOG, tiers(SPECIES_HOUND), R.drawable.creature_dog, DungeonSounds.SOUND_DOG, 4, 100, 1, 600, 1300, 5, 5);
		addFamily(table, names, FAMILY_EYE, tiers(SPECIES_EYE_STALK), R.drawable.creature_eye, DungeonSounds.SOUND_EYE, 7, 80, 2, 1200, 2200, 3, 6);
		addFamily(table, names, FAMILY_WITCH, tiers(SPECIES_SHAMAN), R.drawable.creature_witch, DungeonSounds.SOUND_FEMALE, 8, 90, 2, 1000, 2200, 4, 6);
		addFamily(table, names, FAMILY_HEADLESS, tiers(SPECIES_HEADLESS_WHELP), R.drawable.creature_headless, DungeonSounds.SOUND_HEADLESS, 8, 130, 3, 1000, 1800, 4, 4);
		addFamily(table, names, FAMILY_WORM, tiers(SPECIES_NEMATODE), R.drawable.creature_worm, DungeonSounds.SOUND_PARASITE, 6, 90, 1, 1100, 1800, 3, 4);
		addFamily(table, names, FAMILY_SNAKE, tiers(SPECIES_GREEN_SNAKE), R.drawable.creature_snake, DungeonSounds.SOUND_SNAKE, 5, 90, 1, 750, 1500, 4, 5);
		// Only two species, so this family has only tiers 0 and 1.
		addFamily(table, names, FAMILY_TENTACLE, new int[] {SPECIES_TENTACLE, SPECIES_FEEDING_TENTACLE},
				R.drawable.creature_tentacle, DungeonSounds.SOUND_TENTACLE, 9, 150, 3, 1200, 2000, 3, 4);
		// Written out because SPECIES_LICH (25) lies apart from the other lich codes (153 to 156).
		addFamily(table, names, FAMILY_LICH, new int[] {SPECIES_LESSER_LICH, SPECIES_LICH, SPECIES_ELDER_LICH, SPECIES_ANCIENT_LICH, SPECIES_DEMILICH},
				R.drawable.creature_lich, DungeonSounds.SOUND_LICH, 12, 120, 5, 1000, 2300, 5, 6);
		addFamily(table, names, FAMILY_GOLEM, tiers(SPECIES_PEBBLE), R.drawable.creature_golem, DungeonSounds.SOUND_GOLEM, 10, 180, 6, 1200, 2500, 3, 4);
		addFamily(table, names, FAMILY_TENTACLED, tiers(SPECIES_TENTACLED_FEEDER), R.drawable.creature_tentacled, DungeonSounds.SOUND_TENTACLE, 12, 160, 5, 1000, 2000, 4, 5);

		// Returned to the creatureTable initializer and to any later rebuild, which replaces the
		// whole array.
		return table;
	}

	/**
	 * Five consecutive species codes starting at first.
	 */
	private static int[] tiers(int first) {
		// Valid only where a family's five species have consecutive codes, weakest first, as the
		// constant list shows for most families.
		return new int[] {first, first + 1, first + 2, first + 3, first + 4};
	}

	/**
	 * Fills the entries of one family. Each tier adds 3 to the power, which the difficulty starts at
	 * twice its value, and every figure grows with the power. Speeds get a little faster per tier.
	 */
	private static void addFamily(CreatureInfo[] table, String[] names, int family, int[] speciesList, int image, int sound,
			int difficulty, int hitpointPercent, int armor, int moveSpeed, int attackSpeed, int sense, int sight) {
		for(int tier = 0; tier < speciesList.length; tier++) {
			// Spider family (difficulty 1): tier 0 has power 2 and tier 4 has power 14. Lich
			// family (difficulty 12): tier 4 has power 36.
			int power = difficulty * 2 + tier * 3;
			CreatureInfo info = new CreatureInfo();
			info.species = speciesList[tier];
			// Each CreatureInfo holds the name read at this moment, which is why the table is
			// rebuilt once the strings are loaded.
			info.name = names[info.species];
			info.family = family;
			info.tier = tier;
			info.image = image;
			info.sound = sound;
			// Spider at 90 percent: power 2 gives (6+10)*90/100 = 14, and power 14 gives 76*90/100
			// = 68. Lich tier 4 at 120 percent gives 186*120/100 = 223.
			info.hitpoints = (6 + power * 5) * hitpointPercent / 100;
			// Power 2 adds 0 to the family armor and power 14 adds 3.
			info.armor = armor + power / 4;
			info.sense = sense;
			info.sight = sight;
			// Grows with the square of power: power 2 gives 10+4 = 14, power 14 gives 70+196 =
			// 266, and power 36 gives 180+1296 = 1476.
			info.experience = 5 * power + power * power;
			// Lower values are faster: spider tier 4 gets 700-160 = 540 ms per move and 1400-200 =
			// 1200 ms per attack.
			info.moveSpeed = moveSpeed - tier * 40;
			info.attackSpeed = attackSpeed - tier * 50;
			info.attacks = createAttacks(family, tier, power);
			// Indexed by species code, not by loop position, so a code listed in two calls would
			// keep only the later entry.
			table[info.species] = info;
		}
	}

	/**
	 * Picks the attacks of one species. Damage and dots rise with power, and the strongest tiers
	 * get their family's special attack.
	 */
	private static CreatureAttack[] createAttacks(int family, int tier, int power) {
		// melee, ranged and heavy damage ranges, each with start below end
		int lo = 1 + power / 2;
		// Power 2 gives melee 2..5, ranged up to 5 and heavy 3..6. Power 14 gives melee 8..17,
		// ranged up to 14 and heavy 15..24.
		int hi = 3 + power;
		int rangedHi = hi - power / 4;
		int heavyLo = lo + power / 2;
		int heavyHi = hi + power / 2;
		// dots tick once a second
		int ticks = 3 + tier;
		int dotDamage = 1 + power / 5;
		// True only for tiers 3 and 4, so the two-tier tentacle family never has it; other
		// families switch at tier 2 instead.
		boolean top = tier >= 3;

		// In every list returned below, the percent values add up to 1.0. Keep that sum whenever
		// an attack is added or its weight changed.
		switch(family) {
		case FAMILY_SPIDER:
			if(top)
				return attacks(hit(CreatureAttack.ATTACK_BITE, 0.55f, 1, lo, hi),
						dot(CreatureAttack.ATTACK_POISON, 0.3f, 1, ticks, dotDamage, 0),
						spawn(CreatureAttack.ATTACK_SPIDER_SPAWN, 0.15f, SPECIES_CAVE_SPAWNLING, 1));
			// Below tier 3, spiders web the player (slow) instead of spawning spawnlings.
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.6f, 1, lo, hi),
					dot(CreatureAttack.ATTACK_POISON, 0.25f, 1, ticks, dotDamage, 0),
					status(CreatureAttack.ATTACK_WEB, 0.15f, 2, 0, 0, SLOWS));
		case FAMILY_SPORE:
			if(top)
				return attacks(dot(CreatureAttack.ATTACK_POISON_GAS, 0.5f, 2, ticks, dotDamage, 0),
						status(CreatureAttack.ATTACK_PARALYZING_POLLEN, 0.3f, 1, 0, 0, PARALYZES),
						status(CreatureAttack.ATTACK_EXPLODE, 0.2f, 1, heavyLo, heavyHi, SUICIDE));
			return attacks(dot(CreatureAttack.ATTACK_SUFFOCATION_POLLEN, 0.5f, 1, ticks, dotDamage, 0),
					dot(CreatureAttack.ATTACK_POISON_GAS, 0.3f, 2, ticks, dotDamage, 0),
					status(CreatureAttack.ATTACK_PARALYZING_POLLEN, 0.2f, 1, 0, 0, PARALYZES));
		case FAMILY_RAT:
			// Top rats shift weight from biting to disease: 0.55 and 0.45 instead of 0.75 and
			// 0.25.
			return attacks(hit(CreatureAttack.ATTACK_BITE, top ? 0.55f : 0.75f, 1, lo, hi),
					status(CreatureAttack.ATTACK_DISEASE, top ? 0.45f : 0.25f, 1, lo, hi, INFECTS));
		case FAMILY_GOBLIN:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_HIT, 0.6f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_THROW_ROCK, 0.3f, 3, lo, rangedHi),
						status(CreatureAttack.ATTACK_STEAL, 0.1f, 1, 0, 0, STEALS));
			return attacks(hit(CreatureAttack.ATTACK_HIT, 0.65f, 1, lo, hi),
					status(CreatureAttack.ATTACK_THROW_DIRT, 0.25f, 2, 0, lo, BLINDS),
					status(CreatureAttack.ATTACK_STEAL, 0.1f, 1, 0, 0, STEALS));
		case FAMILY_HOBGOBLIN:
			return attacks(hit(CreatureAttack.ATTACK_PUNCH, 0.6f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_BASH, 0.25f, 1, heavyLo, heavyHi),
					pushback(CreatureAttack.ATTACK_BUM_RUSH, 0.15f, lo, hi, false));
		case FAMILY_MUSHROOM:
			// From tier 2, mushroom men can add a level 1 sporeling on their own cell.
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_PUNCH, 0.6f, 1, lo, hi),
						dot(CreatureAttack.ATTACK_MOLD_SPORES, 0.25f, 1, ticks, dotDamage, 0),
						spawn(CreatureAttack.ATTACK_SPORELING, 0.15f, SPECIES_SPORELING, 1));
			return attacks(hit(CreatureAttack.ATTACK_PUNCH, 0.7f, 1, lo, hi),
					dot(CreatureAttack.ATTACK_MOLD_SPORES, 0.3f, 1, ticks, dotDamage, 0));
		case FAMILY_ORC:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_SLASH, 0.5f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_CHOP, 0.35f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_POWER_SLASH, 0.15f, 1, heavyLo, heavyHi));
			return attacks(hit(CreatureAttack.ATTACK_SLASH, 0.65f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_CHOP, 0.35f, 1, lo, hi));
		case FAMILY_SKELETON:
			return attacks(hit(CreatureAttack.ATTACK_HIT, 0.7f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_THROW_BONES, 0.3f, 3, lo, rangedHi));
		case FAMILY_MAGE:
			if(top)
				return attacks(hit(CreatureAttack.ATTACK_CAST_FIREBOLT, 0.4f, 3, lo, hi),
						status(CreatureAttack.ATTACK_CAST_FREEZE, 0.25f, 3, lo, rangedHi, SLOWS),
						hit(CreatureAttack.ATTACK_CAST_LIGHTNING, 0.35f, 3, heavyLo, heavyHi));
			// Tiers 0 and 1 cast a magic bolt and tier 2 a firebolt; tiers 3 and 4 take the
			// three-spell list above.
			return attacks(hit(tier < 2 ? CreatureAttack.ATTACK_CAST_MAGIC_BOLT : CreatureAttack.ATTACK_CAST_FIREBOLT, 0.7f, 3, lo, hi),
					status(CreatureAttack.ATTACK_CAST_FREEZE, 0.3f, 3, lo, rangedHi, SLOWS));
		case FAMILY_WORG:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_BITE, 0.45f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_CLAW, 0.35f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_MAUL, 0.2f, 1, heavyLo, heavyHi));
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.6f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_CLAW, 0.4f, 1, lo, hi));
		case FAMILY_GHOST:
			// From tier 2 ghosts can possess the player; below that they only frighten and drain.
			if(tier >= 2)
				return attacks(drain(CreatureAttack.ATTACK_CAST_SOUL_DRAIN, 0.5f, 2, lo, hi, 0.5f),
						status(CreatureAttack.ATTACK_CAST_FRIGHT, 0.3f, 2, lo, rangedHi, STUNS),
						status(CreatureAttack.ATTACK_POSSESS, 0.2f, 1, 0, 0, POSSESSES));
			return attacks(status(CreatureAttack.ATTACK_CAST_FRIGHT, 0.6f, 2, lo, hi, STUNS),
					drain(CreatureAttack.ATTACK_CAST_SOUL_DRAIN, 0.4f, 2, lo, hi, 0.5f));
		case FAMILY_ZOMBIE:
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.6f, 1, lo, hi),
					dot(CreatureAttack.ATTACK_SKIN_ROT, 0.25f, 1, ticks, dotDamage, INFECTS),
					CreatureAttack.createAttack(CreatureAttack.ATTACK_EAT_DEAD, CreatureAttack.TARGET_SELF, 0.15f, 3, lo, hi));
		case FAMILY_CENTAUR:
			return attacks(hit(CreatureAttack.ATTACK_KICK, 0.5f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_SHOOT_ARROWS, 0.5f, 4, lo, rangedHi));
		case FAMILY_CYCLOPS:
			return attacks(hit(CreatureAttack.ATTACK_BASH, 0.65f, 1, heavyLo, heavyHi),
					hit(CreatureAttack.ATTACK_THROW_ROCK, 0.35f, 3, lo, rangedHi));
		case FAMILY_HYDRA:
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.65f, 1, lo, hi),
					dot(CreatureAttack.ATTACK_POISON, 0.35f, 1, ticks, dotDamage, 0));
		case FAMILY_GORGON:
			return attacks(status(CreatureAttack.ATTACK_COIL, 0.75f, 1, lo, hi, SLOWS),
					status(CreatureAttack.ATTACK_GAZE, 0.25f, 2, 0, 0, PARALYZES));
		case FAMILY_MINOTAUR:
			return attacks(hit(CreatureAttack.ATTACK_CHOP, 0.6f, 1, lo, hi),
					pushback(CreatureAttack.ATTACK_BUM_RUSH, 0.4f, heavyLo, heavyHi, top));
		case FAMILY_PHOENIX:
			return attacks(hit(CreatureAttack.ATTACK_CLAW, 0.6f, 1, lo, hi),
					CreatureAttack.createAOEAttack(CreatureAttack.ATTACK_CAST_FIREBALL, CreatureAttack.TARGET_PLAYER, 0.4f, 3, lo, hi, 1));
		case FAMILY_APE:
			return attacks(hit(CreatureAttack.ATTACK_PUNCH, 0.7f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_THROW_ROCK, 0.3f, 3, lo, rangedHi));
		case FAMILY_BARBARIAN:
			return attacks(hit(CreatureAttack.ATTACK_CHOP, 0.7f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_THROWING_AXE, 0.3f, 3, lo, rangedHi));
		case FAMILY_BAT:
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.7f, 1, lo, hi),
					drain(CreatureAttack.ATTACK_CAST_LIFE_DRAIN, 0.3f, 1, lo, hi, 0.25f + tier * 0.1f));
		case FAMILY_CAVEMAN:
			return attacks(hit(CreatureAttack.ATTACK_BASH, 0.7f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_THROW_ROCK, 0.3f, 3, lo, rangedHi));
		case FAMILY_CAVEWOMAN:
			return attacks(hit(CreatureAttack.ATTACK_HIT, 0.7f, 1, lo, hi),
					status(CreatureAttack.ATTACK_THROW_DIRT, 0.3f, 2, 0, lo, BLINDS));
		case FAMILY_CELL:
			return attacks(status(CreatureAttack.ATTACK_ENGULF, 0.5f, 1, lo, hi, SLOWS),
					dot(CreatureAttack.ATTACK_DISSOLVE, 0.3f, 1, ticks, dotDamage, 0),
					spawn(CreatureAttack.ATTACK_DIVIDE, 0.2f, SPECIES_CELL, 1));
		case FAMILY_DOG:
			if(top)
				return attacks(hit(CreatureAttack.ATTACK_BITE, 0.45f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_MAUL, 0.35f, 1, heavyLo, heavyHi),
						status(CreatureAttack.ATTACK_RABID_ASSUALT, 0.2f, 1, heavyLo, heavyHi, INFECTS));
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.6f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_MAUL, 0.4f, 1, lo, hi));
		case FAMILY_EYE:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_CAST_SPARK, 0.5f, 3, lo, hi),
						status(CreatureAttack.ATTACK_GAZE, 0.3f, 2, 0, 0, BLINDS),
						drain(CreatureAttack.ATTACK_CAST_MANA_DRAIN, 0.2f, 3, lo, hi, 0.0f));
			return attacks(hit(CreatureAttack.ATTACK_CAST_SPARK, 0.65f, 3, lo, hi),
					status(CreatureAttack.ATTACK_GAZE, 0.35f, 2, 0, 0, BLINDS));
		case FAMILY_WITCH:
			return attacks(drain(CreatureAttack.ATTACK_CAST_DRAIN_LIFE, 0.5f, 3, lo, hi, 0.5f),
					tier >= 2 ? status(CreatureAttack.ATTACK_CHARM, 0.3f, 2, 0, 0, PARALYZES)
							: status(CreatureAttack.ATTACK_CAST_FRIGHT, 0.3f, 3, 0, lo, STUNS),
					status(CreatureAttack.ATTACK_CAST_DARKNESS, 0.2f, 3, 0, 0, BLINDS));
		case FAMILY_HEADLESS:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_HIT, 0.6f, 1, lo, hi),
						hit(CreatureAttack.ATTACK_THROW_ARM, 0.25f, 2, lo, rangedHi),
						hit(CreatureAttack.ATTACK_SKULL_SMASH, 0.15f, 1, heavyLo, heavyHi));
			return attacks(hit(CreatureAttack.ATTACK_HIT, 0.7f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_THROW_ARM, 0.3f, 2, lo, rangedHi));
		case FAMILY_WORM:
			if(tier >= 2)
				return attacks(hit(CreatureAttack.ATTACK_BITE, 0.6f, 1, lo, hi),
						status(CreatureAttack.ATTACK_DISEASE, 0.25f, 1, lo, hi, INFECTS),
						status(CreatureAttack.ATTACK_ENGULF, 0.15f, 1, heavyLo, heavyHi, SLOWS));
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.7f, 1, lo, hi),
					status(CreatureAttack.ATTACK_DISEASE, 0.3f, 1, lo, hi, INFECTS));
		case FAMILY_SNAKE:
			return attacks(hit(CreatureAttack.ATTACK_BITE, 0.5f, 1, lo, hi),
					dot(CreatureAttack.ATTACK_POISON, 0.3f, 1, ticks, dotDamage, 0),
					status(CreatureAttack.ATTACK_COIL, 0.2f, 1, lo, hi, SLOWS));
		case FAMILY_TENTACLE:
			return attacks(status(CreatureAttack.ATTACK_COIL, 0.6f, 1, lo, hi, SLOWS),
					hit(CreatureAttack.ATTACK_ENGULF, 0.4f, 1, heavyLo, heavyHi));
		case FAMILY_LICH:
			return attacks(drain(CreatureAttack.ATTACK_CAST_SOUL_DRAIN, 0.5f, 3, lo, hi, 0.5f),
					hit(CreatureAttack.ATTACK_CAST_TOUCH_OF_DEATH, 0.3f, 3, heavyLo, heavyHi),
					spawn(CreatureAttack.ATTACK_CAST_RAISE_DEAD, 0.2f, tier >= 2 ? SPECIES_SKELETON : SPECIES_BRITTLE_BONES, 1 + tier));
		case FAMILY_GOLEM:
			return attacks(hit(CreatureAttack.ATTACK_BASH, 0.7f, 1, heavyLo, heavyHi),
					pushback(CreatureAttack.ATTACK_BASH, 0.3f, lo, hi, top));
		case FAMILY_TENTACLED:
			return attacks(status(CreatureAttack.ATTACK_COIL, 0.45f, 1, lo, hi, SLOWS),
					hit(CreatureAttack.ATTACK_ENGULF, 0.3f, 1, lo, hi),
					hit(CreatureAttack.ATTACK_HEART_RIP, 0.25f, 1, heavyLo, heavyHi));
		default:
			// No family constant reaches this branch; it only covers a family code that has no
			// case.
			return attacks(hit(CreatureAttack.ATTACK_HIT, 1.0f, 1, lo, hi));
		}
	}

	/**
	 * Returns the varargs array itself, so each call yields an array sized to its arguments.
	 */
	private static CreatureAttack[] attacks(CreatureAttack... list) {
		return list;
	}

	// Direct damage on the player
	private static CreatureAttack hit(int type, float percent, int range, int startDamage, int endDamage) {
		return CreatureAttack.createAttack(type, CreatureAttack.TARGET_PLAYER, percent, range, startDamage, endDamage);
	}

	// Damage over time on the player, one tick a second, with optional status flags
	private static CreatureAttack dot(int type, float percent, int range, int ticks, int damage, int flags) {
		// The tick interval is fixed at 1000 ms. The trailing false, -1, 0 sit where spawn passes
		// true, species and level, so these attacks summon nothing.
		return CreatureAttack.createStatusDot(type, CreatureAttack.TARGET_PLAYER, percent, range, ticks, damage, 1000,
				(flags & SLOWS) != 0, (flags & STUNS) != 0, (flags & PARALYZES) != 0, (flags & INFECTS) != 0,
				(flags & STEALS) != 0, (flags & BLINDS) != 0, (flags & POSSESSES) != 0, (flags & SUICIDE) != 0,
				false, -1, 0);
	}

	// Direct damage on the player with status flags
	private static CreatureAttack status(int type, float percent, int range, int startDamage, int endDamage, int flags) {
		// Same flag decoding as dot, but as one direct hit from startDamage to endDamage; a 0..0
		// range makes the effect purely a status effect.
		return CreatureAttack.createStatusAttack(type, CreatureAttack.TARGET_PLAYER, percent, range, startDamage, endDamage,
				(flags & SLOWS) != 0, (flags & STUNS) != 0, (flags & PARALYZES) != 0, (flags & INFECTS) != 0,
				(flags & STEALS) != 0, (flags & BLINDS) != 0, (flags & POSSESSES) != 0, (flags & SUICIDE) != 0,
				false, -1, 0);
	}

	// Knocks the player back one cell
	private static CreatureAttack pushback(int type, float percent, int startDamage, int endDamage, boolean stuns) {
		// Uses range 1 for the attack and a knockback distance of 1.
		return CreatureAttack.createPushbackAttack(type, CreatureAttack.TARGET_PLAYER, percent, 1, startDamage, endDamage, 1, stuns, false);
	}

	// Heals the attacker by a share of the damage dealt
	private static CreatureAttack drain(int type, float percent, int range, int startDamage, int endDamage, float drainHealthPercent) {
		return CreatureAttack.createDrain(type, CreatureAttack.TARGET_PLAYER, percent, range, startDamage, endDamage, drainHealthPercent, 0.0f);
	}

	// Spawns a creature on the attacker's cell when the player is within 3 cells
	private static CreatureAttack spawn(int type, float percent, int species, int level) {
		// Spawns deal no damage and carry no status flags; only the spawn flag is true, with the
		// given species and level.
		return CreatureAttack.createStatus(type, CreatureAttack.TARGET_NONE, percent, 3,
				false, false, false, false, false, false, false, false, true, species, level);
	}

	/**
	 * The value to save alongside the creatures, so that setCurrentID can restore it after
	 * loading.
	 */
	public static int getCurrentID() {
		return currentID;
	}

	public static void setCurrentID(int id) {
		currentID = id;
	}

	int getID() {
		return creatureID;
	}

	int getSpecies() {
		return species;
	}

	int getFamily() {
		return family;
	}

	String getName() {
		return name;
	}

	int getLevel() {
		return level;
	}

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

	/**
	 * Returns the eased, shown position, not the destination.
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

	/**
	 * The maximum hitpoints. getCurrentHitpoints gives what is left.
	 */
	int getHitpoints() {
		return hitpoints;
	}

	int getCurrentHitpoints() {
		return currentHitpoints;
	}

	int getArmor() {
		return armor;
	}

	int getSense() {
		return sense;
	}

	int getSight() {
		return sight;
	}

	int getExperience() {
		return experience;
	}

	int getImage() {
		return image;
	}

	int getSound() {
		return sound;
	}

	int getMoveSpeed() {
		return moveSpeed;
	}

	int getAttackSpeed() {
		return attackSpeed;
	}

	int getState() {
		return creatureState;
	}

	long getDeathTime() {
		return deathTime;
	}

	long getLastAttack() {
		return lastAttack;
	}

	long getLastMove() {
		return lastMove;
	}

	/**
	 * Returns the creature's own list, not a copy, so items a caller removes through it leave the
	 * creature.
	 */
	List<Item> getInventory() {
		return inventory;
	}

	boolean isBoss() {
		return isBoss;
	}

	void setName(String name) {
		this.name = name;
	}

	void setIsBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}

	/**
	 * Takes any int without checking; only the STATE_ constants have meaning elsewhere in this
	 * class.
	 */
	void setState(int state) {
		creatureState = state;
	}

	void setDeathTime(long deathTime) {
		this.deathTime = deathTime;
	}

	void setLastAttack(long lastAttack) {
		this.lastAttack = lastAttack;
	}

	void setLastMove(long lastMove) {
		this.lastMove = lastMove;
	}

	/**
	 * Grid step, north decreasing y. The destination moves to the centre of the new cell, so the
	 * map position eases there through updateOffset.
	 */
	public void move(Direction direction) {
		// Changes only the cell. The easing happens later through updateOffset calls.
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
			// Any other direction leaves the cell as it is, but the destination below is still
			// reset to the current cell's centre.
			break;
		}
		// The cell centre: cell x = 2 gives 2 * WALL_DISTANCE + WALL_DISTANCE_DIV_2.
		mapX = x * DungeonMap.WALL_DISTANCE + DungeonMap.WALL_DISTANCE_DIV_2;
		mapY = y * DungeonMap.WALL_DISTANCE + DungeonMap.WALL_DISTANCE_DIV_2;
	}

	/**
	 * Moves at most amount per axis per call and snaps once within amount, as Merchant does.
	 */
	public void updateOffset(float amount) {
		// step the current map position toward the destination
		float offsetX = mapX - currentMapX;
		// Each axis is stepped on its own, so on a diagonal path the shorter axis arrives first
		// and the rest of the path runs straight.
		float offsetY = mapY - currentMapY;

		if (offsetX > amount)
			currentMapX += amount;
		else if (offsetX < -amount)
			currentMapX -= amount;
		else {
			// Snapping clears any leftover float remainder. Current 0, destination 10 and amount 4
			// give 4, then 8, then 10 once the gap of 2 is within amount. With an amount of 0 the
			// position moves only when it already equals the destination.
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

	/**
	 * Changes only the cell. Use setMapPosition too, or the shown position stays where it was
	 * until the next move.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Sets both current and destination, so the creature jumps without easing. moveTo sets only
	 * the destination.
	 */
	public void setMapPosition(float x, float y) {
		// Setting current and destination together leaves updateOffset nothing to ease.
		currentMapX = x;
		currentMapY = y;
		mapX = x;
		mapY = y;
	}

	/**
	 * Leaves the cell unchanged, so x and y can disagree with the map position until move or
	 * setPosition runs.
	 */
	public void moveTo(float x, float y) {
		mapX = x;
		mapY = y;
	}

	/**
	 * Subtracts amount from the current hitpoints; a negative amount heals. The result stays
	 * between 0 and the maximum, and at 0 the creature turns dead. The caller sets the death time.
	 */
	public void damage(int amount) {
		// Hitpoints 20, current 5 and amount 8 give -3, clamped to 0 and dead. Current 15 and
		// amount -10 give 25, capped at 20.
		currentHitpoints -= amount;

		// Healing never leaves STATE_DEAD, so a dead creature healed above 0 still counts as dead
		// through isDead.
		if(currentHitpoints > hitpoints)
			currentHitpoints = hitpoints;

		if(currentHitpoints <= 0) {
			currentHitpoints = 0;
			creatureState = STATE_DEAD;
		}
	}

	/**
	 * True for a dead creature and for the placeholder from the no-arg constructor.
	 */
	public boolean isDead() {
		// Checks both conditions, so a creature whose state was changed by setState but whose
		// hitpoints are 0 still reads as dead.
		return creatureState == STATE_DEAD || currentHitpoints <= 0;
	}

	/**
	 * Frozen from time for FREEZE_TIME ms.
	 */
	public void freeze(long time) {
		// A later call restarts the window from its own time.
		frozenTime = time;
	}

	public boolean isFrozen(long time) {
		// Frozen at 1000: time 3999 is frozen, 4000 is not, and any time before 1000 is not frozen
		// either.
		return frozenTime >= 0 && time >= frozenTime && time - frozenTime < FREEZE_TIME;
	}

	public boolean canMove(long time) {
		// lastMove 5000 and moveSpeed 700 allow the next move from time 5700 on. The caller is
		// expected to call setLastMove after moving.
		return time - lastMove >= moveSpeed;
	}

	public boolean canAttack(long time) {
		return time - lastAttack >= attackSpeed;
	}

	/**
	 * Returns false when all INVENTORY_SIZE slots are taken.
	 */
	public boolean addInventoryItem(Item item) {
		// Null items are refused. The same item can be added twice, since only the count is
		// checked.
		if(item == null || isInventoryFull())
			return false;

		inventory.add(item);
		return true;
	}

	public boolean isInventoryFull() {
		// Uses >= so that even a list grown past the cap through getInventory counts as full.
		return inventory.size() >= INVENTORY_SIZE;
	}

	/**
	 * A neighbour sacrificed itself: one more level, a fifth more hitpoints (at least 1), which
	 * also heal the current hitpoints, and one more armor.
	 */
	public void powerUp() {
		// Hitpoints 14 give an extra 2 (to 16). Hitpoints 3 give 3/5 = 0, raised to 1.
		int extra = hitpoints / 5;
		if(extra < 1)
			extra = 1;

		level++;
		hitpoints += extra;
		// Heals by the same extra amount, then caps at the new maximum. This does not revive a
		// dead creature, because creatureState is left unchanged.
		currentHitpoints += extra;
		if(currentHitpoints > hitpoints)
			currentHitpoints = hitpoints;
		armor++;
	}
}
