package app.ads;

/**
 * Contains a view id.
 */
public abstract class AdIds {
    /** Id of a view. */
    public static final int adViewId;

    static {
        // A literal rather than an R reference, so it does not follow regenerated resource ids.
        adViewId = 2131165255;
    }
}
