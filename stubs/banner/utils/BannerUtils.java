package banner.utils;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner helper, which is not rebuilt here: it shows no ad and
 * leaves the container empty, so that the activities run.
 */
public class BannerUtils {

    public BannerUtils(LinearLayout container, Activity activity) {
    }

    public void fillLinearLayoutBanner() {
    }
}
