/* Stand-in for Fragmentation's androidx.fragment.app.FragmentationMagician (not served): only getActiveFragments. */
package androidx.fragment.app;

import java.util.List;

public class FragmentationMagician {
    /** The fragments the manager currently holds (added, not removed). */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }
}
