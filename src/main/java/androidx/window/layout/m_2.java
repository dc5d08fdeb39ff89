/*
 * Exposes a WindowLayoutComponent through a shared LazyValue and runs boolean checks that may fail
 * on reflection, treating a missing class or method as false.
 */
package androidx.window.layout;

import androidx.window.extensions.layout.WindowLayoutComponent;

import functions.ThrowingBooleanSupplier;
import lazy.LazyValue;

public abstract class m_2 {

    public static final LazyValue a = new LazyValue(l_2.b);

    public static WindowLayoutComponent a() {
        return (WindowLayoutComponent) a.getValue();
    }

    public static boolean b(ThrowingBooleanSupplier throwingBooleanSupplier) {
        try {
            // declares the checked exceptions the supplier may throw
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            // Only those two exception types become false; any other exception from the supplier
            // reaches the caller.
            return ((Boolean) throwingBooleanSupplier.invoke()).booleanValue();
        }
        catch (ClassNotFoundException | NoSuchMethodException unused) {
            return false;
        }
    }

}
