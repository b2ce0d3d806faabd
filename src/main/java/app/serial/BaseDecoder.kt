/*
 * Supplies an abstract decoder that serves both the single-value and the structured decoding
 * interfaces from one object, followed by a companion of standalone static helpers for JSON setup,
 * rich text, media, HTTP, reflection, window posture and text layout. Subclasses supply the four
 * integral reads plus either decodeValue or their own overrides for the other primitives. Every
 * element-level read drops its descriptor and index and forwards to the plain read, so values are
 * consumed strictly in call order. Nested structures and inline values reuse the same instance, so
 * any read position a subclass keeps is shared across all nesting levels. The companion helpers
 * share no state with the decoder or with each other.
 */
package app.serial

import adaptive.AdaptiveInfo
import adaptive.HeightBreakpoints
import adaptive.HingeInfo
import adaptive.Posture
import adaptive.WidthBreakpoints
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.text.Layout
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.toSize
import androidx.media3.common.ParserException
import androidx.window.layout.WindowInfoTrackerImpl
import app.ads.SwitchingCollector
import backend.WindowBackend
import constraint.ConstraintState
import constraint.GeneratedId
import core.ExtensionLevel
import core.Version
import dash.BaseUrl
import dash.RangedUri
import dash.Representation
import datasource.DataSpec
import descriptors.ContextualKinds
import descriptors.EnumKind
import descriptors.PolymorphicKind
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import descriptors.StructureKinds
import encoding.CompositeDecoder
import encoding.Decoder
import exif.ExifReader
import fold.FoldingFeature
import fold.FoldingFeatureValue
import fold.MetricsCalculator
import fold.WindowTrackerDefaults
import fontscaling.FontScaleCache
import generated.GeneratedDescriptor
import http.HeadersBuilder
import http.MultipartPart
import http.Request
import http.RequestBody
import http.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier as ReflectModifier
import java.lang.reflect.Proxy
import json.JsonFormat
import json.JsonFormatImpl
import json.JsonSettings
import json.JsonSettingsBuilder
import jvmnames.JvmClassName
import jvmtypes.JvmType
import jvmtypes.JvmTypes
import metadata.PrimitiveJvmType
import kinds.SerialKind
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlinx.serialization.SerializationException
import measure.LayoutIds
import measure.Measurable
import mediautil.MediaUtil
import modules.EmptyModules
import quoting.HeaderQuoting
import richtext.FormatStyles
import richtext.RichText
import richtext.TextFormat
import serializers.ValueSerializer
import sidecar.SidecarBackend
import sidecar.SidecarCompat
import sidecar.SidecarSupport
import sizeclass.SizeClass
import theme.Text
import theme.TextScope
import theme.textColor
import theme.textTheme
import tracking.LayoutTrackingConfig
import unit.Density
import unit.FontScaleImpl

/**
 * Because beginStructure and decodeInline both return this, a subclass sees one flat sequence of
 * reads, and any end-of-structure bookkeeping has to live in its own overrides, since endStructure
 * here does nothing.
 */
abstract class BaseDecoder : Decoder, CompositeDecoder {
    /**
     * Always reporting a value means decodeNullableSerializableElement never produces null by
     * itself; a subclass that can represent null has to override this mark.
     */
    override fun decodeNotNullMark(): Boolean = true

    /**
     * Acts as the fallback source for the float, double, char, string, boolean and enum reads
     * below; a subclass that overrides neither this nor those reads makes each of them throw this
     * SerializationException.
     */
    open fun decodeValue(): Any = throw SerializationException("${this::class} can't retrieve untyped values")

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    /**
     * Casts rather than converts, so decodeValue must already return a Float here; a Double such
     * as 1.0 fails with ClassCastException instead of being narrowed.
     */
    override fun decodeFloat(): Float = decodeValue() as Float

    override fun decodeDouble(): Double = decodeValue() as Double

    override fun decodeChar(): Char = decodeValue() as Char

    override fun decodeString(): String = decodeValue() as String

    override fun decodeBoolean(): Boolean = decodeValue() as Boolean

