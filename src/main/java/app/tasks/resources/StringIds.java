/*
 * Holds one fixed integer identifier for a string as a compile-time constant.
 */
package app.tasks.resources;

public final class StringIds {
    public static final int stringA = 2131689472;

}
