// Stand-in for ExoPlayer 2.11's DefaultTrackSelector (obfuscated e.c.b.a.o1.c_2).
package e.c.b.a.o1;

public class c_2 {
}
