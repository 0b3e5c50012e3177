package com.zentafen.matchlocal.cache;

/**
 * The variants an A/B test can put the member in, by the names the server and the experiment
 * screen use (R.array.variant_names: AA, BB, CC, DD). AA is the control group.
 */
public enum ABTestVariant {
    CONTROL("AA"),
    TEST_1("BB"),
    TEST_2("CC"),
    TEST_3("DD");

    private final String value;

    ABTestVariant(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The variant with the given name (case-insensitive), or null when none matches. */
    public static ABTestVariant fromValue(String value) {
        if (value != null) {
            for (ABTestVariant variant : values()) {
                if (variant.value.equalsIgnoreCase(value.trim())) {
                    return variant;
                }
            }
        }
        return null;
    }
}
