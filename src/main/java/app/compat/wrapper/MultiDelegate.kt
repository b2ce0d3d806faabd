/*
 * Serves as one adapter for many unrelated callback, factory and animation interfaces, and keeps a
 * single `target` object that each method casts to the type it needs. That type can be a response
 * future, cache writer, rope stack, JSON config or adapter, view, scroll estimator, handler queue,
 * parcel, SQLite open helper, reflected type or concurrent map. The constructor decides what
 * `target` holds, so only the methods matching that object work on a given instance. Other methods
 * fail with a ClassCastException at the cast, or return at once in the keyboard helpers when
 * `target` is null. Many methods forward straight to `target`, while rope balancing, fling
 * physics, the database name check and the codec choice carry their own logic.
 */
package app.compat.wrapper

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.sqlite.driver.SupportSQLiteConnection
import app.anim.AnimationSpec
import app.anim.DecaySpec
import app.anim.FixedAnimationSpec
import app.anim.SpecProvider
import app.buffer.BufferRecord
import app.bytes.ByteStringBase
import app.bytes.ByteStringConcat
import app.cache.BitmapCacheListener
import app.codec.MediaCodecAdapter
import app.codec.MediaCodecConfig
import app.codec.MediaCodecFactory
import app.codec.fallback.MediaCodecDefault
import app.common.AsyncCodecAdapter
import app.common.ScaleEstimator
import app.download.ErrorEvent
import app.fling.Constants
import app.fling.Interpolator
import app.fling.SplineConstants
import app.http.Call
import app.http.Callback
import app.http.Converter
import app.http.Response
import app.http.ResponseFuture
import app.image.cache.CacheWriter
import app.image.loader.ImageLoaderBuilder
import app.image.memory.Cache
import app.image.memory.Source
import app.json.JsonAdapter
import app.json.stream.JsonReader
import app.json.writer.JsonWriterConfig
import app.json.writer.JsonWriterImpl
import app.keyboard.FocusRequest
import app.media.TrackTypes
import app.media.support.MediaLog
import app.media.support.MediaUtil
import app.menu.HandlerQueue
import app.menu.MessageArgs
import app.menu.MessageToken
import app.menu.QueuedMessage
import app.menu.ScheduledAction
import app.navigation.HandlerFactory
import app.net.ResponseBody
import app.observe.Observer
import app.serial.TypeKey
import app.serial.descriptor.TypeDescriptor
import app.sqlite.SQLiteConnection
import app.sqlite.SqliteDriverFactory
import app.sqlite.helper.SqliteOpenHelper
import app.sse.EventSource
import app.stream.BooleanStateHolder
import app.stream.ConnectivityListener
import app.unit.DeviceInfo
import app.unit.PackedLong
import app.unit.UnitType
import app.util.CursorUtil
import app.widget.Listener
import coil.memory.MemoryCache
import com.talvono.ai.core.network.AiSSEException
import com.google.gson.JsonIOException
import com.google.gson.stream.JsonToken
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumSet
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.exp
import kotlin.math.sign

