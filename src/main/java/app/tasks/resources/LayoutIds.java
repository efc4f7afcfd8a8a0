/*
 * Holds fixed integer identifiers for two layouts as compile-time constants.
 */
package app.tasks.resources;

public final class LayoutIds {
    public static final int layoutA = 2131361794;
    public static final int layoutB = 2131361816;

}
