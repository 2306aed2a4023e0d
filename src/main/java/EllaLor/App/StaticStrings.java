/*
 * Keeps the game's display words for creatures, attacks, items, magic tiers, enhancements and
 * status effects in public static String fields, and fills them all from Android string resources
 * in a single pass. Other code reads the fields directly by name, so they act as shared global
 * state rather than values passed around. Each field keeps the value from its declaration until
 * load(Context) runs. After that it holds the text resolved for the configuration of the Context
 * that was passed in. Calling load again overwrites every field in the same order, and nothing
 * here checks whether load has run, so callers must run it before their first read.
 */
package EllaLor.App;

import android.content.Context;

/**
 * Every member is static, so callers read fields and call load through the class name and never
 * need an instance. The fields are not final because load assigns them after class initialization;
 * a final field could not be written there. Because they are public and mutable, any class can
 * overwrite one directly. A later call to load replaces such a value with the resource text again,
 * so a manual override lasts only until the next load.
 */
public class StaticStrings {

    /**
     * Creature display names start here and run through creatureTentacledNightmare. Each field is
     * paired with an R.string id spelled as the field name in lower snake case; for example,
     * creatureCaveSpawnling pairs with R.string.creature_cave_spawnling. Adding a creature takes
     * three steps that no single check ties together: the field, the string resource, and the
     * assignment in load. A missing resource fails the build because R.string lacks the id. A
     * missing assignment still compiles and leaves the field at its declared value.
     * creatureUnknown is read like any other name, and this class never substitutes it for another
     * field.
     */
    public static String		creatureUnknown					= "";								//Unknown Creature
    public static String		creatureCaveSpawnling			= "";								//Cave spawnling
    public static String		creatureCaveSpider				= "";								//Cave spider
    public static String		creatureHairyCaveSpider			= "";								//Hairy cave Spider
    public static String		creatureVenomousCaveSpider		= "";								//Venomous cave spider
    public static String		creatureDeadlyCaveSpider		= "";								//Deadly cave spider
    public static String		creatureFungalSpore				= "";								//Fungal spore
    public static String		creatureGaseousSpore			= "";								//Gaseous spore
    public static String		creatureFungalBall				= "";								//Fungal ball
    public static String		creatureUnstableGaseousBall		= "";								//Unstable gaseous ball
    public static String		creatureExplosiveFungalBall		= "";								//Explosive fungal ball
    public static String		creatureScavengerRat			= "";								//Scavenger Rat
    public static String		creatureLargeRat				= "";								//Large Rat
    public static String		creatureGiantRat				= "";								//Giant Rat
    public static String		creatureDiseasedRat				= "";								//Diseased Rat
    public static String		creatureCorpseFeeder			= "";								//Corpse Feeder
    public static String		creatureGoblinWhelp				= "";								//Goblin Whelp
    public static String		creatureGoblinWorker			= "";								//Goblin Worker
    public static String		creatureGoblin					= "";								//Goblin
    public static String		creatureGoblinFighter			= "";								//Goblin Fighter
    public static String		creatureGoblinWarrior			= "";								//Goblin Warrior
    public static String		creatureHobgoblinLaborer		= "";								//Hobgoblin Laborer
    public static String		creatureHobgoblin				= "";								//Hobgoblin
    public static String		creatureHobgoblinBrawler		= "";								//Hobgoblin Brawler
    public static String		creatureHobgoblinManiac			= "";								//Hobgoblin maniac
    public static String		creatureHobgoblinWarrior		= "";								//Hobgoblin Warrior
    public static String		creatureLich					= "";								//Lich
    public static String		creatureSporeling				= "";								//Sporeling
    public static String		creatureSmallCap				= "";								//Small Cap
    public static String		creatureMushroomMan				= "";								//Mushroom Man
    public static String		creatureFungalFighter			= "";								//Fungal Fighter
    public static String		creatureToxicMushroomMan		= "";								//Toxic Mushroom Man
    public static String		creatureOrc						= "";								//Orc
    public static String		creatureOrcBrawler				= "";								//Orc Brawler
    public static String		creatureOrcFighter				= "";								//Orc Fighter
    public static String		creatureOrcWarrior				= "";								//Orc Warrior
    public static String		creatureOrcChampion				= "";								//Orc Champion
    public static String		creatureBrittleBones			= "";								//Brittle Bones
    public static String		creatureSkeletonSlave			= "";								//Skeleton Slave
    public static String		creatureSkeleton				= "";								//Skeleton
    public static String		creatureOrcishSkeleton			= "";								//Orcish Skeleton
    public static String		creatureSkeletonKnight			= "";								//Skeleton Knight
    public static String		creatureRottingMage				= "";								//Rotting Mage
    public static String		creatureUndeadMage				= "";								//Undead Mage
    public static String		creatureDeathlyCaster				= "";								//Deathly Caster
    public static String		creatureDeathWeaver				= "";								//Death Weaver
    public static String		creatureUndeadArchmage			= "";								//Undead Archmage
    public static String		creatureWorgPup					= "";								//Worg Pup
    public static String		creatureWorg					= "";								//Worg
    public static String		creatureBlackWorg				= "";								//Black Worg
    public static String		creatureRabidWorg				= "";								//Rabid Worg
    public static String		creatureNightmareWorg			= "";								//Nightmare Worg
    public static String		creatureWhisperer				= "";								//Whisperer
    public static String		creatureGhost					= "";								//Ghost
    public static String		creatureGhastlyVisage			= "";								//Ghastly Visage
    public static String		creaturePossessor				= "";								//Possessor
    public static String		creatureWraith					= "";								//Wraith
    public static String		creatureRottingCorpse			= "";								//Rotting Corpse
    public static String		creatureWalkingDead				= "";								//Walking Dead
    public static String		creatureZombie					= "";								//Zombie
    public static String		creatureZombieWarrior			= "";								//Zombie Warrior
    public static String		creatureVoraciousEater			= "";								//Voracious Eater
    public static String		creatureCentaurFoal				= "";								//Centaur Foal
    public static String		creatureCentaur					= "";								//Centaur
    public static String		creatureCentaurWarrior			= "";								//Centaur Warrior
    public static String		creatureCentaurBarbarian		= "";								//Centaur Barbarian
    public static String		creatureCentaurNoble			= "";								//Centaur Noble
    public static String		creatureBlindCyclops			= "";								//Blind Cyclops
    public static String		creatureLesserCyclops			= "";								//Lesser Cyclops
    public static String		creatureCyclops					= "";								//Cyclops
    public static String		creatureGreaterCyclops			= "";								//Greater Cyclops
    public static String		creatureTitan					= "";								//Titan
    public static String		creatureBabyHydra				= "";								//Baby Hydra
    public static String		creatureHydra					= "";								//Hydra
    public static String		creatureSwampHydra				= "";								//Swamp Hydra
    public static String		creatureStoneHydra				= "";								//Stone Hydra
    public static String		creatureAncientHydra			= "";								//Ancient Hydra
    public static String		creatureLamiaSpawn				= "";								//Lamia Spawn
    public static String		creatureLamia					= "";								//Lamia
    public static String		creatureLamiaPriestess			= "";								//Lamia Priestess
    public static String		creatureGorgon					= "";								//Gorgon
    public static String		creatureGorgonPriestess			= "";								//Gorgon Priestess
    public static String		creatureMinotaurCalf			= "";								//Minotaur Calf
    public static String		creatureMinotaur				= "";								//Minotaur
    public static String		creatureMinotaurBull			= "";								//Minotaur Bull
    public static String		creatureMinotaurCharger			= "";								//Minotaur Charger
    public static String		creatureIronMinotaur			= "";								//Iron Minotaur
    public static String		creatureAncientPhoenix			= "";								//Ancient Phoenix
    public static String		creatureOldPhoenix				= "";								//Old Phoenix
    public static String		creaturePhoenix					= "";								//Phoenix
    public static String		creatureYoungPhoenix			= "";								//Young Phoenix
    public static String		creatureRebornPhoenix			= "";								//Reborn Phoenix
    public static String		creaturePrimate					= "";								//Primate
    public static String		creatureHairlessApe				= "";								//Hairless Ape
    public static String		creatureTroglodyte				= "";								//Troglodyte
    public static String		creatureApeMan					= "";								//Ape Man
    public static String		creatureApishBrute				= "";								//Apish Brute
    public static String		creatureBarbarian				= "";								//Barbarian
    public static String		creatureBarbarianBrawler		= "";								//Barbarian Brawler
    public static String		creatureBarbarianFighter		= "";								//Barbarian Fighter
    public static String		creatureBarbarianWarrior		= "";								//Barbarian Warrior
    public static String		creatureBarbarianChampion		= "";								//Barbarian Champion
    public static String		creatureBat						= "";								//Bat
    public static String		creatureLargeBat				= "";								//Large Bat
    public static String		creatureGiantBat				= "";								//Giant Bat
    public static String		creatureVampireBat				= "";								//Vampire Bat
    public static String		creatureGoreBat					= "";								//Gore Bat
    public static String		creatureCaveman					= "";								//Caveman
    public static String		creatureNeanderthal				= "";								//Neanderthal
    public static String		creatureCromagnon				= "";								//Cromagnon
    public static String		creatureCannibal				= "";								//Cannibal
    public static String		creatureTribesman				= "";								//Tribesman
    public static String		creatureCavewoman				= "";								//Cavewoman
    public static String		creatureNeanderthalWoman		= "";								//Neanderthal Woman
    public static String		creatureCromagnonWoman			= "";								//Cromagnon Woman
    public static String		creatureCannibalWoman			= "";								//Cannibal Woman
    public static String		creatureTribeswoman				= "";								//Tribeswoman
    public static String		creatureCell					= "";								//Cell
    public static String		creatureVirus					= "";								//Virus
    public static String		creatureRotavirus				= "";								//Rotavirus
    public static String		creatureWhiteCell				= "";								//White Cell
    public static String		creatureCancerCell				= "";								//Cancer Cell
    public static String		creatureHound					= "";								//Hound
    public static String		creaturePitBull					= "";								//Pit Bull
    public static String		creatureMastiff					= "";								//Mastiff
    public static String		creatureMauler					= "";								//Mauler
    public static String		creatureRabidMauler				= "";								//Rabid Mauler
    public static String		creatureEyeStalk				= "";								//Eye Stalk
    public static String		creatureMyopicEye				= "";								//Myopic Eye
    public static String		creatureFloatingEye				= "";								//Floating Eye
    public static String		creatureElderEye				= "";								//Elder Eye
    public static String		creatureAncientEye				= "";								//Ancient Eye
    public static String		creatureShaman					= "";								//Shaman
    public static String		creatureDruid					= "";								//Druid
    public static String		creatureWitch					= "";								//Witch
    public static String		creatureVoodooWitch				= "";								//Voodoo Witch
    public static String		creatureElderWitch				= "";								//Elder Witch
    public static String		creatureHeadlessWhelp			= "";								//Headless Whelp
    public static String		creatureHeadlessMan				= "";								//Headless Man
    public static String		creatureHeadlessWarrior			= "";								//Headless Warrior
    public static String		creatureHeadlessHorror			= "";								//Headless Horror
    public static String		creatureHeadlessTyrant			= "";								//Headless Tyrant
    public static String		creatureNematode				= "";								//Nematode
    public static String		creatureRoundworm				= "";								//Roundworm
    public static String		creatureTapeworm				= "";								//Tapeworm
    public static String		creatureHeartworm				= "";								//Heartworm
    public static String		creatureBrainworm				= "";								//Brainworm
    public static String		creatureGreenSnake				= "";								//Green Snake
    public static String		creatureKingSnake				= "";								//King Snake
    public static String		creatureGiantSnake				= "";								//Giant Snake
    public static String		creaturePitViper				= "";								//Pit Viper
    public static String		creatureAnaconda				= "";								//Anaconda
    public static String		creatureTentacle				= "";								//Tentacle
    public static String		creatureFeedingTentacle			= "";								//Feeding Tentacle
    /**
     * The lich ranks continue here, while creatureLich itself is declared further up among other
     * creatures. Every field is read by name, so where a declaration sits in this list changes
     * nothing at run time. Moving declarations for tidiness is harmless as long as the matching
     * assignments in load are kept.
     */
    public static String		creatureLesserLich				= "";								//Lesser Lich
    public static String		creatureElderLich				= "";								//Elder Lich
    public static String		creatureAncientLich				= "";								//Ancient Lich
    public static String		creatureDemilich				= "";								//Demilich
    public static String		creaturePebble					= "";								//Pebble
    public static String		creatureRockMan					= "";								//Rock Man
    public static String		creatureGolem					= "";								//Golem
    public static String		creatureClayGolem				= "";								//Clay Golem
    public static String		creatureIronGolem				= "";								//Iron Golem
    public static String		creatureTentacledFeeder			= "";								//Tentacled Feeder
    public static String		creatureTentacledReaver			= "";								//Tentacled Reaver
    public static String		creatureTentacledDemon			= "";								//Tentacled Demon
    public static String		creatureTentacledHorror			= "";								//Tentacled Horror
    public static String		creatureTentacledNightmare		= "";								//Tentacled Nightmare

