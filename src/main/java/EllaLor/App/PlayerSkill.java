package EllaLor.App;

import java.io.Serializable;

/**
 * One learned skill. fireTicks is both the cool-down of a slot skill and the interval at which a
 * passive skill such as a regen fires. Saved with the player, so the layout must stay compatible.
 */
class PlayerSkill implements Serializable {
	private static final long serialVersionUID = 1L;

	public int level = 0;
	public int range = 1;
	public int fireTicks = 5000;
	public boolean isActive = false;
	public long lastFired = 0;

	/**
	 * Ready when it never fired, or once more than fireTicks have passed since it last fired.
	 */
	public boolean isRefreshed(long time) {
		return lastFired == 0 || time - lastFired > fireTicks;
	}

	/**
	 * Fires when refreshed and then restarts the interval, so a passive skill fires once per
	 * fireTicks however often this is asked.
	 */
	public boolean isFired(long time) {
		if (isRefreshed(time)) {
			fire(time);
			return true;
		}
		return false;
	}

	public void activate(long time) {
		isActive = true;
		fire(time);
	}

	public void fire(long time) {
		lastFired = time;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
}
