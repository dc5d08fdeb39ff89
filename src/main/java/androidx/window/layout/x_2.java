package androidx.window.layout;

public final class x_2 implements d0_2 {

    public final a0_2 b;

    public x_2(a0_2 fooBar2) {
        // reads d_2 so that it is initialised first
        int unused = d_2.b;
        this.b = fooBar2;
    }

    /**
     * This path skips the d_2 read done by the other constructor.
     */
    public x_2(z_2 fooBar2) {
        this.b = fooBar2;
    }

}