    /**
     * Attack texts start here and run to attackCoil. load fills them from attack_* resources in
     * the same way as the creature names, so adding an attack needs the same three parts: the
     * field, the resource entry and the assignment. These are independent Strings rather than an
     * enum or a map. This class therefore gives no way to list every attack or to look one up from
     * an id, and code that needs a particular text has to name its field.
     */
    public static String		attackHit						= "";								//Hits
    public static String		attackBite						= "";								//Bites
    public static String		attackPunch						= "";								//Punches
    public static String		attackUppercut					= "";								//Uppercuts
    public static String		attackKick						= "";								//Kicks
    public static String		attackBash						= "";								//Bashes
    public static String		attackSlash						= "";								//Slashes
    public static String		attackChop						= "";								//Chops
    public static String		attackSuffocate					= "";								//Suffocates
    public static String		attackPoison					= "";								//Poisons
    public static String		attackExplode					= "";								//Explodes
    /**
     * Spell-style attacks use the attackCast prefix and read attack_cast_* resource ids.
     * attackRaiseDead further down is a separate field with its own id, attack_raise_dead,
     * distinct from attackCastRaiseDead and attack_cast_raise_dead. Editing one of those two
     * resources therefore leaves the other text as it was.
     */
    public static String		attackCastFireball				= "";								//Casts Fireball
    public static String		attackCastFreeze				= "";								//Casts Freeze
    public static String		attackCastLightning				= "";								//Casts Lightning
    public static String		attackCastMagicBolt				= "";								//Casts Magic Bolt
    public static String		attackCastDrainLife				= "";								//Casts Drain Life
    public static String		attackCastSpark					= "";								//Casts Spark
    public static String		attackCastFirebolt				= "";								//Casts Firebolt
    /**
     * attackCastDrainLife above and attackCastLifeDrain here are separate fields backed by
     * separate resources, attack_cast_drain_life and attack_cast_life_drain. Changing or
     * translating one resource does not change the other, and code that picks the wrong field gets
     * the other text.
     */
    public static String		attackCastLifeDrain				= "";								//Casts Life Drain
    public static String		attackCastManaDrain				= "";								//Casts Mana Drain
    public static String		attackCastRaiseDead				= "";								//Casts Raise Dead
    public static String		attackCastTouchOfDeath			= "";								//Casts Touch of Death
    public static String		attackCastSoulDrain				= "";								//Casts Soul Drain
    public static String		attackCastElementalBlast		= "";								//Casts Elemental Blast
    public static String		attackCastFright				= "";								//Casts Fright
    public static String		attackCastDarkness				= "";								//Casts Darkness
    public static String		attackWeb						= "";								//Casts a web
    public static String		attackSpiderSpawn				= "";								//Spawns Spiders
    public static String		attackPoisonGas					= "";								//Spreads Poison Gas
    public static String		attackSuffocationPollen			= "";								//Spreads Suffocation Pollen
    public static String		attackParalyzingPollen			= "";								//Spreads Paralyzing Pollen
    public static String		attackDisease					= "";								//Spreads Disease
    public static String		attackConsumeCorpse				= "";								//Consumes a corpse
    public static String		attackThrowDirt					= "";								//Throws Dirt
    public static String		attackThrowRock					= "";								//Throws Rock
    public static String		attackLoot						= "";								//Items Looted:
    public static String		attackThrowWeapon				= "";								//Throws a Weapon
    public static String		attackBumRush					= "";								//Bum Rushes
    public static String		attackSteal						= "";								//Steals
    public static String		attackDisarm					= "";								//Disarms
    public static String		attackTimeBomb					= "";								//Time Bomb
    public static String		attackSuicideBomb				= "";								//Suicide bombs
    public static String		attackLeapSlash					= "";								//Leap Slashes
    public static String		attackRegenerate				= "";								//Regenerates
    public static String		attackMoldSpores				= "";								//Releases mold spores
    public static String		attackSkinRot					= "";								//Skin Rot
    public static String		attackThrowArm					= "";								//Throws Arm
    public static String		attackSporeling					= "";								//Spawns sporeling
    public static String		attackEyeGouge					= "";								//Gouges Eyeballs
    public static String		attackSkullSmash				= "";								//Smashes Skull
    public static String		attackCorpseThrow				= "";								//Throws Corpse
    public static String		attackPowerSlash				= "";								//Power Slashes
    public static String		attackThrowingAxe				= "";								//Throws Axe
    public static String		attackHeartRip					= "";								//Rips Heart
    public static String		attackThrowBones				= "";								//Throws Bones
    public static String		attackThrowSkull				= "";								//Throws Skull
    public static String		attackThrowSkeleton				= "";								//Throws Skeleton
    public static String		attackClaw						= "";								//Claws
    public static String		attackMaul						= "";								//Mauls
    public static String		attackShadowMovement			= "";								//Shifts in Shadows
    /**
     * The field name and its resource id share the same spelling, attack_rabid_assualt. Renaming
     * one means renaming the other and every reference to the field. If the resource id changes
     * alone, the R.string reference in load no longer compiles.
     */
    public static String		attackRabidAssualt				= "";								//Rabid Assualts
    public static String		attackTeleport					= "";								//Teleports
    public static String		attackEatDead					= "";								//Eats dead
    public static String		attackRaiseDead					= "";								//Raises the Dead
    public static String		attackVoraciousBite				= "";								//Voracious bites
    public static String		attackPossess					= "";								//Possesses
    public static String		attackPossessCreature			= "";								//Possesses Creatures
    public static String		attackSoulRupture				= "";								//Soul Rupture
    public static String		attackShootArrows				= "";								//Shoots Arrows
    public static String		attackCharm						= "";								//Uses Charm
    public static String		attackGaze						= "";								//Gazes
    public static String		attackDissolve					= "";								//Dissolves
    public static String		attackEngulf					= "";								//Engulfs
    public static String		attackDivide					= "";								//Divides
    public static String		attackCoil						= "";								//Coils

