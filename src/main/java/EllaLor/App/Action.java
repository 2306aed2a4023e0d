/*
 * Static helpers for a grid dungeon game. They cover perception (Manhattan distance against a
 * creature's sense or sight range, plus line of sight), occupancy lookups over lists of creatures,
 * merchants, non-player characters and doors, one-step blocking checks, the player's hand attack
 * damage, and a full creature attack. creatureAttack picks an attack from the species table by a
 * random roll and runs it through a damage pipeline: armor, skills, absorb, then afflictions,
 * theft, knockback, draining, spawning, self-healing or sacrifice. A spawned creature is handed
 * back only through the two static fields, which nothing in this class resets to false.
 */
package EllaLor.App;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Action {
	/**
	 * Holds the creature made by the latest spawning attack; each spawn overwrites it.
	 */
	public static Creature createdCreature = null;
	/**
	 * Raised together with createdCreature when a spawn happens; only ever set to true here.
	 */
	public static boolean isCreatedCreature = false;
	
	/**
	 * Senses through walls and ignores invisibility, using only Manhattan distance. For example, a
	 * creature at (2,3) and a player at (5,1) are 3+2 = 5 apart, so sense 5 yields a direction and
	 * sense 4 yields NONE.
	 */
	public static Direction sensePlayerDirection(Creature creature, Player player) {
		int distance = Math.abs(player.getX() - creature.getX())
				+ Math.abs(player.getY() - creature.getY());
		return (distance <= creature.getSense() ? Direction.getBasicDirectionBetweenPoints(
				creature.getX(), creature.getY(), player.getX(), player.getY())
				: Direction.NONE);
	}

	/**
	 * Stricter than sensing: the player must be within sight range, not invisible, and in line of
	 * sight on the map.
	 */
	public static Direction seePlayerDirection(DungeonMap dungeonMap, Creature creature,
			Player player) {
		int distance = Math.abs(player.getX() - creature.getX())
				+ Math.abs(player.getY() - creature.getY());
		return (distance <= creature.getSight()
				&& !player.isInvisible() ? (dungeonMap.isLineOfSight(creature.getX(),
				creature.getY(), player.getX(), player.getY()) ? Direction
				.getBasicDirectionBetweenPoints(creature.getX(), creature.getY(),
						player.getX(), player.getY()) : Direction.NONE)
				: Direction.NONE);
	}

	/**
	 * Sight wins when it succeeds; otherwise sensing is tried, so an invisible player or one
	 * behind a wall can still be found within sense range.
	 */
	public static Direction getSensoryPlayerDirection(DungeonMap dungeonMap, Creature creature,
			Player player) {
		Direction retval = seePlayerDirection(dungeonMap, creature, player);
		if (retval == Direction.NONE) {
			retval = sensePlayerDirection(creature, player);
		}
		return retval;
	}

	/**
	 * Distance must be exactly 1, so only the four orthogonal neighbours count. A diagonal
	 * neighbour is at distance 2 and returns false, and the player's own square returns false too.
	 */
	public static boolean isNextToPlayer(DungeonMap dungeonMap, Creature creature, Player player) {
		int distance = Math.abs(player.getX() - creature.getX())
				+ Math.abs(player.getY() - creature.getY());
		return distance == 1
				&& dungeonMap.isLineOfSight(creature.getX(), creature.getY(), player.getX(),
						player.getY());
	}

	/**
	 * Same orthogonal adjacency and line-of-sight test as the creature version.
	 */
	public static boolean isNextToPlayer(DungeonMap dungeonMap, Merchant merchant, Player player) {
		int distance = Math.abs(player.getX() - merchant.getX())
				+ Math.abs(player.getY() - merchant.getY());
		return distance == 1
				&& dungeonMap.isLineOfSight(merchant.getX(), merchant.getY(), player.getX(),
						player.getY());
	}

	/**
	 * Same orthogonal adjacency and line-of-sight test as the creature version.
	 */
	public static boolean isNextToPlayer(DungeonMap dungeonMap, NonPlayingCharacter npc,
			Player player) {
		int distance = Math.abs(player.getX() - npc.getX())
				+ Math.abs(player.getY() - npc.getY());
		return distance == 1
				&& dungeonMap.isLineOfSight(npc.getX(), npc.getY(), player.getX(),
						player.getY());
	}

	/**
	 * Counts only living creatures on the square, so corpses never count toward the spawn limit in
	 * creatureAttack.
	 */
	public static int getNumberCreaturesAt(List<Creature> creatures, int x, int y) {
		int retval = 0;
		Iterator<Creature> iterator = creatures.iterator();
		Creature creature;
		while (iterator.hasNext()) {
			creature = iterator.next();
			if (!creature.isDead() && creature.getX() == x && creature.getY() == y) {
				retval++;
			}
		}
		return retval;
	}

	/**
	 * Same living-creature test as getNumberCreaturesAt, but it stops at the first match.
	 */
	public static boolean isCreatureAt(List<Creature> creatures, int x, int y) {
		boolean retval = false;
		Iterator<Creature> iterator = creatures.iterator();
		Creature creature;
		while (iterator.hasNext()) {
			creature = iterator.next();
			if (!creature.isDead() && creature.getX() == x && creature.getY() == y) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	/**
	 * Merchants, non-player characters and doors have no dead check; any entry on the square
	 * counts.
	 */
	public static boolean isMerchantAt(List<Merchant> merchants, int x, int y) {
		boolean retval = false;
		Iterator<Merchant> iterator = merchants.iterator();
		Merchant merchant;
		while (iterator.hasNext()) {
			merchant = iterator.next();
			if (merchant.getX() == x && merchant.getY() == y) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	public static boolean isNonPlayingCharacterAt(List<NonPlayingCharacter> nonPlayers, int x, int y) {
		boolean retval = false;
		Iterator<NonPlayingCharacter> iterator = nonPlayers.iterator();
		NonPlayingCharacter npc;
		while (iterator.hasNext()) {
			npc = iterator.next();
			if (npc.getX() == x && npc.getY() == y) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	public static boolean isDoorAt(List<Door> doors, int x, int y) {
		boolean retval = false;
		Iterator<Door> iterator = doors.iterator();
		Door door;
		while (iterator.hasNext()) {
			door = iterator.next();
			if (door.getX() == x && door.getY() == y) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	/**
	 * index picks the n-th living creature on the square, counting from zero. With index 1, the
	 * first match tests 1 <= 0 (false, index becomes 0) and the second match tests 0 <= 0 and is
	 * returned. A negative index returns the first match. With no match a new empty Creature is
	 * returned rather than null.
	 */
	public static Creature getCreatureAt(List<Creature> creatures, int index, int x, int y) {
		Iterator<Creature> iterator = creatures.iterator();
		Creature creature;
		while (iterator.hasNext()) {
			creature = iterator.next();
			if (!creature.isDead() && creature.getX() == x && creature.getY() == y) {
				if (index-- <= 0) {
					return creature;
				}
			}
		}
		return new Creature();
	}

	/**
	 * Finds a living creature on the same square whose ID differs from the current one. Creatures
	 * sharing an ID are treated as the same and skipped. Returns a new empty Creature when there
	 * is none.
	 */
	public static Creature getOtherCreatureAt(List<Creature> creatures, Creature currentCreature) {
		Iterator<Creature> iterator = creatures.iterator();
		Creature creature;
		while (iterator.hasNext()) {
			creature = iterator.next();
			if (!creature.isDead() && creature.getX() == currentCreature.getX()
					&& creature.getY() == currentCreature.getY()
					&& creature.getID() != currentCreature.getID()) {
				return creature;
			}
		}
		return new Creature();
	}

	/**
	 * Returns a new empty Door rather than null when no door is on the square.
	 */
	public static Door getDoorAt(List<Door> doors, int x, int y) {
		Iterator<Door> iterator = doors.iterator();
		Door door;
		while (iterator.hasNext()) {
			door = iterator.next();
			if (door.getX() == x && door.getY() == y) {
				return door;
			}
		}
		return new Door();
	}

	/**
	 * Moves one step from the player's square in one of four cardinal directions. Any other
	 * direction leaves the target on the player's own square. Dead creatures never block.
	 */
	public static boolean isCreatureBlocking(Player player, Creature creature, Direction direction) {
		int x = player.getX();
		int y = player.getY();
		switch (direction) {
		case NORTH:
			y--;
			break;
		case EAST:
			x++;
			break;
		case SOUTH:
			y++;
			break;
		case WEST:
			x--;
			break;
		default:
			break;
		}
		return !creature.isDead() && x == creature.getX() && y == creature.getY();
	}

	/**
	 * Unlike the creature check, there is no dead test: any merchant on the target square blocks.
	 */
	public static boolean isMerchantBlocking(Player player, Merchant merchant, Direction direction) {
		int x = player.getX();
		int y = player.getY();
		switch (direction) {
		case NORTH:
			y--;
			break;
		case EAST:
			x++;
			break;
		case SOUTH:
			y++;
			break;
		case WEST:
			x--;
			break;
		default:
			break;
		}
		return x == merchant.getX() && y == merchant.getY();
	}

	/**
	 * Like the merchant check, any character on the target square blocks, with no dead test.
	 */
	public static boolean isNonPlayingCharacterBlocking(Player player, NonPlayingCharacter npc, Direction direction) {
		int x = player.getX();
		int y = player.getY();
		switch (direction) {
		case NORTH:
			y--;
			break;
		case EAST:
			x++;
			break;
		case SOUTH:
			y++;
			break;
		case WEST:
			x--;
			break;
		default:
			break;
		}
		return x == npc.getX() && y == npc.getY();
	}

	/**
	 * Steps from the creature's square. Diagonal directions fall to default, so the target stays
	 * on the creature's own square and is true only if the player stands there.
	 */
	public static boolean isPlayerBlocking(Creature creature, Player player, Direction direction) {
		int x = creature.getX();
		int y = creature.getY();
		switch (direction) {
		case NORTH:
			y--;
			break;
		case EAST:
			x++;
			break;
		case SOUTH:
			y++;
			break;
		case WEST:
			x--;
			break;
		default:
			break;
		}
		return player.getX() == x && player.getY() == y;
	}

	public static boolean isDoorBlocking(Creature creature, Door door, Direction direction) {
		boolean retval = false;
		// Opened and broken doors never block. The creature version below also checks diagonal
		// steps.
		if (door.getState() != Door.DOOR_STATE_OPENED && door.getState() != Door.DOOR_STATE_BROKE) {
			int x = creature.getX();
			int y = creature.getY();
			switch (direction) {
			case NORTH:
				y--;
				break;
			case NORTHEAST:
				y--;
				x++;
				break;
			case EAST:
				x++;
				break;
			case SOUTHEAST:
				y++;
				x++;
				break;
			case SOUTH:
				y++;
				break;
			case SOUTHWEST:
				y++;
				x--;
				break;
			case WEST:
				x--;
				break;
			case NORTHWEST:
				y--;
				x--;
				break;
			default:
				break;
			}
			if (door.getX() == x && door.getY() == y) {
				retval = true;
			}
		}
		return retval;
	}

	/**
	 * Player moves use only the four cardinal steps. A closed door also needs its offset strictly
	 * between -2 and 2 to block, so a door at offset 2.0 or beyond lets the player through.
	 */
	public static boolean isDoorBlocking(Player player, Door door, Direction direction) {
		boolean retval = false;
		if (door.getState() != Door.DOOR_STATE_OPENED && door.getState() != Door.DOOR_STATE_BROKE) {
			int x = player.getX();
			int y = player.getY();
			switch (direction) {
			case NORTH:
				y--;
				break;
			case EAST:
				x++;
				break;
			case SOUTH:
				y++;
				break;
			case WEST:
				x--;
				break;
			default:
				break;
			}
			if (door.getX() == x && door.getY() == y && door.getDoorOffset() < 2.0f
					&& door.getDoorOffset() > -2.0f) {
				retval = true;
			}
		}
		return retval;
	}

	/**
	 * Returns 0 when the Manhattan distance exceeds the main-hand range. Otherwise it returns the
	 * larger of a fifth of the damage (plus any bow bonus) and damage minus armor, floored at 1.
	 * With damage 20 and armor 18: 20/5 = 4 beats 2. Bow skill 2 adds (2*20*5+50)/100 = 2, giving
	 * 6. With armor 5, 15 wins.
	 */
	public static int playerMainHandAttack(Player player, Creature creature) {
		int retval = 0;
		int range = player.getMainHandRange();
		int distance = Math.abs(player.getX() - creature.getX())
				+ Math.abs(player.getY() - creature.getY());
		if (distance > range) {
			retval = 0;
		} else {
			int damage = player.getMainHandAttackDamage();
			int armor = creature.getArmor();
			retval = damage / 5;
			if (player.isMainHandBow() && player.getSkillLevel(Player.SKILL_BOW) > 0) {
				retval += (player.getSkillLevel(Player.SKILL_BOW) * damage * 5 + 50) / 100;
			}
			int fullDamage = damage - armor;
			if (fullDamage < 1) {
				fullDamage = 1;
			}
			if (retval <= fullDamage) {
				retval = fullDamage;
			}
		}
		return retval;
	}

	/**
	 * Same rule without the bow bonus, so an in-range hit always does at least 1. With damage 3
	 * and armor 10: 3/5 = 0, and -7 is floored to 1, giving 1.
	 */
	public static int playerOffHandAttack(Player player, Creature creature) {
		int retval = 0;
		int range = player.getOffHandRange();
		int distance = Math.abs(player.getX() - creature.getX())
				+ Math.abs(player.getY() - creature.getY());
		if (distance > range) {
			retval = 0;
		} else {
			int damage = player.getOffHandAttackDamage();
			int armor = creature.getArmor();
			retval = damage / 5;
			int fullDamage = damage - armor;
			if (fullDamage < 1) {
				fullDamage = 1;
			}
			if (retval <= fullDamage) {
				retval = fullDamage;
			}
		}
		return retval;
	}

	/**
	 * Acts only with line of sight and returns the chosen attack's type, or ATTACK_NONE when there
	 * is no line of sight or the player is out of reach. In those cases no timestamps change.
	 */
	public static int creatureAttack(Creature creature, Player player, List<Creature> creatures,
			List<Door> doors, Messages messages,
			DungeonMap map, long gametime, boolean verboseAttacks) {
		int attackType = CreatureAttack.ATTACK_NONE;
		if (map.isLineOfSight(creature.getX(), creature.getY(), player.getX(), player.getY())) {
			CreatureInfo info = Creature.creatureTable[creature.getSpecies()];
			Random random = StaticRandom.getRandom();
			float percent = 0.0f;
			// The roll walks the cumulative percents. With percents 0.6 and 0.4 and a roll of
			// 0.75, 0.6 fails and 1.0 succeeds, so the second attack is chosen.
			float roll = random.nextFloat();
			CreatureAttack attack = null;
			int cX = creature.getX();
			int cY = creature.getY();
			for (int i = 0; i < info.attacks.length; i++) {
				percent += info.attacks[i].percent;
				if (roll < percent) {
					attack = info.attacks[i];
					break;
				}
			}
			// failsafe just in case
			if (attack == null) {
				// This also catches tables whose percents sum below the roll, giving them the last
				// attack.
				attack = info.attacks[info.attacks.length - 1];
			}
			// The attack goes ahead if the player is within either its range or its area of
			// effect.
			int distToPlayer = Math.abs(player.getX() - creature.getX()) + Math.abs(player.getY() - creature.getY());
			if (distToPlayer > attack.range && distToPlayer > attack.areaOfEffect) {
				return attackType;
			}
			int baseDamage = 0;
			// The direction from player to creature is turned relative to the player's facing, so
			// the damage side recorded below is from the player's point of view.
			Direction dir = Direction.getBasicDirectionBetweenPoints(player.getX(), player.getY(),
					creature.getX(), creature.getY());
			float damageAngle = player.getFacingDirection().getAngle() - dir.getAngle();
			dir = Direction.getBasicDirectionFromAngle(damageAngle);
			// damage player
			if (attack.target == CreatureAttack.TARGET_PLAYER) {
				// nextInt(end - start) yields start to end-1, so endDamage itself is never rolled;
				// for example, 4 and 8 give 4 to 7. With equal values, startDamage is used if
				// positive.
				if (attack.endDamage > attack.startDamage) {
					baseDamage = attack.startDamage
							+ random.nextInt(attack.endDamage - attack.startDamage);
				} else if (attack.startDamage > 0) {
					baseDamage = attack.startDamage;
				}
				if (attack.isMagic() && player.isArmorScale() && player.getSkillLevel(Player.SKILL_SCALE) > 0) {
					// Each level of SKILL_SCALE cuts magic damage by 10 percent, rounded: level 2
					// on 30 takes (600+50)/100 = 6, leaving 24.
					baseDamage -= (player.getSkillLevel(Player.SKILL_SCALE) * baseDamage * 10 + 50) / 100;
				}
				// Taken before armor, so a fifth of the pre-armor damage always gets through. For
				// example, 30 damage against 40 armor gives -10, raised to 6.
				int wornDownDamage = baseDamage / 5;
				if (attack.isMagic()) {
					baseDamage -= player.getMagicResistance();
				} else {
					baseDamage -= player.getArmor();
				}
				if (wornDownDamage > baseDamage) {
					baseDamage = wornDownDamage;
				}
				// Frozen armor removes 10 percent per level, rounded. Melee attacks (range 1) also
				// get a 2^level percent chance to freeze the attacker; level 3 gives 8.
				if (player.getSkillLevel(Player.SKILL_FROZEN_ARMOR) > 0 && player.isSkillActive(Player.SKILL_FROZEN_ARMOR)) {
					int skillLevel = player.getSkillLevel(Player.SKILL_FROZEN_ARMOR);
					baseDamage -= (baseDamage * 10 * skillLevel + 50) / 100;
					if (attack.range == 1) {
						int likelihood = (int) Math.pow(2.0, skillLevel);
						if (random.nextInt(100) < likelihood) {
							creature.freeze(gametime);
						}
					}
				}
				// ATTACK_CAST_MANA_DRAIN drains mana instead of health and is not stopped by
				// invulnerability. Absorb runs after armor, with integer percent: 17 at 30 percent
				// loses 5, leaving 12.
				if (baseDamage > 0 && attack.type != CreatureAttack.ATTACK_CAST_MANA_DRAIN) {
					if (attack.isMagic()) {
						int absorb = player.getMagicAbsorb();
						baseDamage -= baseDamage * absorb / 100;
					} else {
						int absorb = player.getPhysicalAbsorb();
						baseDamage -= baseDamage * absorb / 100;
					}
					if (!player.isInvulnerable()) {
						player.damage(baseDamage);
					}
					// Records which side of the player was hit: EAST marks left and front, WEST
					// marks right, SOUTH marks back, and NORTH and every other direction mark
					// front.
					switch (dir) {
					case EAST:
						player.setLastDamageLeft(gametime);
						player.setLastDamageFront(gametime);
						break;
					case NORTH:
						player.setLastDamageFront(gametime);
						break;
					case SOUTH:
						player.setLastDamageBack(gametime);
						break;
					case WEST:
						player.setLastDamageRight(gametime);
						break;
					default:
						player.setLastDamageFront(gametime);
						break;
					}
				} else if (baseDamage > 0 && attack.type == CreatureAttack.ATTACK_CAST_MANA_DRAIN) {
					// Mana drain skips absorb and invulnerability and spends mana by the
					// post-armor amount.
					player.expendMana(baseDamage);
					switch (dir) {
					case EAST:
						player.setLastDamageLeft(gametime);
						player.setLastDamageFront(gametime);
						break;
					case NORTH:
						player.setLastDamageFront(gametime);
						break;
					case SOUTH:
						player.setLastDamageBack(gametime);
						break;
					case WEST:
						player.setLastDamageRight(gametime);
						break;
					default:
						player.setLastDamageFront(gametime);
						break;
					}
				}
				String name = creature.getName();
				// A blinded player sees a placeholder instead of the creature's name.
				if (player.isBlind()) {
					name = StaticStrings.creatureUnknown;
				}
				if (verboseAttacks) {
					// Stamped 1500 before gametime, so it is older than the status messages added
					// at gametime below.
					messages.addMessage(name + " " + attack.getAttackText(), gametime - 1500);
				}
				if (attack.blinds || attack.infects || attack.paralyzes || attack.possesses
						|| attack.slows || attack.stuns || attack.dotTicks > 0) {
					if (attack.blinds) {
						messages.addMessage(StaticStrings.statusBlinded, gametime);
					}
					if (attack.infects) {
						messages.addMessage(StaticStrings.statusDiseased, gametime);
					}
					if (attack.paralyzes) {
						messages.addMessage(StaticStrings.statusParalyzed, gametime);
					}
					if (attack.possesses) {
						messages.addMessage(StaticStrings.statusPossessed, gametime);
					}
					if (attack.slows) {
						messages.addMessage(StaticStrings.statusSlowed, gametime);
					}
					if (attack.stuns) {
						messages.addMessage(StaticStrings.statusStunned, gametime);
					}
					// All afflictions of the attack are added in one call, after one message per
					// status flag.
					player.addAffliction(gametime, attack.dotTicks, attack.dotDamage,
							attack.dotFrequency, attack.slows, attack.stuns, attack.paralyzes,
							attack.infects, attack.blinds, attack.possesses);
				}
				// Theft tries one random slot among all INVENTORY_SIZE slots. If that slot is
				// empty, nothing is taken and there is no retry.
				if (attack.steals && !creature.isInventoryFull()) {
					int slot = random.nextInt(Player.INVENTORY_SIZE);
					if (player.isInventoryItem(slot)) {
						messages.addMessage("Your inventory seems lighter", gametime);
						creature.addInventoryItem(player.removeInventoryItem(slot));
					}
				}
				if (attack.pushback > 0) {
					messages.addMessage(creature.getName() + " knocks you back", gametime);
					// Uses cX and cY captured before any movement, so the knockback points away
					// from where the creature stood.
					player.setPushBack(Direction.getBasicDirectionBetweenPoints(cX, cY,
							player.getX(), player.getY()));
				}
				if (attack.drainHealthPercent > 0.0f) {
					// Uses the final damage after absorb, even if the player was invulnerable or
					// the attack drained mana; negative damage heals. For example, 12 at 0.5 heals
					// 6, truncated toward zero.
					int drainAmount = (int) (baseDamage * attack.drainHealthPercent);
					creature.damage(-drainAmount);

				}
			} else if (attack.target == CreatureAttack.TARGET_NONE) {
				// Area attacks use the same damage pipeline but without frozen armor or mana
				// drain, and they may spawn a creature.
				if (attack.endDamage > attack.startDamage) {
					baseDamage = attack.startDamage
							+ random.nextInt(attack.endDamage - attack.startDamage);
				} else if (attack.startDamage > 0) {
					baseDamage = attack.startDamage;
				}
				if (attack.isMagic() && player.isArmorScale() && player.getSkillLevel(Player.SKILL_SCALE) > 0) {
					baseDamage -= (player.getSkillLevel(Player.SKILL_SCALE) * baseDamage * 10 + 50) / 100;
				}
				int wornDownDamage = baseDamage / 5;
				if (attack.isMagic()) {
					baseDamage -= player.getMagicResistance();
				} else {
					baseDamage -= player.getArmor();
				}
				if (wornDownDamage > baseDamage) {
					baseDamage = wornDownDamage;
				}
				if (baseDamage > 0) {
					if (attack.isMagic()) {
						int absorb = player.getMagicAbsorb();
						baseDamage -= baseDamage * absorb / 100;
					} else {
						int absorb = player.getPhysicalAbsorb();
						baseDamage -= baseDamage * absorb / 100;
					}
					if (!player.isInvulnerable()) {
						player.damage(baseDamage);
					}
					switch (dir) {
					case EAST:
						player.setLastDamageLeft(gametime);
						player.setLastDamageFront(gametime);
						break;
					case NORTH:
						player.setLastDamageFront(gametime);
						break;
					case SOUTH:
						player.setLastDamageBack(gametime);
						break;
					case WEST:
						player.setLastDamageRight(gametime);
						break;
					default:
						player.setLastDamageFront(gametime);
						break;
					}
				}
				if (attack.spawnsCreature) {
					// only spawns if there are fewer than 2 creatures at this square
					int numCreatures = getNumberCreaturesAt(creatures, cX, cY);
					if (numCreatures < 2) {
						// The caster and the new creature are offset in opposite directions from
						// the square's map point, so both stay visible on the shared square.
						creature.setState(Creature.STATE_STAND);
						creature.moveTo(map.getMapX(cX) - 1.3f, map.getMapY(cY)
								- 1.5f);
						// The new creature is not added to the creatures list here; it is exposed
						// through the static fields instead.
						createdCreature = Creature.createCreature(attack.spawnCreature, attack.spawnLevel);
						createdCreature.setPosition(cX, cY);
						createdCreature.setMapPosition(map.getMapX(cX) + 1.5f, map.getMapY(cY)
								+ 1.3f);
						isCreatedCreature = true;
					}
				}
				String name = creature.getName();
				if (player.isBlind()) {
					name = StaticStrings.creatureUnknown;
				}
				if (verboseAttacks) {
					messages.addMessage(name + " " + attack.getAttackText(), gametime - 1500);
				}
				if (attack.blinds || attack.infects || attack.paralyzes || attack.possesses
						|| attack.slows || attack.stuns || attack.dotTicks > 0) {
					if (attack.blinds) {
						messages.addMessage(StaticStrings.statusBlinded, gametime);
					}
					if (attack.infects) {
						messages.addMessage(StaticStrings.statusDiseased, gametime);
					}
					if (attack.paralyzes) {
						messages.addMessage(StaticStrings.statusParalyzed, gametime);
					}
					if (attack.possesses) {
						messages.addMessage(StaticStrings.statusPossessed, gametime);
					}
					if (attack.slows) {
						messages.addMessage(StaticStrings.statusSlowed, gametime);
					}
					if (attack.stuns) {
						messages.addMessage(StaticStrings.statusStunned, gametime);
					}
					player.addAffliction(gametime, attack.dotTicks, attack.dotDamage,
							attack.dotFrequency, attack.slows, attack.stuns, attack.paralyzes,
							attack.infects, attack.blinds, attack.possesses);
				}
				if (attack.steals && !creature.isInventoryFull()) {
					int slot = random.nextInt(Player.INVENTORY_SIZE);
					if (player.isInventoryItem(slot)) {
						messages.addMessage("Your inventory seems lighter", gametime);
						creature.addInventoryItem(player.removeInventoryItem(slot));
					}
				}
				// Knockback again points away from the caster's captured square.
				if (attack.pushback > 0) {
					player.setPushBack(Direction.getBasicDirectionBetweenPoints(cX, cY,
							player.getX(), player.getY()));
				}
				// heals own creature
			} else if (attack.target == CreatureAttack.TARGET_SELF) {
				// Self-target attacks deal no damage and apply no effects to the player.
				String name = creature.getName();
				if (player.isBlind()) {
					name = "?????";
				}
				if (verboseAttacks) {
					messages.addMessage(name + " " + attack.getAttackText(), gametime - 1500);
				}
				// heals itself once for each dead creature nearby
				if (attack.type == CreatureAttack.ATTACK_EAT_DEAD) {
					Iterator<Creature> iterator = creatures.iterator();
					Creature testCreature;
					while (iterator.hasNext()) {
						testCreature = iterator.next();
						if (testCreature.isDead()) {
							int dist = Math.abs(testCreature.getX() - creature.getX())
									+ Math.abs(testCreature.getY() - creature.getY());
							if (dist < 2) {
								// Each dead creature on the same square or an orthogonal neighbour
								// heals once. This needs endDamage greater than startDamage, since
								// nextInt rejects a bound of zero or less.
								creature.damage(-(random.nextInt(attack.endDamage - attack.startDamage) + attack.startDamage));
							}
						}
					}
				}
				// sacrifices itself to power up nearby living creatures
			} else if (attack.target == CreatureAttack.TARGET_CREATURE) {
				String name = creature.getName();
				if (player.isBlind()) {
					name = "?????";
				}
				if (verboseAttacks) {
					messages.addMessage(name + " " + attack.getAttackText(), gametime - 1500);
				}
				// Every living creature within one orthogonal step, other than the caster, is
				// powered up. The caster is killed at the first living match, which may be itself
				// since it sits at distance 0; once dead, it is skipped in the rest of the loop.
				if (attack.type == CreatureAttack.ATTACK_POSSESS_CREATURE) {
					Iterator<Creature> iterator = creatures.iterator();
					Creature testCreature;
					while (iterator.hasNext()) {
						testCreature = iterator.next();
						if (!testCreature.isDead()) {
							int dist = Math.abs(testCreature.getX() - creature.getX())
									+ Math.abs(testCreature.getY() - creature.getY());
							if (dist < 2) {
								creature.damage(creature.getHitpoints());
								creature.setState(Creature.STATE_DEAD);
								creature.setDeathTime(gametime);
								if (testCreature != creature)
									testCreature.powerUp();
							}
						}
					}
				}
			}
			// Reached for every chosen, in-range attack, even when no damage landed.
			player.setLastDamage(gametime);
			creature.setLastAttack(gametime);
			attackType = attack.type;
		}
		return attackType;
	}
}
