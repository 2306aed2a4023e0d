/*
 * Tracks one affliction on a player: damage-over-time ticks plus six status flags, all timed in
 * milliseconds from startTime. Each expire(currentTime) call totals the damage of the ticks that
 * fell due since the previous one into currentDotDamage and clears the flags whose time has
 * passed. isExpired becomes true once no ticks and no flags are left.
 */
package EllaLor.App;

import java.io.Serializable;

class PlayerAffliction implements Serializable {
    private static final long serialVersionUID = 1L;

    public long startTime = 0;
    public long lastTickTime = 0;
    public int dotTicks = 0;
    public int dotDamage = 0;
    public int dotFrequency = 0; // ms -> 1 second = 1000
    public boolean slow = false;
    public boolean stun = false;
    public boolean paralyze = false;
    public boolean infected = false;
    public boolean blind = false;
    public boolean possessed = false;

    public int currentDotDamage = 0;

    PlayerAffliction(long startTime, int dotTicks, int dotDamage, int dotFrequency, boolean slow, 
            boolean stun, boolean paralyze, boolean infected, boolean blind, boolean possessed) {
        this.startTime = startTime;
        // Ticks are counted from the start, so the first one falls due once currentTime exceeds
        // startTime + dotFrequency.
        this.lastTickTime = startTime;
        this.dotTicks = dotTicks;
        this.dotDamage = dotDamage;
        this.dotFrequency = dotFrequency;
        this.slow = slow;
        this.stun = stun;
        this.paralyze = paralyze;
        this.infected = infected;
        this.blind = blind;
        this.possessed = possessed;
    }

    int getCurrentDotDamage() {
        return currentDotDamage;
    }

    boolean isExpired() {
        if (dotTicks <= 0 &&
            slow == false &&
            stun == false &&
            paralyze == false &&
            infected == false &&
            blind == false &&
            possessed == false) {
            return true;
        }

        return false;
    }

    boolean hasStatusEffects() {
        if (slow == true ||
            stun == true ||
            paralyze == true ||
            infected == true ||
            blind == true ||
            possessed == true) {
            return true;
        }

        return false;
    }
    
    boolean isDisease() {
    	if (infected == true) {
    		return true;
    	}
    	return false;
    }
    
    boolean isPoison() {
    	// Depends on dotDamage, not on remaining ticks, so it stays true after every tick is
    	// spent.
    	if (dotDamage > 0) {
    		return true;
    	}
    	return false;
    }
    
    void removeStatusEffects() {
    	slow = false;
        stun = false;
        paralyze = false;
        infected = false;
        blind = false;
        possessed = false;
    }
    
    /**
     * Ends everything at once, so isExpired returns true afterwards; currentDotDamage keeps its
     * last value.
     */
    void expire() {
    	this.removeStatusEffects();
        dotTicks = 0;
    }
    
    /**
     * Example: startTime 0, dotFrequency 1000, dotDamage 4, 5 ticks; at 2500 two ticks are due
     * (1000 and 2000 are below 2500), so currentDotDamage is 8 and 3 ticks remain. The comparison
     * is strict, so at exactly 2000 only one tick counts. A dotFrequency of 0 spends every
     * remaining tick in one call once currentTime is past lastTickTime.
     */
    void expire(long currentTime) {
        // Reset on each call, so it holds only the damage due in this call.
        currentDotDamage = 0;

        while (lastTickTime + dotFrequency < currentTime && dotTicks > 0) {
            dotTicks--;
            lastTickTime += dotFrequency;
            currentDotDamage += dotDamage;
        }
        
        // stun gets cleared after 3 seconds
        if (currentTime - startTime > 3000) {
            stun = false;
        }
        
        // slow gets cleared after 10 seconds
        // blind gets cleared after 10 seconds
        // possessed gets cleared after 10 seconds
        if (currentTime - startTime > 10000) {
            slow = false;
            blind = false;
            possessed = false;
        }
        
        // paralyze gets cleared after 5 seconds
        if (currentTime - startTime > 5000) {
            paralyze = false;
        }
        
        // infected status gets cleared after 30 seconds
        if (currentTime - startTime > 30000) {
            infected = false;
        }
    }
}
