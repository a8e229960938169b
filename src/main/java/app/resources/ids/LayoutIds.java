/*
 * Exposes one int id constant, assigned once by the static initializer when the class loads.
 */
package app.resources.ids;

public abstract class LayoutIds {
    public static final int layoutId;

    static {
        // Generated resource id
        layoutId = 2131492875;
    }
}
