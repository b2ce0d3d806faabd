/*
 * Presents either the values of a map or the groups of a regex match as a read-only collection,
 * chosen by kind: 0 and 2 are trie maps, 1 is a matcher result, and any other value is an ordered
 * map. For kind 1, size counts group zero plus every capturing group, and iteration maps each
 * index through matchGroup. That means groups that took no part in the match come out as null
 * elements.
 */
package app.view

import i9.RangeUtils

import java.util.regex.Matcher

import on.CollectionUtils

import on.ReadOnlyCollection

// Read-only collection over several backing types; kind 1 wraps the groups of a regex match.
internal class MatchGroupCollection(
    @JvmField val matchResult: Any,
    @JvmField val kind: Int,
) : ReadOnlyCollection() {
    /**
     * Returns the text of group i paired with a range built by RangeUtils.until from the matcher's
     * start and end. Matcher.start throws when i exceeds groupCount().
     */
    fun matchGroup(i: Int): tq.MatchedGroup? {
        val matcher: Matcher = (matchResult as tq.MatcherResult).matcher
        val range = RangeUtils.until(matcher.start(i), matcher.end(i))
        // A group that did not take part in the match has a negative start
        return if (range.first >= 0) {
            tq.MatchedGroup(matcher.group(i), range)
        } else null
    }

    override fun contains(element: Any?): Boolean =
        when (kind) {
            0 -> (matchResult as TrieMap).containsValue(element)
            // A null element passes this check and reaches the inherited contains, while any other
            // non-group value returns false without a scan.
            1 -> if (element == null || element is tq.MatchedGroup) {
                super.contains(element as tq.MatchedGroup?)
            } else {
                false
            }
            2 -> (matchResult as yq.TrieMap).containsValue(element)
            else -> (matchResult as zq.OrderedMapCompanion).containsValue(element)
        }

    override val size: Int
        get() = when (kind) {
            0 -> (matchResult as TrieMap).size
            // For example, the pattern (a)(b) has groupCount 2, which gives size 3 because group
            // zero, the whole match, is included.
            1 -> (matchResult as tq.MatcherResult).matcher.groupCount() + 1
            2 -> (matchResult as yq.TrieMap).size
            else -> (matchResult as zq.OrderedMapCompanion).size
        }

    override fun isEmpty(): Boolean =
        when (kind) {
            // A match always has group zero, so kind 1 is never empty.
            1 -> false
            else -> super.isEmpty()
        }

    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> TrieMapValueIterator((matchResult as TrieMap).node, Array<TrieNodeIterator>(8) {
                TrieNodeEntryIterator(2)
            })
            // Indices are mapped lazily, so each next() calls matchGroup for one index, from 0 up
            // to size minus 1.
            1 -> CollectionUtils.indices(this).asSequence().map { matchGroup(it) }.iterator()
            2 -> yq.TrieMapValueIterator((matchResult as yq.TrieMap).node, Array<TrieNodeIterator>(8) {
                yq.TrieNodeEntryIterator(2)
            })
            else -> zq.OrderedMapIterator(matchResult as zq.OrderedMapCompanion, 2)
        }
}