    /**
     * Item names run from itemLeatherArmor to itemGold and come from item_* resources. Armor,
     * weapons, helmets, jewellery, potions, shields and staves all sit in one flat list with no
     * grouping by kind beyond the field names. itemUnknownPotion is a plain text like the named
     * potions. This class keeps no link between it and any particular potion, so any choice
     * between the unknown text and a real potion name must come from the code that picks a field.
     */
    public static String		itemLeatherArmor				= "";								//sets of Leather Armor
    public static String		itemPlateArmor					= "";								//sets of Plate Armor
    public static String		itemRobe						= "";								//sets of Fanciful Clothes
    public static String		itemScaleArmor					= "";								//sets of Scale Armor
    public static String		itemBattleAxe					= "";								//Battle Axes
    public static String		itemCrescentAxe					= "";								//Crescent Axes
    public static String		itemHandAxe						= "";								//Hand Axes
    public static String		itemLongBow						= "";								//longbows
    public static String		itemShortBow					= "";								//shortbows
    public static String		itemBarbuteHelmet				= "";								//Barbute Helmets
    public static String		itemCrown						= "";								//Crowns
    public static String		itemLeatherHelmet				= "";								//Leather Helmets
    public static String		itemSkullcap					= "";								//Skullcaps
    public static String		itemAmulet						= "";								//Amulets
    public static String		itemRing						= "";								//Rings
    public static String		itemManaPotion					= "";								//Mana Potions
    public static String		itemHealthPotion				= "";								//Health Potions
    public static String		itemUnknownPotion				= "";								//Unknown Potions
    public static String		itemInvisibilityPotion			= "";								//Invisibility Potions
    public static String		itemDetectionPotion				= "";								//Detection Potions
    public static String		itemCurePoisonPotion			= "";								//Cure Poison Potions
    public static String		itemStoneSkinPotion				= "";								//Stone Skin Potions
    public static String		itemHotPinkPotion				= "";								//Hot Pink Potions
    public static String		itemBraveryPotion				= "";								//Bravery Potions
    public static String		itemCureDiseasePotion			= "";								//Cure Disease Potions
    public static String		itemArchmagePotion				= "";								//Archmage Potions
    public static String		itemMagicResistancePotion		= "";								//Magic Resistance Potions
    public static String		itemHastePotion					= "";								//Haste Potions
    public static String		itemEdgedShield					= "";								//Edged Shields
    public static String		itemRoundShield					= "";								//Round Shields
    public static String		itemMageStaff					= "";								//Mage Staves
    public static String		itemWoodStaff					= "";								//Staves
    public static String		itemGreatSword					= "";								//Greatswords
    public static String		itemLongSword					= "";								//Longswords
    public static String		itemShortSword					= "";								//Shortswords
    /**
     * itemGold is read through R.string.item_gold like the other item texts. load adds no
     * trimming, formatting or number handling of its own, so whatever the resource holds reaches
     * callers unchanged.
     */
    public static String		itemGold						= "";								// Gold pieces
    