    /**
     * The ordinal must arrive as an Int from decodeValue; the descriptor is not consulted, so
     * nothing here checks the ordinal against the enum's entry count.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue() as Int

    /**
     * Inline values are read from this same decoder, so an inline wrapper around an Int simply
     * consumes the next decodeInt.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    /**
     * Element reads ignore descriptor and index, so callers must request elements in stream order;
     * asking for index 3 before index 1 still returns whatever value comes next.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeByteElement(descriptor: GeneratedDescriptor, index: Int): Byte = decodeByte()

    override fun decodeShortElement(descriptor: GeneratedDescriptor, index: Int): Short = decodeShort()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeCharElement(descriptor: GeneratedDescriptor, index: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * The only element read that uses its index, and only to fetch the child descriptor handed to
     * decodeInline, which returns this regardless.
     */
    override fun decodeInlineElement(descriptor: GeneratedDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    /**
     * The deserializer drives decoding by calling back into this decoder's primitive and structure
     * methods.
     */
    override fun <T> decodeSerializableValue(deserializer: ValueSerializer<T>): T = deserializer.deserialize(this)

    /**
     * previousValue is ignored, so a repeated element replaces any earlier value rather than
     * merging with it.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ValueSerializer<T>,
        previousValue: T?,
    ): T =
        decodeSerializableValue(deserializer)

    /**
     * Decodes when the target type itself admits null or when decodeNotNullMark reports a value;
     * with the default mark of true, the null branch is reachable only through a subclass
     * override.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ValueSerializer<T?>,
        previousValue: T?,
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer)
        else null

    /**
     * No separate composite state is created, so nested structures continue from the same read
     * position and endStructure has nothing to unwind.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    abstract fun currentValue(): Any?

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun newInstance(klass: Class<*>): Any?

    abstract fun setStrictMode(enabled: Boolean)

    abstract fun setCoerceInput(enabled: Boolean)

    abstract fun setDepth(depth: Int)

    abstract fun <T: Any> withSerializer(resourceName: String, function: (T) -> Unit): BaseDecoder

    abstract fun skipRemainingElements()

    companion object {
        @JvmStatic
        fun makeDensity(context: Context): Density {
            // Density and font scale come from the context's current resources; a cached converter
            // for that scale is preferred, and FontScaleImpl is built only when the cache has
            // none.
            val fontScale = context.resources.configuration.fontScale

            return Density(
                density = context.resources.displayMetrics.density,
                fontScale = fontScale,
                fontScaleConverter = FontScaleCache.forScale(fontScale) ?: FontScaleImpl(fontScale)
            )
        }

        @JvmStatic
        fun buildJson(builderAction: (JsonSettingsBuilder) -> Unit): JsonFormatImpl {
            // Every setting starts from JsonFormat.DEFAULT, so the caller's action only has to
            // change what differs before the result is validated and frozen.
            val from = JsonFormat.DEFAULT
            val builder = JsonSettingsBuilder()
            val config = from.configuration
            builder.encodeDefaults = config.encodeDefaults
            builder.explicitNulls = config.explicitNulls
            builder.ignoreUnknownKeys = config.ignoreUnknownKeys
            builder.prettyPrint = config.prettyPrint
            // Kept aside so validation can tell whether the action changed the indent; an
            // unchanged indent is never checked.
            val defaultIndent = config.prettyPrintIndent
            builder.prettyPrintIndent = defaultIndent
            builder.classDiscriminator = config.classDiscriminator
            builder.classDiscriminatorMode = config.classDiscriminatorMode
            builder.useAlternativeNames = config.useAlternativeNames
            builder.isLenient = config.isLenient
            builder.serializersModule = from.serializersModule
            builderAction(builder)
            // Example: with prettyPrint false, setting the indent to "\t" throws; with prettyPrint
            // true, "\t\t" passes, while "--" throws at its first dash.
            if (!builder.prettyPrint) {
                if (builder.prettyPrintIndent != defaultIndent) {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (builder.prettyPrintIndent != defaultIndent) {
                for (symbol in builder.prettyPrintIndent) {
                    if (symbol != ' ' && symbol != '\t' && symbol != '\r' && symbol != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.prettyPrintIndent}"
                        )
                    }
                }
            }
            // Read once and used both for the settings and for the property-name conflict check
            // below, so the two always agree.
            val classDiscriminator = builder.classDiscriminator
            val configuration = JsonSettings(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.prettyPrint,
                builder.explicitNulls,
                builder.prettyPrintIndent,
                classDiscriminator,
                builder.useAlternativeNames,
                builder.classDiscriminatorMode,
            )
            val module = builder.serializersModule
            val json = JsonFormatImpl(configuration, module)
            // All module checks are skipped when the module equals the shared empty module.
            if (module != EmptyModules.EMPTY) {
                val contextual = module.contextualFactories.entries.iterator()
                while (contextual.hasNext()) {
                    val entry = contextual.next()
                    // A contextual entry with a null value aborts building with
                    // NoWhenBranchMatchedException.
                    if (entry.value == null) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Each registered polymorphic subclass is checked: its kind must be concrete and
                // class-like, and none of its property names may equal the discriminator.
                for ((_, subclasses) in module.polymorphicSerializers) {
                    for ((subClass, serializer) in subclasses) {
                        val descriptor = serializer.descriptor
                        val kind = descriptor.kind
                        if (kind is PolymorphicKind || kind == ContextualKinds.CONTEXTUAL) {
                            throw IllegalArgumentException(
                                "Serializer for ${subClass.simpleName} can't be registered as a subclass for polymorphic serialization because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        // Lists, maps, primitives and enums are rejected because the discriminator
                        // is written as an extra key alongside the properties, which these shapes
                        // have no place for.
                        if (kind == StructureKinds.LIST || kind == StructureKinds.MAP || kind is PrimitiveKind || kind is EnumKind) {
                            throw IllegalArgumentException(
                                "Serializer for ${subClass.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        val elementsCount = descriptor.elementsCount
                        for (i in 0 until elementsCount) {
                            val name = descriptor.getElementName(i)
                            // Example: with discriminator "type", a subclass that declares a
                            // property named "type" fails here.
                            if (name == classDiscriminator) {
                                throw IllegalArgumentException(
                                    "Polymorphic serializer for $subClass has property '$name' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                )
                            }
                        }
                    }
                }
                for ((_, provider) in module.defaultSerializerProviders) {
                    @Suppress("UNCHECKED_CAST")
                    provider as (Any) -> Any?
                }
                for ((_, provider) in module.defaultDeserializerProviders) {
                    @Suppress("UNCHECKED_CAST")
                    provider as (String?) -> Any?
                }
            }
            return json
        }

        @Composable
        @JvmStatic
        fun TextScope.Text(
            text: RichText,
            modifier: Modifier = Modifier,
            onTextLayout: (Any?) -> Unit = {},
            softWrap: Boolean = true,
            overflow: Int = 1,
            maxLines: Int = Int.MAX_VALUE,
        ) {
            val formatStyles = textTheme().formatStyles
            val color = textColor()
            val annotated = remember(text, formatStyles, color) {
                // Falls back to FormatStyles.DEFAULT when the theme supplies no format styles.
                val resolvedStyles = (formatStyles ?: FormatStyles.DEFAULT).resolve()
                val builder = AnnotatedString.Builder()
                val source = text.annotated
                builder.append(source)
                // Only annotations under TextFormat.ANNOTATION_TAG across the whole text are
                // considered; any other annotation passes through without added style.
                for (range in source.getStringAnnotations(TextFormat.ANNOTATION_TAG, 0, source.text.length)) {
                    val tag = range.item
                    val name = tag.removePrefix("format:")
                    // Unprefixed tags refer to built-in formats, prefixed ones to the text's own styles
                    val format = if (name === tag) {
                        TextFormat.all.firstOrNull { it.tag == tag }
                    } else {
                        text.styles[name] as? TextFormat
                    }
                    // Unknown tags, and style entries that are not a TextFormat, leave their range
                    // unstyled.
                    if (format == null) {
                        continue
                    }
                    // A style that is neither SpanStyle nor ParagraphStyle is ignored, since this
                    // when has no else branch.
                    when (val style = format.styleFor(resolvedStyles)) {
                        is SpanStyle -> builder.addStyle(style, range.start, range.end)
                        is ParagraphStyle -> builder.addStyle(style, range.start, range.end)
                    }
                }
                builder.toAnnotatedString()
            }
            // Keyed only on text because inline content comes solely from text.styles; only
            // entries whose value is InlineTextContent are kept, under their own key.
            val inlineContent = remember(text) {
                text.styles.entries.asSequence()
                    .mapNotNull { (key, value) -> (value as? InlineTextContent)?.let { key to it } }
                    .toMap()
            }
            if (inlineContent.isEmpty()) {
                Text(annotated, modifier, onTextLayout = onTextLayout, softWrap = softWrap, overflow = overflow, maxLines = maxLines)
            } else {
                BoxWithConstraints(modifier) {
                    this@Text.Text(annotated, onTextLayout = onTextLayout, softWrap = softWrap, overflow = overflow, maxLines = maxLines, inlineContent = inlineContent)
                }
            }
        }

        @JvmStatic
        fun isOmidNativeUrl(url: String?): Boolean {
            if (url != null && url.startsWith("omid-native")) {
                try {
                    val uri = Uri.parse(url)
                    if ("omid-native" == uri.scheme) {
                        SerialKind.checkNativeUri(uri)
                        return true
                    }
                } catch (e: Exception) {
                }
            }
            return false
        }

        @JvmStatic
        fun checkInstantiable(type: Class<*>) {
            val modifiers = type.modifiers
            if (ReflectModifier.isInterface(modifiers)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.name)
            }
            if (ReflectModifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.name)
            }
        }

        @JvmStatic
        fun boxIfPrimitive(possiblyPrimitiveType: Any, needsBoxing: Boolean): Any {
            var type = possiblyPrimitiveType
            if (needsBoxing) {
                type = type as JvmType
                if (type is PrimitiveJvmType) {
                    val primitiveType = type.primitiveType
                    if (primitiveType != null) {
                        val internalName = JvmClassName.byFqNameWithoutInnerClasses(primitiveType.wrapperFqName).internalName
                        type = JvmTypes.objectType(internalName)
                    }
                }
            }
            return type
        }

        @JvmStatic
        fun createDataSpec(
            representation: Representation,
            baseUrl: String,
            rangedUri: RangedUri,
            flags: Int,
            httpRequestHeaders: Map<String, String>,
        ): DataSpec {
            // The segment URI is the ranged URI resolved against baseUrl, and its start and length
            // become the spec's range.
            val uri = MediaUtil.resolveToUri(baseUrl, rangedUri.referenceUri)
            val start = rangedUri.start
            val length = rangedUri.length
            val cacheKey = representation.cacheKey()
            // The representation's own cache key wins; otherwise the key is the ranged URI
            // resolved against the first base URL, so baseUrls must be non-empty whenever cacheKey
            // is null.
            val key = cacheKey
                ?: MediaUtil.resolveToUri((representation.baseUrls[0] as BaseUrl).url, rangedUri.referenceUri).toString()
            MediaUtil.checkStateNotNull(uri, "The uri must be set.")
            return DataSpec(uri, 0L, 1, null, httpRequestHeaders, start, length, key, flags)
        }

        @JvmStatic
        fun applyMeasurables(state: ConstraintState, measurables: List<Measurable>) {
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i]
                var id: Any? = LayoutIds.layoutId(measurable)
                if (id == null) {
                    measurable.parentData()
                    id = GeneratedId()
                }
                val reference = state.reference(id.toString())
                if (reference != null) {
                    reference.measurable = measurable
                    val widget = reference.widget
                    if (widget != null) {
                        widget.measurable = measurable
                    }
                }
                measurable.parentData()
            }
        }

        @JvmStatic
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            if (handler == null) {
                return null
            }
            return type.cast(Proxy.newProxyInstance(BaseDecoder::class.java.classLoader, arrayOf<Class<*>>(type), handler))
        }

        @JvmStatic
        fun formDataPart(filename: String?, body: RequestBody): MultipartPart {
            val builder = StringBuilder("form-data; name=")
            HeaderQuoting.appendQuoted(builder, "file")
            if (filename != null) {
                builder.append("; filename=")
                HeaderQuoting.appendQuoted(builder, filename)
            }
            val disposition = builder.toString()
            val headersBuilder = HeadersBuilder(0, false)
            headersBuilder.add("Content-Disposition", disposition)
            val headers = headersBuilder.build()
            if (headers.get("Content-Type") != null) {
                throw IllegalArgumentException("Unexpected header: Content-Type")
            }
            if (headers.get("Content-Length") != null) {
                throw IllegalArgumentException("Unexpected header: Content-Length")
            }
            return MultipartPart(headers, body)
        }

        @JvmStatic
        fun describeValue(value: Any, label: String): String = "$label value: $value"

        @Composable
        @JvmStatic
        fun windowAdaptiveInfo(): AdaptiveInfo {
            val horizontal = FoldingFeatureValue.HORIZONTAL
            val vertical = FoldingFeatureValue.VERTICAL
            val density = LocalDensity.current
            val containerSize = LocalWindowInfo.current.containerSize
            val dpSize = with(density) { containerSize.toSize().toDpSize() }
            // Picks the largest breakpoint not above the width; maxOf throws when no breakpoint
            // qualifies, so each list needs a lowest value that every size reaches. Example: with
            // breakpoints 0, 600 and 840, a width of 700dp gives 600.
            val widthDp = WidthBreakpoints.values.filter { dpSize.width >= it }.maxOf { it.value }
            val heightDp = HeightBreakpoints.values.filter { dpSize.height >= it }.maxOf { it.value }
            val sizeClass = SizeClass(widthDp.toInt(), heightDp.toInt())
            val context = LocalContext.current
            // Keyed on context, so backend lookup and tracker creation run once per context
            // instead of on every recomposition.
            val featuresFlow = remember(context) {
                // The extension backend is used when present; the sidecar singleton is built only
                // as a fallback.
                var backend: WindowBackend? = WindowTrackerDefaults.extensionBackend
                if (backend == null) {
                    // Double-checked locking: the second null test, made under the lock, keeps two
                    // threads from both creating a SidecarBackend.
                    if (SidecarBackend.instance == null) {
                        val lock = SidecarBackend.lock
                        lock.lock()
                        try {
                            if (SidecarBackend.instance == null) {
                                var sidecar: SidecarCompat? = null
                                // Any Throwable while probing leaves sidecar null, and a
                                // SidecarBackend wrapping null is still stored, so probing is not
                                // retried.
                                try {
                                    val version = SidecarSupport.version()
                                    // Needs a reported version at or above Version.BASELINE,
                                    // compared through bigInteger, and a candidate that reports
                                    // itself valid.
                                    if (version != null && version.bigInteger >= Version.BASELINE.bigInteger) {
                                        val candidate = SidecarCompat(context)
                                        if (candidate.isValid()) {
                                            sidecar = candidate
                                        }
                                    }
                                } catch (e: Throwable) {
                                }
                                SidecarBackend.instance = SidecarBackend(sidecar)
                            }
                        } finally {
                            lock.unlock()
                        }
                    }
                    backend = SidecarBackend.instance!!
                }
                val calculator = MetricsCalculator()
                val trackingConfig = LayoutTrackingConfig()
                ExtensionLevel.ensureLoaded()
                val tracker = WindowInfoTrackerImpl(calculator, backend, trackingConfig)
                SwitchingCollector(tracker.windowLayoutInfo(context), 1)
            }
            @Suppress("UNCHECKED_CAST")
            val features = featuresFlow.collectAsState(emptyList<Any>()).value as List<FoldingFeature>
            val occlusionFull = FoldingFeatureValue.OCCLUSION_FULL
            val halfOpened = FoldingFeatureValue.HALF_OPENED
            val hinges = ArrayList<HingeInfo>()
            var isTabletop = false
            for (feature in features) {
                val bounds = feature.bounds
                // Wider than tall counts as horizontal, while square or taller counts as vertical;
                // for example, bounds of 2000 by 0 are horizontal.
                val orientation = if (bounds.width > bounds.height) horizontal else vertical
                val state = feature.state
                // A single horizontal feature in the half-opened state is enough to mark the whole
                // posture as tabletop.
                if (orientation == horizontal && state == halfOpened) {
                    isTabletop = true
                }
                val rect = bounds.toRect().toComposeRect()
                val isFlat = state == FoldingFeatureValue.FLAT
                val isVertical = (if (bounds.width > bounds.height) horizontal else vertical) == vertical
                val type = feature.type
                // && binds tighter than ||, so a hinge always separates, while a fold separates
                // only when half opened.
                val isSeparating = type == FoldingFeatureValue.HINGE || type == FoldingFeatureValue.FOLD && state == halfOpened
                // Occluding only when both width and height are nonzero; a zero-width line fold is
                // reported as non-occluding.
                val isOccluding = (if (bounds.width != 0 && bounds.height != 0) occlusionFull else FoldingFeatureValue.OCCLUSION_NONE) == occlusionFull
                hinges.add(HingeInfo(rect, isFlat, isVertical, isSeparating, isOccluding))
            }
            val posture = Posture(hinges, isTabletop)
            return AdaptiveInfo(sizeClass, posture)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
            // Only the first length bytes are decoded, and a null result from the platform decoder
            // becomes a ParserException.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw ParserException.a(IllegalStateException(), "Could not decode image data")
            // EXIF rotation is read from the whole data array, separately from the bitmap decode.
            val exif = ByteArrayInputStream(data).use { stream -> ExifReader(stream) }
            val rotation = exif.rotationDegrees()
            // A nonzero rotation yields a rotated copy; for example, 90 degrees turns a 400 by 300
            // bitmap into 300 by 400. With zero the decoded bitmap is returned as is.
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        // Halves both floats packed into the high and low 32 bits
        @JvmStatic
        fun halve(packed: Long): Long {
            // After the shift, toInt keeps the low 32 bits, which are exactly the original high
            // word.
            val first = Float.fromBits((packed shr 32).toInt()) / 2.0f
            val second = Float.fromBits((packed and 0xffffffffL).toInt()) / 2.0f
            val high = first.toRawBits().toLong()
            // The mask is needed because a negative float's raw bits sign-extend to a Long with
            // all high bits set, which would overwrite the high word in the or. Example: 4.0f over
            // -2.0f comes back as 2.0f over -1.0f.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun ellipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                // The ellipsized width is the ellipsis glyph width plus the distance from the
                // line's left edge to where the ellipsis starts. Example: width 100, lineLeft -20,
                // ellipsis at x 60 and a glyph 10 wide give 90, so the result is 10 + 20 = 30, or
                // 5 + 20 = 25 when centered.
                val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
                return when (layout.getParagraphAlignment(line)) {
                    Layout.Alignment.ALIGN_CENTER -> (layout.width - ellipsizedWidth) / 2.0f + Math.abs(lineLeft)
                    else -> (layout.width - ellipsizedWidth) + Math.abs(lineLeft)
                }
            }
            return 0.0f
        }

        @JvmStatic
        fun ellipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
                if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    // Example: width 100, lineRight 120, ellipsis starting at x 40 and a glyph 10
                    // wide give an ellipsized width of 90, so the result is -20 - 10 = -30, or -20
                    // - 5 = -25 when centered. Results here are typically negative.
                    val ellipsisOffset = layout.getLineRight(line) - primaryHorizontal
                    val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
                    return when (layout.getParagraphAlignment(line)) {
                        Layout.Alignment.ALIGN_CENTER ->
                            (layout.width - layout.getLineRight(line)) - (layout.width - ellipsizedWidth) / 2.0f
                        else ->
                            (layout.width - layout.getLineRight(line)) - (layout.width - ellipsizedWidth)
                    }
                }
            }
            return 0.0f
        }

        // Last value reached when stepping from start towards end by step
        @JvmStatic
        fun lastProgressionElement(start: Int, end: Int, step: Int): Int {
            // Positive steps: the result is end minus the gap between the end's and the start's
            // remainders, both normalized into 0 to step - 1. Example: start 0, end 10, step 3
            // gives a gap of 1, so the result is 9; start 1 gives a gap of 0, so the result is 10.
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    val positiveEnd = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (positiveEnd - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // A step of zero reaches this branch and throws.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Negative steps: the result is end plus the normalized remainder gap. Example:
                // start 10, end 0, step -3 gives 1, the last of 10, 7, 4, 1. A range that is empty
                // in the step's direction returns end unchanged.
                if (start > end) {
                    val modulus = -step
                    val startRemainder = start % modulus
                    val positiveStart = if (startRemainder < 0) startRemainder + modulus else startRemainder
                    val endRemainder = end % modulus
                    val difference = (positiveStart - (if (endRemainder < 0) endRemainder + modulus else endRemainder)) % modulus
                    return (if (difference < 0) difference + modulus else difference) + end
                }
            }
            return end
        }

        @JvmStatic
        fun canCache(response: Response, request: Request): Boolean {
            when (response.code) {
                // These codes are cacheable by default and go straight to the no-store check; any
                // code not listed here or in the next branch is never cacheable.
                200, 410, 414, 501, 203, 204, 308, 404, 405, 300, 301 -> {}
                // Redirects with these two codes are cacheable only with explicit freshness: an
                // Expires header, a max-age other than -1, or a public or private directive.
                307, 302 -> {
                    val expires = response.headers.get("Expires")
                    if (expires == null && response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
                else -> return false
            }
            // A no-store directive on either the response or the request vetoes caching even for
            // cacheable codes.
            return !response.cacheControl().noStore && !request.cacheControl().noStore
        }

        @JvmStatic
        fun isHardware(config: Bitmap.Config): Boolean = config == Bitmap.Config.HARDWARE

        // UTF-8 continuation bytes lie in 0x80..0xBF
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean = value > -65

        @JvmStatic
        fun rendererWithOptions(changeOptions: (DescriptorRendererOptionsImpl) -> Unit): DescriptorRendererImpl {
            val options = DescriptorRendererOptionsImpl()
            changeOptions(options)
            options.isLocked = true
            return DescriptorRendererImpl(options)
        }
    }
}
