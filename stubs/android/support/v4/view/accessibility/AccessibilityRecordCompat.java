/* Stand-in for support-v4's AccessibilityRecordCompat (not served; used by the pre-AndroidX slider
   com.daimajia.slider): wraps a platform record. */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    private final AccessibilityRecord mRecord;

    public AccessibilityRecordCompat(Object record) {
        mRecord = (AccessibilityRecord) record;
    }

    public static AccessibilityRecordCompat obtain() {
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    public void setScrollable(boolean scrollable) {
        mRecord.setScrollable(scrollable);
    }

    public void setItemCount(int count) {
        mRecord.setItemCount(count);
    }

    public void setFromIndex(int index) {
        mRecord.setFromIndex(index);
    }

    public void setToIndex(int index) {
        mRecord.setToIndex(index);
    }
}
