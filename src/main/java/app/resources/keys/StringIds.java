/*
 * Exposes one int id constant, assigned once by the static initializer when the class loads.
 */
package app.resources.keys;

public abstract class StringIds {
    public static final int stringId;

    static {
        // Generated resource id
        stringId = 2131492865;
    }
}
