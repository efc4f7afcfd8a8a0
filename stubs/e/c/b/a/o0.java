// Stand-in for ExoPlayer 2.11's PlaybackParameters (obfuscated e.c.b.a.o0): a type name only.
package e.c.b.a;

public class o0 {
}
