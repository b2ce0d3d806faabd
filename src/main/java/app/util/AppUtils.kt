/*
 * A stateless collection of helpers used from several places in the app. putValue, removeMapping
 * and removeValueFromMap share one storage convention: a key of a MutableScatterMap holds either
 * one bare value or a MutableScatterSet of values. createOptions sorts and prunes byte-string
 * options, then has buildTrieNode recurse over them to write a prefix trie of ints, which it reads
 * back into okio Options. mergeHeaders filters hop-by-hop fields through isEndToEndHeader, and
 * SelectionDropdown renders one ItemSelectionIcon per option. setSavedStateOwner and
 * findSavedStateOwner share a view tag id, and hasIncompatibleParameters judges each parameter
 * pair through getAdjustedParameterType.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.a1
import androidx.navigation.NavDestination
import androidx.savedstate.SavedStateRegistryOwner
import app.hash.Hasher
import app.ui.dropdown.DropdownOffsetProvider
import com.talvono.ai.R
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import okhttp3.Headers
import okhttp3.Response
import okio.Buffer
import okio.ByteString
import okio.Options

/**
 * Common utility functions shared across the application.
 */
object AppUtils {

    /**
     * Removes [value] from the values stored under [key]; returns whether it was there.
     */
    @JvmStatic
    fun removeMapping(map: MutableScatterMap<Any, Any>, key: Any, value: Any): Boolean {
        // A missing key means there is nothing to remove, so the map is left untouched and false
        // is returned.
        val current = map[key] ?: return false

        // Stored values follow the putValue convention: a set when the key holds two or more
        // values, otherwise the bare value.
        return if (current is MutableScatterSet<*>) {
            @Suppress("UNCHECKED_CAST")
            val set = current as MutableScatterSet<Any>
            val removed = set.remove(value)
            // Dropping the key once its set is empty keeps the rule that no key maps to an empty
            // set, so a non-null map[key] always means at least one value.
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            removed
        } else if (current == value) {
            map.remove(key)
            true
        } else {
            false
        }
    }

    /**
     * Removes [value] from every entry and drops the entries that end up empty.
     */
    @JvmStatic
    fun removeValueFromMap(map: MutableScatterMap<Any, Any>, value: Any) {
        // removeIf drops an entry when the lambda returns true; for sets the value is removed
        // first as a side effect, and the entry goes only if that leaves the set empty.
        map.removeIf { _, storedValue ->
            if (storedValue is MutableScatterSet<*>) {
                @Suppress("UNCHECKED_CAST")
                val set = storedValue as MutableScatterSet<Any>
                set.remove(value)
                set.isEmpty()
            } else {
                // Bare values are matched by identity, so an equal but distinct object stays in
                // the map.
                storedValue === value
            }
        }
    }

    /**
     * Looks up or builds a serializer for [kotlinType], consulting [ctx] for contextual ones.
     */
    @JvmStatic
    fun buildSimpleType(ctx: a1, kotlinType: KType, isArray: Boolean): mr.b_2? {
        val internalName = qr.z0_2.h(kotlinType)
        val isNullable = kotlinType.isMarkedNullable

        // A star projection has a null type, so requireNotNull throws IllegalArgumentException
        // with this message instead of mapping it.
        val kotlinTypeArgs = kotlinType.arguments.map { typeProjection ->
            requireNotNull(typeProjection.type) {
                "Star projections in type arguments are not allowed, but had ${typeProjection.type}"
            }
        }

        // First stage: with no type arguments one of two lookups is picked by nullability; with
        // arguments one of two keyed lookups is picked the same way, and getOrNull turns a miss
        // into null.
        val jvmSignature: mr.b_2? = if (kotlinTypeArgs.isEmpty()) {
            // When both checks on internalName pass, this stage yields null on purpose, so the
            // context-based second stage below handles the name.
            if (qr.z0_2.g(internalName) && a1.m(ctx, internalName) != null) null
            else if (!isNullable) mr.f_2.a.a(internalName) else mr.f_2.b.a(internalName)
        } else {
            val cached = if (!isNullable) {
                mr.f_2.c.x(internalName, kotlinTypeArgs)
            } else {
                mr.f_2.d.x(internalName, kotlinTypeArgs)
            }
            cached.getOrNull()
        }

        // A first-stage hit is returned as is, because its nullable or non-null variant was
        // already chosen above.
        if (jvmSignature != null) return jvmSignature

        // Second stage: a name without arguments tries a direct lookup, then the context, and then
        // builds mr.d_2 when the name passes the same check; with arguments, each argument is
        // resolved first.
        val erasedName: mr.b_2? = if (kotlinTypeArgs.isEmpty()) {
            ji.t1_2.N(internalName) ?: run {
                a1.m(ctx, internalName)
                    ?: if (qr.z0_2.g(internalName)) mr.d_2(internalName) else null
            }
        } else {
            // If any type argument cannot be resolved, the whole call returns null; isArray only
            // matters for that argument resolution.
            val typeArguments = ji.t1_2.O(ctx, kotlinTypeArgs, isArray) ?: return null
            ji.t1_2.F(internalName, typeArguments, a0.q1_2(kotlinTypeArgs, 29)) ?: run {
                ctx.l(internalName, typeArguments)
                    ?: if (qr.z0_2.g(internalName)) mr.d_2(internalName) else null
            }
        }

        erasedName?.let {
            // Only the second-stage result is wrapped for nullability here, since the first stage
            // already picked separate variants by isNullable.
            return if (isNullable) vh.b_2.d0(it) else it
        }
        return null
    }

