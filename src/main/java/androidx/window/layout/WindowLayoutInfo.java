/*
 * Wraps a display-feature list: equality and hash come from that list, and toString joins its
 * elements with commas inside a fixed prefix and suffix.
 */
package androidx.window.layout;

import java.util.List;

import collections.CollectionUtils;

public final class WindowLayoutInfo {

    public final Object displayFeatures;

    public WindowLayoutInfo(List list) {
        this.displayFeatures = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !WindowLayoutInfo.class.equals(obj.getClass())) {
            return false;
        }
        return displayFeatures.equals(((WindowLayoutInfo) obj).displayFeatures);
    }

    @Override
    public final int hashCode() {
        return displayFeatures.hashCode();
    }

    @Override
    public final String toString() {
        // The stored object must be Iterable for this cast; the constructor only ever stores a
        // List.
        return CollectionUtils.joinToString((Iterable) displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", null, 56);
    }

}
