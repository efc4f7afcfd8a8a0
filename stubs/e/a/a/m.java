// Stand-in for coolerfall's Priority (obfuscated e.a.a.m).
package e.a.a;

public enum m {
    LOW, NORMAL, HIGH
}