    /**
     * Sets a view tree saved state registry owner.
     */
    @JvmStatic
    fun setSavedStateOwner(view: View, owner: SavedStateRegistryOwner) {
        // findSavedStateOwner reads this same tag id, so an owner set here is found for this view
        // and for every view below it.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    /**
     * Stores the summed elevation of the view's ancestors on the drawable when its elevation overlay is on.
     */
    @JvmStatic
    fun updateElevation(view: View, cardView: fh.i_2) {
        // Returns early, leaving the stored elevation unchanged, unless cardView.c.c is present
        // and its a flag is set.
        val shadow = cardView.c.c
        if (shadow === null || !shadow.a) {
            return
        }

        // Only ancestors are summed, not the view's own elevation; for example, parents with
        // elevations 2f and 4f give 6f.
        var accumulatedElevation = 0f
        var parent = view.parent

        while (parent is View) {
            accumulatedElevation += parent.elevation
            val ancestorView = parent.parent
            // A ViewParent that is not a View, such as the root of the window, ends the walk.
            parent = if (ancestorView is View) ancestorView else null
        }

        val shadowState = cardView.c
        // The stored value is written, and cardView.s() called, only when the sum actually
        // changed, so repeated calls on an unchanged hierarchy do nothing.
        if (shadowState.m != accumulatedElevation) {
            shadowState.m = accumulatedElevation
            cardView.s()
        }
    }

    /**
     * Returns a copy of [response] whose body keeps only the content type and length.
     */
    @JvmStatic
    fun buildResponseWithBody(response: Response): Response {
        val builder = response.newBuilder()
        val body = response.body
        // Only contentType() and contentLength() are read from the original body; it is neither
        // read nor closed here, so the caller still owns it.
        builder.body(bs.c_2(body.contentType(), body.contentLength()))
        return builder.build()
    }

    /**
     * Converts a string to lowercase using only ASCII rules.
     */
    @JvmStatic
    fun String.toLowerAscii(): String {
        val length = this.length

        // If no character is in 'A'..'Z', the loop finishes and the same instance is returned
        // without any copy.
        for (i in 0 until length) {
            if (this[i] in 'A'..'Z') {
                // The copy is made once, and conversion starts at i, since every earlier character
                // is already known not to be uppercase.
                val chars = this.toCharArray()
                for (j in i until length) {
                    val c = chars[j]
                    if (c in 'A'..'Z') {
                        // Flipping bit 0x20 maps 'A' (65) to 'a' (97); the range check confines
                        // this to ASCII letters, so a character such as 'Ä' is left as it is.
                        chars[j] = (c.code xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }

        return this
    }

    /**
     * Converts a string to uppercase using only ASCII rules.
     */
    @JvmStatic
    fun String.toUpperAscii(): String {
        val length = this.length

        for (i in 0 until length) {
            // Same single-copy scan as toLowerAscii: xor 0x20 maps 'a' (97) to 'A' (65), and
            // characters outside 'a'..'z', including non-ASCII letters, are left as they are.
            if (this[i] in 'a'..'z') {
                val chars = this.toCharArray()
                for (j in i until length) {
                    val c = chars[j]
                    if (c in 'a'..'z') {
                        chars[j] = (c.code xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }

        return this
    }

    /**
     * Renders a selection dropdown menu for the given text options.
     */
    @JvmStatic
    @Composable
    fun SelectionDropdown(
        selected: String,
        list: List<String>,
        offset: IntOffset = IntOffset(0, -with(LocalDensity.current) { 4.dp.roundToPx() }),
        height: Dp = 200.dp,
        onExpanded: (Boolean) -> Unit,
        onItemClick: (String) -> Unit,
    ) {
        // Keying remember on offset creates a new position provider only when the offset changes,
        // not on every recomposition.
        val positionProvider = remember(offset) { DropdownOffsetProvider(offset) }

        // Dismissing the popup, for example by tapping outside it, only reports collapse;
        // onItemClick is not called.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = { onExpanded(false) },
        ) {
            // heightIn caps the column at height (200.dp by default), and verticalScroll lets
            // longer lists scroll inside that cap.
            Column(
                modifier = Modifier
                    .heightIn(max = height)
                    .verticalScroll(rememberScrollState())
            ) {
                // A row counts as selected when its text equals selected, so a string listed twice
                // shows the check on both rows.
                list.forEach { item ->
                    ItemSelectionIcon(Modifier.fillMaxWidth(), item, item == selected) {
                        // The chosen item is reported before the menu is collapsed.
                        onItemClick(it)
                        onExpanded(false)
                    }
                }
            }
        }
    }

    /**
     * Creates a source for a path in the given file system.
     */
    @JvmStatic
    @JvmOverloads
    fun createRequest(
        method: okio.Path,
        url: okio.FileSystem,
        protocol: String? = null,
        executor: bc.f_2? = null
    ): ac.m = ac.m(method, url, protocol, executor)

    /**
     * Creates a source that reads from [protocol].
     */
    @JvmStatic
    fun createSimpleRequest(protocol: okio.BufferedSource, url: okio.FileSystem): ac.p_2 = ac.p_2(protocol, url, null)

    /**
     * Renders one selectable row: the title and, when selected, a check icon.
     */
    @JvmStatic
    @Composable
    fun ItemSelectionIcon(
        modifier: Modifier,
        title: String,
        isSelected: Boolean,
        onClick: (String) -> Unit,
    ) {
        // Modifier order matters: background and clickable come before padding, so both the fill
        // and the touch area cover the padded region.
        Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.surface, RectangleShape)
                .clickable { onClick(title) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width left after the 18.dp slot, and a long title
            // is cut to one line with an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.feature_conversation_ic_selected),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
            } else {
                // The spacer takes the same 18.dp as the icon, so titles line up whether or not
                // their row is selected.
                Spacer(Modifier.width(18.dp))
            }
        }
    }

    /**
     * Hosts a block bound to [value], keyed on [value].
     */
    @JvmStatic
    @Composable
    fun ShowErrorContent(value: o8.a0_2) {
        // The block is created once per value and rebuilt only when value changes.
        val block = remember(value) { ve.b_2(value, 0) }
        // value also appears in the key array passed along with the block.
        wd.a_2.c(arrayOf<Any>(value), block)
    }

    /**
     * Adds [value] to the values stored under [key].
     */
    @JvmStatic
    fun putValue(map: MutableScatterMap<Any, Any>, key: Any, value: Any) {
        // The remapping lambda never returns null, so compute never removes the key here.
        map.compute(key) { _, previousValue ->
            if (previousValue != null) {
                // An existing set grows in place and stays the same object; adding a value it
                // already holds changes nothing.
                if (previousValue is MutableScatterSet<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (previousValue as MutableScatterSet<Any>).add(value)
                    previousValue
                } else if (previousValue !== value) {
                    val list = MutableScatterSet<Any>().apply {
                        add(previousValue)
                        add(value)
                    }
                    list
                } else {
                    // Putting the very same instance again leaves the bare value alone.
                    previousValue
                }
            } else {
                // The first value is stored bare, so a key with one value allocates no set.
                value
            }
        }
    }

    /**
     * Writes a trie node into the given buffer.
     */
    @JvmStatic
    fun buildTrieNode(
        startIndex: Long,
        buffer: Buffer,
        offset: Int,
        prefixes: List<ByteString>,
        higherResult: Int,
        lowerResult: Int,
        indexes: List<Int>
    ) {
        // The node covers sorted prefixes[higherResult until lowerResult], a non-empty range in
        // which each prefix has at least offset bytes, since bytes before offset were consumed by
        // ancestor nodes.
        require(higherResult < lowerResult)

        (higherResult until lowerResult).forEach { index ->
            require(prefixes[index].size >= offset)
        }

        // In a sorted range, the first and last prefixes bound every one in between, so comparing
        // just a and b shows whether all of them agree at a given byte.
        var a = prefixes[higherResult]
        val b = prefixes[lowerResult - 1]

        var actualStartIndex = higherResult
        val result: Int

        // Sorting and the duplicate check leave at most one prefix ending exactly at offset, and
        // it is the first; this node then matches, its result is that option's original index, and
        // the option is skipped below.
        if (offset == a.size) {
            result = indexes[actualStartIndex]
            actualStartIndex++
            a = prefixes[actualStartIndex]
        } else {
            // A result of -1 means no option ends at this node.
            result = -1
        }

        // When the bytes at offset differ, a select node is written: a count n, the result, n
        // distinct bytes, and then n children.
        if (a[offset] != b[offset]) {
            // Equal bytes sit next to each other after sorting, so counting the changes gives the
            // number of distinct bytes; for "ab", "ac", "b" at offset 0 the bytes a, a, b give 2.
            var segmentCount = 1
            var index = actualStartIndex + 1

            while (index < lowerResult) {
                if (prefixes[index - 1][offset] != prefixes[index][offset]) {
                    segmentCount++
                }
                index++
            }

            val headSize = 4L
            val expandSize = segmentCount * 2
            // leftLimitIndex is the absolute int position where this node's children will start:
            // ints already in the buffer, plus startIndex, plus this node's 2 + 2n ints; for an
            // empty buffer, startIndex 0 and n = 2, it is 6.
            val leftLimitIndex = buffer.size / headSize + startIndex + 2 + expandSize

            buffer.writeInt(segmentCount)
            buffer.writeInt(result)

            for (termIndex in actualStartIndex until lowerResult) {
                val byte = prefixes[termIndex][offset]
                if (termIndex == actualStartIndex || byte != prefixes[termIndex - 1][offset]) {
                    // Bytes are stored unsigned (0..255) so that a byte such as 0xFF is not
                    // written as a negative int, which would read like a child pointer.
                    buffer.writeInt(byte.toInt() and 255)
                }
            }

            val trieNodeBuffer = Buffer()
            var rangeStart = actualStartIndex

            // Each run of prefixes sharing the byte at offset becomes one child, in the same order
            // as the bytes written above.
            while (rangeStart < lowerResult) {
                val byteAtOffset = prefixes[rangeStart][offset]
                val nextIndex = rangeStart + 1
                var rangeEnd = nextIndex

                while (rangeEnd < lowerResult && byteAtOffset == prefixes[rangeEnd][offset]) {
                    rangeEnd++
                }

                // A run with one option that ends right after this byte is a leaf: its
                // non-negative original index is written directly.
                if (nextIndex == rangeEnd && offset + 1 == prefixes[rangeStart].size) {
                    buffer.writeInt(indexes[rangeStart])
                } else {
                    // Otherwise the negated absolute position of the child subtree is written; for
                    // the first child in the example above, -6. The recursion starts at that
                    // position, so offsets inside it are absolute too.
                    buffer.writeInt(-1 * (trieNodeBuffer.size / headSize + leftLimitIndex).toInt())
                    buildTrieNode(leftLimitIndex, trieNodeBuffer, offset + 1, prefixes, rangeStart, rangeEnd, indexes)
                }

                rangeStart = rangeEnd
            }

            // The child subtrees are appended straight after this node's ints, which is where
            // leftLimitIndex assumed they would be.
            buffer.writeAll(trieNodeBuffer)
            return
        }

        // Scan node: every prefix shares the byte at offset, so the common run is measured between
        // the first and last prefixes only, capped by the shorter length.
        val termCount = minOf(a.size, b.size)
        var commonBytes = 0

        while (offset + commonBytes < termCount && a[offset + commonBytes] == b[offset + commonBytes]) {
            commonBytes++
        }

        val headSize = 4L
        // A scan node takes 2 header ints, commonBytes bytes and one child, hence commonBytes + 1
        // on top of the 2 added below.
        val expandSize = commonBytes + 1L
        val leftLimitIndex = buffer.size / headSize + startIndex + 2 + expandSize

        // The negative count marks a scan node, telling it apart from a select node's positive
        // count.
        buffer.writeInt(-commonBytes)
        buffer.writeInt(result)

        var commonByteIndex = offset
        val commonByteEnd = offset + commonBytes

        while (commonByteIndex < commonByteEnd) {
            buffer.writeInt(a[commonByteIndex].toInt() and 255)
            commonByteIndex++
        }

        // When one option is left, it must end exactly where the scan ends, and its index becomes
        // the only child.
        if (actualStartIndex + 1 == lowerResult) {
            check(commonByteIndex == prefixes[actualStartIndex].size)
            buffer.writeInt(indexes[actualStartIndex])
            return
        }

        val trieNodeBuffer = Buffer()
        // The child buffer is still empty here, so this writes -leftLimitIndex: the child node
        // starts directly after this node.
        buffer.writeInt(-1 * (trieNodeBuffer.size / headSize + leftLimitIndex).toInt())
        buildTrieNode(leftLimitIndex, trieNodeBuffer, commonByteIndex, prefixes, actualStartIndex, lowerResult, indexes)
        buffer.writeAll(trieNodeBuffer)
    }

    /**
     * Merges headers from cached and network responses.
     */
    @JvmStatic
    fun mergeHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
        // Cached headers are added first, then network headers, so a field kept from both sources
        // keeps that order.
        val builder = Headers.Builder()

        for (index in 0 until cachedHeaders.size) {
            val fieldName = cachedHeaders.name(index)
            val value = cachedHeaders.value(index)

            // A cached Warning whose value starts with "1" is dropped: "110 ..." is removed, while
            // "299 ..." is kept.
            if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) continue
            // A cached field is kept when it describes the body, when it is hop-by-hop, or when
            // the network response lacks it; any other field is superseded by the network copy
            // added in the second loop.
            if ("Content-Length".equals(fieldName, ignoreCase = true) ||
                "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                "Content-Type".equals(fieldName, ignoreCase = true) ||
                !this.isEndToEndHeader(fieldName) ||
                networkHeaders[fieldName] == null
            ) {
                // addLenient skips okhttp's name and value validation, so stored values are copied
                // even when strict checks would reject them.
                builder.addLenient(fieldName, value)
            }
        }

        for (index in 0 until networkHeaders.size) {
            val fieldName = networkHeaders.name(index)
            // Network fields that describe the body or are hop-by-hop are skipped, so
            // Content-Length, Content-Encoding and Content-Type always come from the cached
            // headers.
            if (!"Content-Length".equals(fieldName, ignoreCase = true) &&
                !"Content-Encoding".equals(fieldName, ignoreCase = true) &&
                !"Content-Type".equals(fieldName, ignoreCase = true) &&
                this.isEndToEndHeader(fieldName)
            ) {
                builder.addLenient(fieldName, networkHeaders.value(index))
            }
        }

        return builder.build()
    }

    /**
     * Creates an empty map.
     */
    @JvmStatic
    fun createEmptyMap(): MutableScatterMap<Any, Any> = MutableScatterMap()

    /**
     * Checks if a map contains the specified entry.
     */
    @JvmStatic
    fun containsEntry(map: AbstractMap<*, *>, element: Map.Entry<*, *>): Boolean {
        @Suppress("UNCHECKED_CAST")
        map as AbstractMap<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        element as Map.Entry<Any?, Any?>

        // A null from get can mean either an absent key or a key mapped to null; the else branch
        // tells the two apart.
        val value: Any? = map.get(element.key)
        return if (value != null) {
            value == element.value
        } else {
            // For example, the map {k=null} contains the entry (k, null), while an empty map does
            // not.
            element.value === null && map.containsKey(element.key)
        }
    }

    /**
     * Creates the treatment for the given family code; only 1 selects the alternative type.
     */
    @JvmStatic
    fun createFactory(emptyRegistry: Int): ji.t1_2 = when (emptyRegistry) {
        // Unknown codes fall back to the same type as 0 instead of failing.
        0 -> fh.k_2()
        1 -> fh.e_2()
        else -> fh.k_2()
    }

    /**
     * Checks if parameters of a subtype method are incompatible with its supertype method.
     */
    @JvmStatic
    fun hasIncompatibleParameters(superDescriptor: to.b_2, subDescriptor: to.b_2): Boolean {
        // Only this pairing of descriptor types is compared; every other combination counts as
        // compatible.
        if (subDescriptor !is kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2 ||
            superDescriptor !is to.q_2
        ) return false

        subDescriptor.I().size
        superDescriptor.I().size

        // zip pairs parameters by position and stops at the shorter list, so extra parameters on
        // either side are never compared.
        val pairs = subDescriptor.L0_2().I().zip(superDescriptor.a_6().I())

        for ((subParameter, superParameter) in pairs) {
            // Each side is judged only on whether its adjusted type is an lp.h_2, the class that
            // getAdjustedParameterType checks against JvmPrimitiveType.INT; a mismatch at any
            // position makes the pair incompatible.
            val hasReplacement = getAdjustedParameterType(subDescriptor as to.q_2, subParameter) is lp.h_2
            val overrideReplacement = getAdjustedParameterType(superDescriptor, superParameter) is lp.h_2

            if (hasReplacement != overrideReplacement) return true
        }

        return false
    }

    /**
     * Returns true if this string is equal to another string, ignoring ASCII case differences.
     */
    @JvmStatic
    infix fun CharSequence.equalsIgnoreAsciiCase(other: String): Boolean {
        val length = this.length
        // The same instance is equal at once; differing lengths can never match.
        if (this === other) return true
        if (length != other.length) return false

        for (i in 0 until length) {
            val c1 = this[i]
            val c2 = other[i]
            if (c1 != c2) {
                // Offset from 'a' after folding to lowercase; only letters give 0..25.
                val letterIndex = ((c1.code or 0x20) - 'a'.code).toChar()
                // As a Char, a negative difference wraps to a large value, so one check against 26
                // rejects non-letters; for example, 'A' and 'a' both give 0 and match, while '@'
                // (64 | 0x20 = 96) wraps to 0xFFFF and fails.
                if (letterIndex >= '\u001a' || letterIndex != ((c2.code or 0x20) - 'a'.code).toChar()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Builds the final layout constraints: the width comes from [offsetParam] clamped to the
     * allowed range, the height limit from [constraints].
     */
    @JvmStatic
    fun measureConstraint(
        constraints: Long,
        isUnconstrainedProperly: Boolean,
        staticFeatureBits: Int,
        offsetParam: Float
    ): Long {
        // The upper bound is taken from constraints only when the flag is set, or
        // staticFeatureBits is 2, 4 or 5, and r3.a_2.d accepts constraints; otherwise it is
        // Int.MAX_VALUE.
        val max = if ((isUnconstrainedProperly || staticFeatureBits == 2 ||
                staticFeatureBits == 4 || staticFeatureBits == 5) && r3.a_2.d(constraints)
        ) {
            r3.a_2.h(constraints)
        } else {
            Int.MAX_VALUE
        }

        val newMinHeight = r3.a_2.j(constraints)
        // When the lower value already equals the bound there is nothing to clamp; otherwise the
        // converted offsetParam is clamped between the two.
        val finalMinHeight = if (newMinHeight != max) i9.q_2.g(p0.r_2.k(offsetParam), newMinHeight, max) else max

        // The first and third arguments are fixed at 0, so values from constraints reach only the
        // second and fourth.
        return vh.b_2.Z(0, finalMinHeight, 0, r3.a_2.g(constraints))
    }

    /**
     * Finds a [View]'s saved state registry owner.
     */
    @JvmStatic
    fun findSavedStateOwner(view: View): SavedStateRegistryOwner? {
        // The walk starts at the view itself, so an owner tagged on the view wins over any owner
        // tagged on its ancestors.
        var current: View? = view

        while (current != null) {
            val owner = current.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
            if (owner != null) return owner

            // The parent comes from on.r_2.C; a non-View parent ends the walk, and null is
            // returned.
            val parent = on.r_2.C(current)
            current = if (parent is View) parent else null
        }

        return null
    }

    /**
     * Returns the class captured by [descriptor], looking through nullable wrappers.
     */
    @JvmStatic
    fun unwrapDeclaration(descriptor: or.g_2): KClass<*>? = when (descriptor) {
        is or.b_2 -> descriptor.b
        is qr.i1_2 -> unwrapDeclaration(descriptor.a)
        else -> null
    }

    /**
     * Returns the resource name of [id], or the id string itself.
     */
    @JvmStatic
    fun getResourceNameOrId(context: cn.a_2, id: Int): String {
        // Android packs the package id into the top byte of a resource id, so values at or below
        // 0xffffff, such as 0, are returned as decimal text without a lookup.
        if (id <= 0xffffff) {
            return id.toString()
        }

        return try {
            // Only NotFoundException is caught, so a null context.a makes the !! throw
            // NullPointerException, which reaches the caller.
            context.a!!.resources.getResourceName(id)!!
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }

    /**
     * Returns this destination followed by its parents.
     */
    @JvmStatic
    fun NavDestination.toSequenceOfItems(): Sequence<NavDestination> =
        generateSequence(this) { it.parent }

    /**
     * Returns the value held by this lazy holder.
     */
    @JvmStatic
    fun <T> iq.j_2<T>.getLazyValue(p: KProperty<*>): T = invoke()


    /**
     * Returns false for hop-by-hop headers and true for all others.
     */
    @JvmStatic
    fun isEndToEndHeader(fieldName: String): Boolean =
        !"Connection".equals(fieldName, ignoreCase = true) &&
            !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
            !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
            !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
            !"TE".equals(fieldName, ignoreCase = true) &&
            !"Trailers".equals(fieldName, ignoreCase = true) &&
            !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
            !"Upgrade".equals(fieldName, ignoreCase = true)

    /**
     * Returns whether any feature registered under [key] is supported; throws if none is registered.
     */
    @JvmStatic
    fun hasFeature(key: String): Boolean {
        val featureRegistry = ia.l.a
        // Features whose a field equals key are collected; none at all throws RuntimeException
        // instead of returning false, and otherwise one match with a() or b() true is enough; for
        // example, one feature with both false and another with b() true gives true.
        return Collections.unmodifiableSet(ia.c_2.c).filter { feature ->
            feature.a == key
        }.let { filteredFeatures ->
            if (filteredFeatures.isNotEmpty()) filteredFeatures else throw RuntimeException("Unknown feature $key")
        }.any { feature ->
            feature.a() || feature.b()
        }
    }

    /**
     * Maps the JVM type of [valueParameter], boxing it where [f] requires that.
     */
    @JvmStatic
    fun getAdjustedParameterType(f: to.q_2, valueParameter: wo.j0_2): lp.i_2 {
        // The special path applies only to a one-parameter method named "remove" that also passes
        // two further checks on f.
        val shouldModifyParameterType = f.name.b() == "remove" &&
            f.I().size == 1 &&
            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.l(f).j_4() !is ep.c_2 &&
            !qo.f_2.z(f)

        if (shouldModifyParameterType) {
            val removerStr = f.a_6().I().single().type
            val removerType = ne.b_2.w(removerStr, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2

            // This catches a remove whose parameter maps to primitive int while the declaration it
            // overrides, in the class that qo.g_2.J names, takes java/lang/Object; the parameter
            // type is then mapped after the typeUtil.a_2.k transform.
            if (removerType is lp.h_2 && removerType.i == JvmPrimitiveType.INT) {
                val overriddenDef = kotlin.reflect.jvm.internal.impl.load.java.b_2.a(f)
                if (overriddenDef != null) {
                    val overridenParamStr = overriddenDef.a_6().I().single().type
                    val parentParamType =
                        ne.b_2.w(overridenParamStr, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2
                    val parentParamBase = overriddenDef.j_4()

                    if (kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.h(parentParamBase) == qo.g_2.J.i() &&
                        parentParamType is lp.g_2 && parentParamType.i == "java/lang/Object"
                    ) {
                        return ne.b_2.w(
                            kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.k(valueParameter.type),
                            lp.p_2.k,
                            kotlin.reflect.jvm.internal.impl.utils.a_2.b
                        ) as lp.i_2
                    }
                }
            }
        }

        // Methods with other than one parameter map the parameter type unchanged.
        if (f.I().size != 1) {
            return ne.b_2.w(valueParameter.type, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2
        }

        // For a one-parameter method in a to.e_2 container, the transformed type is used only when
        // the parameter's class is also a to.e_2, qo.f_2.t finds something for the container, and
        // descriptorUtil's g gives equal results for both; every other case maps unchanged.
        return when (val mapDescriptor = f.j_4()) {
            is to.e_2 -> {
                val firstParam = f.I().single().type
                val removerIfaceDesc = firstParam.v().j()
                val removerIfaceBase = when (removerIfaceDesc) {
                    is to.e_2 -> removerIfaceDesc
                    else -> null
                }
                if (removerIfaceBase == null ||
                    qo.f_2.t(mapDescriptor) == null ||
                    kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.g(mapDescriptor) !=
                    kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.g(removerIfaceBase)
                ) {
                    ne.b_2.w(valueParameter.type, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2
                } else {
                    val erasedParam = kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.k(valueParameter.type)
                    ne.b_2.w(erasedParam, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2
                }
            }
            else -> ne.b_2.w(valueParameter.type, lp.p_2.k, kotlin.reflect.jvm.internal.impl.utils.a_2.b) as lp.i_2
        }
    }

    /**
     * Builds [Options] that select among [prefixes] through a prefix trie.
     */
    @JvmStatic
    fun createOptions(vararg prefixes: ByteString): Options {
        var i: Int
        var j: Int

        if (prefixes.isEmpty()) {
            // With no options the trie is [0, -1], a select node with no children and no result,
            // so nothing ever matches.
            return Options(arrayOf(), intArrayOf(0, -1))
        }

        val prefixesList = ArrayList<ByteString>(prefixes.asList())
        // Sorting puts prefixes that share leading bytes next to each other, which buildTrieNode
        // relies on.
        prefixesList.sort()

        val indexes = MutableList(prefixesList.size) { -1 }
        // indexes maps each sorted position back to the caller's position; if an option is given
        // twice, one slot stays -1, and the duplicate check below then throws.
        prefixes.forEachIndexed { index, byteString ->
            indexes[prefixesList.binarySearch(byteString)] = index
        }

        // Only the first entry needs checking, because the empty string sorts before every other.
        require(prefixesList[0].size > 0) { "the empty byte string is not a supported option" }

        // Drop each longer option that an earlier-listed prefix would always match first.
        i = 0
        while (i < prefixesList.size) {
            val prefix = prefixesList[i]

            var i2 = i + 1
            while (i2 < prefixesList.size) {
                val byteString = prefixesList[i2]
                if (!byteString.startsWith(prefix)) {
                    break
                }
                require(byteString.size != prefix.size) { "duplicate option: $byteString" }

                // For example, with options ["ab", "abc"], "abc" has the higher index and is
                // removed, because "ab" always matches first. With ["abc", "ab"] both are kept,
                // and the trie can match either one.
                if (indexes[i2] > indexes[i]) {
                    prefixesList.removeAt(i2)
                    indexes.removeAt(i2)
                } else {
                    i2++
                }
            }

            i++
        }

        val trieBytes = Buffer()
        buildTrieNode(
            startIndex = 0L,
            buffer = trieBytes,
            offset = 0,
            prefixes = prefixesList,
            higherResult = 0,
            lowerResult = prefixesList.size,
            indexes = indexes
        )

        // Every value was written with writeInt, so the byte count divided by 4 is the exact
        // number of ints, and readInt consumes them in order.
        val trie = IntArray((trieBytes.size / 4).toInt())
        i = 0
        j = trie.size
        while (i < j) {
            trie[i] = trieBytes.readInt()
            i++
        }

        // Options gets a copy of every original option, including pruned ones, so the trie's
        // indexes still point at the caller's order and later changes to the caller's array have
        // no effect.
        return Options(prefixes.copyOf(), trie)
    }
}
