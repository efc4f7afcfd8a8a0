// Stand-in for ExoPlayer 2.11's TrackGroupArray (obfuscated e.c.b.a.m1.c0): a type name only.
package e.c.b.a.m1;

public class c0 {
}
