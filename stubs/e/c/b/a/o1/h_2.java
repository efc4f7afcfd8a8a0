// Stand-in for ExoPlayer 2.11's TrackSelectionArray (obfuscated e.c.b.a.o1.h_2): a type name only.
package e.c.b.a.o1;

public class h_2 {
}
