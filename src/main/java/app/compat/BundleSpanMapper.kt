/*
 * Implements several callback and codec interfaces in one class and picks the behaviour of each
 * override by the kind value given at construction. The largest part converts a styled text state
 * to and from a Bundle: kind 13 flattens a SpannedTextState, with its link, color and style spans
 * and its image, into a Bundle, and kind 12 rebuilds the state from such a Bundle using the same
 * keys and span tags. Other kinds unwrap a timestamp, forward to a3_2, look up Firebase
 * components, choose a tab height calculator, dispatch transition events or only log task
 * outcomes. Besides kind, no state is kept between calls.
 */
package app.compat

import android.app.ApplicationExitInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.ViewGroup

import androidx.activity.result.ActivityResult

import com.applovin.impl.a3_2
import com.applovin.impl.j5
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import spans.ColorSpanMarker
import spans.LinkSpanMarker
import spans.SpanBundleCodec
import spans.SpannedTextState
import spans.StyleSpanMarker
import util.BitmapCodec
import timing.TimestampHolder
import result.ResultCallback
import transition.TransitionInfo
import transition.TransitionListener
import components.ComponentContainer
import components.ExecutorProvider
import providers.ProviderRegistrar
import callbacks.HeightCallback

import java.io.ByteArrayOutputStream
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService

/**
 * kind is fixed for the life of the object and is the only field; every override switches on it,
 * and values it does not list fall to that method's else branch, so kind 12 passed to getService
 * returns UiExecutor.INSTANCE.
 */
