package EllaLor.App;

/**
 * Starts a seeded new game through the device stand-in, as a player would: New Game, Start,
 * and Back over Zebo's first speech.
 */
final class Games {

	static Device newGame(long seed) {
		Device device = Device.start();
		StaticRandom.getRandom().setSeed(seed);
		device.tap(160, 220);
		device.tap(160, 400);
		device.back();
		return device;
	}

	/** Empties the level of creatures, so that nothing attacks while a test runs. */
	static Device quietGame(long seed) {
		Device device = newGame(seed);
		device.renderer().creatures.clear();
		return device;
	}
}
