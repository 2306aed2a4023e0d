package EllaLor.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The timed message lines the HUD shows. A line lives MESSAGE_TIME after its time stamp, and
 * only the newest MESSAGE_COUNT living lines are shown.
 */
public class Messages {

	public static final int MESSAGE_TIME = 5000;
	public static final int MESSAGE_COUNT = 4;

	private List<String> messages = new ArrayList<String>();
	private List<Long> times = new ArrayList<Long>();

	public void addMessage(String message, long time) {
		messages.add(message);
		times.add(time);
	}

	/**
	 * Drops the expired lines and returns the newest living ones, oldest first.
	 */
	public List<String> getMessages(long time) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (time - times.get(i) >= MESSAGE_TIME) {
				messages.remove(i);
				times.remove(i);
			}
		}
		int start = Math.max(0, messages.size() - MESSAGE_COUNT);
		return new ArrayList<String>(messages.subList(start, messages.size()));
	}

	public void clear() {
		messages.clear();
		times.clear();
	}
}