    /**
     * Magic tier words run from magicLesser to magicGodly and are read from magic_* resources.
     * They are plain Strings with no ordinal or numeric rank attached. Their order in this list
     * therefore carries no meaning in code, and any ranking between tiers has to be kept wherever
     * a tier is chosen.
     */
    public static String		magicLesser						= "";								//Lesser
    public static String		magicNormal						= "";								//Normal
    public static String		magicNotable					= "";								//Notable
    public static String		magicGreater        			= "";								//Greater
    public static String		magicHeroic        				= "";								//Heroic
    public static String		magicHoly						= "";								//Holy
    public static String		magicDemonic        			= "";								//Demonic
    public static String		magicAngelic   			     	= "";								//Angelic
    public static String		magicGodly             			= "";  								//Godly

    /**
     * Enhancement words are read from enhance_* resources. Each field holds only the text. Nothing
     * in this class links an enhancement word to a stat value or to a magic tier, so combining
     * them into longer text is left to the code that reads them.
     */
    public static String		enhanceVitality					= "";								//Vitality
    public static String		enhanceMana          	 		= "";								//Mana
    public static String		enhanceStrength					= "";								//Strength
    public static String		enhanceEndurance				= "";								//Endurance
    public static String		enhanceAgility 			        = "";								//Agility
    public static String		enhanceMagic		    	    = "";								//Magic
    public static String		enhanceMight					= "";								//Might
    public static String		enhanceFortitude				= "";								//Fortitude
    public static String		enhanceAlacrity			   		= "";								//Alacrity
    public static String		enhanceFitness                  = "";								//Fitness
    public static String		enhanceWillpower                = "";								//Willpower
    public static String		enhancePower				    = "";								//Power
    public static String		enhanceShielding				= "";								//Shielding

    /**
     * Status words are read from status_* resources and are the last group load fills. load calls
     * getString with no format arguments. If a resource for one of these, or any other field,
     * contained format specifiers, they would come back as literal characters rather than being
     * replaced.
     */
    public static String		statusBlinded                   = "";								//blinded
    public static String		statusDiseased                  = "";								//diseased
    public static String		statusParalyzed                 = "";								//paralyzed
    public static String		statusPossessed                 = "";								//possessed
    public static String		statusSlowed                    = "";								//slowed
    public static String		statusStunned                   = "";								//stunned

