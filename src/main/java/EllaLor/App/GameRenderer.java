/*
 * Runs a first-person dungeon game. Each frame adds the elapsed time to a game clock, but only
 * while the dungeon or a speech is showing. It then eases the camera toward the player, updates
 * doors and creatures, draws the 3D view in the top part of the screen and draws the current
 * screen's 2D overlay over it. The value of screen decides both what onDrawFrame draws and which
 * handler a tap reaches. Each level is rebuilt from a per-level seed kept in GlobalData, so
 * buildLevel must run after player and globalData exist and before standAt places the player.
 * Story flags are GlobalData fields reached by name through reflection, and a save holds only
 * GlobalData, the player's data and the game clock.
 */
package EllaLor.App;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game itself. Every input reaches it on the GL thread through GameView.queueEvent, and
 * onDrawFrame advances game time, runs the dungeon and draws the current screen in a 320 x 480
 * space.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * The value held in screen. onDrawFrame draws the dungeon under the dungeon, dialog, pause and
	 * death screens, but advances the game only under the dungeon and dialog screens.
	 */
	static final int SCREEN_MAIN_MENU = 0;
	static final int SCREEN_CHARACTER = 1;
	static final int SCREEN_DUNGEON = 2;
	static final int SCREEN_INVENTORY = 3;
	static final int SCREEN_MERCHANT = 4;
	static final int SCREEN_MAP = 5;
	static final int SCREEN_SKILLS = 6;
	static final int SCREEN_LEVEL_UP = 7;
	static final int SCREEN_DIALOG = 8;
	static final int SCREEN_DEATH = 9;
	static final int SCREEN_PAUSE = 10;

	/**
	 * The grid is MAP_SIZE cells on each side; getReachable sizes its arrays by it and indexes
	 * them [y][x].
	 */
	static final int MAP_SIZE = 30;
	/**
	 * Radius, in cells around the player, of the geometry that buildVertexBuffers prepares after
	 * each move.
	 */
	static final int VIEW_DISTANCE = 6;
	/**
	 * Milliseconds of game time between two steps. updateCamera also uses it, so the camera
	 * crosses one cell, or turns 90 degrees, in this same time.
	 */
	static final int MOVE_TIME = 300;
	/**
	 * Name of the save in the app's private files; onSave and onLoadLastSave both use it.
	 */
	static final String SAVE_FILE = "save.dat";
	/**
	 * The 3D view fills the top 300 of the 480-high layout. Taps above this go to tapView, and
	 * touches below it go to the HUD buttons.
	 */
	static final float VIEW_HEIGHT = 300.0f;

	/**
	 * Area codes index every AREA_* array below, so the arrays must list their entries in this
	 * same order.
	 */
	static final int AREA_CAVE = 0;
	static final int AREA_TEMPLE = 1;
	static final int AREA_CRYPT = 2;
	static final int AREA_GOD_REALM = 3;
	static final int AREA_CITY = 4;
	static final int AREA_FLESH = 5;

	static final int[] AREA_WALLS = { R.drawable.cave_wall, R.drawable.temple_wall, R.drawable.crypt_wall,
			R.drawable.godrealm_wall, R.drawable.city_wall, R.drawable.flesh_wall };
	static final int[] AREA_WALL_VARIANTS = { R.drawable.cave_wall_variant, R.drawable.temple_wall_variant,
			R.drawable.crypt_wall_variant, R.drawable.godrealm_wall_variant, R.drawable.city_wall_variant,
			R.drawable.flesh_wall_variant };
	static final int[] AREA_FLOORS = { R.drawable.cave_floor, R.drawable.temple_floor, R.drawable.crypt_floor,
			R.drawable.godrealm_floor, R.drawable.city_floor, R.drawable.flesh_floor };
	static final int[] AREA_CEILINGS = { R.drawable.cave_ceiling, R.drawable.temple_ceiling,
			R.drawable.crypt_ceiling, R.drawable.godrealm_ceiling, R.drawable.city_ceiling,
			R.drawable.flesh_ceiling };
	/**
	 * The families that buildLevel draws random creatures from, one row per area code.
	 */
	static final int[][] AREA_FAMILIES = {
			{ Creature.FAMILY_SPIDER, Creature.FAMILY_SPORE, Creature.FAMILY_RAT, Creature.FAMILY_GOBLIN,
					Creature.FAMILY_HOBGOBLIN, Creature.FAMILY_MUSHROOM, Creature.FAMILY_BAT },
			{ Creature.FAMILY_ORC, Creature.FAMILY_WORG, Creature.FAMILY_BARBARIAN, Creature.FAMILY_APE,
					Creature.FAMILY_CAVEMAN, Creature.FAMILY_CAVEWOMAN, Creature.FAMILY_WITCH },
			{ Creature.FAMILY_SKELETON, Creature.FAMILY_MAGE, Creature.FAMILY_GHOST, Creature.FAMILY_ZOMBIE,
					Creature.FAMILY_LICH, Creature.FAMILY_HEADLESS },
			{ Creature.FAMILY_CENTAUR, Creature.FAMILY_CYCLOPS, Creature.FAMILY_HYDRA, Creature.FAMILY_GORGON,
					Creature.FAMILY_MINOTAUR, Creature.FAMILY_PHOENIX, Creature.FAMILY_GOLEM },
			{ Creature.FAMILY_DOG, Creature.FAMILY_SNAKE, Creature.FAMILY_EYE },
			{ Creature.FAMILY_CELL, Creature.FAMILY_WORM, Creature.FAMILY_TENTACLE, Creature.FAMILY_TENTACLED } };

	/**
	 * One row a level: its generator, its area, its boss (species, name and GlobalData flag, or -1)
	 * and the speeches placed on it.
	 */
	static class Level {
		/**
		 * Fills the new DungeonMap after buildLevel has added the area's tiles; buildLevel runs it
		 * again on a fresh map with the next seed when no exit results.
		 */
		Consumer<DungeonMap> generator;
		int area;
		/**
		 * Species of the boss, or -1 when the level has none. bossFlag names the GlobalData
		 * boolean that, once set, keeps the boss from being placed again.
		 */
		int bossSpecies;
		String bossName;
		String bossFlag;
		/**
		 * Dialog speech ids. Ids without a SPEECHES row are journal pages, which placeSpeech reads
		 * from JOURNALS.
		 */
		int[] speeches;

		/**
		 * The speeches are a varargs list, so a row with none gets an empty array and the
		 * placement loop in buildLevel simply does nothing.
		 */
		Level(Consumer<DungeonMap> generator, int area, int bossSpecies, String bossName, String bossFlag, int... speeches) {
			this.generator = generator;
			this.area = area;
			this.bossSpecies = bossSpecies;
			this.bossName = bossName;
			this.bossFlag = bossFlag;
			this.speeches = speeches;
		}
	}

	/**
	 * Level number n is LEVELS[n - 1], and the rows run in the order of play. Consecutive rows
	 * sharing an area count as rising tiers in buildLevel, and changeLevel past the last row ends
	 * the game.
	 */
	static final Level[] LEVELS = {
			new Level(DungeonMap::generateStart, AREA_CAVE, -1, null, null, Dialog.SPEECH_ZEBO_START),
			new Level(DungeonMap::generateCavern, AREA_CAVE, -1, null, null, Dialog.SPEECH_ZEBO_CAVERN,
					Dialog.SPEECH_CAVERN_SCOUT_ALERT, Dialog.SPEECH_CAVERN_CAVEIN_INFO, Dialog.SPEECH_JOURNAL_GRIMLOC_1,
					Dialog.SPEECH_JOURNAL_GRIMLOC_2, Dialog.SPEECH_JOURNAL_GRIMLOC_3, Dialog.SPEECH_JOURNAL_GRIMLOC_4),
			new Level(DungeonMap::generateCavernBoss, AREA_CAVE, Creature.SPECIES_GOBLIN_WARRIOR, "Grimloc", "isGrimlocDead",
					Dialog.SPEECH_CAVERN_GRIMLOC, Dialog.SPEECH_CAVERN_GRIMLOC_EXIT, Dialog.SPEECH_JOURNAL_GRIMLOC_5,
					Dialog.SPEECH_JOURNAL_GRIMLOC_6, Dialog.SPEECH_JOURNAL_GRIMLOC_7, Dialog.SPEECH_JOURNAL_GRIMLOC_8,
					Dialog.SPEECH_JOURNAL_GRIMLOC_9),
			new Level(DungeonMap::generateTempleEntrance, AREA_TEMPLE, Creature.SPECIES_DRUID, "The Heretic", "isHereticDead",
					Dialog.SPEECH_ZEBO_TEMPLE, Dialog.SPEECH_TEMPLE_ENTRANCE_INFO, Dialog.SPEECH_TEMPLE_HERETIC_EXIT,
					Dialog.SPEECH_JOURNAL_MARIUS_1, Dialog.SPEECH_JOURNAL_MARIUS_2),
			new Level(DungeonMap::generateTemple, AREA_TEMPLE, -1, null, null, Dialog.SPEECH_JOURNAL_MARIUS_3,
					Dialog.SPEECH_JOURNAL_MARIUS_4, Dialog.SPEECH_JOURNAL_MARIUS_5),
			new Level(DungeonMap::generateTempleBoss, AREA_TEMPLE, Creature.SPECIES_BARBARIAN_CHAMPION, "Marius Gaen",
					"isMariusGaenDead", Dialog.SPEECH_TEMPLE_MARIUS, Dialog.SPEECH_TEMPLE_MARIUS_EXIT,
					Dialog.SPEECH_JOURNAL_MARIUS_6),
			new Level(DungeonMap::generateCrypt, AREA_CRYPT, -1, null, null, Dialog.SPEECH_JOURNAL_ARCHELAUS_1,
					Dialog.SPEECH_JOURNAL_ARCHELAUS_2, Dialog.SPEECH_JOURNAL_ARCHELAUS_3, Dialog.SPEECH_JOURNAL_ARCHELAUS_4,
					Dialog.SPEECH_JOURNAL_ARCHELAUS_5, Dialog.SPEECH_JOURNAL_ARCHELAUS_6),
			new Level(DungeonMap::generateCryptBoss, AREA_CRYPT, Creature.SPECIES_DEMILICH, "Archelaus", "isArchelausDead",
					Dialog.SPEECH_CRYPT_ARCHELAUS, Dialog.SPEECH_JOURNAL_ARCHELAUS_7, Dialog.SPEECH_JOURNAL_ARCHELAUS_8,
					Dialog.SPEECH_JOURNAL_ARCHELAUS_9, Dialog.SPEECH_JOURNAL_ARCHELAUS_10,
					Dialog.SPEECH_JOURNAL_ARCHELAUS_11, Dialog.SPEECH_JOURNAL_ARCHELAUS_12),
			new Level(DungeonMap::generateGodRealmStart, AREA_GOD_REALM, -1, null, null, Dialog.SPEECH_ZEBO_GODREALM,
					Dialog.SPEECH_GOD_VOICE, Dialog.SPEECH_GODS_SPEECH, Dialog.SPEECH_AFON_INFO_1),
			new Level(DungeonMap::generateMedusaLair, AREA_GOD_REALM, Creature.SPECIES_GORGON_PRIESTESS, "Medusa",
					"isMedusaDead", Dialog.SPEECH_GORGON_THREAT, Dialog.SPEECH_MEDUSA_SPEECH, Dialog.SPEECH_AFON_INFO_2),
			new Level(DungeonMap::generateTeleportMaze, AREA_GOD_REALM, Creature.SPECIES_TITAN, "Thorgrim",
					"isThorgrimDead", Dialog.SPEECH_THORGRIM_SPEECH, Dialog.SPEECH_AFON_INFO_3),
			new Level(DungeonMap::generateGodRealmBoss, AREA_GOD_REALM, Creature.SPECIES_IRON_GOLEM, "The Guardian",
					"isTheGuardianDead", Dialog.SPEECH_ZEBO_GUARDIAN, Dialog.SPEECH_THE_GUARDIAN_SPEECH,
					Dialog.SPEECH_AFON_INFO_4),
			new Level(DungeonMap::generateCity, AREA_CITY, Creature.SPECIES_RABID_MAULER, "The Gatekeeper",
					"isGatekeeperDead", Dialog.SPEECH_ZEBO_DARK_CITY),
			new Level(DungeonMap::generateDarkCityBoss, AREA_CITY, Creature.SPECIES_ELDER_WITCH, "Evangelin",
					"isEvangelinDead"),
			new Level(DungeonMap::generateBowels, AREA_FLESH, -1, null, null),
			new Level(DungeonMap::generateCreatureHeart, AREA_FLESH, Creature.SPECIES_CANCER_CELL, "The Blood Clot",
					"isBloodClotDead"),
			new Level(DungeonMap::generateCreatureBrain, AREA_FLESH, Creature.SPECIES_TENTACLED_HORROR,
					"The Tentacled Horror", "isTentacledHorrorDead", Dialog.SPEECH_FINAL_BATTLE_1,
					Dialog.SPEECH_FINAL_BATTLE_2) };

	/**
	 * Per speech id: its string-array of statements, its GlobalData flag (or null) and who stands
	 * by it (0 nobody, 1 Zebo, 2 Afon). Exit speeches wait for their boss.
	 */
	static final Object[][] SPEECHES = {
			{ Dialog.SPEECH_ZEBO_START, R.array.speech_zebo_start, "speechZeboStart", 1 },
			{ Dialog.SPEECH_CAVERN_SCOUT_ALERT, R.array.speech_cavern_scout_alert, "speechCavernScoutAlert", 0 },
			{ Dialog.SPEECH_CAVERN_GRIMLOC, R.array.speech_cavern_grimloc, "speechCavernGrimloc", 0 },
			{ Dialog.SPEECH_CAVERN_CAVEIN_INFO, R.array.speech_cavern_cavein_info, "speechCavernCaveinInfo", 0 },
			{ Dialog.SPEECH_CAVERN_GRIMLOC_EXIT, R.array.speech_cavern_grimloc_exit, null, 0 },
			{ Dialog.SPEECH_ZEBO_CAVERN, R.array.speech_zebo_cavern, "speechZeboCavern", 1 },
			{ Dialog.SPEECH_TEMPLE_ENTRANCE_INFO, R.array.speech_temple_entrance_info, "speechTempleEntranceInfo", 0 },
			{ Dialog.SPEECH_TEMPLE_HERETIC_EXIT, R.array.speech_temple_heretic_exit, null, 0 },
			{ Dialog.SPEECH_TEMPLE_MARIUS, R.array.speech_temple_marius, "speechTempleMarius", 0 },
			{ Dialog.SPEECH_ZEBO_TEMPLE, R.array.speech_zebo_temple, "speechZeboTemple", 1 },
			{ Dialog.SPEECH_TEMPLE_MARIUS_EXIT, R.array.speech_temple_marius_exit, null, 0 },
			{ Dialog.SPEECH_CRYPT_ARCHELAUS, R.array.speech_crypt_archelaus, "speechCryptArchelaus", 0 },
			{ Dialog.SPEECH_ZEBO_GODREALM, R.array.speech_zebo_godrealm, "speechZeboGodRealm", 1 },
			{ Dialog.SPEECH_GOD_VOICE, R.array.speech_god_voice, "speechGodVoice", 0 },
			{ Dialog.SPEECH_GODS_SPEECH, R.array.speech_gods_speech, "speechGodsSpeech", 0 },
			{ Dialog.SPEECH_GORGON_THREAT, R.array.speech_gorgon_threat, "speechGorgonThreat", 0 },
			{ Dialog.SPEECH_AFON_INFO_1, R.array.speech_afon_info_1, "speechAfonInfo1", 2 },
			{ Dialog.SPEECH_AFON_INFO_2, R.array.speech_afon_info_2, "speechAfonInfo2", 2 },
			{ Dialog.SPEECH_AFON_INFO_3, R.array.speech_afon_info_3, "speechAfonInfo3", 2 },
			{ Dialog.SPEECH_AFON_INFO_4, R.array.speech_afon_info_4, "speechAfonInfo4", 2 },
			{ Dialog.SPEECH_MEDUSA_SPEECH, R.array.speech_medusa, "speechMedusa", 0 },
			{ Dialog.SPEECH_THE_GUARDIAN_SPEECH, R.array.speech_the_guardian, "speechTheGuardian", 0 },
			{ Dialog.SPEECH_ZEBO_GUARDIAN, R.array.speech_zebo_guardian, "speechZeboGuardian", 1 },
			{ Dialog.SPEECH_THORGRIM_SPEECH, R.array.speech_thorgrim, "speechThorgrim", 0 },
			{ Dialog.SPEECH_ZEBO_DARK_CITY, R.array.speech_zebo_dark_city, "speechZeboDarkCity", 1 },
			{ Dialog.SPEECH_FINAL_BATTLE_1, R.array.speech_final_battle_1, "speechFinalBattle1", 0 },
			{ Dialog.SPEECH_FINAL_BATTLE_2, R.array.speech_final_battle_2, "speechFinalBattle2", 0 } };

	/** Journals share one array per author; the page number picks the statement. */
	static final int[] JOURNALS = { R.array.journal_grimloc, R.array.journal_marius, R.array.journal_archelaus };

	/**
	 * The portrait index chosen on the character screen picks from here; drawCharacter and
	 * onTouchTap both lay the portraits out 78 units apart.
	 */
	static final int[] PORTRAITS = { R.drawable.portrait_1, R.drawable.portrait_2, R.drawable.portrait_3,
			R.drawable.portrait_4 };

	/** The item images, indexed by Item.ITEM_* type. */
	static final int[] ITEM_IMAGES = { 0, R.drawable.item_staff_wood, R.drawable.item_staff_mage,
			R.drawable.item_sword_short, R.drawable.item_sword_long, R.drawable.item_sword_great,
			R.drawable.item_axe_hand, R.drawable.item_axe_crescent, R.drawable.item_axe_battle,
			R.drawable.item_bow_short, R.drawable.item_bow_long, R.drawable.item_helmet_skullcap,
			R.drawable.item_helmet_leather, R.drawable.item_helmet_crown, R.drawable.item_helmet_barbute,
			R.drawable.item_armor_robe, R.drawable.item_armor_leather, R.drawable.item_armor_scale,
			R.drawable.item_armor_plate, R.drawable.item_shield_round, R.drawable.item_shield_edged,
			R.drawable.item_ring, R.drawable.item_amulet, R.drawable.item_potion_red, R.drawable.item_potion_blue,
			R.drawable.item_gold, R.drawable.item_key, R.drawable.item_potion_black, R.drawable.item_potion_clear,
			R.drawable.item_potion_gold, R.drawable.item_potion_green, R.drawable.item_potion_grey,
			R.drawable.item_potion_hot_pink, R.drawable.item_potion_magenta, R.drawable.item_potion_orange,
			R.drawable.item_potion_teal, R.drawable.item_potion_violet, R.drawable.item_potion_white };

	// HUD buttons of the dungeon screen: x, y, width, height in the 320 x 480 space
	static final int BUTTON_INVENTORY = 0;
	/**
	 * Indexes into both HUD_BUTTONS and HUD_LABELS. The entries from BUTTON_SLOT up are the skill
	 * slots and those from BUTTON_QUICK_SLOT up are the quick slots, and the table leaves four
	 * entries for each.
	 */
	static final int BUTTON_MAP = 1;
	static final int BUTTON_SKILLS = 2;
	static final int BUTTON_MAIN_HAND = 3;
	static final int BUTTON_OFF_HAND = 4;
	static final int BUTTON_SLOT = 5;
	static final int BUTTON_QUICK_SLOT = 9;
	static final int BUTTON_LEVEL_UP = 13;
	static final int BUTTON_TURN_LEFT = 14;
	static final int BUTTON_FORWARD = 15;
	static final int BUTTON_TURN_RIGHT = 16;
	static final int BUTTON_BACKWARD = 17;
	/**
	 * getHudButton returns the first entry whose rectangle holds the point, and drawHud draws each
	 * entry in the same rectangle.
	 */
	static final int[][] HUD_BUTTONS = { { 200, 300, 40, 40 }, { 240, 300, 40, 40 }, { 280, 300, 40, 40 },
			{ 0, 340, 60, 40 }, { 60, 340, 60, 40 }, { 120, 340, 50, 40 }, { 170, 340, 50, 40 },
			{ 220, 340, 50, 40 }, { 270, 340, 50, 40 }, { 0, 380, 40, 50 }, { 40, 380, 40, 50 },
			{ 80, 380, 40, 50 }, { 120, 380, 40, 50 }, { 0, 430, 120, 50 }, { 160, 430, 53, 50 },
			{ 213, 380, 54, 50 }, { 267, 430, 53, 50 }, { 213, 430, 54, 50 } };
	/**
	 * Empty labels belong to the skill slots, which drawHud labels with skill names, and to the
	 * quick slots, which show their item's image instead.
	 */
	static final String[] HUD_LABELS = { "Inv", "Map", "Skill", "Main", "Off", "", "", "", "", "", "", "", "",
			"Level Up", "Left", "Fwd", "Right", "Back" };

	Context context;
	float screenWidth;
	float screenHeight;
	/**
	 * Starts on the main menu; screen changes only through taps, the back button, pause, death and
	 * speeches.
	 */
	int screen = SCREEN_MAIN_MENU;
	/**
	 * While paused, onDrawFrame adds nothing to gameTime. pausedScreen is the screen that resume
	 * returns to.
	 */
	boolean isPaused = false;
	int pausedScreen = SCREEN_DUNGEON;
	/**
	 * The player's music choice. It is kept apart from whether music is playing, so resume
	 * restarts music only when the player wants it.
	 */
	boolean isMusicOn = true;
	/**
	 * Handed to Action.creatureAttack; onVerbose toggles it.
	 */
	boolean verboseAttacks = false;
	MediaPlayer music = null;
	DungeonSounds dungeonSounds = new DungeonSounds();
	String[] skillNames;

	/**
	 * Stays null until newGame or onLoadLastSave. Most handlers that touch it can only be reached
	 * from screens that those two methods open.
	 */
	Player player = null;
	GlobalData globalData = null;
	DungeonMap dungeonMap = null;
	Level level = null;
	/**
	 * buildLevel replaces every one of these lists with a new one for each level.
	 */
	List<Creature> creatures = new ArrayList<Creature>();
	List<Door> doors = new ArrayList<Door>();
	List<Item> items = new ArrayList<Item>();
	List<Merchant> merchants = new ArrayList<Merchant>();
	List<NonPlayingCharacter> nonPlayingCharacters = new ArrayList<NonPlayingCharacter>();
	/**
	 * Runs parallel to nonPlayingCharacters: entry i is the speech id that NPC i speaks, and
	 * tapView relies on the two sharing an index.
	 */
	List<Integer> npcSpeeches = new ArrayList<Integer>();
	Dialog dialog = new Dialog();
	Messages messages = new Messages();
	EffectPanel effectPanel = new EffectPanel();
	ParticleBash particleBash = new ParticleBash();
	ParticleExplode particleExplode = new ParticleExplode();
	/**
	 * Map position of the last creature killed; kill sets it and drawDungeon draws the smoke
	 * particles offset from it.
	 */
	float explodeX, explodeY;
	SpellEffectSelf spellEffect = new SpellEffectSelf();

	/**
	 * Milliseconds of play. It grows only while the dungeon or a speech runs, so step delays,
	 * cool-downs, buffs and message lifetimes all stand still in menus and pauses. A save stores
	 * it.
	 */
	long gameTime = 0;
	/**
	 * Zero means no frame has run yet, which makes the first frame's elapsed time 0.
	 */
	long lastTime = 0;
	long lastStep = 0;
	/**
	 * cameraX and cameraY are map coordinates eased toward the player's cell. cameraAngle is in
	 * degrees and is never wrapped. cameraPitch tilts the view only during speeches.
	 */
	float cameraX, cameraY, cameraAngle, cameraPitch;
	/**
	 * The HUD button under a finger that is down, or -1; drawHud shows it pressed, and
	 * updateDungeon keeps stepping while it is a step button.
	 */
	int pressedButton = -1;
	int portrait = 0;

	// inventory and trade selection: SELECT_* kind and index
	static final int SELECT_NONE = 0;
	static final int SELECT_INVENTORY = 1;
	static final int SELECT_EQUIPMENT = 2;
	static final int SELECT_QUICK_SLOT = 3;
	static final int SELECT_MERCHANT = 4;
	/**
	 * What the inventory or trade screen has selected. getSelectedItem turns the kind and index
	 * into an item, or into null for an empty cell.
	 */
	int selectedKind = SELECT_NONE;
	int selectedIndex = -1;
	/**
	 * Set by tapView when trade opens; drawMerchant and tapMerchant read it, so the merchant
	 * screen must only open through tapView.
	 */
	Merchant tradeMerchant = null;

	// level up: points spent on each stat and the skill chosen
	int[] spentStats = new int[4];
	int spentSkill = Player.SKILL_NONE;

	/**
	 * Drawable resource id to GL texture name. onSurfaceCreated fills it, and drawImage draws
	 * nothing for an id missing from it.
	 */
	HashMap<Integer, Integer> textures = new HashMap<Integer, Integer>();
	/**
	 * Text to texture name, and text to the pixel width of that texture's bitmap; getTextTexture
	 * fills and empties both together.
	 */
	HashMap<String, Integer> textTextures = new HashMap<String, Integer>();
	HashMap<String, Float> textWidths = new HashMap<String, Float>();
	/**
	 * A unit square in the xy plane with texture row 0 at y = 0. In the y-down 2D space this shows
	 * a bitmap upright.
	 */
	FloatBuffer quadVertices;
	/**
	 * The same square with texture row 0 at y = 1, so in the y-up 3D view a sprite stands upright
	 * with its foot at y = 0.
	 */
	FloatBuffer spriteVertices;
	FloatBuffer quadTexture;
	/**
	 * White, 24-pixel monospace text drawn at baseline 24 into bitmaps 32 pixels high.
	 */
	Paint textPaint = new Paint();

	public GameRenderer(Context context, float screenWidth, float screenHeight) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		// The strings must load before the creature table is built, because the table reads its
		// names from StaticStrings.
		StaticStrings.load(context);
		Creature.creatureTable = Creature.createCreatureTable();
		skillNames = context.getResources().getStringArray(R.array.skill_names);

		dungeonSounds.allocate(8);
		dungeonSounds.loadDungeonSounds(context);

		// One set of quad buffers is shared by every 2D image, text, sprite and door draw.
		quadVertices = makeBuffer(new float[] { 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1, 0 });
		spriteVertices = makeBuffer(new float[] { 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0 });
		quadTexture = makeBuffer(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });

		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xffffffff);
		textPaint.setTypeface(Typeface.MONOSPACE);
	}

	/**
	 * GL needs a direct buffer in native byte order, at 4 bytes per float. The position goes back
	 * to 0 so GL reads from the first value.
	 */
	static FloatBuffer makeBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	/**
	 * Shows the main menu and starts the music.
	 */
	public void startGame() {
		// MediaPlayer.create returns null when it fails. Every later music call checks for null,
		// so the game then runs silent.
		screen = SCREEN_MAIN_MENU;
		music = MediaPlayer.create(context, R.raw.music);
		if (music != null) {
			music.setLooping(true);
			music.start();
		}
	}

	public void adjustDimensions(float width, float height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Uptime in milliseconds; only the differences between two readings are used.
	 */
	long now() {
		return SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Blending by source alpha lets transparent pixels in sprites, doors and text show what
		// lies behind them.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// a new surface has a new context, so every texture is made again
		textures.clear();
		textTextures.clear();
		textWidths.clear();
		// Every field of R.drawable is decoded and uploaded, keyed by its resource id, so any
		// drawable the game names is ready by the first frame.
		for (Field field : R.drawable.class.getFields()) {
			try {
				int resource = field.getInt(null);
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
				textures.put(resource, makeTexture(gl, bitmap));
			} catch (IllegalAccessException e) {
				// R's fields are public
			}
		}
	}

	/**
	 * Makes a linear-filtered texture without mipmaps. Once GL holds the pixels, the bitmap is
	 * recycled, so a caller must not use it afterwards.
	 */
	int makeTexture(GL10 gl, Bitmap bitmap) {
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return names[0];
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// screenWidth and screenHeight hold real pixels; set2D and drawDungeon map them onto the
		// 320 x 480 layout.
		adjustDimensions(width, height);
		gl.glViewport(0, 0, width, height);
	}

	/**
	 * A texture holding the text in white, made once per distinct text. The cache is emptied when
	 * it grows large, since figures on the HUD change every frame.
	 */
	int getTextTexture(GL10 gl, String text) {
		// Example: measureText gives 70, so the bitmap width doubles from 32 to 64 to 128 and
		// stops at the first power of two that fits. The doubling halts at 1024, so wider text is
		// cut off.
		Integer texture = textTextures.get(text);
		if (texture == null) {
			// Beyond 400 cached texts, every cached texture is deleted and both maps are cleared
			// together, so textWidths never lacks an entry for a text still in textTextures.
			if (textTextures.size() > 400) {
				int[] names = new int[textTextures.size()];
				int i = 0;
				for (Integer name : textTextures.values())
					names[i++] = name;
				gl.glDeleteTextures(names.length, names, 0);
				textTextures.clear();
				textWidths.clear();
			}
			// At least 1, so the width loop always leaves a bitmap of at least 32 pixels.
			float width = Math.max(1.0f, textPaint.measureText(text));
			int bitmapWidth = 32;
			while (bitmapWidth < width && bitmapWidth < 1024)
				bitmapWidth *= 2;
			Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, 32, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(text, 0, 24, textPaint);
			texture = makeTexture(gl, bitmap);
			textTextures.put(text, texture);
			textWidths.put(text, (float) bitmapWidth);
		}
		return texture;
	}

	/** Draws text with its top left at x, y, size pixels high in the 320 x 480 space. */
	void drawText(GL10 gl, String text, float x, float y, float size) {
		if (text == null || text.length() == 0)
			return;
		int texture = getTextTexture(gl, text);
		// The bitmap is 32 pixels high, so its width scales by size / 32 to keep the aspect. A
		// 128-wide bitmap drawn at size 16 becomes 64 units wide, and its unused right part is
		// transparent.
		float width = textWidths.get(text) * size / 32.0f;
		drawQuad(gl, texture, x, y, width, size);
	}

	/**
	 * Scales the unit quad to the rectangle. The push and pop leave the caller's modelview matrix
	 * as it was.
	 */
	void drawQuad(GL10 gl, int texture, float x, float y, float width, float height) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(width, height, 1);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quadVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadTexture);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	void drawImage(GL10 gl, int resource, float x, float y, float width, float height) {
		Integer texture = textures.get(resource);
		if (texture != null)
			drawQuad(gl, texture, x, y, width, height);
	}

	void drawButton(GL10 gl, String label, int[] area, boolean isPressed) {
		drawImage(gl, isPressed ? R.drawable.button_pressed : R.drawable.button, area[0], area[1], area[2], area[3]);
		// Text 14 high sits 3 units in from the left and about halfway down: area top plus half
		// the height, less 7.
		drawText(gl, label, area[0] + 3, area[1] + area[3] / 2 - 7, 14);
	}

	/**
	 * The right and bottom edges are excluded, so two rectangles that share an edge never both
	 * hold a point.
	 */
	static boolean isInside(float x, float y, int[] area) {
		return x >= area[0] && x < area[0] + area[2] && y >= area[1] && y < area[1] + area[3];
	}

	static boolean isInside(float x, float y, int left, int top, int width, int height) {
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	/** A camera-facing sprite standing on the floor at the map position. */
	void drawSprite(GL10 gl, int resource, float mapX, float mapY, float width, float height, float lift) {
		// Sprites are skipped until a map exists, because their height comes from the map's floor.
		Integer texture = textures.get(resource);
		if (texture == null || dungeonMap == null)
			return;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glPushMatrix();
		// The map's y axis is GL's z. The sprite stands on the floor height at its spot, raised by
		// lift.
		gl.glTranslatef(mapX, dungeonMap.getFloorHeight(mapX, mapY) + lift, mapY);
		// Turning by the camera's angle undoes the view's turn of -cameraAngle, so the quad always
		// faces the camera.
		gl.glRotatef(cameraAngle, 0, 1, 0);
		// Centres the sprite on its spot; spriteVertices span 0 to 1 across.
		gl.glTranslatef(-width / 2, 0, 0);
		gl.glScalef(width, height, 1);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, spriteVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadTexture);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	/**
	 * Fixes the layout at 320 x 480 with y down, stretched over the whole viewport whatever the
	 * screen's aspect. Depth testing goes off so overlays are drawn in call order.
	 */
	void set2D(GL10 gl) {
		gl.glViewport(0, 0, (int) screenWidth, (int) screenHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, 320, 480, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glColor4f(1, 1, 1, 1);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// elapsed is measured every frame, even when the game is not running, so lastTime stays
		// current and a stop in the menus adds nothing to gameTime later.
		long time = now();
		long elapsed = lastTime == 0 ? 0 : time - lastTime;
		lastTime = time;
		boolean isRunning = !isPaused && player != null && dungeonMap != null
				&& (screen == SCREEN_DUNGEON || screen == SCREEN_DIALOG);
		if (isRunning) {
			gameTime += elapsed;
			updateCamera(elapsed);
			updateDungeon(elapsed);
		}

		// The dungeon stays drawn under the pause and death screens, though nothing in it moves
		// there.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		if (dungeonMap != null && player != null && (screen == SCREEN_DUNGEON || screen == SCREEN_DIALOG
				|| screen == SCREEN_PAUSE || screen == SCREEN_DEATH)) {
			drawDungeon(gl);
		}
		// Called after drawDungeon, because drawDungeon leaves its own viewport and perspective
		// projection set.
		set2D(gl);
		switch (screen) {
		case SCREEN_MAIN_MENU:
			// The main menu shows messages too, such as the one changeLevel adds when the game is
			// finished.
			drawMessages(gl);
			drawText(gl, "Main Menu", 100, 120, 24);
			drawButton(gl, "New Game", MENU_NEW_GAME, false);
			break;
		case SCREEN_CHARACTER:
			drawCharacter(gl);
			break;
		case SCREEN_DUNGEON:
			drawHud(gl);
			break;
		case SCREEN_INVENTORY:
			drawInventory(gl);
			break;
		case SCREEN_MERCHANT:
			drawMerchant(gl);
			break;
		case SCREEN_MAP:
			drawMap(gl);
			break;
		case SCREEN_SKILLS:
			drawSkills(gl);
			break;
		case SCREEN_LEVEL_UP:
			drawLevelUp(gl);
			break;
		case SCREEN_DIALOG:
			drawImage(gl, R.drawable.panel, 0, 330, 320, 150);
			// drawLines wraps the current statement at 36 characters per line.
			drawLines(gl, dialog.getCurrentStatement(), 10, 340, 36);
			drawText(gl, "Tap to continue", 10, 455, 14);
			break;
		case SCREEN_DEATH:
			drawText(gl, "You have died", 70, 200, 24);
			drawText(gl, "Tap for the main menu", 60, 240, 16);
			break;
		case SCREEN_PAUSE:
			drawText(gl, "Paused", 110, 200, 24);
			drawText(gl, "Tap to resume", 90, 240, 16);
			break;
		}
	}

	/** Wraps text into lines of at most the given number of characters. */
	void drawLines(GL10 gl, String text, float x, float y, int width) {
		// Example at width 36: the line holds 30 characters and the next word has 6, and 30 + 6 +
		// 1 space = 37 > 36, so the line is drawn and the word begins a new one. A word longer
		// than the width gets a line to itself, unbroken.
		StringBuilder line = new StringBuilder();
		for (String word : text.split(" ")) {
			if (line.length() > 0 && line.length() + word.length() + 1 > width) {
				drawText(gl, line.toString(), x, y, 16);
				// Lines of 16-high text are set 20 units apart.
				y += 20;
				line.setLength(0);
			}
			if (line.length() > 0)
				line.append(' ');
			line.append(word);
		}
		drawText(gl, line.toString(), x, y, 16);
	}

	/**
	 * Drawing and tap testing use the same arrays, so a button's look and its hit area always
	 * agree.
	 */
	static final int[] MENU_NEW_GAME = { 80, 200, 160, 40 };
	static final int[] CHARACTER_START = { 80, 380, 160, 40 };

	void drawCharacter(GL10 gl) {
		drawText(gl, "Choose a portrait", 60, 60, 20);
		for (int i = 0; i < PORTRAITS.length; i++) {
			// The highlight is 4 units larger on each side, so it frames the portrait drawn over
			// it.
			if (i == portrait)
				drawImage(gl, R.drawable.cell_selected, 6 + i * 78, 116, 74, 88);
			drawImage(gl, PORTRAITS[i], 10 + i * 78, 120, 66, 80);
		}
		drawText(gl, "Strength 10  Endurance 20", 20, 240, 16);
		drawText(gl, "Agility 10   Magic 10", 20, 264, 16);
		drawButton(gl, "Start", CHARACTER_START, false);
	}

	/**
	 * A fresh player and GlobalData, one seed per level, and level 1 with the player on its
	 * entrance cell.
	 */
	void newGame() {
		// The seeds are drawn once here and saved in GlobalData. buildLevel reseeds the shared
		// Random from them, so the same game always rebuilds the same maps, even after a load.
		player = Player.createPlayer("Hero", 1, 10, 20, 10, 10);
		player.setPortrait(portrait);
		globalData = new GlobalData();
		globalData.dungeonSeeds = new ArrayList<Integer>();
		for (int i = 0; i < LEVELS.length; i++)
			globalData.dungeonSeeds.add(StaticRandom.getRandom().nextInt());
		globalData.startLevel = 1;
		messages.clear();
		effectPanel = new EffectPanel();
		gameTime = 0;
		// buildLevel needs both player and globalData set, and standAt needs the map that
		// buildLevel makes, so these steps must run in this order.
		buildLevel(1);
		standAt(dungeonMap.getEntranceX(), dungeonMap.getEntranceY(), dungeonMap.getEntranceDirection().getOpposite());
		screen = SCREEN_DUNGEON;
		// Zebo's first speech stands on the entrance, so it opens at once on the new game.
		enterCell();
	}

	/**
	 * Builds level number from its seed: tiles, map, doors, creatures, items, merchant, speeches,
	 * NPCs and the boss. The player is placed by the caller.
	 */
	void buildLevel(int number) {
		// Example: when the seed s gives no exit, the map is rebuilt from s + 1, then s + 2, until
		// one has an exit.
		level = LEVELS[number - 1];
		// a map on which no cell could take the exit is built again from the next seed
		int mapSeed = globalData.dungeonSeeds.get(number - 1);
		do {
			StaticRandom.getRandom().setSeed(mapSeed++);
			dungeonMap = new DungeonMap(MAP_SIZE, MAP_SIZE);
			// The six tiles are registered in this order, and drawDungeon draws the same six. The
			// generator runs after them so it can use these tiles.
			dungeonMap.addWallTile(R.drawable.wall_entrance);
			dungeonMap.addWallTile(R.drawable.wall_exit);
			dungeonMap.addWallTile(AREA_WALLS[level.area]);
			dungeonMap.addWallTile(AREA_WALL_VARIANTS[level.area]);
			dungeonMap.addFloorTile(AREA_FLOORS[level.area]);
			dungeonMap.addCeilingTile(AREA_CEILINGS[level.area]);
			level.generator.accept(dungeonMap);
		} while (dungeonMap.getExitDirection() == Direction.NONE);

		creatures = new ArrayList<Creature>();
		doors = new ArrayList<Door>();
		items = new ArrayList<Item>();
		merchants = new ArrayList<Merchant>();
		nonPlayingCharacters = new ArrayList<NonPlayingCharacter>();
		npcSpeeches = new ArrayList<Integer>();
		dialog = new Dialog();
		// This is the Random the map was seeded with, so the doors, creatures and items below
		// follow the map seed too.
		Random random = StaticRandom.getRandom();

		for (Point point : dungeonMap.getDoorLocationsNS())
			placeDoor(point, Door.DOOR_ORIENTATION_NS, random);
		for (Point point : dungeonMap.getDoorLocationsEW())
			placeDoor(point, Door.DOOR_ORIENTATION_EW, random);

		// Random locations without the entrance, the exit and door cells. Creatures, items and
		// speeches take cells from the front of this list, and the boss from the back.
		List<Point> free = new ArrayList<Point>();
		for (Point point : dungeonMap.getRandomLocations()) {
			if (!(point.x == dungeonMap.getEntranceX() && point.y == dungeonMap.getEntranceY())
					&& !(point.x == dungeonMap.getExitX() && point.y == dungeonMap.getExitY())
					&& !Action.isDoorAt(doors, point.x, point.y))
				free.add(point);
		}

		int[] families = AREA_FAMILIES[level.area];
		// first becomes the number of the first level in the current run of same-area rows. For
		// level 6, levels 5 and 4 are also temple and level 3 is cave, so first is 4.
		int first = number;
		while (first > 1 && LEVELS[first - 2].area == level.area)
			first--;
		// Example: level 6 with 200 free cells gives min(6 + 3, 20) = 9 creatures. Cramped maps
		// get one per ten free cells.
		int count = Math.min(6 + number / 2, free.size() / 10);
		for (int i = 0; i < count; i++) {
			int family = families[random.nextInt(families.length)];
			// Two tiers per level into the area, plus 0 or 1: level 4 gives tier 0 or 1, level 5
			// gives 2 or 3, and level 6 gives 4, the cap.
			int tier = Math.min(4, (number - first) * 2 + random.nextInt(2));
			// Assumes a family's species stand next to each other in the table in tier order from
			// tier 0. A family with fewer tiers, such as the two-tier tentacles, uses its top one.
			int species = firstSpecies(family) + Math.min(tier, speciesCount(family) - 1);
			placeCreature(Creature.createCreature(species, number + random.nextInt(2)), free.remove(0));
		}
		// Computed before the boss, merchant and NPCs are placed. getReachable ignores creatures,
		// so the creatures already placed make no difference.
		boolean[][] reachable = getReachable(dungeonMap.getEntranceX(), dungeonMap.getEntranceY(), null);
		// A boss already killed, as its GlobalData flag records, is not placed again. Rows without
		// a boss have -1 and no flag.
		if (level.bossSpecies != -1 && !isFlag(level.bossFlag) && !free.isEmpty()) {
			Creature boss = Creature.createCreature(level.bossSpecies, number + 2);
			boss.setName(level.bossName);
			boss.setIsBoss(true);
			// the boss stands where a walk from the entrance reaches it
			int last = free.size() - 1;
			// Walks back from the end to the last reachable free cell. If none is reachable, it
			// stops at index 0 and uses that cell anyway.
			while (last > 0 && !reachable[free.get(last).y][free.get(last).x])
				last--;
			placeCreature(boss, free.remove(last));
		}
		for (int i = 0; i < 8 && !free.isEmpty(); i++) {
			// Up to eight items: the first three are gold, the rest are random items for the
			// level, and the last two lie in chests.
			Item item = i < 3 ? Item.createRandomItem(Item.ITEM_GOLD, number) : Item.createRandomItem(number);
			item.setIsChest(i >= 6);
			placeItem(item, free.remove(0));
		}
		Point place = null;
		// Takes the first free cell that passes isOutOfTheWay, removing it from the list and
		// ending the loop. When no cell passes, the level has no merchant.
		for (int i = 0; i < free.size() && place == null; i++)
			place = isOutOfTheWay(free.get(i), reachable) ? free.remove(i) : null;
		if (place != null) {
			// the wares take a clock-seeded number of draws from the shared Random: reseed it after them,
			// so play after a seeded build replays alike
			long seed = random.nextLong();
			Merchant merchant = Merchant.createMerchant("Merchant", number);
			random.setSeed(seed);
			merchant.setPosition(place.x, place.y);
			merchant.setMapPosition(dungeonMap.getMapX(place.x), dungeonMap.getMapY(place.y));
			merchants.add(merchant);
		}
		// Speeches are placed after the merchant, because getReachable treats the merchant as
		// blocking and the NPC checks must see it.
		for (int speech : level.speeches)
			placeSpeech(speech, free);

		// Each distinct creature sound is loaded once per level.
		boolean[] loaded = new boolean[DungeonSounds.SOUND_SIZE];
		for (Creature creature : creatures) {
			if (!loaded[creature.getSound()]) {
				loaded[creature.getSound()] = true;
				dungeonSounds.load(context, creature.getSound());
			}
		}

		// maxDungeonLevel only grows, so it keeps the deepest level reached.
		player.setDungeonLevel(number);
		globalData.currentDungeonLevel = number;
		if (number > globalData.maxDungeonLevel)
			globalData.maxDungeonLevel = number;
	}

	/**
	 * Returns 0 when the family has no tier-0 species.
	 */
	static int firstSpecies(int family) {
		for (int i = 0; i < Creature.SPECIES_SIZE; i++) {
			if (Creature.creatureTable[i].family == family && Creature.creatureTable[i].tier == 0)
				return i;
		}
		return 0;
	}

	static int speciesCount(int family) {
		int count = 0;
		for (CreatureInfo info : Creature.creatureTable) {
			if (info.family == family)
				count++;
		}
		return count;
	}

	void placeDoor(Point point, int orientation, Random random) {
		Door door = Door.createDoor(orientation);
		door.setPosition(point.x, point.y);
		door.setMapPosition(dungeonMap.getMapX(point.x), dungeonMap.getMapY(point.y));
		// One door in four is locked, drawn from the seeded Random, so the same map locks the same
		// doors.
		boolean isLocked = random.nextInt(4) == 0;
		door.setDoorProperties(0.0f, DungeonMap.WALL_HEIGHT, isLocked ? Door.DOOR_STATE_LOCKED : Door.DOOR_STATE_CLOSED);
		door.setImage(isLocked ? R.drawable.door_locked : R.drawable.door);
		doors.add(door);
	}

	/**
	 * Sets both the grid cell and the map coordinates; drawing uses the map ones and game rules
	 * use the cell.
	 */
	void placeCreature(Creature creature, Point point) {
		creature.setPosition(point.x, point.y);
		creature.setMapPosition(dungeonMap.getMapX(point.x), dungeonMap.getMapY(point.y));
		creatures.add(creature);
	}

	void placeItem(Item item, Point point) {
		item.setPosition(point.x, point.y);
		item.setMapPosition(dungeonMap.getMapX(point.x), dungeonMap.getMapY(point.y));
		// A chest shows the chest image whatever it holds; pickUp clears the chest mark.
		item.setImage(item.isChest() ? R.drawable.chest : ITEM_IMAGES[item.getItemType()]);
		items.add(item);
	}

	/**
	 * Puts a speech on a free tile (Zebo's first speech on the entrance) with Zebo or Afon on a
	 * walkable neighbour that keeps the exit and the boss reachable. A flagged speech that already
	 * played, and an exit speech whose boss lives, stand inactive.
	 */
	void placeSpeech(int id, List<Point> free) {
		Object[] row = getSpeechRow(id);
		List<String> statements = new ArrayList<String>();
		// Journal ids of each author must be consecutive and ordered Grimloc, then Marius, then
		// Archelaus. Example: an id two past MARIUS_1 selects journal 1 and page index 2.
		int journal = id >= Dialog.SPEECH_JOURNAL_ARCHELAUS_1 ? 2 : id >= Dialog.SPEECH_JOURNAL_MARIUS_1 ? 1 : 0;
		if (row == null) {
			String[] pages = context.getResources().getStringArray(JOURNALS[journal]);
			int first = journal == 0 ? Dialog.SPEECH_JOURNAL_GRIMLOC_1 : journal == 1 ? Dialog.SPEECH_JOURNAL_MARIUS_1
					: Dialog.SPEECH_JOURNAL_ARCHELAUS_1;
			statements.add(pages[id - first]);
		} else {
			statements.addAll(Arrays.asList(context.getResources().getStringArray((Integer) row[1])));
		}
		Point point;
		// Zebo's first speech goes on the entrance, and exit speeches, which have a row but no
		// flag, go on the exit cell. Any other speech takes the first free cell, and when none is
		// left it is not placed.
		if (id == Dialog.SPEECH_ZEBO_START)
			point = new Point(dungeonMap.getEntranceX(), dungeonMap.getEntranceY());
		else if (row != null && row[2] == null)
			point = new Point(dungeonMap.getExitX(), dungeonMap.getExitY());
		else if (!free.isEmpty())
			point = free.remove(0);
		else
			return;
		// Zebo's first speech faces into the level, so the new player still faces away from the entrance
		Direction facing = id == Dialog.SPEECH_ZEBO_START ? dungeonMap.getEntranceDirection().getOpposite() : Direction.NORTH;
		// The speaker goes on the first direction in the list, facing first, where the wall is
		// open, the cell is still free and isOutOfTheWay holds. facing then becomes that
		// direction, so the player turns toward the speaker when the speech opens.
		Point neighbour = null;
		// Recomputed for each speech, since the merchant and every NPC placed so far now block the
		// way.
		boolean[][] reachable = getReachable(dungeonMap.getEntranceX(), dungeonMap.getEntranceY(), null);
		for (Direction direction : new Direction[] { facing, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST }) {
			int x = point.x + direction.getFacingXOffset();
			int y = point.y + direction.getFacingYOffset();
			if (neighbour == null && dungeonMap.isWalkable(point.x, point.y, direction) && free.contains(new Point(x, y))
					&& isOutOfTheWay(new Point(x, y), reachable)) {
				neighbour = new Point(x, y);
				facing = id == Dialog.SPEECH_ZEBO_START ? facing : direction;
			}
		}
		dialog.addSpeech(id, point.x, point.y, facing, statements);
		// Journal pages always start active. Flagged speeches are active while their flag still
		// holds its new-game value. Exit speeches start inactive, and kill activates them.
		boolean isActive = row == null || (row[2] != null && isFlag((String) row[2]) == isFlagAtStart((String) row[2]));
		if (!isActive)
			dialog.deactivateSpeechByID(id);
		// Only rows naming Zebo or Afon get a speaker, and only when a neighbouring cell was
		// found. The id added to npcSpeeches keeps that list in step with nonPlayingCharacters.
		if (row != null && (Integer) row[3] > 0 && neighbour != null) {
			NonPlayingCharacter npc = NonPlayingCharacter.createNonPlayingCharacter((Integer) row[3] == 1 ? "Zebo" : "Afon", 1);
			npc.setImage((Integer) row[3] == 1 ? R.drawable.zebo : R.drawable.afon);
			npc.setPosition(neighbour.x, neighbour.y);
			npc.setMapPosition(dungeonMap.getMapX(neighbour.x), dungeonMap.getMapY(neighbour.y));
			nonPlayingCharacters.add(npc);
			npcSpeeches.add(id);
			// Point compares by value, so this removes the free cell at that spot.
			free.remove(neighbour);
		}
	}

	/**
	 * Reads the GlobalData boolean field with this name. A null name or a name that is not a field
	 * gives false, and no exception escapes.
	 */
	boolean isFlag(String name) {
		try {
			return name != null && GlobalData.class.getDeclaredField(name).getBoolean(globalData);
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	void setFlag(String name, boolean value) {
		try {
			GlobalData.class.getDeclaredField(name).setBoolean(globalData, value);
		} catch (ReflectiveOperationException e) {
			// every name in the tables is a GlobalData field
		}
	}

	/** The value a speech flag holds in a new game. */
	static boolean isFlagAtStart(String name) {
		try {
			return GlobalData.class.getDeclaredField(name).getBoolean(new GlobalData());
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/**
	 * A linear scan; it returns null for journal pages, which have no row.
	 */
	Object[] getSpeechRow(int id) {
		for (Object[] speech : SPEECHES) {
			if ((Integer) speech[0] == id)
				return speech;
		}
		return null;
	}

	/** Stands the player on a cell, facing a way, with the camera there at once. */
	void standAt(int x, int y, Direction facing) {
		player.setPosition(x, y);
		player.setFacingDirection(facing);
		cameraX = dungeonMap.getMapX(x);
		cameraY = dungeonMap.getMapY(y);
		cameraAngle = facing.getAngle();
		// Set two full step times back, so the next step is allowed at once, even when the player
		// is slowed.
		lastStep = gameTime - 2 * MOVE_TIME;
		dungeonMap.mapSection(x, y);
		dungeonMap.buildVertexBuffers(x, y, VIEW_DISTANCE);
	}

	public void moveLeft() {
		// Turns have no delay; only paralysis and stun stop them.
		if (screen == SCREEN_DUNGEON && !player.isParalyzed() && !player.isStunned())
			player.turnLeft();
	}

	public void moveRight() {
		if (screen == SCREEN_DUNGEON && !player.isParalyzed() && !player.isStunned())
			player.turnRight();
	}

	public void moveUp() {
		if (screen == SCREEN_DUNGEON)
			step(player.getFacingDirection());
	}

	public void moveDown() {
		if (screen == SCREEN_DUNGEON)
			step(player.getFacingDirection().getOpposite());
	}

	/**
	 * One step, at most one per MOVE_TIME of game time (twice that when slowed). The exit and
	 * entrance walls lead to the next and the previous level.
	 */
	boolean step(Direction direction) {
		// When slowed, a step waits 600 ms of game time instead of 300.
		long stepTime = player.isSlowed() ? MOVE_TIME * 2 : MOVE_TIME;
		if (player.isParalyzed() || player.isStunned() || gameTime - lastStep < stepTime)
			return false;
		int x = player.getX();
		int y = player.getY();
		// The exit wall is checked before walkability, so stepping into it changes the level.
		if (dungeonMap.isExit(x, y, direction)) {
			changeLevel(globalData.currentDungeonLevel + 1);
			return true;
		}
		if (dungeonMap.isEntrance(x, y, direction)) {
			// On level 1 the entrance leads nowhere, and the step simply fails.
			if (globalData.currentDungeonLevel > 1)
				changeLevel(globalData.currentDungeonLevel - 1);
			return false;
		}
		if (!canStep(direction))
			return false;
		player.move(direction);
		lastStep = gameTime;
		afterStep();
		return true;
	}

	/**
	 * Walls come first, then creatures, the merchant, NPCs and closed doors; each one blocks
	 * through the matching Action test.
	 */
	boolean canStep(Direction direction) {
		if (!dungeonMap.isWalkable(player.getX(), player.getY(), direction))
			return false;
		for (Creature creature : creatures) {
			if (Action.isCreatureBlocking(player, creature, direction))
				return false;
		}
		for (Merchant merchant : merchants) {
			if (Action.isMerchantBlocking(player, merchant, direction))
				return false;
		}
		for (NonPlayingCharacter npc : nonPlayingCharacters) {
			if (Action.isNonPlayingCharacterBlocking(player, npc, direction))
				return false;
		}
		for (Door door : doors) {
			if (Action.isDoorBlocking(player, door, direction))
				return false;
		}
		return true;
	}

	/** A portal cell carries the player to its pair; then the cell's speech opens. */
	void afterStep() {
		Point pair = getPortalPair(player.getX(), player.getY());
		if (pair != null) {
			// standAt clears the step delay, so lastStep is set again after it; otherwise the
			// player could step on at once after arriving through a portal.
			standAt(pair.x, pair.y, player.getFacingDirection());
			lastStep = gameTime;
		} else {
			dungeonMap.mapSection(player.getX(), player.getY());
			dungeonMap.buildVertexBuffers(player.getX(), player.getY(), VIEW_DISTANCE);
		}
		// Runs in both cases, so a speech on the arrival cell opens.
		enterCell();
	}

	/** A portal-in's portal-out, a portal-out's portal-in, or null. */
	Point getPortalPair(int x, int y) {
		// Pairs portal-in number i with portal-out number i.
		int in = dungeonMap.getPortalInIndex(x, y);
		int out = dungeonMap.getPortalOutIndex(x, y);
		return in != -1 ? dungeonMap.getPortalOut(in) : out != -1 ? dungeonMap.getPortalIn(out) : null;
	}

	/**
	 * The cells a walk from x, y reaches, through doors and portals, with the merchant, the NPCs
	 * and the blocked cell standing in the way.
	 */
	boolean[][] getReachable(int x, int y, Point blocked) {
		// A depth-first flood that uses open as a stack. Creatures are not checked, and doors,
		// locked or not, do not block. A null blocked matches no cell.
		boolean[][] reached = new boolean[MAP_SIZE][MAP_SIZE];
		reached[y][x] = true;
		List<Point> open = new ArrayList<Point>(Arrays.asList(new Point(x, y)));
		while (!open.isEmpty()) {
			Point point = open.remove(open.size() - 1);
			for (Direction direction : new Direction[] { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST }) {
				Point next = new Point(point.x + direction.getFacingXOffset(), point.y + direction.getFacingYOffset());
				if (!dungeonMap.isWalkable(point.x, point.y, direction) || next.equals(blocked)
						|| Action.isMerchantAt(merchants, next.x, next.y)
						|| Action.isNonPlayingCharacterAt(nonPlayingCharacters, next.x, next.y))
					continue;
				Point pair = getPortalPair(next.x, next.y);
				// Landing on a portal counts as landing on its pair, so the portal cell itself is
				// not marked unless another walk reaches it.
				next = pair != null ? pair : next;
				if (!reached[next.y][next.x]) {
					reached[next.y][next.x] = true;
					open.add(next);
				}
			}
		}
		return reached;
	}

	/**
	 * Whether someone standing on the cell leaves the exit and the boss as reachable from the
	 * entrance as before, when a walk from there reached the cells before.
	 */
	boolean isOutOfTheWay(Point cell, boolean[][] before) {
		boolean[][] after = getReachable(dungeonMap.getEntranceX(), dungeonMap.getEntranceY(), cell);
		// Each target must keep its old state, so a cell that cuts off a reachable exit fails. A
		// target that was already unreachable does not make every cell fail.
		boolean isKept = before[dungeonMap.getExitY()][dungeonMap.getExitX()] == after[dungeonMap.getExitY()][dungeonMap.getExitX()];
		for (Creature creature : creatures) {
			// Only bosses already in creatures are checked; a boss placed later is not.
			if (creature.isBoss())
				isKept &= before[creature.getY()][creature.getX()] == after[creature.getY()][creature.getX()];
		}
		return isKept;
	}

	/** Carries the player onto an exit that no walk from their cell reaches, facing its wall. */
	void carryToExit() {
		// The player faces the exit wall, so one forward step goes through it.
		if (!getReachable(player.getX(), player.getY(), null)[dungeonMap.getExitY()][dungeonMap.getExitX()])
			standAt(dungeonMap.getExitX(), dungeonMap.getExitY(), dungeonMap.getExitDirection());
	}

	/**
	 * Going down arrives at the level's entrance, going up at its exit, facing away from the wall.
	 * The last level's exit ends the game.
	 */
	void changeLevel(int number) {
		if (number > LEVELS.length) {
			// A null map stops both the dungeon updates and the drawing. The message is added
			// after onGotoMainMenu, because that method clears the messages.
			dungeonMap = null;
			onGotoMainMenu();
			messages.addMessage("You have finished the game", gameTime);
			return;
		}
		// Read before buildLevel, because buildLevel overwrites currentDungeonLevel.
		boolean isDown = number > globalData.currentDungeonLevel;
		buildLevel(number);
		if (isDown)
			standAt(dungeonMap.getEntranceX(), dungeonMap.getEntranceY(), dungeonMap.getEntranceDirection().getOpposite());
		else
			standAt(dungeonMap.getExitX(), dungeonMap.getExitY(), dungeonMap.getExitDirection().getOpposite());
		// a level whose boss is dead opens its way on at once
		if (isDown && isFlag(level.bossFlag))
			carryToExit();
		dungeonSounds.play(DungeonSounds.SOUND_DOOR, 1.0f);
		enterCell();
	}

	void enterCell() {
		// An active speech on the new cell turns the player to the facing it was placed with, then
		// opens.
		int index = dialog.getActiveSpeechAt(player.getX(), player.getY());
		if (index != -1) {
			dialog.setSpeechIndex(index);
			player.setFacingDirection(dialog.getFacingDirection());
			openSpeech();
		}
	}

	void openSpeech() {
		// Runs for every statement, so each statement can turn the player or tilt the camera. The
		// turns are relative to the current facing.
		if (dialog.isTurnLeft())
			player.turnLeft();
		else if (dialog.isTurnRight())
			player.turnRight();
		else if (dialog.isTurnAround())
			player.setFacingDirection(player.getFacingDirection().getOpposite());
		// The camera tilts 20 degrees up or down, and closeSpeech levels it again.
		cameraPitch = dialog.isLookUp() ? 20.0f : dialog.isLookDown() ? -20.0f : 0.0f;
		screen = SCREEN_DIALOG;
	}

	/** Each tap shows the next statement; after the last one the speech is done for good. */
	void tapDialog() {
		if (dialog.hasNext()) {
			dialog.next();
			openSpeech();
			return;
		}
		closeSpeech();
	}

	void closeSpeech() {
		// The speech is deactivated first, so enterCell will not open it again on this cell.
		Object[] row = getSpeechRow(dialog.getSpeechID());
		dialog.deactivate();
		// The flag flips from its new-game value only once, and that flip is what marks the speech
		// as played when the level is built again. The back button ends a speech through here too,
		// so skipping a speech also marks it played.
		if (row != null && row[2] != null && isFlag((String) row[2]) == isFlagAtStart((String) row[2]))
			setFlag((String) row[2], !isFlagAtStart((String) row[2]));
		// Every NPC goes back to standing, including the one tapView set to interact.
		for (NonPlayingCharacter npc : nonPlayingCharacters)
			npc.setState(NonPlayingCharacter.STATE_STAND);
		cameraPitch = 0.0f;
		screen = SCREEN_DUNGEON;
	}

	/** Eases the camera toward the player's cell and facing. */
	void updateCamera(long elapsed) {
		// Example: a 30 ms frame moves the camera 30 / 300 = 0.1 of a cell, so it crosses a cell
		// in one step time.
		float distance = DungeonMap.WALL_DISTANCE * elapsed / MOVE_TIME;
		cameraX = ease(cameraX, dungeonMap.getMapX(player.getX()), distance);
		cameraY = ease(cameraY, dungeonMap.getMapY(player.getY()), distance);
		float turn = player.getFacingDirection().getAngle() - cameraAngle;
		// Brings the difference into -180 to 180 so the camera turns the short way. With the
		// facing at 0 and the camera at 270, the turn of -270 becomes +90.
		while (turn > 180.0f)
			turn -= 360.0f;
		while (turn < -180.0f)
			turn += 360.0f;
		// Turns at 90 degrees per step time, so a quarter turn takes as long as a step.
		cameraAngle += ease(0, turn, 90.0f * elapsed / MOVE_TIME);
	}

	/**
	 * Moves from toward to by at most amount and lands exactly on to once within reach. Example:
	 * from 0 toward 5 by 2 gives 2, and from 4 toward 5 by 2 gives 5.
	 */
	static float ease(float from, float to, float amount) {
		if (to - from > amount)
			return from + amount;
		if (from - to > amount)
			return from - amount;
		return to;
	}

	/**
	 * One frame of the dungeon: doors, held buttons, push-back, creatures, afflictions, buffs,
	 * regen, timed skills, effects and death.
	 */
	void updateDungeon(long elapsed) {
		// Doors keep updating during speeches; nothing else does.
		for (Door door : doors)
			door.update();
		if (screen == SCREEN_DIALOG)
			return;
		// A held step button tries a step each frame; step lets one through per step time.
		if (pressedButton == BUTTON_FORWARD)
			moveUp();
		else if (pressedButton == BUTTON_BACKWARD)
			moveDown();

		// A push-back is used once: it is cleared first, and if the way is blocked it is dropped.
		Direction pushBack = player.getPushBack();
		if (pushBack != Direction.NONE) {
			player.setPushBack(Direction.NONE);
			if (canStep(pushBack)) {
				player.move(pushBack);
				afterStep();
			}
		}

		// Iterates over a copy, because an attack can add a spawned creature to creatures inside
		// the loop.
		for (Creature creature : new ArrayList<Creature>(creatures)) {
			// Creatures slide their drawn offset at one cell per second of game time.
			creature.updateOffset(DungeonMap.WALL_DISTANCE * elapsed / 1000.0f);
			if (!creature.isDead() && !creature.isFrozen(gameTime))
				updateCreature(creature);
		}

		player.expireAfflictions(gameTime);
		player.expireBuffs(gameTime);
		effectPanel.expire(gameTime);
		// A regen skill, when its timer fires, adds 50 points per skill level. The two lines after
		// it then heal and restore mana each frame by whatever regen the player holds.
		if (player.getSkillLevel(Player.SKILL_HEALTH_REGEN) > 0 && player.isSkillFired(Player.SKILL_HEALTH_REGEN, gameTime))
			player.addHealthRegenPoints(player.getSkillLevel(Player.SKILL_HEALTH_REGEN) * 50);
		if (player.getSkillLevel(Player.SKILL_MANA_REGEN) > 0 && player.isSkillFired(Player.SKILL_MANA_REGEN, gameTime))
			player.addManaRegenPoints(player.getSkillLevel(Player.SKILL_MANA_REGEN) * 50);
		player.damage(-player.getHealthRegen());
		player.expendMana(-player.getManaRegen());
		// Berserk and Frozen Armor switch off once their skill timers report refreshed.
		for (int skill : new int[] { Player.SKILL_BERSERK, Player.SKILL_FROZEN_ARMOR }) {
			if (player.isSkillActive(skill) && player.isSkillRefreshed(skill, gameTime))
				player.setSkillIsActive(skill, false);
		}

		// The particle effects advance by one step per frame, whatever the frame's length.
		particleBash.Update(1);
		particleExplode.Update(1);
		spellEffect.Update(1);

		// The death screen is not a running screen, so updates stop from the next frame on.
		if (player.isDead()) {
			player.setDeathTime(gameTime);
			screen = SCREEN_DEATH;
		}
	}

	/**
	 * A creature that senses the player attacks when its attack reaches, else steps toward them,
	 * trying the other axis when the straight way is blocked.
	 */
	void updateCreature(Creature creature) {
		Direction direction = Action.getSensoryPlayerDirection(dungeonMap, creature, player);
		if (direction == Direction.NONE)
			return;
		// Action.creatureAttack hands back any creature it created through static fields. They are
		// cleared once the creature is added, so it is added only once.
		if (creature.canAttack(gameTime)) {
			int attackType = Action.creatureAttack(creature, player, creatures, doors, messages, dungeonMap, gameTime,
					verboseAttacks);
			if (Action.isCreatedCreature) {
				creatures.add(Action.createdCreature);
				Action.isCreatedCreature = false;
				Action.createdCreature = null;
			}
			// Only an attack that actually happened plays the sound, adds icons and ends the
			// creature's turn. Otherwise the creature may still move.
			if (attackType != CreatureAttack.ATTACK_NONE) {
				dungeonSounds.play(creature.getSound(), creature.getX(), creature.getY(), player.getX(), player.getY());
				// Every attack of that type in the species table adds its icon when it targets the
				// player. A suicide attack kills its own creature by dealing damage equal to the
				// creature's hitpoints.
				for (CreatureAttack info : Creature.creatureTable[creature.getSpecies()].attacks) {
					if (info.type == attackType && info.target == CreatureAttack.TARGET_PLAYER)
						addAfflictionIcon(info);
					if (info.type == attackType && info.suicide) {
						creature.damage(creature.getHitpoints());
						creature.setDeathTime(gameTime);
					}
				}
				return;
			}
		}
		// A creature next to the player does not move; it waits to attack.
		if (!creature.canMove(gameTime) || Action.isNextToPlayer(dungeonMap, creature, player))
			return;
		// When the straight way is blocked, the other axis toward the player is tried. If that is
		// blocked too, the creature stays.
		if (!canCreatureStep(creature, direction))
			direction = Direction.getAlternativeDirectionBetweenPoints(direction, creature.getX(), creature.getY(),
					player.getX(), player.getY());
		if (canCreatureStep(creature, direction)) {
			creature.move(direction);
			creature.setLastMove(gameTime);
		}
	}

	/**
	 * The target cell must have an open wall and no creature, player, merchant, NPC or closed door
	 * in the way.
	 */
	boolean canCreatureStep(Creature creature, Direction direction) {
		int x = creature.getX() + direction.getFacingXOffset();
		int y = creature.getY() + direction.getFacingYOffset();
		if (!dungeonMap.isWalkable(creature.getX(), creature.getY(), direction) || Action.isCreatureAt(creatures, x, y)
				|| Action.isPlayerBlocking(creature, player, direction) || Action.isMerchantAt(merchants, x, y)
				|| Action.isNonPlayingCharacterAt(nonPlayingCharacters, x, y))
			return false;
		for (Door door : doors) {
			if (Action.isDoorBlocking(creature, door, direction))
				return false;
		}
		return true;
	}

	void addAfflictionIcon(CreatureAttack attack) {
		// The first matching flag in this order picks the icon. An attack with none of the flags
		// and no damage over time shows no icon.
		int icon = attack.infects ? R.drawable.effect_disease : attack.paralyzes ? R.drawable.effect_paralyze
				: attack.stuns ? R.drawable.effect_stun : attack.slows ? R.drawable.effect_slow
				: attack.blinds ? R.drawable.effect_blind : attack.possesses ? R.drawable.effect_possess
				: attack.dotTicks > 0 ? R.drawable.effect_poison : 0;
		if (icon != 0)
			effectPanel.addEffectImage(icon, gameTime, Math.max(3000, attack.dotTicks * attack.dotFrequency));
	}

	void addBuff(long duration, int hitpoints, int strength, int magic, int speed, int magicResistance,
			int physicalResistance, boolean invisibility, boolean detection, boolean invulnerability) {
		// Only the figures listed here are passed on; the other buff slots get 0. The icon lasts
		// as long as the buff itself.
		player.addBuff(gameTime, duration, 0, 0, 0, hitpoints, 0, strength, 0, 0, magic, speed, magicResistance,
				physicalResistance, invisibility, detection, invulnerability);
		effectPanel.addEffectImage(R.drawable.effect_buff, gameTime, duration);
		spellEffect.StartBuff();
	}

	/**
	 * The first living creature straight ahead within range, with nothing closed between, or
	 * null.
	 */
	Creature getCreatureAhead(int range) {
		Direction facing = player.getFacingDirection();
		int x = player.getX();
		int y = player.getY();
		// Each cell needs an open wall and no closed or locked door on the next cell, and only
		// then is it checked for a creature. A range of 0 finds nothing.
		for (int i = 0; i < range; i++) {
			if (!dungeonMap.isWalkable(x, y, facing))
				return null;
			for (Door door : doors) {
				if (door.getX() == x + facing.getFacingXOffset() && door.getY() == y + facing.getFacingYOffset()
						&& door.getState() != Door.DOOR_STATE_OPENED && door.getState() != Door.DOOR_STATE_BROKE)
					return null;
			}
			x += facing.getFacingXOffset();
			y += facing.getFacingYOffset();
			if (Action.isCreatureAt(creatures, x, y))
				return Action.getCreatureAt(creatures, 0, x, y);
		}
		return null;
	}

	void attack(boolean isMainHand) {
		// The cool-down is checked first. Its timer starts even when no creature is hit, so a
		// swing at nothing still uses up the attack.
		if (isMainHand ? !player.canPerformMainHandAttack(gameTime) : !player.canPerformOffHandAttack(gameTime))
			return;
		Item weapon = player.getEquipment(isMainHand ? Player.SLOT_MAIN_HAND : Player.SLOT_OFF_HAND);
		int range = isMainHand ? player.getMainHandRange() : player.getOffHandRange();
		Creature creature = getCreatureAhead(range);
		if (isMainHand)
			player.setLastMainHandAttack(gameTime);
		else
			player.setLastOffHandAttack(gameTime);
		if (weapon.isStaff() || weapon.isShield())
			particleBash.StartBash();
		else if (isMainHand)
			particleBash.StartSlashMainHand();
		else
			particleBash.StartSlashOffHand();
		if (creature == null) {
			dungeonSounds.play(weapon.isBow() ? DungeonSounds.SOUND_ARROW : DungeonSounds.SOUND_SWING, 1.0f);
			return;
		}
		int damage = isMainHand ? Action.playerMainHandAttack(player, creature) : Action.playerOffHandAttack(player, creature);
		// A charge doubles one hit and is then spent. A miss does not spend it.
		if (player.isCharged()) {
			damage *= 2;
			player.setIsCharged(false);
		}
		dungeonSounds.play(weapon.isBow() ? DungeonSounds.SOUND_ARROW : DungeonSounds.SOUND_PUNCH, 1.0f);
		hit(creature, damage);
	}

	void hit(Creature creature, int damage) {
		// Any damage that leaves the creature dead goes on to kill.
		creature.damage(damage);
		messages.addMessage(creature.getName() + " takes " + damage, gameTime);
		if (creature.isDead())
			kill(creature);
	}

	/**
	 * Loot falls on the creature's cell, the player gains its experience, smoke puffs, and a boss
	 * sets its flag and opens its exit speech.
	 */
	void kill(Creature creature) {
		creature.setState(Creature.STATE_DEAD);
		creature.setDeathTime(gameTime);
		Point cell = new Point(creature.getX(), creature.getY());
		// The creature's inventory drops and is cleared, so it cannot drop twice. One random item
		// is added on top, a boss item for bosses.
		for (Item item : creature.getInventory())
			placeItem(item, cell);
		creature.getInventory().clear();
		placeItem(creature.isBoss() ? Item.createRandomBossItem(creature.getLevel())
				: Item.createRandomCreatureItem(creature.getLevel()), cell);
		player.addExperience(creature.getExperience());
		messages.addMessage(creature.getName() + " dies, " + creature.getExperience() + " experience", gameTime);
		explodeX = creature.getMapX();
		explodeY = creature.getMapY();
		particleExplode.StartSmoke();
		// Setting the flag keeps the boss from coming back when the level is rebuilt. The exit
		// speeches of the level, which have rows but no flag, become active, and carryToExit moves
		// the player if the exit is out of reach.
		if (creature.isBoss() && level.bossFlag != null) {
			setFlag(level.bossFlag, true);
			for (int id : level.speeches) {
				Object[] row = getSpeechRow(id);
				if (row != null && row[2] == null)
					dialog.activateSpeechByID(id);
			}
			carryToExit();
		}
		if (player.isLevelUp())
			dungeonSounds.play(DungeonSounds.SOUND_LEVEL, 1.0f);
	}

	/**
	 * Casts the skill in a HUD slot for mana and starts its cool-down; each slot skill acts with
	 * what Player, Creature and the effects hold.
	 */
	void castSlot(int slot) {
		int skill = player.getSkillSlot(slot);
		// The cool-down is checked before the mana, and the cool-down starts only once the mana is
		// paid.
		if (skill == Player.SKILL_NONE || !player.canPerformSlotAttack(slot, gameTime))
			return;
		int skillLevel = player.getSkillLevel(skill);
		// Example: skill level 2 costs 5 + 6 = 11 mana.
		int cost = 5 + skillLevel * 3;
		if (player.getCurrentMana() < cost) {
			messages.addMessage("Not enough mana", gameTime);
			return;
		}
		player.expendMana(cost);
		player.setLastSlotAttack(slot, gameTime);
		// Example: magic 30 at skill level 2 gives 15 + 16 = 31 power.
		int power = player.getMagic() / 2 + skillLevel * 8;
		int sound = DungeonSounds.SOUND_BLAST;
		switch (skill) {
		case Player.SKILL_BERSERK:
		case Player.SKILL_FROZEN_ARMOR:
			player.setSkillIsActive(skill, true);
			spellEffect.StartBuff();
			sound = skill == Player.SKILL_BERSERK ? DungeonSounds.SOUND_YELL : DungeonSounds.SOUND_BUFF;
			break;
		case Player.SKILL_CHARGE:
			player.setIsCharged(true);
			sound = DungeonSounds.SOUND_STRIKE;
			break;
		case Player.SKILL_LAY_HANDS:
		case Player.SKILL_MEND_WOUNDS:
		case Player.SKILL_MIRACLE:
			// Miracle heals the player's full hitpoints, Lay Hands heals twice the power and Mend
			// Wounds heals the power. The last two also clear afflictions.
			player.damage(-(skill == Player.SKILL_MIRACLE ? player.getHitpoints() : power * (skill == Player.SKILL_LAY_HANDS ? 2 : 1)));
			if (skill != Player.SKILL_LAY_HANDS)
				player.removeAfflictions(skill == Player.SKILL_MIRACLE ? 100 : 50);
			spellEffect.StartBuff();
			sound = DungeonSounds.SOUND_HEAL;
			break;
		case Player.SKILL_GROWTH:
			// A 30-second buff of power hitpoints and twice the skill level in strength.
			addBuff(30000, power, skillLevel * 2, 0, 0, 0, 0, false, false, false);
			sound = DungeonSounds.SOUND_BUFF;
			break;
		case Player.SKILL_CIRCLE_OF_FLAME:
		case Player.SKILL_BLIZZARD:
		case Player.SKILL_FROST:
		case Player.SKILL_OVERLOAD:
			// Hits every living creature within a square around the player: reach 1 covers 3 x 3
			// cells and reach 2 covers 5 x 5. Frost deals half power, and Frost and Blizzard also
			// freeze what they hit.
			int reach = skill == Player.SKILL_FROST || skill == Player.SKILL_CIRCLE_OF_FLAME ? 1 : 2;
			for (Creature creature : new ArrayList<Creature>(creatures)) {
				if (!creature.isDead() && Math.abs(creature.getX() - player.getX()) <= reach
						&& Math.abs(creature.getY() - player.getY()) <= reach) {
					if (skill == Player.SKILL_BLIZZARD || skill == Player.SKILL_FROST)
						creature.freeze(gameTime);
					hit(creature, skill == Player.SKILL_FROST ? power / 2 : power);
				}
			}
			if (skill == Player.SKILL_BLIZZARD)
				spellEffect.StartBlizzard();
			else
				particleBash.StartBashMagic();
			sound = skill == Player.SKILL_CIRCLE_OF_FLAME ? DungeonSounds.SOUND_FIRE
					: skill == Player.SKILL_OVERLOAD ? DungeonSounds.SOUND_ELECTRIC : DungeonSounds.SOUND_BLIZZARD;
			break;
		default:
			// the bolts and strikes hit the first creature ahead within the skill's range
			Creature creature = getCreatureAhead(player.getSlotRange(slot));
			particleBash.StartSlashMagic();
			if (skill == Player.SKILL_FIRE_ARROW || skill == Player.SKILL_FIREBALL)
				sound = DungeonSounds.SOUND_FIRE;
			else if (skill == Player.SKILL_ICE_BOLT)
				sound = DungeonSounds.SOUND_BOLT;
			else if (skill == Player.SKILL_LIGHTNING_ARC || skill == Player.SKILL_ELECTROCUTE)
				sound = DungeonSounds.SOUND_ELECTRIC;
			else if (skill == Player.SKILL_HOLY_STRIKE)
				sound = DungeonSounds.SOUND_STRIKE;
			if (creature != null) {
				if (skill == Player.SKILL_ICE_BOLT)
					creature.freeze(gameTime);
				// Fireball and Electrocute deal half again: 31 power becomes 31 * 3 / 2 = 46.
				// Without a target the mana is still spent.
				hit(creature, skill == Player.SKILL_FIREBALL || skill == Player.SKILL_ELECTROCUTE ? power * 3 / 2 : power);
			}
			break;
		}
		dungeonSounds.play(sound, 1.0f);
	}

	/**
	 * Uses the item in a quick slot: a potion by its colour, or a key on the door ahead.
	 */
	void useQuickSlot(int slot) {
		Item item = player.getQuickSlotItem(slot);
		if (item == null)
			return;
		if (item.isKey()) {
			// A key works only on a locked door ahead. Otherwise nothing happens and the key stays
			// in the slot.
			Door door = getDoorAhead();
			if (door != null && door.getState() == Door.DOOR_STATE_LOCKED)
				unlock(door, item);
			return;
		}
		int type = item.getItemType();
		if (type == Item.ITEM_POTION_BLACK) {
			int[] types = { Item.ITEM_POTION_MAGENTA, Item.ITEM_POTION_TEAL, Item.ITEM_POTION_CLEAR,
					Item.ITEM_POTION_VIOLET, Item.ITEM_POTION_WHITE, Item.ITEM_POTION_GREY, Item.ITEM_POTION_GOLD,
					Item.ITEM_POTION_HOT_PINK };
			// A black potion acts as one of these eight, picked at random.
			type = types[StaticRandom.getRandom().nextInt(types.length)];
		}
		int amount = item.getStartDamage();
		// The roll runs from the start damage up to one less than the end damage: 10 to 20 gives
		// 10 to 19.
		if (item.getEndDamage() > item.getStartDamage())
			amount += StaticRandom.getRandom().nextInt(item.getEndDamage() - item.getStartDamage());
		switch (type) {
		case Item.ITEM_POTION_RED:
			// Each level of the potion skill adds half the amount, in integer division: 30 at
			// level 1 gives 30 + 15 = 45.
			player.damage(-(amount + amount * player.getSkillLevel(Player.SKILL_HEALTH_POTION) / 2));
			break;
		case Item.ITEM_POTION_BLUE:
			player.expendMana(-(amount + amount * player.getSkillLevel(Player.SKILL_MANA_POTION) / 2));
			break;
		case Item.ITEM_POTION_ORANGE:
			player.removeDiseases(100);
			break;
		case Item.ITEM_POTION_GREEN:
			player.removePoisons(100);
			break;
		case Item.ITEM_POTION_MAGENTA:
			addBuff(60000, 0, amount, 0, 0, 0, 0, false, false, false);
			break;
		case Item.ITEM_POTION_TEAL:
			addBuff(60000, 0, 0, amount, 0, 0, 0, false, false, false);
			break;
		case Item.ITEM_POTION_CLEAR:
			addBuff(30000, 0, 0, 0, 0, 0, 0, true, false, false);
			break;
		case Item.ITEM_POTION_VIOLET:
			addBuff(60000, 0, 0, 0, 0, 50, 0, false, false, false);
			break;
		case Item.ITEM_POTION_WHITE:
			addBuff(60000, 0, 0, 0, 50, 0, 0, false, false, false);
			break;
		case Item.ITEM_POTION_GREY:
			addBuff(60000, 0, 0, 0, 0, 0, 50, false, false, false);
			break;
		case Item.ITEM_POTION_GOLD:
			addBuff(60000, 0, 0, 0, 0, 0, 0, false, true, false);
			break;
		case Item.ITEM_POTION_HOT_PINK:
			addBuff(10000, 0, 0, 0, 0, 0, 0, false, false, true);
			break;
		default:
			// Types without an effect here stay in the slot and make no sound.
			return;
		}
		// The potion is used up only after its effect has been applied.
		player.removeQuickSlot(slot);
		dungeonSounds.play(DungeonSounds.SOUND_GLUG, 1.0f);
	}

	Door getDoorAhead() {
		Direction facing = player.getFacingDirection();
		int x = player.getX() + facing.getFacingXOffset();
		int y = player.getY() + facing.getFacingYOffset();
		return Action.isDoorAt(doors, x, y) ? Action.getDoorAt(doors, x, y) : null;
	}

	void unlock(Door door, Item key) {
		door.activateLock();
		door.activate();
		door.setImage(R.drawable.door);
		// The key comes out of a quick slot, or out of the inventory when no quick slot holds it.
		if (!player.removeQuickSlot(key))
			player.removeInventoryItem(key);
		dungeonSounds.play(DungeonSounds.SOUND_UNLOCK, 1.0f);
	}

	/**
	 * A tap on the dungeon view acts on what stands ahead of the player, or on the player's own
	 * cell: an NPC, the merchant, a creature, a door, then an item or chest.
	 */
	void tapView() {
		Direction facing = player.getFacingDirection();
		int x = player.getX() + facing.getFacingXOffset();
		int y = player.getY() + facing.getFacingYOffset();
		// Checks run in a set order, and the first match acts alone: NPC, merchant, creature,
		// door, then item.
		for (int i = 0; i < nonPlayingCharacters.size(); i++) {
			NonPlayingCharacter npc = nonPlayingCharacters.get(i);
			if (npc.getX() == x && npc.getY() == y && Action.isNextToPlayer(dungeonMap, npc, player)) {
				int id = npcSpeeches.get(i);
				// The speech is activated again, so Zebo and Afon repeat their speeches on every
				// tap.
				dialog.activateSpeechByID(id);
				dialog.setSpeechIndex(dialog.getActiveSpeechByID(id));
				npc.setState(NonPlayingCharacter.STATE_INTERACT);
				openSpeech();
				return;
			}
		}
		for (Merchant merchant : merchants) {
			if (merchant.getX() == x && merchant.getY() == y && Action.isNextToPlayer(dungeonMap, merchant, player)) {
				tradeMerchant = merchant;
				merchant.setState(Merchant.STATE_INTERACT);
				selectedKind = SELECT_NONE;
				screen = SCREEN_MERCHANT;
				return;
			}
		}
		// Tapping a creature attacks only when a main-hand item is equipped; otherwise the tap
		// goes on to the door and item checks.
		if (Action.isCreatureAt(creatures, x, y) && player.isEquipment(Player.SLOT_MAIN_HAND)) {
			attack(true);
			return;
		}
		Door door = getDoorAhead();
		if (door != null) {
			tapDoor(door);
			return;
		}
		// Picks up only the first item found, either on the player's cell or on the cell ahead
		// when no wall lies between.
		for (Item item : new ArrayList<Item>(items)) {
			if ((item.getX() == player.getX() && item.getY() == player.getY()) || (item.getX() == x && item.getY() == y
					&& dungeonMap.isWalkable(player.getX(), player.getY(), facing))) {
				pickUp(item);
				return;
			}
		}
	}

	void tapDoor(Door door) {
		// A door that is not locked is activated, with the door sound.
		if (door.getState() != Door.DOOR_STATE_LOCKED) {
			door.activate();
			dungeonSounds.play(DungeonSounds.SOUND_DOOR, 1.0f);
			return;
		}
		Item key = null;
		// Keys in quick slots are used before keys in the inventory. With no key at all, a
		// door-breaking main-hand weapon breaks the door.
		for (int i = 0; i < Player.QUICKSLOT_SIZE && key == null; i++) {
			if (player.isQuickSlot(i) && player.getQuickSlotItem(i).isKey())
				key = player.getQuickSlotItem(i);
		}
		for (int i = 0; i < Player.INVENTORY_SIZE && key == null; i++) {
			if (player.isInventoryItem(i) && player.getInventoryItem(i).isKey())
				key = player.getInventoryItem(i);
		}
		Item weapon = player.getEquipment(Player.SLOT_MAIN_HAND);
		if (key != null) {
			unlock(door, key);
		} else if (weapon != null && weapon.isDoorBreaking()) {
			door.destroy();
			dungeonSounds.play(DungeonSounds.SOUND_DOORBREAK, 1.0f);
		} else {
			messages.addMessage("The door is locked", gameTime);
		}
	}

	void pickUp(Item item) {
		// Gold adds its start damage as the amount, and the gold item always leaves the floor.
		// Other items leave it only when the inventory takes them.
		if (item.getItemType() == Item.ITEM_GOLD) {
			player.addGold(item.getStartDamage());
			messages.addMessage("Picked up " + item.getStartDamage() + " gold", gameTime);
			dungeonSounds.play(DungeonSounds.SOUND_COINS, 1.0f);
		} else if (player.addInventoryItem(item)) {
			// Clearing the chest mark makes a dropped item show its own image.
			item.setIsChest(false);
			messages.addMessage("Picked up " + item.getName(), gameTime);
		} else {
			messages.addMessage("Your inventory is full", gameTime);
			return;
		}
		items.remove(item);
	}

	/**
	 * Horizontal drag summed since the last turn or since the finger lifted.
	 */
	float dragTurn = 0.0f;

	/**
	 * x and y are tested against rectangles of the 320 x 480 layout, so callers must pass points
	 * in that space.
	 */
	public void onTouchTap(float x, float y) {
		switch (screen) {
		case SCREEN_MAIN_MENU:
			if (isInside(x, y, MENU_NEW_GAME))
				screen = SCREEN_CHARACTER;
			break;
		case SCREEN_CHARACTER:
			for (int i = 0; i < PORTRAITS.length; i++) {
				if (isInside(x, y, 10 + i * 78, 120, 66, 80))
					portrait = i;
			}
			if (isInside(x, y, CHARACTER_START))
				newGame();
			break;
		case SCREEN_DUNGEON:
			tapHud(x, y);
			break;
		case SCREEN_DIALOG:
			tapDialog();
			break;
		case SCREEN_DEATH:
			// A null map stops the dungeon from being drawn behind the menu.
			dungeonMap = null;
			onGotoMainMenu();
			break;
		case SCREEN_PAUSE:
			resume();
			break;
		case SCREEN_MAP:
			screen = SCREEN_DUNGEON;
			break;
		case SCREEN_INVENTORY:
			tapInventory(x, y);
			break;
		case SCREEN_MERCHANT:
			tapMerchant(x, y);
			break;
		case SCREEN_SKILLS:
			tapSkills(x, y);
			break;
		case SCREEN_LEVEL_UP:
			tapLevelUp(x, y);
			break;
		}
	}

	void tapHud(float x, float y) {
		if (y < VIEW_HEIGHT) {
			tapView();
			return;
		}
		int button = getHudButton(x, y);
		if (button == BUTTON_INVENTORY) {
			selectedKind = SELECT_NONE;
			screen = SCREEN_INVENTORY;
		} else if (button == BUTTON_MAP) {
			screen = SCREEN_MAP;
		} else if (button == BUTTON_SKILLS) {
			screen = SCREEN_SKILLS;
		} else if (button == BUTTON_MAIN_HAND || button == BUTTON_OFF_HAND) {
			attack(button == BUTTON_MAIN_HAND);
		} else if (button >= BUTTON_SLOT && button < BUTTON_SLOT + Player.SKILL_SLOT_SIZE) {
			castSlot(button - BUTTON_SLOT);
		} else if (button >= BUTTON_QUICK_SLOT && button < BUTTON_QUICK_SLOT + Player.QUICKSLOT_SIZE) {
			useQuickSlot(button - BUTTON_QUICK_SLOT);
		} else if (button == BUTTON_LEVEL_UP && player.isLevelUp()) {
			Arrays.fill(spentStats, 0);
			spentSkill = Player.SKILL_NONE;
			screen = SCREEN_LEVEL_UP;
		} else if (button == BUTTON_TURN_LEFT) {
			moveLeft();
		} else if (button == BUTTON_TURN_RIGHT) {
			moveRight();
		} else if (button == BUTTON_FORWARD) {
			moveUp();
		} else if (button == BUTTON_BACKWARD) {
			moveDown();
		}
	}

	int getHudButton(float x, float y) {
		for (int i = 0; i < HUD_BUTTONS.length; i++) {
			if (isInside(x, y, HUD_BUTTONS[i]))
				return i;
		}
		return -1;
	}

	/** Holds a HUD button pressed; a held step button keeps stepping. */
	public void onTouchDown(float x, float y) {
		// The press is recorded only for HUD buttons below the view, and only on the dungeon
		// screen.
		pressedButton = screen == SCREEN_DUNGEON && y >= VIEW_HEIGHT ? getHudButton(x, y) : -1;
	}

	public void onTouchUp(float x, float y) {
		pressedButton = -1;
		dragTurn = 0.0f;
	}

	/** A drag across the dungeon view turns the player, one quarter per 40 points. */
	public void onTouchMove(float x, float y, float dx, float dy) {
		if (screen != SCREEN_DUNGEON || y >= VIEW_HEIGHT)
			return;
		// Dragging right turns left, as if pulling the view around. Example: three moves of 15 add
		// up to 45, which reaches 40, so the player turns once and any leftover drag is dropped.
		dragTurn += dx;
		if (dragTurn >= 40.0f) {
			moveLeft();
			dragTurn = 0.0f;
		} else if (dragTurn <= -40.0f) {
			moveRight();
			dragTurn = 0.0f;
		}
	}

	/**
	 * Closes an open screen back to the dungeon; from the dungeon goes to the main menu, and from
	 * the main menu ends the activity.
	 */
	public void backButtonPressed() {
		switch (screen) {
		case SCREEN_MAIN_MENU:
			((Activity) context).finish();
			break;
		case SCREEN_DUNGEON:
		case SCREEN_CHARACTER:
		case SCREEN_DEATH:
			onGotoMainMenu();
			break;
		case SCREEN_DIALOG:
			// Closing a speech here still marks it as played.
			closeSpeech();
			break;
		case SCREEN_PAUSE:
			resume();
			break;
		case SCREEN_MERCHANT:
			// The merchant goes back to standing; the selection is left for the next trade to
			// reset.
			tradeMerchant.setState(Merchant.STATE_STAND);
			screen = SCREEN_DUNGEON;
			break;
		// The inventory, map, skills and level-up screens return to the dungeon, and stats spent
		// but not confirmed are lost.
		default:
			screen = SCREEN_DUNGEON;
			break;
		}
	}

	/** The main menu shows only the messages given there. */
	public void onGotoMainMenu() {
		// Clears the pause too, so going back to the menu never leaves the game frozen.
		isPaused = false;
		messages.clear();
		screen = SCREEN_MAIN_MENU;
	}

	/** Stops game time and the music until a tap, which returns to the paused screen. */
	public void onPause() {
		// Music pauses whatever the screen. The game itself pauses only when it was running, and
		// pausedScreen remembers whether that was the dungeon or a speech.
		if (music != null && music.isPlaying())
			music.pause();
		if (player != null && dungeonMap != null && (screen == SCREEN_DUNGEON || screen == SCREEN_DIALOG)) {
			isPaused = true;
			pausedScreen = screen;
			screen = SCREEN_PAUSE;
		}
	}

	void resume() {
		isPaused = false;
		// Resets the frame clock, so the first frame after resuming does not count the pause as
		// elapsed.
		lastTime = now();
		screen = pausedScreen;
		// Music restarts only when the player has it on.
		if (music != null && isMusicOn)
			music.start();
	}

	public void onMusic() {
		isMusicOn = !isMusicOn;
		if (music == null)
			return;
		if (isMusicOn)
			music.start();
		else
			music.pause();
	}

	public void onVerbose() {
		verboseAttacks = !verboseAttacks;
	}

	/**
	 * GlobalData and the player's data, with Java serialization, in the app's own files, and the
	 * game time their timers count in.
	 */
	public void onSave() {
		if (player == null || dungeonMap == null) {
			messages.addMessage("There is no game to save", gameTime);
			return;
		}
		// Writes GlobalData, then the player's data, then the game clock; onLoadLastSave reads
		// them back in that order. Private mode replaces any earlier save.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(SAVE_FILE, Context.MODE_PRIVATE))) {
			out.writeObject(globalData);
			out.writeObject(player.serialize());
			out.writeLong(gameTime);
			messages.addMessage("Game saved", gameTime);
		} catch (Exception e) {
			messages.addMessage("The game could not be saved", gameTime);
		}
	}

	public void onSaveAndQuit() {
		onSave();
		((Activity) context).finish();
	}

	/** Reads the save back, rebuilds its level from the seed and stands the player where saved. */
	public void onLoadLastSave() {
		GlobalData data;
		PlayerData playerData;
		// The game clock is read last, so it changes only when all three reads succeed. A broken
		// save leaves the running game as it was.
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVE_FILE))) {
			data = (GlobalData) in.readObject();
			playerData = (PlayerData) in.readObject();
			gameTime = in.readLong();
		} catch (FileNotFoundException e) {
			messages.addMessage("There is no saved game", gameTime);
			return;
		} catch (Exception e) {
			messages.addMessage("The saved game could not be read", gameTime);
			return;
		}
		globalData = data;
		player = new Player();
		player.load(playerData);
		// New items get ids above the highest id the player holds, so they never reuse one.
		Item.setCurrentID(player.getMaxItemID() + 1);
		messages.clear();
		effectPanel = new EffectPanel();
		isPaused = false;
		// The same seed rebuilds the same map, but its creatures and items come back fresh. A boss
		// whose flag is set stays gone.
		buildLevel(globalData.currentDungeonLevel);
		standAt(playerData.x, playerData.y, playerData.facing);
		screen = SCREEN_DUNGEON;
		messages.addMessage("Game loaded", gameTime);
	}

	/** The dungeon in perspective from the eased camera, then doors, sprites and effects. */
	void drawDungeon(GL10 gl) {
		// Example: on an 800-pixel screen the view is 800 * 300 / 480 = 500 pixels high. GL puts
		// the viewport origin at the bottom, so it starts 300 pixels up and fills the top.
		int viewHeight = (int) (screenHeight * VIEW_HEIGHT / 480.0f);
		gl.glViewport(0, (int) screenHeight - viewHeight, (int) screenWidth, viewHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The view is 60 degrees tall with its aspect from real pixels; the max keeps a zero
		// height from dividing by zero.
		GLU.gluPerspective(gl, 60.0f, screenWidth / Math.max(1, viewHeight), 0.5f, 100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glRotatef(-cameraPitch, 1, 0, 0);
		gl.glRotatef(-cameraAngle, 0, 1, 0);
		// The eye stands half a wall above the floor under the camera; map y becomes GL z.
		gl.glTranslatef(-cameraX, -(dungeonMap.getFloorHeight(cameraX, cameraY) + DungeonMap.WALL_HEIGHT_DIV_2), -cameraY);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glColor4f(1, 1, 1, 1);

		// The same six tiles that buildLevel registers, each drawn in one indexed call. Tiles with
		// no triangles are skipped.
		int[] tiles = { R.drawable.wall_entrance, R.drawable.wall_exit, AREA_WALLS[level.area],
				AREA_WALL_VARIANTS[level.area], AREA_FLOORS[level.area], AREA_CEILINGS[level.area] };
		for (int tile : tiles) {
			Integer texture = textures.get(tile);
			short count = dungeonMap.getNumberIndices(tile);
			if (texture == null || count == 0)
				continue;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, dungeonMap.getVertexBuffer(tile).position(0));
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, dungeonMap.getTextureBuffer(tile).position(0));
			gl.glDrawElements(GL10.GL_TRIANGLES, count, GL10.GL_UNSIGNED_SHORT, dungeonMap.getIndexBuffer(tile).position(0));
		}

		for (Door door : doors) {
			Integer texture = textures.get(door.getImage());
			if (texture == null)
				continue;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glPushMatrix();
			// A door is a wall-sized quad centred on its cell and raised by its current height.
			// East-west doors are turned 90 degrees.
			gl.glTranslatef(door.getMapX(), dungeonMap.getFloorHeight(door.getMapX(), door.getMapY()) + door.getCurrentHeight(), door.getMapY());
			if (door.getOrientation() == Door.DOOR_ORIENTATION_EW)
				gl.glRotatef(90, 0, 1, 0);
			gl.glTranslatef(-DungeonMap.WALL_DISTANCE_DIV_2, 0, 0);
			gl.glScalef(DungeonMap.WALL_DISTANCE, DungeonMap.WALL_HEIGHT, 1);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, spriteVertices);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadTexture);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glPopMatrix();
		}
		// Items are drawn smaller than the 3.6-unit portals, merchant and creatures.
		for (Item item : items)
			drawSprite(gl, item.getImage(), item.getMapX(), item.getMapY(), 1.5f, 1.5f, 0.0f);
		for (List<Point> portals : Arrays.asList(dungeonMap.getPortalsIn(), dungeonMap.getPortalsOut())) {
			for (Point portal : portals)
				drawSprite(gl, R.drawable.portal, dungeonMap.getMapX(portal.x), dungeonMap.getMapY(portal.y), 3.6f, 3.6f, 0.0f);
		}
		for (Merchant merchant : merchants)
			drawSprite(gl, R.drawable.merchant, merchant.getMapX(), merchant.getMapY(), 3.6f, 3.6f, 0.0f);
		for (NonPlayingCharacter npc : nonPlayingCharacters)
			drawSprite(gl, npc.getImage(), npc.getMapX(), npc.getMapY(), npc.getWidth(), npc.getHeight(), 0.0f);
		for (Creature creature : creatures) {
			if (!creature.isDead())
				drawSprite(gl, creature.getImage(), creature.getMapX(), creature.getMapY(), 3.6f, 3.6f, 0.0f);
		}
		if (particleExplode.isActive()) {
			for (ParticleExplode.Particle particle : particleExplode.getParticles()) {
				// Each smoke particle sits at the kill spot, shifted along map x and lifted 1.5
				// units plus its own height.
				if (particle.isActive)
					drawSprite(gl, R.drawable.smoke, explodeX + particle.position.x, explodeY, particle.scale,
							particle.scale, 1.5f + particle.position.y);
			}
		}

		// slashes and spell effects in the view's own 320 x 300 space
		set2D(gl);
		// A particle at position 0, 0 lands at 160, 150, and each unit of position moves it 160
		// across or 150 up. The colour set first tints every particle.
		if (particleBash.isActive()) {
			gl.glColor4f(particleBash.getRed(), particleBash.getGreen(), particleBash.getBlue(), 1);
			for (ParticleBash.Particle particle : particleBash.getParticles()) {
				if (particle.isActive)
					drawImage(gl, R.drawable.particle, 160 + particle.position.x * 160, 150 - particle.position.y * 150,
							8 * particle.scale, 8 * particle.scale);
			}
		}
		if (spellEffect.isActive()) {
			gl.glColor4f(spellEffect.getRed(), spellEffect.getGreen(), spellEffect.getBlue(), 1);
			for (SpellEffectSelf.Particle particle : spellEffect.getParticles()) {
				if (particle.isActive)
					drawImage(gl, R.drawable.particle, particle.position.x, particle.position.y, 8 * particle.scale,
							8 * particle.scale);
			}
		}
		// The colour is reset so later draws are not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}

	void drawMessages(GL10 gl) {
		// Messages are stacked 16 units apart from the top left.
		List<String> lines = messages.getMessages(gameTime);
		for (int i = 0; i < lines.size(); i++)
			drawText(gl, lines.get(i), 4, 4 + i * 16, 14);
	}

	void drawHud(GL10 gl) {
		drawMessages(gl);
		List<EffectImage> effects = effectPanel.getEffectImages();
		// Effect icons sit in a row just above the HUD, 20 units apart.
		for (int i = 0; i < effects.size(); i++)
			drawImage(gl, effects.get(i).image, 4 + i * 20, 278, 16, 16);

		drawImage(gl, PORTRAITS[player.getPortrait()], 0, 300, 40, 40);
		drawText(gl, player.getName() + " L" + player.getLevel() + " D" + globalData.currentDungeonLevel, 44, 301, 12);
		drawText(gl, "HP " + player.getCurrentHitpoints() + "/" + player.getHitpoints(), 44, 314, 12);
		drawText(gl, "MP " + player.getCurrentMana() + "/" + player.getMana() + " G " + player.getGold(), 44, 327, 12);
		for (int i = 0; i < HUD_BUTTONS.length; i++) {
			String label = HUD_LABELS[i];
			if (i >= BUTTON_SLOT && i < BUTTON_SLOT + Player.SKILL_SLOT_SIZE) {
				int skill = player.getSkillSlot(i - BUTTON_SLOT);
				label = skill == Player.SKILL_NONE ? "-" : skillNames[skill];
			}
			// The level-up button is left out while nothing is pending.
			if (i == BUTTON_LEVEL_UP && !player.isLevelUp())
				continue;
			drawButton(gl, label, HUD_BUTTONS[i], i == pressedButton);
			if (i >= BUTTON_QUICK_SLOT && i < BUTTON_QUICK_SLOT + Player.QUICKSLOT_SIZE) {
				Item item = player.getQuickSlotItem(i - BUTTON_QUICK_SLOT);
				// A quick slot shows its item's image over the button.
				if (item != null)
					drawImage(gl, ITEM_IMAGES[item.getItemType()], HUD_BUTTONS[i][0] + 4, HUD_BUTTONS[i][1] + 9, 32, 32);
			}
		}
	}

	// inventory screen: equipment, quick slots, then 8 x 5 cells
	static final String[] SLOT_NAMES = { "Head", "Chest", "Neck", "Main", "Off", "Ring", "Ring" };
	static final int[] INVENTORY_EQUIP = { 0, 436, 80, 40 };
	static final int[] INVENTORY_UNEQUIP = { 80, 436, 80, 40 };
	static final int[] INVENTORY_DROP = { 160, 436, 80, 40 };
	static final int[] INVENTORY_SORT = { 240, 436, 80, 40 };
	static final int[] TRADE_BUY = { 0, 440, 160, 40 };
	static final int[] TRADE_SELL = { 160, 440, 160, 40 };

	void drawCell(GL10 gl, Item item, float x, float y, float size, boolean isSelected) {
		drawImage(gl, isSelected ? R.drawable.cell_selected : R.drawable.cell, x, y, size, size);
		if (item != null)
			drawImage(gl, ITEM_IMAGES[item.getItemType()], x + 3, y + 3, size - 6, size - 6);
	}

	void drawInventoryCells(GL10 gl, float top, Item[] cells, int kind) {
		for (int i = 0; i < cells.length; i++) {
			// Cell i sits at column i % 8 and row i / 8, 38 units apart: cell 10 is at 84, top +
			// 38.
			drawCell(gl, cells[i], 8 + (i % 8) * 38, top + (i / 8) * 38, 36, selectedKind == kind && selectedIndex == i);
			// Merchant wares show their buy price; the player's own items show their sell price,
			// but only on the merchant screen.
			if (kind == SELECT_MERCHANT && cells[i] != null)
				drawText(gl, "" + cells[i].getBuyPrice(), 10 + (i % 8) * 38, top + (i / 8) * 38 + 25, 10);
			else if (screen == SCREEN_MERCHANT && cells[i] != null)
				drawText(gl, "" + cells[i].getSellPrice(), 10 + (i % 8) * 38, top + (i / 8) * 38 + 25, 10);
		}
	}

	Item[] getInventory() {
		Item[] cells = new Item[Player.INVENTORY_SIZE];
		for (int i = 0; i < cells.length; i++)
			cells[i] = player.getInventoryItem(i);
		return cells;
	}

	/**
	 * Gives null when nothing is selected or when the selected cell or slot is empty.
	 */
	Item getSelectedItem() {
		switch (selectedKind) {
		case SELECT_INVENTORY:
			return player.getInventoryItem(selectedIndex);
		case SELECT_EQUIPMENT:
			return player.getEquipment(selectedIndex);
		case SELECT_QUICK_SLOT:
			return player.getQuickSlotItem(selectedIndex);
		case SELECT_MERCHANT:
			return tradeMerchant.getInventoryItem(selectedIndex);
		default:
			return null;
		}
	}

	void drawSelectedItem(GL10 gl, float y) {
		Item item = getSelectedItem();
		if (item == null)
			return;
		drawText(gl, item.getName(), 4, y, 12);
		drawText(gl, "Level " + item.getLevel() + " Damage " + item.getStartDamage() + "-" + item.getEndDamage() + " Armor "
				+ item.getArmor() + " Magic res " + item.getMagicResistance(), 4, y + 13, 10);
		drawText(gl, "HP " + item.getHitpoints() + " MP " + item.getMana() + " Str " + item.getStrength() + " End "
				+ item.getEndurance() + " Agi " + item.getAgility() + " Mag " + item.getMagic(), 4, y + 25, 10);
	}

	/** The newest message, on the screens that hide the HUD. */
	void drawNewestMessage(GL10 gl, float x, float y) {
		List<String> lines = messages.getMessages(gameTime);
		if (!lines.isEmpty())
			drawText(gl, lines.get(lines.size() - 1), x, y, 12);
	}

	void drawInventory(GL10 gl) {
		drawText(gl, "Inventory", 4, 4, 16);
		for (int i = 0; i < Player.SLOT_SIZE; i++) {
			drawCell(gl, player.getEquipment(i), 6 + i * 44, 26, 40, selectedKind == SELECT_EQUIPMENT && selectedIndex == i);
			drawText(gl, SLOT_NAMES[i], 8 + i * 44, 66, 10);
		}
		for (int i = 0; i < Player.QUICKSLOT_SIZE; i++)
			drawCell(gl, player.getQuickSlotItem(i), 6 + i * 44, 80, 40, selectedKind == SELECT_QUICK_SLOT && selectedIndex == i);
		drawInventoryCells(gl, 126, getInventory(), SELECT_INVENTORY);
		drawSelectedItem(gl, 318);
		drawNewestMessage(gl, 4, 404);
		drawText(gl, "Level " + player.getLevel() + " Exp " + player.getExperience() + "/" + player.getNextLevel() + " Gold "
				+ player.getGold(), 4, 358, 12);
		drawText(gl, "HP " + player.getCurrentHitpoints() + "/" + player.getHitpoints() + " MP " + player.getCurrentMana() + "/"
				+ player.getMana() + " Armor " + player.getArmor() + " Magic res " + player.getMagicResistance(), 4, 372, 12);
		drawText(gl, "Str " + player.getStrength() + " End " + player.getEndurance() + " Agi " + player.getAgility() + " Mag "
				+ player.getMagic(), 4, 386, 12);
		drawButton(gl, "Equip", INVENTORY_EQUIP, false);
		drawButton(gl, "Unequip", INVENTORY_UNEQUIP, false);
		drawButton(gl, "Drop", INVENTORY_DROP, false);
		drawButton(gl, "Sort", INVENTORY_SORT, false);
	}

	/**
	 * The first tap selects an item; the next tap on a cell or slot moves it there. The buttons act
	 * on the selected item.
	 */
	void tapInventory(float x, float y) {
		// Messages are cleared on every tap, so the newest message shown belongs to this tap.
		messages.clear();
		int kind = SELECT_NONE;
		int index = -1;
		for (int i = 0; i < Player.SLOT_SIZE; i++) {
			if (isInside(x, y, 6 + i * 44, 26, 40, 40)) {
				kind = SELECT_EQUIPMENT;
				index = i;
			}
		}
		for (int i = 0; i < Player.QUICKSLOT_SIZE; i++) {
			if (isInside(x, y, 6 + i * 44, 80, 40, 40)) {
				kind = SELECT_QUICK_SLOT;
				index = i;
			}
		}
		// Tests run in order, and a later hit overwrites an earlier one. Example: x 100 and y 170
		// give column 92 / 38 = 2 and row 44 / 38 = 1, which makes index 10.
		if (isInside(x, y, 8, 126, 8 * 38, 5 * 38)) {
			kind = SELECT_INVENTORY;
			index = (int) ((x - 8) / 38) + (int) ((y - 126) / 38) * 8;
		}
		Item item = getSelectedItem();
		if (kind != SELECT_NONE) {
			// With nothing selected, a tap selects the cell, and tapping the selected cell keeps
			// it. An empty cell leaves nothing selected.
			if (item == null || (kind == selectedKind && index == selectedIndex)) {
				selectedKind = kind;
				selectedIndex = index;
				if (getSelectedItem() == null)
					selectedKind = SELECT_NONE;
				return;
			}
			// With an item selected, a tap on another cell or slot asks the player to move or swap
			// it there.
			boolean isMoved = kind == SELECT_INVENTORY ? player.swapInventoryItem(item, index)
					: kind == SELECT_EQUIPMENT ? player.swapEquipment(item, index) : player.swapQuickSlot(item, index);
			if (!isMoved)
				messages.addMessage("That does not go there", gameTime);
		} else if (item != null && isInside(x, y, INVENTORY_EQUIP) && selectedKind == SELECT_INVENTORY) {
			player.equipInventoryItem(selectedIndex);
			// The item still sitting in its cell means equipping did not take it.
			if (player.getInventoryItem(selectedIndex) == item)
				messages.addMessage("That cannot be equipped", gameTime);
		} else if (item != null && isInside(x, y, INVENTORY_UNEQUIP)) {
			if (selectedKind == SELECT_EQUIPMENT)
				player.unequipEquipment(selectedIndex);
			else if (selectedKind == SELECT_QUICK_SLOT)
				player.unequipQuickSlotItem(selectedIndex);
		} else if (item != null && isInside(x, y, INVENTORY_DROP)) {
			// The item is removed from wherever it is and laid on the player's cell.
			if (!player.removeInventoryItem(item) && !player.removeEquipment(item))
				player.removeQuickSlot(item);
			placeItem(item, new Point(player.getX(), player.getY()));
		} else if (isInside(x, y, INVENTORY_SORT)) {
			player.sortInventory();
		} else {
			return;
		}
		// Every handled tap clears the selection; a tap on nothing keeps it.
		selectedKind = SELECT_NONE;
	}

	void drawMerchant(GL10 gl) {
		drawText(gl, tradeMerchant.getName() + "   Gold " + player.getGold(), 4, 4, 16);
		drawNewestMessage(gl, 160, 6);
		Item[] wares = new Item[Merchant.INVENTORY_SIZE];
		for (int i = 0; i < wares.length; i++)
			wares[i] = tradeMerchant.getInventoryItem(i);
		// Wares fill the grid at y 24 and the player's items fill it at y 222, both in the
		// inventory's 8-column layout.
		drawInventoryCells(gl, 24, wares, SELECT_MERCHANT);
		drawInventoryCells(gl, 222, getInventory(), SELECT_INVENTORY);
		drawSelectedItem(gl, 400);
		drawButton(gl, "Buy", TRADE_BUY, false);
		drawButton(gl, "Sell", TRADE_SELL, false);
	}

	/** Select a ware or an item of the player's, then Buy or Sell it. */
	void tapMerchant(float x, float y) {
		messages.clear();
		if (isInside(x, y, 8, 24, 8 * 38, 5 * 38)) {
			selectedKind = SELECT_MERCHANT;
			selectedIndex = (int) ((x - 8) / 38) + (int) ((y - 24) / 38) * 8;
		} else if (isInside(x, y, 8, 222, 8 * 38, 5 * 38)) {
			selectedKind = SELECT_INVENTORY;
			selectedIndex = (int) ((x - 8) / 38) + (int) ((y - 222) / 38) * 8;
		} else {
			Item item = getSelectedItem();
			if (item == null)
				return;
			if (isInside(x, y, TRADE_BUY) && selectedKind == SELECT_MERCHANT) {
				// Gold and room are both checked before anything changes. Then the gold is paid,
				// the ware leaves the merchant by index and it joins the inventory.
				if (player.getGold() < item.getBuyPrice()) {
					messages.addMessage("Not enough gold", gameTime);
				} else if (player.isInventoryFull()) {
					messages.addMessage("Your inventory is full", gameTime);
				} else {
					player.removeGold(item.getBuyPrice());
					tradeMerchant.removeInventoryItem(selectedIndex);
					player.addInventoryItem(item);
					dungeonSounds.play(DungeonSounds.SOUND_COINS, 1.0f);
				}
			} else if (isInside(x, y, TRADE_SELL) && selectedKind == SELECT_INVENTORY) {
				// The merchant must take the item first. Only then does it leave the player, by
				// index, and the gold get paid.
				if (tradeMerchant.addInventoryItem(item)) {
					player.removeInventoryItem(selectedIndex);
					player.addGold(item.getSellPrice());
					dungeonSounds.play(DungeonSounds.SOUND_COINS, 1.0f);
				} else {
					messages.addMessage("The merchant has no room", gameTime);
				}
			} else {
				return;
			}
			selectedKind = SELECT_NONE;
		}
		// An empty cell leaves nothing selected.
		if (getSelectedItem() == null)
			selectedKind = SELECT_NONE;
	}

	/** The mapped cells as text rows: # wall, . floor, E entrance, X exit, the player by facing. */
	void drawMap(GL10 gl) {
		drawText(gl, "Map of level " + globalData.currentDungeonLevel, 4, 4, 16);
		for (int y = 0; y < dungeonMap.getHeight(); y++) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < dungeonMap.getWidth(); x++) {
				if (x == player.getX() && y == player.getY())
					row.append("^>v<".charAt((player.getFacingDirection().ordinal() - 1) / 2 % 4));
				else if (!dungeonMap.isMapped(x, y))
					row.append(' ');
				else if (x == dungeonMap.getEntranceX() && y == dungeonMap.getEntranceY())
					row.append('E');
				else if (x == dungeonMap.getExitX() && y == dungeonMap.getExitY())
					row.append('X');
				else
					row.append(dungeonMap.isWalkable(x, y) ? '.' : '#');
			}
			// Rows of 14-high text are set 14 units apart from y 30.
			drawText(gl, row.toString(), 10, 30 + y * 14, 14);
		}
	}

	void drawSkills(GL10 gl) {
		drawText(gl, "Skill slots", 4, 4, 16);
		for (int i = 0; i < Player.SKILL_SLOT_SIZE; i++) {
			int skill = player.getSkillSlot(i);
			// Slot buttons stand 78 units apart, matching the rectangles tapSkills tests.
			drawButton(gl, skill == Player.SKILL_NONE ? "Empty" : skillNames[skill], new int[] { 6 + i * 78, 30, 74, 40 }, false);
		}
		int row = 0;
		for (int i = 0; i < Player.SKILL_SIZE; i++) {
			if (player.getSkillLevel(i) > 0)
				drawText(gl, skillNames[i] + " " + player.getSkillLevel(i), 10, 90 + 18 * row++, 14);
		}
	}

	/**
	 * A tap on a slot sets the next learned slot skill that no slot holds, wrapping round the
	 * skill list; the slot empties only when there is no such skill.
	 */
	void tapSkills(float x, float y) {
		for (int slot = 0; slot < Player.SKILL_SLOT_SIZE; slot++) {
			if (!isInside(x, y, 6 + slot * 78, 30, 74, 40))
				continue;
			int next = player.getSkillSlot(slot);
			// At most SKILL_SIZE tries, so the walk ends even when no skill qualifies.
			for (int i = 0; i < Player.SKILL_SIZE; i++) {
				next = player.getNextSkill(next);
				if (next == Player.SKILL_NONE || player.isSlotSkill(next))
					break;
			}
			player.setSkillSlot(slot, next != Player.SKILL_NONE && player.isSlotSkill(next) ? next : Player.SKILL_NONE);
		}
	}

	/**
	 * Same order as spentStats and as the arguments of player.levelUp.
	 */
	static final String[] STAT_NAMES = { "Strength", "Endurance", "Agility", "Magic" };
	static final int[] LEVEL_UP_CONFIRM = { 80, 444, 160, 36 };

	void drawLevelUp(GL10 gl) {
		// Points left are the player's stat points less those spent on this screen.
		int left = player.getStatPoints() - spentStats[0] - spentStats[1] - spentStats[2] - spentStats[3];
		drawText(gl, "Stat points " + left + "  Skill points " + (player.getSkillPoints() - (spentSkill == Player.SKILL_NONE ? 0 : 1)), 4, 4, 14);
		int[] stats = { player.getBaseStrength(), player.getBaseEndurance(), player.getBaseAgility(), player.getBaseMagic() };
		for (int i = 0; i < 4; i++) {
			drawText(gl, STAT_NAMES[i] + " " + stats[i] + " +" + spentStats[i], 10, 34 + i * 30, 14);
			drawButton(gl, "-", new int[] { 200, 30 + i * 30, 40, 26 }, false);
			drawButton(gl, "+", new int[] { 250, 30 + i * 30, 40, 26 }, false);
		}
		for (int i = 0; i < Player.SKILL_SIZE; i++) {
			// Skills run in two columns of 16, 17 units apart from y 160: skill 20 is at 160, 228.
			float x = (i / 16) * 160;
			float y = 160 + (i % 16) * 17;
			if (i == spentSkill)
				drawImage(gl, R.drawable.cell_selected, x, y, 158, 16);
			drawText(gl, skillNames[i] + " " + player.getSkillLevel(i), x + 4, y + 2, 12);
		}
		drawButton(gl, "Confirm", LEVEL_UP_CONFIRM, false);
	}

	/**
	 * + and - spend the stat points, a skill takes the skill point, and Confirm levels up with
	 * what was spent; points not spent stay for later.
	 */
	void tapLevelUp(float x, float y) {
		// Summed before this tap, so + is allowed while fewer points are spent than the player
		// has.
		int spent = spentStats[0] + spentStats[1] + spentStats[2] + spentStats[3];
		for (int i = 0; i < 4; i++) {
			if (isInside(x, y, 200, 30 + i * 30, 40, 26) && spentStats[i] > 0)
				spentStats[i]--;
			if (isInside(x, y, 250, 30 + i * 30, 40, 26) && spent < player.getStatPoints())
				spentStats[i]++;
		}
		if (isInside(x, y, 0, 160, 320, 16 * 17) && player.getSkillPoints() > 0) {
			// Example: x 200 and y 228 give column 1 and row 68 / 17 = 4, which makes skill 20.
			// Tapping the chosen skill again unchooses it.
			int skill = (int) (x / 160) * 16 + (int) ((y - 160) / 17);
			spentSkill = skill == spentSkill ? Player.SKILL_NONE : skill;
		}
		if (isInside(x, y, LEVEL_UP_CONFIRM)) {
			// Applies the spent stats, takes them off the stat points, and raises the chosen skill
			// by one for one skill point.
			player.levelUp(spentStats[0], spentStats[1], spentStats[2], spentStats[3]);
			player.setStatPoints(player.getStatPoints() - spent);
			if (spentSkill != Player.SKILL_NONE) {
				player.setSkillLevel(spentSkill, player.getSkillLevel(spentSkill) + 1);
				player.setSkillPoints(player.getSkillPoints() - 1);
			}
			player.setHasLeveled(false);
			dungeonSounds.play(DungeonSounds.SOUND_LEVEL, 1.0f);
			screen = SCREEN_DUNGEON;
		}
	}
}
