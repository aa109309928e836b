/*
 * Small shared helpers: the branding colours from the application instance, string joining, and
 * mapping a target name to its number.
 */
package androidx.compose.material;

/**
 * String helpers of the merged libraries.
 */
public final class r4_2 {

    private r4_2() {
    }

    /**
     * The colours of the tenant's branding.
     */
    public static com.fentazo.auctions.automation.ColorManager h() {
        // The colours are looked up through the application instance on every call and are not
        // cached here.
        return com.fentazo.auctions.util.BaseApplication.getAppInstance().getBrandingController().getColorManager();
    }

    /**
     * Appends both strings to the builder and returns its text.
     */
    public static String r(StringBuilder builder, String first, String second) {
        // The builder keeps the appended text, and the result includes whatever it already held:
        // holding "a", r(b, "b", "c") gives "abc".
        return builder.append(first).append(second).toString();
    }

    /**
     * The three strings joined.
     */
    public static String o(String first, String second, String third) {
        // A null part is written as "null".
        return first + second + third;
    }
    /**
     * The number of a named request target: 1 for "wallet", 2 for "browser".
     */
    public static int F(String target) {
        // Matching is exact and case-sensitive, and a null target throws NullPointerException from
        // the string switch.
        switch (target) {
            case "wallet":
                return 1;
            case "browser":
                return 2;
            default:
                throw new IllegalArgumentException("unknown target " + target);
        }
    }
}