    /**
     * Copies every resource string into its field in one pass. The Context is used only during
     * this call and is not stored, so passing an Activity does not keep it reachable through these
     * static fields. A null context makes the first getString call throw NullPointerException
     * before any field changes. If a later getString throws, for example
     * Resources.NotFoundException, fields assigned before that line hold new text and the rest
     * keep their earlier values, giving a mix of two loads. There is no synchronization, so
     * another thread reading during load can see some fields updated and others not.
     */
    public static void load(Context context) {
    	
    	//Create strings from android string resources. ("translate" them to the current language)

        creatureUnknown 				= 		context.getString(R.string.creature_unknown);
        // Each line from here on has the same shape: a field on the left and the resource with the
        // matching snake-case id on the right. The pairing has to be kept exact by hand. A wrong
        // id still compiles whenever that other id exists; for instance, reading
        // creature_cave_spider into creatureCaveSpawnling would build cleanly and show the wrong
        // name.
        creatureCaveSpawnling 			= 		context.getString(R.string.creature_cave_spawnling);
        creatureCaveSpider 				= 		context.getString(R.string.creature_cave_spider);
        creatureHairyCaveSpider 		= 		context.getString(R.string.creature_hairy_cave_spider);
        creatureVenomousCaveSpider 		= 		context.getString(R.string.creature_venomous_cave_spider);
        creatureDeadlyCaveSpider 		= 		context.getString(R.string.creature_deadly_cave_spider);
        creatureFungalSpore 			= 		context.getString(R.string.creature_fungal_spore);
        creatureGaseousSpore 			= 		context.getString(R.string.creature_gaseous_spore);
        creatureFungalBall 				= 		context.getString(R.string.creature_fungal_ball);
        creatureUnstableGaseousBall 	= 		context.getString(R.string.creature_unstable_gaseous_ball);
        creatureExplosiveFungalBall 	= 		context.getString(R.string.creature_explosive_fungal_ball);
        creatureScavengerRat 			= 		context.getString(R.string.creature_scavenger_rat);
        creatureLargeRat 				= 		context.getString(R.string.creature_large_rat);
        creatureGiantRat 				= 		context.getString(R.string.creature_giant_rat);
        creatureDiseasedRat 			= 		context.getString(R.string.creature_diseased_rat);
        creatureCorpseFeeder 			= 		context.getString(R.string.creature_corpse_feeder);
        creatureGoblinWhelp 			= 		context.getString(R.string.creature_goblin_whelp);
        creatureGoblinWorker 			= 		context.getString(R.string.creature_goblin_worker);
        creatureGoblin 					= 		context.getString(R.string.creature_goblin);
        creatureGoblinFighter 			= 		context.getString(R.string.creature_goblin_fighter);
        creatureGoblinWarrior 			= 		context.getString(R.string.creature_goblin_warrior);
        creatureHobgoblinLaborer 		= 		context.getString(R.string.creature_hobgoblin_laborer);
        creatureHobgoblin 				= 		context.getString(R.string.creature_hobgoblin);
        creatureHobgoblinBrawler 		= 		context.getString(R.string.creature_hobgoblin_brawler);
        creatureHobgoblinManiac 		= 		context.getString(R.string.creature_hobgoblin_maniac);
        creatureHobgoblinWarrior 		= 		context.getString(R.string.creature_hobgoblin_warrior);
        creatureLich 					= 		context.getString(R.string.creature_lich);
        creatureSporeling 				= 		context.getString(R.string.creature_sporeling);
        creatureSmallCap 				= 		context.getString(R.string.creature_small_cap);
        creatureMushroomMan 			= 		context.getString(R.string.creature_mushroom_man);
        creatureFungalFighter 			= 		context.getString(R.string.creature_fungal_fighter);
        creatureToxicMushroomMan 		= 		context.getString(R.string.creature_toxic_mushroom_man);
        creatureOrc 					= 		context.getString(R.string.creature_orc);
        creatureOrcBrawler 				= 		context.getString(R.string.creature_orc_brawler);
        creatureOrcFighter 				= 		context.getString(R.string.creature_orc_fighter);
        creatureOrcWarrior 				= 		context.getString(R.string.creature_orc_warrior);
        creatureOrcChampion 			= 		context.getString(R.string.creature_orc_champion);
        creatureBrittleBones 			= 		context.getString(R.string.creature_brittle_bones);
        creatureSkeletonSlave 			= 		context.getString(R.string.creature_skeleton_slave);
        creatureSkeleton 				= 		context.getString(R.string.creature_skeleton);
        creatureOrcishSkeleton 			= 		context.getString(R.string.creature_orcish_skeleton);
        creatureSkeletonKnight 			= 		context.getString(R.string.creature_skeleton_knight);
        creatureRottingMage 			= 		context.getString(R.string.creature_rotting_mage);
        creatureUndeadMage 				= 		context.getString(R.string.creature_undead_mage);
        creatureDeathlyCaster 			= 		context.getString(R.string.creature_deathly_caster);
        creatureDeathWeaver 			= 		context.getString(R.string.creature_death_weaver);
        creatureUndeadArchmage 			= 		context.getString(R.string.creature_undead_archmage);
        creatureWorgPup 				= 		context.getString(R.string.creature_worg_pup);
        creatureWorg 					= 		context.getString(R.string.creature_worg);
        creatureBlackWorg 				= 		context.getString(R.string.creature_black_worg);
        creatureRabidWorg 				= 		context.getString(R.string.creature_rabid_worg);
        creatureNightmareWorg 			= 		context.getString(R.string.creature_nightmare_worg);
        creatureWhisperer 				= 		context.getString(R.string.creature_whisperer);
        creatureGhost 					= 		context.getString(R.string.creature_ghost);
        creatureGhastlyVisage 			= 		context.getString(R.string.creature_ghastly_visage);
        creaturePossessor 				= 		context.getString(R.string.creature_possessor);
        creatureWraith 					= 		context.getString(R.string.creature_wraith);
        creatureRottingCorpse 			= 		context.getString(R.string.creature_rotting_corpse);
        creatureWalkingDead 			= 		context.getString(R.string.creature_walking_dead);
        creatureZombie 					= 		context.getString(R.string.creature_zombie);
        creatureZombieWarrior 			= 		context.getString(R.string.creature_zombie_warrior);
        creatureVoraciousEater 			= 		context.getString(R.string.creature_voracious_eater);
        creatureCentaurFoal 			= 		context.getString(R.string.creature_centaur_foal);
        creatureCentaur 				= 		context.getString(R.string.creature_centaur);
        creatureCentaurWarrior 			= 		context.getString(R.string.creature_centaur_warrior);
        creatureCentaurBarbarian 		= 		context.getString(R.string.creature_centaur_barbarian);
        creatureCentaurNoble 			= 		context.getString(R.string.creature_centaur_noble);
        creatureBlindCyclops 			= 		context.getString(R.string.creature_blind_cyclops);
        creatureLesserCyclops 			= 		context.getString(R.string.creature_lesser_cyclops);
        creatureCyclops 				= 		context.getString(R.string.creature_cyclops);
        creatureGreaterCyclops 			= 		context.getString(R.string.creature_greater_cyclops);
        creatureTitan 					= 		context.getString(R.string.creature_titan);
        creatureBabyHydra 				= 		context.getString(R.string.creature_baby_hydra);
        creatureHydra 					= 		context.getString(R.string.creature_hydra);
        creatureSwampHydra 				= 		context.getString(R.string.creature_swamp_hydra);
        creatureStoneHydra 				= 		context.getString(R.string.creature_stone_hydra);
        creatureAncientHydra 			= 		context.getString(R.string.creature_ancient_hydra);
        creatureLamiaSpawn 				= 		context.getString(R.string.creature_lamia_spawn);
        creatureLamia 					= 		context.getString(R.string.creature_lamia);
        creatureLamiaPriestess 			= 		context.getString(R.string.creature_lamia_priestess);
        creatureGorgon 					= 		context.getString(R.string.creature_gorgon);
        creatureGorgonPriestess 		= 		context.getString(R.string.creature_gorgon_priestess);
        creatureMinotaurCalf 			= 		context.getString(R.string.creature_minotaur_calf);
        creatureMinotaur 				= 		context.getString(R.string.creature_minotaur);
        creatureMinotaurBull 			= 		context.getString(R.string.creature_minotaur_bull);
        creatureMinotaurCharger 		= 		context.getString(R.string.creature_minotaur_charger);
        creatureIronMinotaur 			= 		context.getString(R.string.creature_iron_minotaur);
        creatureAncientPhoenix 			= 		context.getString(R.string.creature_ancient_phoenix);
        creatureOldPhoenix 				= 		context.getString(R.string.creature_old_phoenix);
        creaturePhoenix 				= 		context.getString(R.string.creature_phoenix);
        creatureYoungPhoenix 			= 		context.getString(R.string.creature_young_phoenix);
        creatureRebornPhoenix 			= 		context.getString(R.string.creature_reborn_phoenix);
        creaturePrimate 				= 		context.getString(R.string.creature_primate);
        creatureHairlessApe 			= 		context.getString(R.string.creature_hairless_ape);
        creatureTroglodyte 				= 		context.getString(R.string.creature_troglodyte);
        creatureApeMan 					= 		context.getString(R.string.creature_ape_man);
        creatureApishBrute 				= 		context.getString(R.string.creature_apish_brute);
        creatureBarbarian 				= 		context.getString(R.string.creature_barbarian);
        creatureBarbarianBrawler 		= 		context.getString(R.string.creature_barbarian_brawler);
        creatureBarbarianFighter 		= 		context.getString(R.string.creature_barbarian_fighter);
        creatureBarbarianWarrior 		= 		context.getString(R.string.creature_barbarian_warrior);
        creatureBarbarianChampion 		= 		context.getString(R.string.creature_barbarian_champion);
        creatureBat 					= 		context.getString(R.string.creature_bat);
        creatureLargeBat 				= 		context.getString(R.string.creature_large_bat);
        creatureGiantBat 				= 		context.getString(R.string.creature_giant_bat);
        creatureVampireBat 				= 		context.getString(R.string.creature_vampire_bat);
        creatureGoreBat 				= 		context.getString(R.string.creature_gore_bat);
        creatureCaveman 				= 		context.getString(R.string.creature_caveman);
        creatureNeanderthal 			= 		context.getString(R.string.creature_neanderthal);
        creatureCromagnon 				= 		context.getString(R.string.creature_cromagnon);
        creatureCannibal 				= 		context.getString(R.string.creature_cannibal);
        creatureTribesman 				= 		context.getString(R.string.creature_tribesman);
        creatureCavewoman 				= 		context.getString(R.string.creature_cavewoman);
        creatureNeanderthalWoman 		= 		context.getString(R.string.creature_neanderthal_woman);
        creatureCromagnonWoman 			= 		context.getString(R.string.creature_cromagnon_woman);
        creatureCannibalWoman 			= 		context.getString(R.string.creature_cannibal_woman);
        creatureTribeswoman 			= 		context.getString(R.string.creature_tribeswoman);
        creatureCell 					= 		context.getString(R.string.creature_cell);
        creatureVirus 					= 		context.getString(R.string.creature_virus);
        creatureRotavirus 				= 		context.getString(R.string.creature_rotavirus);
        creatureWhiteCell 				= 		context.getString(R.string.creature_white_cell);
        creatureCancerCell 				= 		context.getString(R.string.creature_cancer_cell);
        creatureHound 					= 		context.getString(R.string.creature_hound);
        creaturePitBull 				= 		context.getString(R.string.creature_pit_bull);
        creatureMastiff 				= 		context.getString(R.string.creature_mastiff);
        creatureMauler 					= 		context.getString(R.string.creature_mauler);
        creatureRabidMauler 			= 		context.getString(R.string.creature_rabid_mauler);
        creatureEyeStalk 				= 		context.getString(R.string.creature_eye_stalk);
        creatureMyopicEye 				= 		context.getString(R.string.creature_myopic_eye);
        creatureFloatingEye 			= 		context.getString(R.string.creature_floating_eye);
        creatureElderEye 				= 		context.getString(R.string.creature_elder_eye);
        creatureAncientEye 				= 		context.getString(R.string.creature_ancient_eye);
        creatureShaman 					= 		context.getString(R.string.creature_shaman);
        creatureDruid 					= 		context.getString(R.string.creature_druid);
        creatureWitch 					= 		context.getString(R.string.creature_witch);
        creatureVoodooWitch 			= 		context.getString(R.string.creature_voodoo_witch);
        creatureElderWitch 				= 		context.getString(R.string.creature_elder_witch);
        creatureHeadlessWhelp 			= 		context.getString(R.string.creature_headless_whelp);
        creatureHeadlessMan 			= 		context.getString(R.string.creature_headless_man);
        creatureHeadlessWarrior 		= 		context.getString(R.string.creature_headless_warrior);
        creatureHeadlessHorror 			= 		context.getString(R.string.creature_headless_horror);
        creatureHeadlessTyrant 			= 		context.getString(R.string.creature_headless_tyrant);
        creatureNematode 				= 		context.getString(R.string.creature_nematode);
        creatureRoundworm 				= 		context.getString(R.string.creature_roundworm);
        creatureTapeworm 				= 		context.getString(R.string.creature_tapeworm);
        creatureHeartworm 				= 		context.getString(R.string.creature_heartworm);
        creatureBrainworm 				= 		context.getString(R.string.creature_brainworm);
        creatureGreenSnake 				= 		context.getString(R.string.creature_green_snake);
        creatureKingSnake 				= 		context.getString(R.string.creature_king_snake);
        creatureGiantSnake 				= 		context.getString(R.string.creature_giant_snake);
        creaturePitViper 				= 		context.getString(R.string.creature_pit_viper);
        creatureAnaconda 				= 		context.getString(R.string.creature_anaconda);
        creatureTentacle 				= 		context.getString(R.string.creature_tentacle);
        creatureFeedingTentacle 		= 		context.getString(R.string.creature_feeding_tentacle);
        creatureLesserLich 				= 		context.getString(R.string.creature_lesser_lich);
        creatureLich 					= 		context.getString(R.string.creature_lich);
        creatureElderLich 				= 		context.getString(R.string.creature_elder_lich);
        creatureAncientLich 			= 		context.getString(R.string.creature_ancient_lich);
        creatureDemilich 				= 		context.getString(R.string.creature_demilich);
        creaturePebble 					= 		context.getString(R.string.creature_pebble);
        creatureRockMan 				= 		context.getString(R.string.creature_rock_man);
        creatureGolem 					= 		context.getString(R.string.creature_golem);
        creatureClayGolem 				= 		context.getString(R.string.creature_clay_golem);
        creatureIronGolem 				= 		context.getString(R.string.creature_iron_golem);
        creatureTentacledFeeder 		= 		context.getString(R.string.creature_tentacled_feeder);
        creatureTentacledReaver 		= 		context.getString(R.string.creature_tentacled_reaver);
        creatureTentacledDemon 			= 		context.getString(R.string.creature_tentacled_demon);
        creatureTentacledHorror 		= 		context.getString(R.string.creature_tentacled_horror);
        creatureTentacledNightmare 		= 		context.getString(R.string.creature_tentacled_nightmare);

        // Attack texts are assigned next. Each getString call is independent and no line reads
        // another field, so the order only matters when a call throws. In that case every field
        // after the failing line, including all item, magic, enhancement and status texts, keeps
        // its earlier value.
        attackHit 						= 		context.getString(R.string.attack_hit);
        attackBite 						= 		context.getString(R.string.attack_bite);
        attackPunch 					= 		context.getString(R.string.attack_punch);
        attackUppercut 					= 		context.getString(R.string.attack_uppercut);
        attackKick 						= 		context.getString(R.string.attack_kick);
        attackBash 						= 		context.getString(R.string.attack_bash);
        attackSlash 					= 		context.getString(R.string.attack_slash);
        attackChop 						= 		context.getString(R.string.attack_chop);
        attackSuffocate 				= 		context.getString(R.string.attack_suffocate);
        attackPoison 					= 		context.getString(R.string.attack_poison);
        attackExplode 					= 		context.getString(R.string.attack_explode);
        attackCastFireball 				= 		context.getString(R.string.attack_cast_fireball);
        attackCastFreeze 				= 		context.getString(R.string.attack_cast_freeze);
        attackCastLightning 			= 		context.getString(R.string.attack_cast_lightning);
        attackCastMagicBolt 			= 		context.getString(R.string.attack_cast_magic_bolt);
        attackCastDrainLife 			= 		context.getString(R.string.attack_cast_drain_life);
        attackCastSpark 				= 		context.getString(R.string.attack_cast_spark);
        attackCastFirebolt 				= 		context.getString(R.string.attack_cast_firebolt);
        attackCastLifeDrain 			= 		context.getString(R.string.attack_cast_life_drain);
        attackCastManaDrain 			= 		context.getString(R.string.attack_cast_mana_drain);
        attackCastRaiseDead 			= 		context.getString(R.string.attack_cast_raise_dead);
        attackCastTouchOfDeath 			= 		context.getString(R.string.attack_cast_touch_of_death);
        attackCastSoulDrain 			= 		context.getString(R.string.attack_cast_soul_drain);
        attackCastElementalBlast 		= 		context.getString(R.string.attack_cast_elemental_blast);
        attackCastFright 				= 		context.getString(R.string.attack_cast_fright);
        attackCastDarkness 				= 		context.getString(R.string.attack_cast_darkness);
        attackWeb 						= 		context.getString(R.string.attack_web);
        attackSpiderSpawn 				= 		context.getString(R.string.attack_spider_spawn);
        attackPoisonGas 				= 		context.getString(R.string.attack_poison_gas);
        attackSuffocationPollen 		= 		context.getString(R.string.attack_suffocation_pollen);
        attackParalyzingPollen 			= 		context.getString(R.string.attack_paralyzing_pollen);
        attackDisease 					= 		context.getString(R.string.attack_disease);
        attackConsumeCorpse 			= 		context.getString(R.string.attack_consume_corpse);
        attackThrowDirt 				= 		context.getString(R.string.attack_throw_dirt);
        attackThrowRock 				= 		context.getString(R.string.attack_throw_rock);
        attackLoot 						= 		context.getString(R.string.attack_loot);
        attackThrowWeapon 				= 		context.getString(R.string.attack_throw_weapon);
        attackBumRush 					= 		context.getString(R.string.attack_bum_rush);
        attackSteal 					= 		context.getString(R.string.attack_steal);
        attackDisarm 					= 		context.getString(R.string.attack_disarm);
        attackTimeBomb 					= 		context.getString(R.string.attack_time_bomb);
        attackSuicideBomb 				= 		context.getString(R.string.attack_suicide_bomb);
        attackLeapSlash 				= 		context.getString(R.string.attack_leap_slash);
        attackRegenerate 				= 		context.getString(R.string.attack_regenerate);
        attackMoldSpores 				= 		context.getString(R.string.attack_mold_spores);
        attackSkinRot 					= 		context.getString(R.string.attack_skin_rot);
        attackThrowArm 					= 		context.getString(R.string.attack_throw_arm);
        attackSporeling 				= 		context.getString(R.string.attack_sporeling);
        attackEyeGouge 					= 		context.getString(R.string.attack_eye_gouge);
        attackSkullSmash 				= 		context.getString(R.string.attack_skull_smash);
        attackCorpseThrow 				= 		context.getString(R.string.attack_corpse_throw);
        attackPowerSlash 				= 		context.getString(R.string.attack_power_slash);
        attackThrowingAxe 				= 		context.getString(R.string.attack_throwing_axe);
        attackHeartRip 					= 		context.getString(R.string.attack_heart_rip);
        attackThrowBones 				= 		context.getString(R.string.attack_throw_bones);
        attackThrowSkull 				= 		context.getString(R.string.attack_throw_skull);
        attackThrowSkeleton 			= 		context.getString(R.string.attack_throw_skeleton);
        attackClaw 						= 		context.getString(R.string.attack_claw);
        attackMaul 						= 		context.getString(R.string.attack_maul);
        attackShadowMovement 			= 		context.getString(R.string.attack_shadow_movement);
        attackRabidAssualt 				= 		context.getString(R.string.attack_rabid_assualt);
        attackTeleport 					= 		context.getString(R.string.attack_teleport);
        attackEatDead 					= 		context.getString(R.string.attack_eat_dead);
        attackRaiseDead 				= 		context.getString(R.string.attack_raise_dead);
        attackVoraciousBite 			= 		context.getString(R.string.attack_voracious_bite);
        attackPossess 					= 		context.getString(R.string.attack_possess);
        attackPossessCreature 			= 		context.getString(R.string.attack_possess_creature);
        attackSoulRupture 				= 		context.getString(R.string.attack_soul_rupture);
        attackShootArrows 				= 		context.getString(R.string.attack_shoot_arrows);
        attackCharm 					= 		context.getString(R.string.attack_charm);
        attackGaze 						= 		context.getString(R.string.attack_gaze);
        attackDissolve 					= 		context.getString(R.string.attack_dissolve);
        attackEngulf 					= 		context.getString(R.string.attack_engulf);
        attackDivide 					= 		context.getString(R.string.attack_divide);
        attackCoil 						= 		context.getString(R.string.attack_coil);

        // Item texts are read next. getString returns one fixed text per resource, so for example
        // itemHealthPotion is the same String whether a caller shows one potion or five. Choosing
        // plural forms by count would need getQuantityString and plurals resources, which load
        // does not use.
        itemLeatherArmor 				= 		context.getString(R.string.item_leather_armor);
        itemPlateArmor 					= 		context.getString(R.string.item_plate_armor);
        itemRobe 						= 		context.getString(R.string.item_robe);
        itemScaleArmor 					= 		context.getString(R.string.item_scale_armor);
        itemBattleAxe 					= 		context.getString(R.string.item_battle_axe);
        itemCrescentAxe 				= 		context.getString(R.string.item_crescent_axe);
        itemHandAxe 					= 		context.getString(R.string.item_hand_axe);
        itemLongBow 					= 		context.getString(R.string.item_long_bow);
        itemShortBow 					= 		context.getString(R.string.item_short_bow);
        itemBarbuteHelmet 				= 		context.getString(R.string.item_barbute_helmet);
        itemCrown 						= 		context.getString(R.string.item_crown);
        itemLeatherHelmet 				= 		context.getString(R.string.item_leather_helmet);
        itemSkullcap 					= 		context.getString(R.string.item_skullcap);
        itemAmulet 						= 		context.getString(R.string.item_amulet);
        itemRing 						= 		context.getString(R.string.item_ring);
        itemManaPotion 					= 		context.getString(R.string.item_mana_potion);
        itemHealthPotion 				= 		context.getString(R.string.item_health_potion);
        itemUnknownPotion 				= 		context.getString(R.string.item_unknown_potion);
        itemInvisibilityPotion 			= 		context.getString(R.string.item_invisibility_potion);
        itemDetectionPotion 			= 		context.getString(R.string.item_detection_potion);
        itemCurePoisonPotion 			= 		context.getString(R.string.item_cure_poison_potion);
        itemStoneSkinPotion 			= 		context.getString(R.string.item_stone_skin_potion);
        itemHotPinkPotion 				= 		context.getString(R.string.item_hot_pink_potion);
        itemBraveryPotion 				= 		context.getString(R.string.item_bravery_potion);
        itemCureDiseasePotion 			= 		context.getString(R.string.item_cure_disease_potion);
        itemArchmagePotion 				= 		context.getString(R.string.item_archmage_potion);
        itemMagicResistancePotion 		= 		context.getString(R.string.item_magic_resistance_potion);
        itemHastePotion 				= 		context.getString(R.string.item_haste_potion);
        itemEdgedShield 				= 		context.getString(R.string.item_edged_shield);
        itemRoundShield 				= 		context.getString(R.string.item_round_shield);
        itemMageStaff 					= 		context.getString(R.string.item_mage_staff);
        itemWoodStaff 					= 		context.getString(R.string.item_wood_staff);
        itemGreatSword 					= 		context.getString(R.string.item_great_sword);
        itemLongSword 					= 		context.getString(R.string.item_long_sword);
        itemShortSword 					= 		context.getString(R.string.item_short_sword);
        itemGold 						= 		context.getString(R.string.item_gold);
        
        // Magic tier words are read next, in the same order as their declarations. Each line
        // writes a different field and reads none, so reordering these lines changes nothing
        // unless one of the calls throws.
        magicLesser 					= 		context.getString(R.string.magic_lesser);
        magicNormal 					= 		context.getString(R.string.magic_normal);
        magicNotable 					= 		context.getString(R.string.magic_notable);
        magicGreater 					= 		context.getString(R.string.magic_greater);
        magicHeroic 					= 		context.getString(R.string.magic_heroic);
        magicHoly 						= 		context.getString(R.string.magic_holy);
        magicDemonic 					= 		context.getString(R.string.magic_demonic);
        magicAngelic 					= 		context.getString(R.string.magic_angelic);
        magicGodly 						= 		context.getString(R.string.magic_godly);
        
        // Enhancement words follow. enhanceMana and enhanceMagic read the separate resources
        // enhance_mana and enhance_magic. The two can therefore carry different translations even
        // where a language uses similar words for both.
        enhanceVitality 				= 		context.getString(R.string.enhance_vitality);
        enhanceMana 					= 		context.getString(R.string.enhance_mana);
        enhanceStrength 				= 		context.getString(R.string.enhance_strength);
        enhanceEndurance 				= 		context.getString(R.string.enhance_endurance);
        enhanceAgility 					= 		context.getString(R.string.enhance_agility);
        enhanceMagic 					= 		context.getString(R.string.enhance_magic);
        enhanceMight 					= 		context.getString(R.string.enhance_might);
        enhanceFortitude 				= 		context.getString(R.string.enhance_fortitude);
        enhanceAlacrity 				= 		context.getString(R.string.enhance_alacrity);
        enhanceFitness 					= 		context.getString(R.string.enhance_fitness);
        enhanceWillpower 				= 		context.getString(R.string.enhance_willpower);
        enhancePower 					= 		context.getString(R.string.enhance_power);
        enhanceShielding 				= 		context.getString(R.string.enhance_shielding);
        
        // Status words are assigned last. When load returns without throwing, every field assigned
        // in this method, these included, holds text from the Context passed in.
        statusBlinded 					= 		context.getString(R.string.status_blinded);
        statusDiseased 					= 		context.getString(R.string.status_diseased);
        statusParalyzed 				= 		context.getString(R.string.status_paralyzed);
        statusPossessed 				= 		context.getString(R.string.status_possessed);
        statusSlowed 					= 		context.getString(R.string.status_slowed);
        // This is the last assignment in load. A field declared above but given no line in this
        // method would keep its declared value with no error or warning, so each new declaration
        // needs a matching line here as well.
        statusStunned 					= 		context.getString(R.string.status_stunned);
        
    }
}
