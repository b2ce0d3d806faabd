/*
 * Holds nine flag values and three references to other instances, all final. The constructor's
 * bitFlag mask overrides chosen arguments with fixed values, one bit per field, and then stores
 * the results.
 */
package metadata;

/**
 * 一组布尔选项及关联实例，构造时按掩码位套用默认值
 */
public final class AbiFlags {

    public final boolean isFinal;
    public final boolean isOpen;
    public final boolean isLocal;
    public final boolean isInner;
    public final boolean isInline;
    public final metadata.AbiFlags outer;
    public final boolean isDefault;
    public final metadata.AbiFlags companion;
    public final metadata.AbiFlags fallback;
    public final boolean isSealed;

    /**
     * The inner mask 1023 sets bits 1 to 512: isFinal, isOpen and isDefault true, the other
     * booleans false, all references null. The outer mask 988 (512+256+128+64+16+8+4) leaves bits
     * 1, 2 and 32 clear, so the inner instance stays as outer and is copied into companion and
     * fallback.
     */
    public static final metadata.AbiFlags defaultFlags = new metadata.AbiFlags(false, false, false, false, false, new metadata.AbiFlags(false, false, false, false, false, null, false, null, null, 1023), false, null, null, 988);

    public AbiFlags(boolean isFinal,
                    boolean isOpen,
                    boolean isLocal,
                    boolean isInner,
                    boolean isInline,
                    metadata.AbiFlags outer,
                    boolean isDefault,
                    metadata.AbiFlags companion,
                    metadata.AbiFlags fallback,
                    int bitFlag) {

        boolean value1 = (bitFlag & 1) != 0? true : isFinal;
        boolean value2 = (bitFlag & 2) != 0? true : isOpen;
        boolean value3 = (bitFlag & 4) != 0? false : isLocal;
        boolean value4 = (bitFlag & 8) != 0? false : isInner;
        boolean value5 = (bitFlag & 16) != 0? false : isInline;
        // Outer is resolved first, so bits 128 and 256 copy the resolved value; with bit 32 also
        // set they become null.
        outer = (bitFlag & 32) != 0? null : outer;
        boolean value6 = (bitFlag & 64) != 0? true : isDefault;
        companion = (bitFlag & 128) != 0? outer : companion;
        fallback = (bitFlag & 256) != 0? outer : fallback;
        // Ignores the argument: true only when bit 512 is clear.
        boolean value7 = (bitFlag & 512) == 0;
        this.isFinal = value1;
        this.isOpen = value2;
        this.isLocal = value3;
        this.isInner = value4;
        this.isInline = value5;
        this.outer = outer;
        this.isDefault = value6;
        this.companion = companion;
        this.fallback = fallback;
        this.isSealed = value7;
    }
}
