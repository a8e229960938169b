package app.ids;

/**
 * Contains ids of views.
 */
public abstract class PreferenceIds {
    /** Id of first view. */
    public static final int firstResId;
    /** Id of second view. */
    public static final int secondResId;

    static {
        // Literals, not R references; they do not follow regenerated resource ids.
        firstResId = 2131165267;
        secondResId = 2131165268;
    }
}