open class MultiDelegate : ObjectFactory<Any>, Callback<Any?>, Listener, Converter<ResponseBody, Any?>, Cache,
    BitmapCacheListener, MediaCodecFactory, SqliteDriverFactory, DecaySpec, SpecProvider, Observer {

    /**
     * Each method reads its collaborator from this field. It is public and mutable, so it can be
     * set after the no-argument constructor or replaced later.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) : super() {
        this.target = target
    }

    /**
     * Leaves `target` null. With it, the keyboard helpers return at once, and methods that cast
     * `target` to a non-null type fail until it is set.
     */
    constructor()

    /**
     * Does nothing for any trim level.
     */
    override fun trimMemory(level: Int) {}

    /**
     * Fails the pending response future with the transport error, so whoever waits on it receives
     * the throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as ResponseFuture<Any?>).completeExceptionally(t)
    }

    /**
     * Passes the entry to the cache writer together with the byte count computed from the bitmap's
     * allocation.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as CacheWriter).set(key, bitmap, extras, CursorUtil.getAllocationByteCountCompat(bitmap))
    }

    // Pushes a piece onto the stack, merging smaller pieces so that the stack stays ordered by depth
    fun pushRope(other: ByteStringBase) {
        // A balanced piece is placed as a whole. An unbalanced piece must be a concatenation and
        // is split, and its left and right halves are pushed in that order so bytes reach the
        // stack in sequence.
        if (other.isBalanced()) {
            val size = other.size()
            val minLengthByDepth = ByteStringConcat.minLengthByDepth
            // Finds the depth bucket whose minimum length is at or below `size`. On a miss,
            // binarySearch returns -(insertion point)-1, so this line yields the index just below
            // the insertion point. For a table 1, 2, 3, 5, 8, size 4 gives -4, which becomes 2,
            // the bucket [3, 5).
            var depth = Arrays.binarySearch(minLengthByDepth, size)
            if (depth < 0) {
                depth = -(depth + 1) - 1
            }
            val binEnd = minLengthByDepth[depth + 1]
            val stack = target as Stack<ByteStringBase>
            // With an empty stack, or a top piece at least as long as the bucket's upper bound,
            // `other` is pushed unchanged. A shorter top would break the ordering, so it must be
            // merged first.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengthByDepth[depth]
                var newTree: ByteStringBase = stack.pop()
                // Joins every top piece shorter than the bucket start into one tree. Each popped
                // piece goes on the left so byte order is kept.
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = ByteStringConcat(left, newTree)
                }
                // Appends `other` on the right of the merged tree.
                var concat = ByteStringConcat(newTree, other)
                while (!stack.isEmpty()) {
                    val lengths = ByteStringConcat.minLengthByDepth
                    // Locates the combined length's bucket the same way as above; the increment
                    // then selects the next bucket's minimum length.
                    var concatDepth = Arrays.binarySearch(lengths, concat.totalLength)
                    if (concatDepth < 0) {
                        concatDepth = -(concatDepth + 1) - 1
                    }
                    concatDepth++
                    val nextMinLength = lengths[concatDepth]
                    // Stops once the piece below is at least as long as the next bucket's minimum.
                    // Otherwise that piece is folded in on the left and the check repeats with the
                    // longer result.
                    if (stack.peek().size() >= nextMinLength) {
                        break
                    }
                    val left = stack.pop()
                    concat = ByteStringConcat(left, concat)
                }
                stack.push(concat)
                return
            }
            stack.push(other)
            return
        }
        // Only concatenation nodes can be unbalanced here, so any other ByteStringBase subtype is
        // rejected.
        if (other !is ByteStringConcat) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found " + other.javaClass)
        }
        pushRope(other.left)
        pushRope(other.right)
    }

    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonWriterConfig
            // Builds a one-off writer over a StringWriter from the shared config's adapters,
            // indent, line separator and null setting.
            val jsonWriter = JsonWriterImpl(writer, config.adapters, config.indent, config.lineSeparator, config.serializeNulls)
            jsonWriter.writeValue(value)
            jsonWriter.finish()
            // Flushes the writer's output before toString reads the buffer.
            jsonWriter.out.flush()
        } catch (e: IOException) {
            // Writing into a StringWriter does not fail
        }
        // After an IOException, whatever text was written before the failure is returned.
        return writer.toString()
    }

    override fun convert(value: ResponseBody): Any? {
        val reader = value.charStream()
        val jsonReader = JsonReader(reader)
        try {
            // Reads one value with the target adapter and then requires the stream to end, so
            // content after a valid value is an error rather than being skipped.
            val result = (target as JsonAdapter<Any?>).read(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed on success and on every exception.
            value.close()
        }
    }

    fun hideKeyboard() {
        // With a null target nothing happens. A non-null target must be a View, whose window token
        // selects the window to hide the keyboard from.
        val t: View = (target as View?) ?: return
        val inputMethodManager = t.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(t.windowToken, 0)
    }

    fun onEventStreamFailure(eventSource: EventSource?, t: Exception?) {
        // The target must implement both ConnectivityListener and BooleanStateHolder. The incoming
        // exception reaches only the log; the holder gets an error event wrapping a new
        // AiSSEException and is then closed with no cause.
        val callback = target as ConnectivityListener
        Log.e("okhttp", "createEventStream onFailure message:${t?.message}")
        val error = ErrorEvent(AiSSEException())
        val holder = callback as BooleanStateHolder
        holder.offer(error)
        holder.close(null)
    }

    override fun computeVelocity(position: Float, startUnixNanos: Long): Float {
        // Integer division keeps whole milliseconds only, so 2,500,000 ns becomes 2 ms.
        val elapsedMillis = (startUnixNanos / 1000000L)
        val value = (target as ScaleEstimator).motionAt(position)
        val duration = value.duration
        // Elapsed time becomes a fraction of the motion's duration, or 1 when the duration is not
        // positive. For example, 150 ms of a 300 ms motion interpolates at 0.5.
        val interpolatedSplinePosition = Interpolator.interpolate(
            if (duration > 0) (elapsedMillis.toFloat() / duration.toFloat()) else 1f
        )
        // The spline velocity is per unit of fraction. Dividing by the duration and multiplying by
        // 1000 turns it into units per second, and the result takes the sign of the motion's
        // direction.
        val velocity_mm_per_s = value.coefficient * interpolatedSplinePosition.velocity / duration * 1000f
        return (sign(value.direction) * velocity_mm_per_s)
    }

    override fun computeValue(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val elapsedMillis = playTimeNanos / 1000000L
        val value = (target as ScaleEstimator).motionAt(initialVelocity)
        val duration = value.duration
        val fraction = if (duration > 0) elapsedMillis.toFloat() / duration.toFloat() else 1f
        // Uses the same fraction as computeVelocity. The position is the interpolated distance
        // times the coefficient, signed by the direction and offset from initialValue.
        return sign(value.direction) * value.coefficient * Interpolator.interpolate(fraction).distance + initialValue
    }

    /**
     * Cancels everything posted with this menu as token, which is how onItemHoverEnter tags its
     * delayed action.
     */
    override fun onItemHoverExit(menu: MessageToken, item: MenuItem) {
        (target as HandlerQueue).handler.removeCallbacksAndMessages(menu)
    }

    // Schedules the action for the entry that follows the hovered one
    override fun onItemHoverEnter(menu: MessageToken, item: MessageArgs) {
        val q = target as HandlerQueue
        val handler = q.handler
        // Clears every pending callback on the handler, not only this menu's, so only the action
        // posted below stays pending from hovering.
        handler.removeCallbacksAndMessages(null)
        val msgs = q.queue
        var idx = -1
        // Matches by identity, not equals. A menu that is not in the queue posts nothing.
        for (i in msgs.indices) {
            if (menu === msgs[i].message) { idx = i; break }
        }
        if (idx == -1) return

        // The last entry has no follower, so null is passed.
        val next: QueuedMessage? = if (idx + 1 < msgs.size) msgs[idx + 1] else null
        // Posts 200 ms ahead on the uptime clock with `menu` as token, so a hover exit before then
        // cancels it.
        handler.postAtTime(ScheduledAction(this, next, item, menu, 1), menu, SystemClock.uptimeMillis() + 200L)
    }

    fun showKeyboard() {
        val targetView = (target as View?) ?: return

        val view: View? = when {
            // A text-editing target takes focus itself. Otherwise the view already focused in its
            // hierarchy is used, and failing that the root content view.
            targetView.isInEditMode || targetView.onCheckIsTextEditor() -> {
                targetView.requestFocus()
                targetView
            }
            else -> targetView.rootView.findFocus()
        }
        // 若没有获得焦点的View，改用页面根View(ContentView)
        ?: targetView.rootView.findViewById<View>(android.R.id.content)

        // The focus request is posted to the view, and only while its window has focus; otherwise
        // the keyboard is not requested.
        if (view != null && view.hasWindowFocus()) {
            view.post(FocusRequest(0, view))
        }
    }

    fun setAllRoles(b: Byte) {
        (target as Parcel).writeByte(b)
    }

    fun writeFloat2(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes the unit type as a byte code, followed by the value unless the type is 0
    fun writeUnitValue(packed: Long) {
        // Maps a type of 0 to code 0, the type equal to 4294967296 to 1, and the one equal to
        // 8589934592 to 2. Any other nonzero type also writes code 0, yet its float is still
        // written by the check below.
        val type = PackedLong.typeOf(packed)
        val isZeroType = UnitType.areEqual(type, 0L)
        var code = 0
        if (!isZeroType) {
            if (UnitType.areEqual(type, 4294967296L)) {
                code = 1
            } else if (UnitType.areEqual(type, 8589934592L)) {
                code = 2
            }
        }
        setAllRoles(code.toByte())
        if (!UnitType.areEqual(PackedLong.typeOf(packed), 0L)) {
            writeFloat2(PackedLong.valueOf(packed))
        }
    }

    // The low six bits are a tag; tags of 16 and above are lowered by one before writing
    fun writePackedLong(value: Long) {
        // Keeps the low six bits as the tag, so `low` is at most 63 and the unsigned compare
        // behaves like a plain one.
        val low = 0x3fL and value
        // Clears the tag bits and ORs in `low - 1`, leaving the upper bits as they were. Tag 20 is
        // written as 19, while tags 0 to 15 pass unchanged.
        val adjusted = if (java.lang.Long.compareUnsigned(low, 16L) >= 0) value and 0x3fL.inv() or (low - 1L) else value
        (target as Parcel).writeLong(adjusted)
    }

    override fun open(fileName: String): SQLiteConnection {
        val openHelper = target as SqliteOpenHelper
        val databaseName = openHelper.databaseName
        // With no configured name, only ":memory:" is accepted. With a name, the full path or at
        // least the part after the last '/' must match, so "/data/x/app.db" accepts "app.db".
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    "This driver is configured to open an in-memory database but a file-based named '" +
                        fileName + "' was requested."
                )
            }
        } else if (databaseName != fileName &&
            databaseName.substringAfterLast('/') != fileName.substringAfterLast('/')
        ) {
            throw IllegalArgumentException(
                "This driver is configured to open a database named '" + openHelper.databaseName + "' but '" +
                    fileName + "' was requested."
            )
        }
        // Every accepted name opens the helper's writable database, whatever path string was
        // passed.
        return SupportSQLiteConnection(openHelper.writableDatabase)
    }

    override fun get(index: Int): AnimationSpec {
        // Returns the same target spec for every index.
        return target as FixedAnimationSpec
    }

    override fun getAbsVelocityThreshold(): Float {
        return 0f
    }

    override fun getDurationNanos(initialVelocity: Float): Long {
        // The duration is exp(deceleration / (decelerationRate - 1)) in seconds, times 1000 for
        // milliseconds. Truncating to whole milliseconds before multiplying by 1,000,000 makes the
        // result a multiple of one millisecond in nanoseconds.
        return (exp((target as ScaleEstimator).deceleration(initialVelocity) / (SplineConstants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as ResponseFuture<Any?>).complete(response)
    }

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val estimator = target as ScaleEstimator
        val deceleration = estimator.deceleration(initialVelocity)
        val rate = SplineConstants.decelerationRate.toDouble()
        val scale = (estimator.friction * estimator.physicalCoefficient).toDouble()
        // The total fling distance is exp(rate / (rate - 1) × deceleration) scaled by friction
        // times the physical coefficient. It is then signed by the velocity and added to the start
        // value.
        val distance = (exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
        return sign(initialVelocity) * distance + initialValue
    }

    override fun get(key: MemoryCache.Key): Source? {
        // Returns null for every key.
        return null
    }

    override fun create(): Any {
        val type = target as Type
        // A raw type, or a first type argument that is not a plain Class (such as a wildcard), is
        // rejected with JsonIOException before an empty EnumSet is built.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    fun lookup(descriptor: TypeDescriptor, key: TypeKey): Any? {
        // Two-level lookup: the outer map keyed by descriptor holds maps keyed by TypeKey. A
        // missing descriptor or key yields null.
        val map = (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        val value = map?.get(key)
        if (value == null) {
            return null
        }
        return value
    }

    override fun createAdapter(config: MediaCodecConfig): MediaCodecAdapter {
        // Below API 23 the default adapter is used, and also on 23 to 27 or with a null context.
        // On 28 to 30 the asynchronous adapter is built only when the device reports the checked
        // system feature. From 31 up it is always the asynchronous adapter for the format's track
        // type.
        val sdkInt = MediaUtil.sdkInt
        if (sdkInt >= 23) {
            if (sdkInt < 31) {
                val context = target as Context?
                if (context == null || sdkInt < 28 ||
                    !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
                ) {
                    return MediaCodecDefault(14).createAdapter(config)
                }
            }
            val trackType = TrackTypes.getTrackType(config.format.sampleMimeType)
            MediaLog.info(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.getTrackTypeString(trackType)
            )
            return AsyncCodecAdapter(trackType).createAdapter(config)
        }
        return MediaCodecDefault(14).createAdapter(config)
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Builds a scroll estimator from the shared scroll friction and a physical coefficient scaled
     * by the screen density.
     */
    constructor(deviceInfo: DeviceInfo) {
        val friction = Constants.scrollFriction
        val estimator = ScaleEstimator()
        estimator.friction = friction
        estimator.physicalCoefficient = deviceInfo.density * 386.0878f * 160.0f * 0.84f
        target = estimator
    }

    constructor(openHelper: SqliteOpenHelper) {
        target = openHelper
    }

    constructor(kind: Int) {
        // Kind 9 gives a concurrent map for lookup, 11 a stack for pushRope, 17 an image loader
        // builder given this instance, and 20 a buffer record. Any other value gives an
        // asynchronous handler on the main looper.
        when (kind) {
            9 -> target = ConcurrentHashMap<Any, Any>(16)
            11 -> target = Stack<Any>()
            17 -> target = ImageLoaderBuilder(this)
            20 -> target = BufferRecord(0)
            else -> target = HandlerFactory.createAsync(Looper.getMainLooper())
        }
    }
}
