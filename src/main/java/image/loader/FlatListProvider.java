/*
 * Produces one list from every function in either the primary or the secondary producer list of a
 * DefaultMessageRepository, then empties that producer list.
 */
package image.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

import functions.Function0;

public final class FlatListProvider implements Function0 {
    public final int kind;
    public final DefaultMessageRepository delegate;

    public FlatListProvider(DefaultMessageRepository defaultMessageRepository, int n) {
        this.kind = n;
        this.delegate = defaultMessageRepository;
    }

    @Override
    public final Object invoke() {
        int n = kind;
        int n2 = 0;
        // Any nonzero kind selects secondaryProducers; only 0 selects primaryProducers.
        if (n != 0) {
            List<Function0> producers = this.delegate.secondaryProducers;
            ArrayList list = new ArrayList();
            int n3 = producers.size();
            while (n2 < n3) {
                // Each producer's result must be Iterable; it is passed with the shared list to
                // a_2.d0.
                kotlin.collections.a_2.d0((Iterable) producers.get((int) n2).invoke(), (Collection) list);
                ++n2;
            }
            // Replacing the producers with an empty list makes each drain one-shot: a second
            // invoke iterates nothing and returns an empty list.
            this.delegate.secondaryProducers = EmptyList.INSTANCE;
            return list;
        }
        List<Function0> producers = this.delegate.primaryProducers;
        ArrayList list = new ArrayList();
        int count = producers.size();
        while (n2 < count) {
            kotlin.collections.a_2.d0((Iterable) producers.get((int) n2).invoke(), list);
            ++n2;
        }
        this.delegate.primaryProducers = EmptyList.INSTANCE;
        return list;
    }
}
