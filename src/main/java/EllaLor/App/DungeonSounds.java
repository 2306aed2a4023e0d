/*
 * Plays game sound effects through one Android SoundPool. Each SOUND_ constant is an index into
 * two parallel arrays. The constructor fills resources with raw resource IDs, load turns a
 * resource into a SoundPool sample ID stored in sounds, and play looks that sample up. allocate
 * must run before load, play, stop or unload, since all of them use soundPool; clear releases the
 * pool and sets it back to null, so any later use needs another allocate. loadDungeonSounds loads
 * the shared effects, and creature sounds are loaded one at a time through load.
 */
package EllaLor.App;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class DungeonSounds {

	/**
	 * SOUND_NONE is slot 0, which the constructor never fills, so resources[0] and sounds[0] keep
	 * their default of 0.
	 */
	public static final int SOUND_NONE = 0;
	public static final int SOUND_DOOR = 1;
	public static final int SOUND_GOBLIN = 2;
	public static final int SOUND_HOBGOBLIN = 3;
	public static final int SOUND_LEVEL = 4;
	public static final int SOUND_LICH = 5;
	public static final int SOUND_MUSHROOMMAN = 6;
	public static final int SOUND_ORC = 7;
	public static final int SOUND_PUNCH = 8;
	public static final int SOUND_RAT = 9;
	public static final int SOUND_SKELETON = 10;
	public static final int SOUND_SPIDER = 11;
	public static final int SOUND_SWING = 12;
	public static final int SOUND_UNDEADMAGE = 13;
	public static final int SOUND_WORG = 14;
	public static final int SOUND_WRAITH = 15;
	public static final int SOUND_ZOMBIE = 16;
	
	public static final int SOUND_ARROW = 17;
	public static final int SOUND_BLAST = 18;
	public static final int SOUND_BLIZZARD = 19;
	public static final int SOUND_BOLT = 20;
	public static final int SOUND_BUFF = 21;
	public static final int SOUND_ELECTRIC = 22;
	public static final int SOUND_FIRE = 23;
	public static final int SOUND_GLUG = 24;
	public static final int SOUND_HEAL = 25;
	public static final int SOUND_STRIKE = 26;
	public static final int SOUND_YELL = 27;
	public static final int SOUND_COINS = 28;
	public static final int SOUND_UNLOCK = 29;
	public static final int SOUND_DOORBREAK = 30;
	public static final int SOUND_CENTAUR = 31;
	public static final int SOUND_CYCLOPS = 32;
	public static final int SOUND_GORGON = 33;
	public static final int SOUND_HYDRA = 34;
	public static final int SOUND_MINOTAUR = 35;
	public static final int SOUND_PHOENIX = 36;
	
	public static final int SOUND_APE = 37;
	public static final int SOUND_BARBARIAN = 38;
	public static final int SOUND_BAT = 39;
	public static final int SOUND_CAVEMAN = 40;
	public static final int SOUND_CAVEWOMAN = 41;
	public static final int SOUND_CELL = 42;
	public static final int SOUND_DOG = 43;
	public static final int SOUND_EYE = 44;
	public static final int SOUND_FEMALE = 45;
	public static final int SOUND_HEADLESS = 46;
	public static final int SOUND_PARASITE = 47;
	public static final int SOUND_SNAKE = 48;
	public static final int SOUND_TENTACLE = 49;
	public static final int SOUND_GOLEM = 50;
	
	/**
	 * Length of both arrays, one past the highest constant; a new sound needs the next number and
	 * a larger SOUND_SIZE, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	public static final int SOUND_SIZE = 51;
	
	SoundPool soundPool = null;
	/**
	 * Sample IDs returned by SoundPool.load, indexed by SOUND_ constant; an entry stays 0 until
	 * load runs for that constant.
	 */
	int[] sounds = new int[SOUND_SIZE];
	int[] resources = new int[SOUND_SIZE];
	
	public DungeonSounds()
	{
		resources[SOUND_DOOR] = R.raw.door;
		resources[SOUND_GOBLIN] = R.raw.goblin;
		resources[SOUND_HOBGOBLIN] = R.raw.hobgoblin;
		resources[SOUND_LEVEL] = R.raw.level;
		resources[SOUND_LICH] = R.raw.lich;
		resources[SOUND_MUSHROOMMAN] = R.raw.mushroomman;
		resources[SOUND_ORC] = R.raw.orc;
		resources[SOUND_PUNCH] = R.raw.punch;
		resources[SOUND_RAT] = R.raw.rat;
		resources[SOUND_SKELETON] = R.raw.skeleton;
		resources[SOUND_SPIDER] = R.raw.spider;
		resources[SOUND_SWING] = R.raw.swing;
		resources[SOUND_UNDEADMAGE] = R.raw.undeadmage;
		resources[SOUND_WORG] = R.raw.worg;
		resources[SOUND_WRAITH] = R.raw.wraith;
		resources[SOUND_ZOMBIE] = R.raw.zombie;
		
		resources[SOUND_CENTAUR] = R.raw.centaur;
		resources[SOUND_CYCLOPS] = R.raw.cyclops;
		resources[SOUND_GORGON] = R.raw.gorgon;
		resources[SOUND_HYDRA] = R.raw.hydra;
		resources[SOUND_MINOTAUR] = R.raw.minotaur;
		resources[SOUND_PHOENIX] = R.raw.phoenix;
		
		resources[SOUND_APE] = R.raw.ape;
		resources[SOUND_BARBARIAN] = R.raw.barbarian;
		resources[SOUND_BAT] = R.raw.bat;
		resources[SOUND_CAVEMAN] = R.raw.caveman;
		resources[SOUND_CAVEWOMAN] = R.raw.cavewoman;
		resources[SOUND_CELL] = R.raw.cell;
		resources[SOUND_DOG] = R.raw.dog;
		resources[SOUND_EYE] = R.raw.eye;
		resources[SOUND_FEMALE] = R.raw.female;
		resources[SOUND_HEADLESS] = R.raw.headless;
		resources[SOUND_PARASITE] = R.raw.parasite;
		resources[SOUND_SNAKE] = R.raw.snake;
		resources[SOUND_TENTACLE] = R.raw.tentacle;
		resources[SOUND_GOLEM] = R.raw.golem;
		
		resources[SOUND_ARROW] = R.raw.arrow;
		resources[SOUND_BLAST] = R.raw.blast;
		resources[SOUND_BLIZZARD] = R.raw.blizzard;
		resources[SOUND_BOLT] = R.raw.bolt;
		resources[SOUND_BUFF] = R.raw.buff;
		resources[SOUND_ELECTRIC] = R.raw.electric;
		resources[SOUND_FIRE] = R.raw.fire;
		resources[SOUND_GLUG] = R.raw.glug;
		resources[SOUND_HEAL] = R.raw.heal;
		resources[SOUND_STRIKE] = R.raw.strike;
		resources[SOUND_YELL] = R.raw.yell;
		
		resources[SOUND_COINS] = R.raw.coins;
		resources[SOUND_UNLOCK] = R.raw.unlock;
		resources[SOUND_DOORBREAK] = R.raw.doorbreak;
	}
	
	/**
	 * maxStreams is the most streams SoundPool will play at once.
	 */
	public void allocate(int maxStreams)
	{
		// Creates a pool on the music stream with sample-rate quality 0; a pool made earlier is
		// not released here, since clear does that.
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
	public void load(Context context, int soundID)
	{
		// Priority 1; SoundPool loads asynchronously, so a play right after load may find the
		// sample not yet ready.
		sounds[soundID] = soundPool.load(context, resources[soundID], 1);
	}
	
	public void loadDungeonSounds(Context context)
	{
		load(context, SOUND_DOOR);
		load(context, SOUND_LEVEL);
		load(context, SOUND_PUNCH);
		load(context, SOUND_SWING);
		load(context, SOUND_ARROW);
		load(context, SOUND_BLAST);
		load(context, SOUND_BLIZZARD);
		load(context, SOUND_BOLT);
		load(context, SOUND_BUFF);
		load(context, SOUND_ELECTRIC);
		load(context, SOUND_FIRE);
		load(context, SOUND_GLUG);
		load(context, SOUND_HEAL);
		load(context, SOUND_STRIKE);
		load(context, SOUND_YELL);
		load(context, SOUND_COINS);
		load(context, SOUND_UNLOCK);
		load(context, SOUND_DOORBREAK);
	}
	
	public void unload(int sampleID)
	{
		// Takes a SoundPool sample ID as held in sounds, not a SOUND_ constant, and leaves the
		// entry in sounds unchanged.
		soundPool.unload(sampleID);
	}
	
	public int play(int soundID, float volume)
	{
		// Same volume on left and right, priority 1, loop 0 so it plays once, and rate 1 for
		// normal speed; the returned stream ID is what stop needs.
		return soundPool.play(sounds[soundID], volume, volume, 1, 0, 1);
	}
	
	public int play(int soundID, int x1, int y1, int x2, int y2)
	{
		// Manhattan distance in tiles, scaled by 5 so volume drops 5% per tile: source at (2,3)
		// and listener at (5,7) give (3+4)*5 = 35 and a volume of 0.65.
		int distance = (Math.abs(x2 - x1) + Math.abs(y2 - y1)) * 5;
		float volume = (100 - distance) / 100.0f;
		
		// At 20 or more tiles the distance reaches 100 and the volume would go negative, so it is
		// clamped to silence; it never exceeds 1 because the distance is never negative.
		if(volume < 0.0f)
			volume = 0.0f;
		
		return soundPool.play(sounds[soundID], volume, volume, 1, 0, 1);
	}
	
	public void stop(int streamID)
	{
		soundPool.stop(streamID);
	}
	
	public void clear()
	{		
		// The null check lets clear run before allocate, or twice in a row.
		if(soundPool != null)
			soundPool.release();
		soundPool = null;
	}
}
