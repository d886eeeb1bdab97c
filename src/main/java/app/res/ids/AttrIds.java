/*
 * Holds attribute resource ids as int constants; drawerLayoutStyle alone is set in a static block
 * instead of at its declaration.
 */
package app.res.ids;

public final class AttrIds {
    public static final int drawerLayoutStyle;
    public static final int alpha = 2130968668;
    public static final int elevation = 2130969058;
    public static final int font = 2130969157;
    public static final int fontProviderAuthority = 2130969159;
    public static final int fontProviderCerts = 2130969160;
    public static final int fontProviderFetchStrategy = 2130969161;
    public static final int fontProviderFetchTimeout = 2130969162;
    public static final int fontProviderPackage = 2130969163;
    public static final int fontProviderQuery = 2130969164;
    public static final int fontStyle = 2130969166;
    public static final int fontVariationSettings = 2130969167;
    public static final int fontWeight = 2130969168;
    public static final int ttcIndex = 2130969954;

    static {
        // Because it is assigned here, drawerLayoutStyle is not a compile-time constant: callers
        // read it at run time and cannot use it as a switch case label.
        drawerLayoutStyle = 2130969050;
    }
}
