package app.conversation.shortcut

import java.math.BigInteger
import java.util.TreeMap

/** Final recognised text, one segment per audio offset, kept in offset order. */
val labels: TreeMap<BigInteger, String> = TreeMap(BigIntegerComparator())

/** The latest partial (not yet final) recognised text. */
var partialText: String = ""

/** All final segments in order, followed by the partial text. */
fun joinLabels(): String = labels.values.joinToString("") + partialText
