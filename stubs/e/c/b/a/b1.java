// Stand-in for ExoPlayer 2.11's Timeline (obfuscated e.c.b.a.b1): a type name only.
package e.c.b.a;

public class b1 {
}
