// Stands in for a person playing on the phone: runs a script of taps, keys, menu picks and waits
// against a Device and prints the screen after each step. Run it on request only:
//   mvn -q test -Dtest=DeviceStandIn -Dscript=example.script
package EllaLor.App;

import android.view.KeyEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceStandIn {

	@Test
	public void runScript() throws Exception {
		Path script = Paths.get(System.getProperty("script", "example.script"));
		List<String> lines = Files.readAllLines(script, StandardCharsets.UTF_8);
		Device device = Device.start();
		System.out.println("> start");
		System.out.println(device.status());
		for (String raw : lines) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			run(device, line);
			System.out.println("> " + line);
			System.out.println(device.status());
		}
	}

	static void run(Device device, String line) {
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "tap":
			device.tap(f(w, 1), f(w, 2));
			break;
		case "press":
			device.press(f(w, 1), f(w, 2));
			break;
		case "release":
			device.release(f(w, 1), f(w, 2));
			break;
		case "drag":
			device.drag(f(w, 1), f(w, 2), f(w, 3), f(w, 4), w.length > 5 ? Integer.parseInt(w[5]) : 10);
			break;
		case "key":
			device.key(keyCode(w[1]));
			break;
		case "back":
			device.back();
			break;
		case "menu":
			device.menu(Integer.parseInt(w[1]));
			break;
		case "wait":
			device.waitMs(Long.parseLong(w[1]));
			break;
		case "frame":
			device.frame();
			break;
		case "seed":
			// the shared Random draws the new game's level seeds, so a seeded script replays alike
			StaticRandom.getRandom().setSeed(Long.parseLong(w[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	static float f(String[] w, int i) {
		return Float.parseFloat(w[i]);
	}

	static int keyCode(String name) {
		switch (name) {
		case "left":
			return KeyEvent.KEYCODE_DPAD_LEFT;
		case "right":
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "up":
			return KeyEvent.KEYCODE_DPAD_UP;
		case "down":
			return KeyEvent.KEYCODE_DPAD_DOWN;
		default:
			throw new IllegalArgumentException("unknown key: " + name);
		}
	}
}
