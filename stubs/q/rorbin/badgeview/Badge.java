/* Stand-in for q.rorbin:badgeview (not served): only the badge members this app calls. */
package q.rorbin.badgeview;

import android.view.View;

/**
 * Declares the badge calls the app uses, with most setters returning a Badge so they can be
 * chained.
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    void hide(boolean animate);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge stroke(int color, float width, boolean isDpValue);
}
