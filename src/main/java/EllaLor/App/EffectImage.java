/*
 * Timed image effect: it expires once the time last passed to expire reaches startTime + duration,
 * and timeToExpire never goes below 0.
 */
package EllaLor.App;

class EffectImage {

    public int image;
    public long startTime;
    public long duration;
    public long currentTime;

    public EffectImage() {
        image = 0;
        startTime = 0;
        duration = 0;
        currentTime = 0;
    }

    public static EffectImage createEffectImage(int image, long startTime, long duration) {
        EffectImage effectImage = new EffectImage();

        effectImage.image = image;
        effectImage.startTime = startTime;
        effectImage.duration = duration;

        return effectImage;
    }

    public boolean isExpired() {
        return currentTime >= startTime + duration;
    }

    public boolean isNearlyExpired() {
        // With start 1000, duration 5000 and currentTime 4500, 1500 is left, which is under 3000,
        // so this returns true.
        return timeToExpire() < 3000;
    }

    public long timeToExpire() {
        long value = (startTime + duration) - currentTime;
        value = value < 0 ? 0 : value;

        return value;
    }

    public void expire(long newTime) {
        currentTime = newTime;
    }
}
