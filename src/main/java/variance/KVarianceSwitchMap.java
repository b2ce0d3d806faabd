/*
 * Builds an ordinal-to-case table for switches over KVariance: ordinals 0, 1 and 2 map to 1, 2 and
 * 3, and any further constant keeps the default 0.
 */
package variance;

import kotlin.reflect.KVariance;

/**
 * KVariance 枚举的 switch 映射表
 */
public abstract class KVarianceSwitchMap {

    public static final int[] $SwitchMap$kotlin$reflect$KVariance;

    static {
        int[] mapping = new int[KVariance.values().length];
        // Each entry has its own guard, so a NoSuchFieldError on one entry leaves the others
        // written.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$KVariance = mapping;
    }
}
