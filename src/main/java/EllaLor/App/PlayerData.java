/*
 * Bundles a player's saved state (grid position and facing, stats, level progress, skills, items,
 * skill slots, dungeon progress, afflictions and buffs) so it can be serialized as one object.
 */
package EllaLor.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerData implements Serializable {
  private static final long serialVersionUID = 1L;

  int x;
  int y;
  Direction facing;

  String name;
  int experience;
  int nextLevel;
  int gold;
  int portrait;
  int magic;

  int agility;
  int strength;
  int endurance;

  int hitpoints;
  int mana;
  int healthRegenPoints;
  int manaRegenPoints;

  PlayerSkill[] skills;
  int skillPoints;
  int level;
  int statPoints;
  boolean hasLeveled;

  int currentHitpoints;
  int currentMana;

  Item[] inventory;
  Item[] equipment;
  Item[] quickslot;

  int skillSlotCount;
  int[] skillSlots;

  int dungeonLevel;
  int maxDungeonLevel;

  int leveled;
  boolean isCharged;
  List<PlayerAffliction> afflictions;
  List<PlayerBuff> buffs;

  boolean isDeleted = false;

  /**
   * Only portrait and the buff list get values here; the afflictions list and the arrays stay null
   * until assigned.
   */
  public PlayerData() {
    portrait = 0;
    buffs = new ArrayList<PlayerBuff>();
  }
}
