/*
 * Adapts an array to a one-argument function: invoke takes a boxed number, reads the array element
 * at that index and returns null, whichever $r8$classId the instance carries.
 */
package app.ui.compose2;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ArrayIndexLambda implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object[] f$0;

    public /* synthetic */ ArrayIndexLambda(Object[] array, int classId) {
        this.$r8$classId = classId;
        this.f$0 = array;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // All three branches behave alike, so $r8$classId does not change the outcome; an index
        // outside the array throws ArrayIndexOutOfBoundsException and a non-Number argument throws
        // ClassCastException.
        switch (this.$r8$classId) {
            case 0: {
                int index = ((Number) arg).intValue();
                Object element = this.f$0[index];
                return null;
            }
            case 1: {
                int index = ((Number) arg).intValue();
                Object element = this.f$0[index];
                return null;
            }
            default: {
                int index = ((Number) arg).intValue();
                Object element = this.f$0[index];
                return null;
            }
        }
    }
}
