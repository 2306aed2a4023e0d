package EllaLor.App;

/**
 * The fixed figures of one species, held as public fields. Creature.createCreatureTable builds one
 * per species, and Creature.createCreature copies them into each new creature, scaled by level.
 */
class CreatureInfo {
	// Display name, read from StaticStrings when the table is built
	public String name;
	// Creature.SPECIES_* and Creature.FAMILY_* codes
	public int species;
	public int family;
	/**
	 * 0 is the weakest species of its family and 4 the strongest. Tentacles only have tiers 0 and
	 * 1.
	 */
	public int tier;
	// R.drawable.creature_<family>
	public int image;
	// DungeonSounds.SOUND_*
	public int sound;
	// Figures at level 1
	public int hitpoints;
	public int armor;
	// Distances in cells: sense ignores walls, sight needs a line of sight
	public int sense;
	public int sight;
	public int experience;
	/**
	 * Both speeds are the milliseconds that must pass between two steps or two attacks, so a
	 * smaller number is faster.
	 */
	public int moveSpeed;
	public int attackSpeed;
	/**
	 * The percents of these attacks add up to 1.
	 */
	public CreatureAttack[] attacks;

	/**
	 * Every field keeps its default: no name, no attacks and all figures 0.
	 */
	public CreatureInfo() {

	}
}
