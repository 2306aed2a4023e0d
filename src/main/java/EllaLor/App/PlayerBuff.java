/*
 * Holds one buff on a player: a timed window of startTime plus duration, stat amounts and flags it
 * carries, and optional healing ticks. expire(currentTime) records the time and sums the healing
 * of the ticks that fell due into currentRegenHeal; isExpired then judges against that recorded
 * time.
 */
package EllaLor.App;

import java.io.Serializable;

class PlayerBuff implements Serializable {
    private static final long serialVersionUID = 1L;

    public long startTime = 0;
    public long duration = 0;
    public long currentTime = 0;
    public long lastTickTime = 0;
    public int regenTicks = 0;
    public int regenHeal = 0;
    public int regenFrequency = 0; // ms -> 1 second = 1000
    public int hitpoints = 0;
    public int mana = 0;
    public int strength = 0;
    public int endurance = 0;
    public int agility = 0;
    public int magic = 0;
    public int speed = 0;
    public int magicResistance = 0;
    public int physicalResistance = 0;
    public boolean invisibility = false;
    public boolean detection = false;
    public boolean invulnerability = false;

    public int currentRegenHeal = 0;

    PlayerBuff(long startTime, long duration, int regenTicks, int regenHeal, int regenFrequency, 
            int hitpoints, int mana, int strength, int endurance, int agility, int magic, int speed, 
            int magicResistance, int physicalResistance, boolean invisibility, boolean detection, boolean invulnerability) {
        this.startTime = startTime;
        this.duration = duration;
        this.lastTickTime = startTime;
        this.regenTicks = regenTicks;
        this.regenHeal = regenHeal;
        this.regenFrequency = regenFrequency;
        this.hitpoints = hitpoints;
        this.mana = mana;
        this.strength = strength;
        this.endurance = endurance;
        this.agility = agility;
        this.magic = magic;
        this.speed = speed;
        this.magicResistance = magicResistance;
        this.physicalResistance = physicalResistance;
        this.invisibility = invisibility;
        this.detection = detection;
        this.invulnerability = invulnerability;
    }

    int getCurrentRegenHeal() {
        return currentRegenHeal;
    }

    /**
     * Uses the time stored by the last expire call, so before any call it compares against 0. The
     * buff lasts while its duration runs or heal ticks remain. Example: start 1000, duration 5000,
     * 3 ticks every 2000 healing 10; expire(6000) heals 20 with one tick left, so this is still
     * false though the duration has ended.
     */
    boolean isExpired() {
        if (currentTime >= startTime + duration && regenTicks <= 0) {
            return true;
        }

        return false;
    }

    void expire(long currentTime) {
        currentRegenHeal = 0;
        this.currentTime = currentTime;

        while (lastTickTime + regenFrequency < currentTime && regenTicks > 0) {
            regenTicks--;
            lastTickTime += regenFrequency;
            currentRegenHeal += regenHeal;
        }
    }
}
