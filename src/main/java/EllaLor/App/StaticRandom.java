package EllaLor.App;

import java.util.Random;

/**
 * The one Random the game shares. Seeding it with setSeed before a level is generated makes the
 * same seed give the same level.
 */
public class StaticRandom {

    private static final Random random = new Random();

    public static Random getRandom() {
        return random;
    }
}
