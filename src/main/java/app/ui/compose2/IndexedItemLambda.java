/*
 * Maps a Number index to null for every variant: each case converts it to int, calls $items.get on
 * it and drops the element. The visible effects are the exceptions from the cast, or from List.get
 * for an index outside 0 to size minus one on standard lists, while the returned value is always
 * null.
 */
package app.ui.compose2;

import co.k_2;

import java.util.List;

public final class IndexedItemLambda implements k_2 {
    public final List $items;
    public final int variant;

    public IndexedItemLambda(List list, int variant) {
        this.variant = variant;
        this.$items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variants 0 to 5 and the default have identical bodies, so editing one case leaves the
        // others unchanged.
        switch (this.variant) {
            case 0:
                int intValue = ((Number) obj).intValue();
                this.$items.get(intValue);
                return null;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                this.$items.get(intValue2);
                return null;
            case 2:
                int intValue3 = ((Number) obj).intValue();
                this.$items.get(intValue3);
                return null;
            case 3:
                int intValue4 = ((Number) obj).intValue();
                this.$items.get(intValue4);
                return null;
            case 4:
                int intValue5 = ((Number) obj).intValue();
                this.$items.get(intValue5);
                return null;
            case 5:
                int intValue6 = ((Number) obj).intValue();
                this.$items.get(intValue6);
                return null;
            default:
                int intValue7 = ((Number) obj).intValue();
                this.$items.get(intValue7);
                return null;
        }
    }
}
