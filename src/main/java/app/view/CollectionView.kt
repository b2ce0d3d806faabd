/*
 * A mutable view of map values that dispatches every operation on kind: 0 and 2 cast source to the
 * two trie map builder types, 1 to the standard MapBuilder, and any other value to the ordered map
 * builder. Nothing can be added through the view. Removal and the bulk operations mostly go
 * through AbstractCollection's defaults, which scan with iterator() and remove through that
 * iterator. Kind 1 runs the builder's c() before it changes anything.
 */
package app.view

import java.util.AbstractCollection

import kotlin.collections.builders.MapBuilder

import eo.MutableCollectionMarker
import pn.MapBuilderIterator

// Values view over one of several map builders; kind selects the backing type.
internal class CollectionView(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : AbstractCollection<Any?>(), MutableCollectionMarker {
    /**
     * Any kind other than 0, 1 or 2 reads the size of the ordered builder's backing rather than
     * the builder itself.
     */
    override val size: Int
        get() = when (kind) {
            0 -> (source as TrieMapBuilder).size
            1 -> (source as MapBuilder<*, *>).size
            2 -> (source as yq.TrieMapBuilder).size
            else -> (source as zq.OrderedMapBuilder<*, *>).backing.size
        }

    /**
     * Only kind 1 asks the builder directly; every other kind falls back to AbstractCollection,
     * which compares size with zero.
     */
    override fun isEmpty(): Boolean =
        when (kind) {
            1 -> (source as MapBuilder<*, *>).isEmpty()
            else -> super.isEmpty()
        }

    /**
     * Each call builds a new iterator. The trie kinds get a fresh array of eight node iterators,
     * each created with 2, while the other kinds pass 2 straight to the builder's iterator.
     */
    override fun iterator(): MutableIterator<Any?> =
        when (kind) {
            0 -> Callback(source as TrieMapBuilder, Array<TrieNodeIterator>(8) {
                TrieNodeEntryIterator(2)
            })
            1 ->  MapBuilderIterator(source as MapBuilder<*, *>, 2)
            2 -> yq.TrieMapBuilderValueIterator(source as yq.TrieMapBuilder,
                Array<TrieNodeIterator>(8) { yq.TrieNodeEntryIterator(
                    2
                ) })
            else ->  zq.OrderedMapBuilderIterator(source as zq.OrderedMapBuilder<*, *>, 2)
        }

    override fun contains(element: Any?): Boolean =
        when (kind) {
            0 -> (source as TrieMapBuilder).containsValue(element)
            1 -> (source as MapBuilder<*, Any?>).containsValue(element)
            2 -> (source as yq.TrieMapBuilder).containsValue(element)
            else -> (source as zq.OrderedMapBuilder<*, *>).containsValue(element)
        }

    /**
     * Every branch throws. For kinds other than 1, addAll reaches this through
     * AbstractCollection.addAll as soon as the argument has an element.
     */
    override fun add(element: Any?): Boolean =
        when (kind) {
            0 -> throw UnsupportedOperationException()
            1 -> throw UnsupportedOperationException()
            2 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }

    override fun remove(element: Any?): Boolean =
        when (kind) {
            // The builder's c() runs before the lookup. A negative index from i() means no match,
            // so the result is false and l() is never called.
            1 -> {
                val map = source as MapBuilder<Any?, *>
                map.c()
                val index = map.i(element)
                if (index >= 0) {
                    map.l(index)
                    true
                } else {
                    false
                }
            }
            else -> super.remove(element)
        }

    /**
     * Kind 1 throws even for an empty argument, while the other kinds throw only once add is
     * reached.
     */
    override fun addAll(elements: Collection<Any?>): Boolean =
        when (kind) {
            1 -> throw UnsupportedOperationException()
            else -> super.addAll(elements)
        }

    override fun removeAll(elements: Collection<Any?>): Boolean =
        when (kind) {
            // As in remove, c() runs before the inherited scan removes matching values through the
            // iterator.
            1 -> {
                (source as MapBuilder<Any?, *>).c()
                super.removeAll(elements)
            }
            else -> super.removeAll(elements)
        }

    override fun retainAll(elements: Collection<Any?>): Boolean =
        when (kind) {
            // c() runs first, and then the inherited scan drops every value that is not in
            // elements.
            1 -> {
                (source as MapBuilder<Any?, *>).c()
                super.retainAll(elements)
            }
            else -> super.retainAll(elements)
        }

    /**
     * Clears the backing builder directly instead of removing values one by one through the
     * iterator.
     */
    override fun clear() {
        when (kind) {
            0 -> (source as TrieMapBuilder).clear()
            1 -> (source as MapBuilder<*, *>).clear()
            2 -> (source as yq.TrieMapBuilder).clear()
            else -> (source as zq.OrderedMapBuilder<*, *>).clear()
        }
    }
}
