package util;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/** State kept in a view's tag_unhandled_key_event_manager tag (AndroidX keeps its own holder package-private). */
public class UnhandledKeyEventManager {
    public WeakHashMap<View, Boolean> a;
    public SparseArray<WeakReference<View>> b;
    public WeakReference<KeyEvent> c;
}
