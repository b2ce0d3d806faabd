package app.conversation.shortcut;

import java.math.BigInteger;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders values through compareValues. Anything that is not a BigInteger fails the cast
 * with ClassCastException.
 */
public final class BigIntegerComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        BigInteger firstValue = (BigInteger) first;
        BigInteger secondValue = (BigInteger) second;
        return ComparisonsKt.compareValues(firstValue, secondValue);
    }
}