class BundleSpanMapper(val kind: Int) : BundleCodec, OnCanceledListener,
    OnCompleteListener<Any?>, OnFailureListener, ResultCallback, TransitionListener, ExecutorProvider,
    ProviderRegistrar, HeightCalculatorFactory, HeightCallback {

    /**
     * Only checks the type: a value that is not an ActivityResult throws ClassCastException,
     * otherwise nothing happens.
     */
    override fun onResult(value: Any?) {
        value as ActivityResult
    }

    /**
     * The caller must pass the type the chosen kind casts to, or a ClassCastException is thrown;
     * kinds 12 and 13 are inverses of each other.
     */
    override fun apply(value: Any?): Any {
        when (kind) {
            12 -> {
                val bundle = value as Bundle
                // Spans are restored only when a text exists; without text the result's text stays
                // null even if a span list was stored.
                val string = bundle.getCharSequence(SpannedTextState.KEY_TEXT)
                var text: CharSequence? = string
                if (string != null) {
                    // With no span list the text keeps the CharSequence as stored, so plain text
                    // is not rewrapped as a SpannableString.
                    val list = bundle.getParcelableArrayList<Bundle>(SpannedTextState.KEY_SPANS)
                    if (list != null) {
                        val spannable = SpannableString.valueOf(string)
                        text = spannable
                        for (next in list) {
                            val start = next.getInt(SpanBundleCodec.KEY_START)
                            val end = next.getInt(SpanBundleCodec.KEY_END)
                            val extras = next.getInt(SpanBundleCodec.KEY_FLAGS)
                            // Type defaults to -1 when absent, which matches no branch below, so
                            // such an entry is dropped silently; tags 1, 2 and 3 are the same ones
                            // kind 13 writes for link, color and style markers.
                            val type = next.getInt(SpanBundleCodec.KEY_TYPE, -1)
                            val spanBundle = next.getBundle(SpanBundleCodec.KEY_PARAMS)
                            when (type) {
                                // A link span needs a params bundle holding a text: a missing
                                // bundle throws NullPointerException at !!, and a missing text
                                // throws from requireNonNull.
                                1 -> spannable.setSpan(
                                    LinkSpanMarker(
                                        Objects.requireNonNull(spanBundle!!.getString(LinkSpanMarker.KEY_TEXT)),
                                        spanBundle.getInt(LinkSpanMarker.KEY_POSITION)
                                    ),
                                    start,
                                    end,
                                    extras
                                )

                                // A color span also needs a params bundle, but its missing ints
                                // read back as 0 instead of failing.
                                2 -> spannable.setSpan(
                                    ColorSpanMarker(
                                        spanBundle!!.getInt(ColorSpanMarker.KEY_STYLE),
                                        spanBundle.getInt(ColorSpanMarker.KEY_COLOR),
                                        spanBundle.getInt(ColorSpanMarker.KEY_POSITION)
                                    ),
                                    start,
                                    end,
                                    extras
                                )

                                // Style markers carry no params, so spanBundle may be null here.
                                3 -> spannable.setSpan(StyleSpanMarker(), start, end, extras)
                            }
                        }
                    }
                }
                // Both alignments come back as the enum values put with putSerializable; absent or
                // null entries give null.
                val textAlignment =
                    bundle.getSerializable(SpannedTextState.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val align = bundle.getSerializable(
                    SpannedTextState.KEY_ALIGN
                ) as Layout.Alignment?
                var image = bundle.getParcelable<Bitmap>(SpannedTextState.KEY_IMAGE)
                // A Bitmap stored directly under KEY_IMAGE wins; kind 13 never writes that key and
                // stores PNG bytes instead, so its output always goes through this byte fallback.
                if (image == null) {
                    val byteArray = bundle.getByteArray(SpannedTextState.KEY_IMAGE_BYTES)
                    if (byteArray != null) {
                        // decodeByteArray returns null for bytes it cannot decode, which leaves
                        // image null.
                        image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    }
                }
                // -3.4028235E38f and Int.MIN_VALUE stand for values that were not set
                val imagePadding =
                    if (!bundle.containsKey(SpannedTextState.KEY_IMAGE_PADDING) || !bundle.containsKey(
                            SpannedTextState.KEY_IMAGE_WIDTH
                        )
                    ) {
                        -3.4028235E38f
                    } else {
                        // Padding and width are restored as a pair: if either key is missing both
                        // fall back, e.g. a bundle holding only KEY_IMAGE_PADDING = 4f yields
                        // -3.4028235E38f and Int.MIN_VALUE.
                        bundle.getFloat(SpannedTextState.KEY_IMAGE_PADDING)
                    }
                val imageWidth =
                    if (!bundle.containsKey(SpannedTextState.KEY_IMAGE_PADDING) || !bundle.containsKey(
                            SpannedTextState.KEY_IMAGE_WIDTH
                        )
                    ) {
                        Int.MIN_VALUE
                    } else {
                        bundle.getInt(SpannedTextState.KEY_IMAGE_WIDTH)
                    }
                val imageHeight =
                    if (!bundle.containsKey(SpannedTextState.KEY_IMAGE_HEIGHT)) Int.MIN_VALUE else bundle.getInt(
                        SpannedTextState.KEY_IMAGE_HEIGHT
                    )
                val paddingTop =
                    if (!bundle.containsKey(SpannedTextState.KEY_PADDING_TOP)) -3.4028235E38f else bundle.getFloat(
                        SpannedTextState.KEY_PADDING_TOP
                    )
                val paddingBottom =
                    if (!bundle.containsKey(SpannedTextState.KEY_PADDING_BOTTOM)) Int.MIN_VALUE else bundle.getInt(
                        SpannedTextState.KEY_PADDING_BOTTOM
                    )
                val paddingLeft =
                    if (!bundle.containsKey(SpannedTextState.KEY_PADDING_LEFT) || !bundle.containsKey(
                            SpannedTextState.KEY_PADDING_RIGHT
                        )
                    ) {
                        -3.4028235E38f
                    } else {
                        // Left and right padding are paired the same way; left is read as a float
                        // and right as an int, matching the put calls in kind 13, and these
                        // getters must stay in step with them because Bundle returns the default
                        // for a key stored under another type.
                        bundle.getFloat(SpannedTextState.KEY_PADDING_LEFT)
                    }
                val paddingRight =
                    if (!bundle.containsKey(SpannedTextState.KEY_PADDING_LEFT) || !bundle.containsKey(
                            SpannedTextState.KEY_PADDING_RIGHT
                        )
                    ) {
                        Int.MIN_VALUE
                    } else {
                        bundle.getInt(SpannedTextState.KEY_PADDING_RIGHT)
                    }
                val lineHeight =
                    if (!bundle.containsKey(SpannedTextState.KEY_LINE_HEIGHT)) -3.4028235E38f else bundle.getFloat(
                        SpannedTextState.KEY_LINE_HEIGHT
                    )
                val lineSpacingExtra =
                    if (!bundle.containsKey(SpannedTextState.KEY_LINE_SPACING_EXTRA)) -3.4028235E38f else bundle.getFloat(
                        SpannedTextState.KEY_LINE_SPACING_EXTRA
                    )
                // The default used when no text color was stored.
                val textColor = if (!bundle.containsKey(SpannedTextState.KEY_TEXT_COLOR)) -16777216
                else bundle.getInt(SpannedTextState.KEY_TEXT_COLOR)
                // Only honoured when a text color was stored as well
                val markdownEnabled =
                    bundle.getBoolean(SpannedTextState.KEY_MARKDOWN_ENABLED, false) &&
                        bundle.containsKey(SpannedTextState.KEY_TEXT_COLOR)
                val minHeight =
                    if (!bundle.containsKey(SpannedTextState.KEY_MIN_HEIGHT)) Int.MIN_VALUE
                    else bundle.getInt(SpannedTextState.KEY_MIN_HEIGHT)
                // Falls back to 0.0f, not to an unset marker, when the key is absent.
                val scrollBarFadingEnabled =
                    if (!bundle.containsKey(SpannedTextState.KEY_SCROLL_BAR_FADING_ENABLED)) 0.0f
                    else bundle.getFloat(SpannedTextState.KEY_SCROLL_BAR_FADING_ENABLED)
                // Arguments are positional and several neighbours share a type, so a change to the
                // order of SpannedTextState's constructor compiles silently unless this call is
                // changed with it.
                return SpannedTextState(
                    text,
                    textAlignment,
                    align,
                    image,
                    imagePadding,
                    imageWidth,
                    imageHeight,
                    paddingTop,
                    paddingBottom,
                    paddingRight,
                    paddingLeft,
                    lineHeight,
                    lineSpacingExtra,
                    markdownEnabled,
                    textColor,
                    minHeight,
                    scrollBarFadingEnabled
                )
            }

            13 -> {
                val spannedTextState = value as SpannedTextState
                val bitmap = spannedTextState.image
                val bundle = Bundle()
                // Spans are saved only for Spanned text; a plain String is stored as is and no
                // KEY_SPANS entry is written.
                val internalSpanState = spannedTextState.text
                if (internalSpanState != null) {
                    bundle.putCharSequence(SpannedTextState.KEY_TEXT, internalSpanState)
                    if (internalSpanState is Spanned) {
                        val spanned = internalSpanState as Spanned
                        val list = ArrayList<Bundle>()
                        // Each marker class is collected over the whole range 0 to length and
                        // turned into a bundle by SpanBundleCodec.toBundle with its tag 1, 2 or 3,
                        // the tags kind 12 switches on; spans of any other class are not saved.
                        for (span in spanned.getSpans(0, spanned.length, LinkSpanMarker::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putString(LinkSpanMarker.KEY_TEXT, span.text)
                            spanBundle.putInt(LinkSpanMarker.KEY_POSITION, span.position)
                            list.add(SpanBundleCodec.toBundle(spanned, span, 1, spanBundle))
                        }
                        for (span in spanned.getSpans(0, spanned.length, ColorSpanMarker::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putInt(ColorSpanMarker.KEY_STYLE, span.style)
                            spanBundle.putInt(ColorSpanMarker.KEY_COLOR, span.color)
                            spanBundle.putInt(ColorSpanMarker.KEY_POSITION, span.position)
                            list.add(SpanBundleCodec.toBundle(spanned, span, 2, spanBundle))
                        }
                        for (span in spanned.getSpans(0, spanned.length, StyleSpanMarker::class.java)) {
                            list.add(SpanBundleCodec.toBundle(spanned, span, 3, null))
                        }
                        // An empty list is left out, so decoding keeps the stored text without
                        // rebuilding it.
                        if (!list.isEmpty()) {
                            bundle.putParcelableArrayList(SpannedTextState.KEY_SPANS, list)
                        }
                    }
                }
                bundle.putSerializable(
                    SpannedTextState.KEY_TEXT_ALIGNMENT,
                    spannedTextState.textAlignment
                )
                bundle.putSerializable(
                    SpannedTextState.KEY_ALIGN,
                    spannedTextState.align
                )
                // Every numeric field is written unconditionally, unset markers included, so
                // decoding finds all these keys, including both halves of each pair, and returns
                // the markers as stored values.
                bundle.putFloat(SpannedTextState.KEY_IMAGE_PADDING, spannedTextState.imagePadding)
                bundle.putInt(SpannedTextState.KEY_IMAGE_WIDTH, spannedTextState.imageWidth)
                bundle.putInt(SpannedTextState.KEY_IMAGE_HEIGHT, spannedTextState.imageHeight)
                bundle.putFloat(SpannedTextState.KEY_PADDING_TOP, spannedTextState.paddingTop)
                bundle.putInt(SpannedTextState.KEY_PADDING_BOTTOM, spannedTextState.paddingBottom)
                bundle.putInt(SpannedTextState.KEY_PADDING_RIGHT, spannedTextState.paddingRight)
                bundle.putFloat(SpannedTextState.KEY_PADDING_LEFT, spannedTextState.paddingLeft)
                bundle.putFloat(SpannedTextState.KEY_LINE_HEIGHT, spannedTextState.lineHeight)
                bundle.putFloat(SpannedTextState.KEY_LINE_SPACING_EXTRA, spannedTextState.lineSpacingExtra)
                bundle.putBoolean(SpannedTextState.KEY_MARKDOWN_ENABLED, spannedTextState.markdownEnabled)
                // Text color is always written, so a stored markdownEnabled of true survives the
                // trip through kind 12, which requires this key.
                bundle.putInt(SpannedTextState.KEY_TEXT_COLOR, spannedTextState.textColor)
                bundle.putInt(SpannedTextState.KEY_MIN_HEIGHT, spannedTextState.minHeight)
                bundle.putFloat(SpannedTextState.KEY_SCROLL_BAR_FADING_ENABLED, spannedTextState.scrollBarFadingEnabled)
                // The image travels as PNG bytes; PNG is lossless, so the quality argument 0 has
                // no effect, and compress reports failure with false, which goes to
                // BitmapCodec.checkState before any bytes are stored.
                if (bitmap != null) {
                    val byteArrayOutputStream = java.io.ByteArrayOutputStream()
                    val success = bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        0,
                        byteArrayOutputStream
                    )
                    BitmapCodec.checkState(success)
                    bundle.putByteArray(
                        SpannedTextState.KEY_IMAGE_BYTES,
                        byteArrayOutputStream.toByteArray()
                    )
                }
                return bundle
            }

            14 -> {
                val holder = value as TimestampHolder
                val long = holder.timestamp
                // Long.MIN_VALUE + 1 marks an unset timestamp
                return if (long == -9223372036854775807L) 0L else long
            }

            // Kinds 24 to 27 each pass value, cast to j5, to a different static method of a3_2 and
            // return its result.
            24 -> {
                return a3_2.w(value as j5)
            }

            25 -> {
                return a3_2.u(value as j5)
            }

            26 -> {
                return a3_2.t(value as j5)
            }

            27 -> {
                return a3_2.v(value as j5)
            }

            else -> {
                // Any kind not listed above ends here, including kinds meant for the other
                // interfaces, so value must then be a j5.
                return a3_2.y(value as j5)
            }
        }
    }

    /**
     * The event is ignored for every kind.
     */
    override fun onTransitionStart(transition: TransitionInfo) {}

    override fun dispatchTransition(
        listener: TransitionListenerBase,
        transitionValues: TransitionValues,
        notifyStart: Boolean
    ) {
        // Calls one listener callback chosen by kind: 0 start, 1 end, 2 cancel, 3 pause, and any
        // other value resume.
        when (kind) {
            0 -> listener.onTransitionStart(transitionValues)
            1 -> listener.onTransitionEnd(transitionValues)
            2 -> listener.onTransitionCancel(transitionValues)
            3 -> listener.onTransitionPause(transitionValues)
            else -> listener.onTransitionResume(transitionValues)
        }
    }

    override fun getService(container: ComponentContainer): Any {
        // Kind 11 builds the installations component from container; 16, 17 and 18 return the
        // executors held by ExecutorsRegistrar's a, c and b, cast to ScheduledExecutorService;
        // every other kind ignores container and returns UiExecutor.INSTANCE.
        when (kind) {
            11 -> return FirebaseInstallationsRegistrar.a(container)
            16 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            17 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            18 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> return UiExecutor.INSTANCE
        }
    }
    override fun getCardHeightCalculator(
        viewPager: ViewGroup,
        viewsToMeasure: HeightCalculatorFactory.MeasureTabHeightFn,
        viewCount: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // Kind 20 yields a DynamicCardHeightCalculator and every other kind a
        // MaxCardHeightCalculator, both built from the same three arguments.
        return when (kind) {
            20 -> DynamicCardHeightCalculator(viewPager, viewsToMeasure, viewCount)
            else -> MaxCardHeightCalculator(viewPager, viewsToMeasure, viewCount)
        }
    }

    override fun onCanceled() {
        // Kind 5 and every other kind log the same message.
        when (kind) {
            5 -> {
                Log.e("AppUpdate", "addOnCanceledListener")
            }

            else -> {
                Log.e("AppUpdate", "addOnCanceledListener")
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Logs on completion without reading the task's result or status.
        Log.e("AppUpdate", "addOnCompleteListener")
    }

    override fun onFailure(exception: Exception) {
        // Kind 7 folds the exception's text into the message; every other kind passes it as the
        // throwable, so its stack trace is logged under a different tag.
        when (kind) {
            7 -> Log.e("AppUpdate", "addOnFailureListener:$exception")
            else -> Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
        }
    }

    companion object {
        /**
         * Casts without checking; anything other than an ApplicationExitInfo throws
         * ClassCastException.
         */
        fun toExitInfo(value: Any?): ApplicationExitInfo {
            return value as ApplicationExitInfo
        }
    }
}
