/*
 * Keeps the active effects in a list and drops each one whose time has run out on every expire
 * call; getEffectImages hands out the live list, not a copy.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectPanel {

    private List<EffectImage> effectImages;

    public EffectPanel() {
        effectImages = new ArrayList<>();
    }

    public List<EffectImage> getEffectImages() {
        return effectImages;
    }

    public void addEffectImage(int image, long startTime, long duration) {
        effectImages.add(EffectImage.createEffectImage(image, startTime, duration));
    }

    public void expire(long currentTime) {
        Iterator<EffectImage> itr = effectImages.iterator();
        EffectImage effectImage;

        while(itr.hasNext()) {
            effectImage = itr.next();
            effectImage.expire(currentTime);

            if(effectImage.isExpired()) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the list.
                itr.remove();
            }
        }
    }
}
