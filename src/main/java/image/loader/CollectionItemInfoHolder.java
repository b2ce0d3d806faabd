/*
 * Wraps any object in an immutable holder; obtain builds a platform CollectionItemInfo with the
 * heading flag always false.
 */
package image.loader;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoHolder {
    public final Object info;

    public static CollectionItemInfoHolder obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new CollectionItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    public CollectionItemInfoHolder(Object info) {
        this.info = info;
    }
}
