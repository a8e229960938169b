package app.ids;

/**
 * Contains ids of layouts.
 */
public abstract class ResourceIds {
    /** Id of a layout. */
    public static final int containerId;

    static {
        // A literal rather than an R reference; it does not follow regenerated ids.
        containerId = 2131296267;
    }
}
