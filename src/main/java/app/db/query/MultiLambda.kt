/*
 * Routes many small callbacks through one Function1 whose branch is fixed when the instance is
 * built. Each instance holds one captured object and a case index, and invoke picks the branch by
 * that index, casts the captured object and the argument to the types that branch expects, and
 * returns that branch's result. The largest branch builds the cached draw step for a border around
 * a shape. The other branches cover scrolling, clicks, app-update results, server-sent chat
 * events, data store and recomposer teardown, and disposal handles. No state is shared between
 * branches beyond what the captured object carries.
 */
package app.db.query

import android.app.Dialog
import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import androidx.compose.runtime.Recomposer.State
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.core.CorruptionException
import actions.Callback
import appupdate.UpdateInfo
import appupdate.UpdateOptions
import chat.ChatClosed
import chat.ChatEnded
import chat.ChatError
import chat.ChatMessage
import chat.ChatResult
import chat.ChatStarted
import checks.Preconditions
import coil3.disk.DiskLruCache
import collections.ObjectVector
import com.talvono.ai.MainActivity
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.network.AiMyErrorException
import com.talvono.ai.core.network.AiSSEException
import com.talvono.ai.core.network.model.MyError
import common.DatabaseConfiguration
import common.RangeUtils
import coroutines.Cancellations
import database.DatabaseHolder
import dialogs.AppDialog
import dialogs.DisposeLambda
import dialogs.Entry
import dialogs.EntryKey
import drawcache.CacheDrawScope
import drawcache.DrawResult
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import geometry.Offset
import geometry.RoundRect
import geometry.SizeUtils
import graphics.AndroidImageBitmap
import graphics.AndroidPath
import graphics.BlendModeColorFilter
import graphics.Color
import graphics.GenericOutline
import graphics.GraphicsPaths
import graphics.ImageBitmapConfig
import graphics.LayerScope
import graphics.Outline
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.SolidColor
import httpcache.DiskCache
import httputil.HttpUtils
import intsize.IntSizeUtils
import json.JsonMapper
import jsonutil.AnnotationSets
import lazylist.MeasureResult
import links.AnnotationRange
import links.ClickableAnnotation
import links.LinkListener
import links.UrlAnnotation
import messages.FailureMessage
import nodes.Invalidatable
import observe.ReadTracker
import popups.PopupHost
import popups.PopupLayout
import recompose.CompletionLambda
import runtime.MutableValueState
import runtime.ScopeEntry
import runtime.ScopeHolder
import runtime.ScopeLookup
import runtime.ValueRecorder
import runtime.ValueState
import sessions.SessionData
import sessions.SessionDataSerializer
import shapes.RoundRectUtils
import snapshots.TrackedState
import sqlite.SqliteConnection
import sse.SseClosed
import sse.SseEvent
import sse.SseFailure
import sse.SseMessage
import sse.SseOpened
import storage.FileStorageFactory
import transform.DrawTransform
import unit.DpUtils
import java.io.File
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.Function1
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.ceil

/**
 * Both constructor values are fixed for the instance's life, so the same object always takes the
 * same branch. Pairing an index with a captured object of another type fails with a
 * ClassCastException on the first call, not at construction. Several branches ignore p1 entirely.
 */
class MultiLambda(val captured: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		return when (caseIndex) {
			// Builds the draw result for a border. The branch depends on the outline kind, and
			// each resulting draw lambda captures only values computed here.
			0 -> {
				val node = captured as BorderModifierNode
				val scope = p1 as CacheDrawScope
				val width = node.width
				val drawResult: DrawResult
				// A negative scaled width or an empty side skips the border, and only the content
				// is drawn (the branch at the end of this case).
				if (scope.density() * width >= 0.0f && SizeUtils.minDimension(scope.cacheParams.size()) > 0.0f) {
					// A width equal to zero means a one-pixel hairline. Otherwise the scaled width
					// is rounded up, e.g. 1dp at density 2.75 gives 3px.
					val strokeWidthPx: Float = if (DpUtils.equal(node.width, 0.0f)) {
						1.0f
					} else {
						ceil(scope.density() * node.width)
					}
					val minDimension = SizeUtils.minDimension(scope.cacheParams.size())
					// The stroke may be at most half the shorter side, rounded up. For a 100x3
					// size, ceil(1.5) = 2, so a 3px stroke becomes 2px.
					val strokeWidth = Math.min(strokeWidthPx, ceil(minDimension / 2f))
					val halfStroke = strokeWidth / 2f
					// Offsets and sizes are two floats packed into one long: x in the high bits, y in the low bits
					val topLeft: Long = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
					// Inset size: the stroke is centered on a rectangle shrunk by one stroke
					// width, so its outer edge meets the bounds. At 100x40 with stroke 3, this
					// gives top-left (1.5, 1.5) and size 97x37.
					val borderWidth = Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - strokeWidth
					val borderHeight = Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - strokeWidth
					val borderSize: Long = (borderWidth.toRawBits().toLong() shl 32) or (borderHeight.toRawBits().toLong() and 0xffffffffL)
					val doubleStroke = strokeWidth * 2f
					// When two strokes cover the shorter side, the border is drawn as a filled
					// shape. Continuing the 100x3 example, 4 > 3 sets fillArea.
					val fillArea: Boolean = doubleStroke > SizeUtils.minDimension(scope.cacheParams.size())
					val outline = node.shape.createOutline(scope.cacheParams.size(), scope.cacheParams.layoutDirection, scope)
					if (outline is GenericOutline) {
						val brush = node.brush
						val path = outline.path
						if (fillArea) {
							drawResult = scope.onDrawWithContent(BorderPathLambda(2, outline, brush))
						} else {
							val config: Int
							val colorFilter: BlendModeColorFilter?
							if (brush is SolidColor) {
								val color = Color.copyAlpha(1.0f, brush.value)
								colorFilter = BlendModeColorFilter(color, 5)
								config = 1
							} else {
								colorFilter = null
								config = 0
							}
							val bounds = path.bounds()
							val top = bounds.top
							val left = bounds.left
							// The cache object, its path, bitmap, canvas and draw scope are
							// created lazily and kept on the node, so later cache rebuilds reuse
							// them instead of allocating.
							if (node.borderCache == null) {
								node.borderCache = BorderCache()
							}
							val cache = node.borderCache!!
							var borderPath = cache.borderPath
							if (borderPath == null) {
								borderPath = GraphicsPaths.newPath()
								cache.borderPath = borderPath
							}
							borderPath.reset()
							val rectLeft = bounds.left
							val rectBottom = bounds.bottom
							val rectRight = bounds.right
							val rectTop = bounds.top
							// The path is checked before the bounds are copied into the reused
							// RectF, so a NaN edge stops here rather than producing a broken path.
							if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
								GraphicsPaths.throwIllegalState("Invalid rectangle, make sure no value is NaN")
							}
							if (borderPath.rectF == null) {
								borderPath.rectF = RectF()
							}
							val rectF = borderPath.rectF!!
							rectF.set(rectLeft, rectTop, rectRight, rectBottom)
							borderPath.internalPath.addRect(borderPath.rectF!!, Path.Direction.CCW)
							borderPath.op(borderPath, path, 0)
							val bitmapRef = ObjectRef<AndroidImageBitmap>()
							// The bitmap is sized to the outline bounds rounded up per axis:
							// bounds 10.2 wide and 7.0 tall give a 11x7 bitmap.
							val bitmapSize: Long = (ceil(bounds.right - left).toInt().toLong() shl 32) or
								(ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL)
							val bitmapCache = node.borderCache!!
							var imageBitmap = bitmapCache.imageBitmap
							var canvas = bitmapCache.canvas
							val currentConfig: ImageBitmapConfig? = if (imageBitmap != null) {
								ImageBitmapConfig(imageBitmap.config())
							} else {
								null
							}
							val compatible: Boolean
							// A cached bitmap whose config value is 0 counts as compatible with
							// either requested config. Any other cached config must equal the
							// requested one exactly.
							if (currentConfig == null || currentConfig.value != 0) {
								val existingConfig: ImageBitmapConfig? = if (imageBitmap != null) {
									ImageBitmapConfig(imageBitmap.config())
								} else {
									null
								}
								compatible = existingConfig != null && config == existingConfig.value
							} else {
								compatible = true
							}
							// Reuse the cached bitmap only if it is large enough and has a usable config
							if (imageBitmap == null || canvas == null ||
								Float.fromBits((scope.cacheParams.size() shr 32).toInt()) > imageBitmap.bitmap.width ||
								Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) > imageBitmap.bitmap.height ||
								!compatible
							) {
								// The bitmap is reallocated when it is missing, when its canvas is
								// missing, when it is smaller than the node size in either axis,
								// or when its config is incompatible. The new canvas is stored
								// alongside it so they stay paired.
								imageBitmap = Outline.createImageBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
								bitmapCache.imageBitmap = imageBitmap
								canvas = Outline.createCanvas(imageBitmap)
								bitmapCache.canvas = canvas
							}
							var drawScope = bitmapCache.canvasDrawScope
							if (drawScope == null) {
								drawScope = CanvasDrawScope()
								bitmapCache.canvasDrawScope = drawScope
							}
							val drawContext = drawScope.drawContext
							val drawParams = drawScope.drawParams
							val drawSize = IntSizeUtils.toSize(bitmapSize)
							val layoutDirection: LayoutDirection = scope.cacheParams.layoutDirection
							// The shared draw scope's density, direction, canvas and size are
							// saved here and put back after drawing, since the same scope object
							// is reused on every rebuild.
							val previousDensity = drawParams.density
							val previousLayoutDirection = drawParams.layoutDirection
							val previousCanvas = drawParams.canvas
							val previousSize = drawParams.size
							drawParams.density = scope
							drawParams.layoutDirection = layoutDirection
							drawParams.canvas = canvas
							drawParams.size = drawSize
							canvas.save()
							// The bitmap is first filled with opaque black over its full size,
							// before any translation is applied.
							DrawScope.drawRectDefault(drawScope, Color.BLACK, drawSize, 0.0f, 58)
							// Translating by the negated bounds origin maps the outline's top-left
							// corner to pixel (0, 0) of the bitmap.
							val translateX = -left
							val translateY = -top
							(drawContext.transform as DrawTransform).translate(translateX, translateY)
							try {
								// The stroke is drawn at twice the border width because it is
								// centered on the outline path; together with the shape drawn
								// next, a strokeWidth-wide band is left.
								DrawScope.drawPathDefault(drawScope, outline.path, brush, 0.0f, Stroke(0, 0, doubleStroke, 0.0f, 30), 52)
								val scaleWidth = Float.fromBits((drawScope.size() shr 32).toInt())
								// Each axis scales by (size + 1) / size around the center, e.g.
								// 51/50 for a 50px side, which grows the shape by about one pixel
								// overall.
								val scaleX = (scaleWidth + 1f) / Float.fromBits((drawScope.size() shr 32).toInt())
								val scaleY = (Float.fromBits((drawScope.size() and 0xffffffffL).toInt()) + 1f) /
									Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
								val center = drawScope.center()
								val savedSize = drawContext.size()
								drawContext.canvas().save()
								try {
									(drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
									DrawScope.drawPathDefault(drawScope, borderPath, brush, 0.0f, null, 28)
								} finally {
									drawContext.canvas().restore()
									drawContext.setSize(savedSize)
								}
							} finally {
								(drawContext.transform as DrawTransform).translate(-translateX, -translateY)
							}
							canvas.restore()
							drawParams.density = previousDensity
							drawParams.layoutDirection = previousLayoutDirection
							drawParams.canvas = previousCanvas
							drawParams.size = previousSize
							// The bitmap is held in a Ref for the draw lambda. prepareToDraw is
							// called once here, at cache build time, rather than on each frame.
							imageBitmap.bitmap.prepareToDraw()
							bitmapRef.element = imageBitmap
							drawResult = scope.onDrawWithContent(CachedBorderLambda(bounds, bitmapRef, bitmapSize, colorFilter))
						}
					} else if (outline is RoundedOutline) {
						val brush = node.brush
						val roundRect = outline.roundRect
						// Rounded rectangles with simple corners take a lambda that strokes the
						// rect directly, using the inset offset and size computed above, with no
						// path at all.
						if (RoundRectUtils.isSimple(roundRect)) {
							val cornerRadius = roundRect.topLeftRadius
							val stroke = Stroke(0, 0, strokeWidth, 0.0f, 30)
							drawResult = scope.onDrawWithContent(
								RoundRectBorderLambda(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke)
							)
						} else {
							if (node.borderCache == null) {
								node.borderCache = BorderCache()
							}
							val cache = node.borderCache!!
							var borderPath = cache.borderPath
							if (borderPath == null) {
								borderPath = GraphicsPaths.newPath()
								cache.borderPath = borderPath
							}
							borderPath.reset()
							AndroidPath.addRoundRect(borderPath, roundRect)
							// When not filling, an inner rounded rect is added: inset by
							// strokeWidth on every side, with each corner radius reduced by
							// shrinkRadius. For a width of 100 and a stroke of 4, the inner rect
							// spans 4 to 96.
							if (!fillArea) {
								val innerPath = GraphicsPaths.newPath()
								val innerRight = roundRect.width() - strokeWidth
								val innerBottom = roundRect.height() - strokeWidth
								val topLeftRadius = BorderHelpers.shrinkRadius(strokeWidth, roundRect.topLeftRadius)
								val topRightRadius = BorderHelpers.shrinkRadius(strokeWidth, roundRect.topRightRadius)
								val bottomLeftRadius = BorderHelpers.shrinkRadius(strokeWidth, roundRect.bottomLeftRadius)
								val bottomRightRadius = BorderHelpers.shrinkRadius(strokeWidth, roundRect.bottomRightRadius)
								AndroidPath.addRoundRect(
									innerPath,
									RoundRect(strokeWidth, strokeWidth, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
								)
								borderPath.op(borderPath, innerPath, 0)
							}
							drawResult = scope.onDrawWithContent(BorderPathLambda(1, borderPath, brush))
						}
					} else {
						if (outline !is RectangleOutline) {
							throw NoWhenBranchMatchedException()
						}
						val brush = node.brush
						// Plain rectangles either fill the full size from the origin or stroke the
						// inset rectangle, following the same fillArea rule as the other outlines.
						val rectTopLeft: Long = if (fillArea) 0L else topLeft
						val rectSize: Long = if (fillArea) scope.cacheParams.size() else borderSize
						val style: DrawStyle = if (fillArea) Fill.INSTANCE else Stroke(0, 0, strokeWidth, 0.0f, 30)
						drawResult = scope.onDrawWithContent(RectBorderLambda(brush, rectTopLeft, rectSize, style))
					}
				} else {
					drawResult = scope.onDrawWithContent(ContentLambda(0))
				}
				drawResult
			}
			1 -> {
				val node = captured as ClickableNode
				// The click is ignored while the node is disabled; the result is Unit either way.
				if (node.enabled) {
					node.onClick.invoke()
				}
				Unit
			}
			2 -> {
				val scrollState = captured as ScrollState
				val delta = p1 as Float
				// The fractional remainder from earlier deltas is added before clamping. For
				// example, value 10, delta 3.4, remainder 0.2 and max 100 give 13.6, which sets
				// value 14 and a remainder of -0.4, and returns 3.4.
				val unclamped = scrollState.value() + delta + scrollState.accumulator
				val clamped = RangeUtils.coerceIn(unclamped, 0.0f, scrollState.maxValueState.intValue().toFloat())
				val changed = unclamped == clamped
				val consumed = clamped - scrollState.value()
				val rounded = Math.round(consumed)
				val newValue = scrollState.value() + rounded
				scrollState.valueState.setIntValue(newValue)
				scrollState.accumulator = consumed - rounded
				// When clamping changed the target, only the consumed part is reported: value 98,
				// delta 5 and max 100 return 2. Otherwise the full delta is reported.
				if (!changed) consumed else delta
			}
			3 -> {
				val activity = captured as MainActivity
				val updateInfo = p1 as UpdateInfo?
				Log.e("AppUpdate", "checkAppUpdateDownloaded.addOnSuccessListener:$updateInfo")
				// Install status 11 only sets the view-model flag. Otherwise availability 3 starts
				// the update flow, and runCatching discards any exception it throws.
				if (updateInfo!!.installStatus == 11) {
					activity.viewModel.updateDownloaded.value = true
				} else if (updateInfo.availability == 3) {
					runCatching {
						val updateManager = activity.viewModel.appUpdateManager
						val launcher = activity.updateLauncher
						val options = UpdateOptions.newBuilder(1).build()
						updateManager.startUpdateFlow(updateInfo, launcher, options)
					}
				}
				Unit
			}
			4 -> {
				val diskCache = captured as DiskLruCache
				diskCache.hasJournalErrors = true
				Unit
			}
			5 -> {
				val callback = captured as Callback
				callback.invoke()
				Unit
			}
			6 -> {
				val state = captured as androidx.compose.foundation.gestures.s_2
				val offset = p1 as Offset
				val result = state.c(state.k, offset.packedValue, state.j)
				Offset(result)
			}
			7 -> {
				val diskCache = captured as DiskCache
				val utc: TimeZone = HttpUtils.UTC
				diskCache.hasJournalErrors = true
				Unit
			}
			8 -> {
				val colorState = captured as ValueState
				val drawScope = p1 as DrawScope
				val color = (colorState.value as Color).value
				// An unspecified color draws nothing. Any other color fills the whole draw area
				// from the origin.
				if (!Color.equal(color, Color.UNSPECIFIED)) {
					DrawScope.drawRectDefault(drawScope, color, 0L, 0.0f, 126)
				}
				Unit
			}
			9 -> {
				val animatable = captured as androidx.compose.animation.core.a_2
				val layerScope = p1 as LayerScope
				val progress = (animatable.d() as Number).toFloat()
				val numerator = androidx.compose.material3.j_2.d(layerScope, progress)
				val denominator = androidx.compose.material3.j_2.e(layerScope, progress)
				// A zero denominator falls back to scale 1 so the layer never gets an infinite or
				// NaN scale.
				layerScope.setScale(if (denominator != 0.0f) numerator / denominator else 1.0f)
				layerScope.setOrigin(androidx.compose.material3.j_2.c)
				Unit
			}
			10 -> {
				val dialog: Dialog = captured as AppDialog
				dialog.show()
				// Shows the dialog right away and returns a dispose lambda bound to it for the
				// caller to run later.
				DisposeLambda(dialog, 0)
			}
			11 -> {
				val key = captured as EntryKey
				(p1 as Entry).key == key
			}
			12 -> {
				val listener = captured as LinkListener
				var range = p1 as AnnotationRange
				val annotation = range.item
				// The listener is attached only to URL or clickable annotations that have none.
				// Ranges with a listener, or of other kinds, come back unchanged.
				if (annotation is UrlAnnotation && annotation.listener == null) {
					val url = annotation.url
					val styles = annotation.styles
					return AnnotationRange.copyDefault(range, UrlAnnotation(url, listener, styles), 0, 14)
				}
				if (annotation is ClickableAnnotation && annotation.listener == null) {
					val tag = annotation.tag
					val styles = annotation.styles
					range = AnnotationRange.copyDefault(range, ClickableAnnotation(tag, listener, styles), 0, 14)
				}
				range
			}
			13 -> {
				val focusNode = captured as androidx.compose.ui.focus.b_2
				androidx.compose.ui.focus.b_2.a(focusNode)
				Unit
			}
			14 -> {
				val owner = captured as androidx.compose.material3.p_2
				DisposeLambda(owner, 2)
			}
			15 -> {
				val vector = captured as ObjectVector
				val content = vector.content
				val size = vector.size
				// Only the first size slots are visited; the backing array may be longer than the
				// vector's size.
				for (i in 0 until size) {
					(content[i] as Invalidatable).invalidate()
				}
				Unit
			}
			16 -> {
				val mapper = captured as JsonMapper
				val event = p1 as SseEvent
				val result: ChatResult
				// Maps each server-sent event to a chat result. An event type outside the four
				// handled ones throws NoWhenBranchMatchedException.
				if (event is SseOpened) {
					result = ChatStarted
				} else if (event is SseMessage) {
					var data = event.data
					when (event.eventName) {
						"myerror" -> {
							// A payload that fails to parse still yields a ChatError, with a null
							// parsed error and the raw data attached.
							val parsed = runCatching {
								mapper.adapter(MyError::class.java, AnnotationSets.EMPTY, null).fromJson(event.data) as MyError?
							}
							val error = parsed.getOrNull()
							return ChatError(AiMyErrorException(error, data))
						}
						"message" -> {
							// A null parse result becomes an "Unknown error" exception, and any
							// parse or format failure is returned as a ChatError instead of being
							// thrown.
							val parsed = runCatching {
								val message = mapper.adapter(ModelMessage::class.java, AnnotationSets.EMPTY, null)
									.fromJson(event.data) as ModelMessage?
									?: throw Exception("Unknown error")
								ChatMessage(message.format(mapper))
							}
							val error = parsed.exceptionOrNull()
							return if (error != null) ChatError(error) else parsed.getOrThrow()
						}
						"end" -> return ChatEnded
					}
					// Keep only the text after a "message:" prefix when there is one
					var start = data.indexOf("message:")
					// An event name not handled above becomes a ChatError. If the data contains
					// "message:", the text after it is kept, e.g. "code 5 message: quota" becomes
					// " quota", leading space included.
					if (start >= 0) {
						start += 8
						if (start <= data.length) {
							data = data.substring(start)
						}
					}
					result = ChatError(Exception(data))
				} else if (event is SseClosed) {
					result = ChatClosed
				} else {
					if (event !is SseFailure) {
						throw NoWhenBranchMatchedException()
					}
					val exception: AiSSEException = event.exception
					result = ChatError(exception)
				}
				result
			}
			17 -> {
				val serializer = captured as SessionDataSerializer
				val exception = p1 as CorruptionException
				Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
				// Corrupt stored session data is logged and replaced with a freshly generated
				// session, with the other two fields left null.
				SessionData(serializer.sessionGenerator.generateNewSession(null), null, null)
			}
			18 -> {
				val state = captured as androidx.compose.foundation.lazy.b_2
				// The incoming delta is negated here, and the consumed amount is negated again on
				// return, so the caller sees its own sign convention.
				var delta = -(p1 as Float)
				var consumed = 0.0f
				// Scrolling in a direction is allowed only when the matching check passes;
				// otherwise nothing is consumed and zero is returned.
				if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.c())) {
					if (!(Math.abs(state.h) <= 0.5f)) {
						Preconditions.fail("entered drag with non-zero pending scroll")
					}
					state.d = true
					state.h += delta
					// Only a pending amount over half a pixel triggers work. It is rounded to
					// whole pixels, and the current measure result, plus the second result if one
					// exists, are copied with that shift.
					if (Math.abs(state.h) > 0.5f) {
						val pending = state.h
						val rounded = Math.round(pending)
						var measureResult: MeasureResult? = null
						val copied = ((state.f as MutableValueState).value as MeasureResult).copyWithDelta(rounded, !state.b)
						if (copied != null) {
							val approachResult = state.c
							if (approachResult != null) {
								val approachCopy = approachResult.copyWithDelta(rounded, true)
								if (approachCopy != null) {
									state.c = approachCopy
									measureResult = copied
								}
							} else {
								measureResult = copied
							}
						}
						// If every copy succeeded, the shifted result is applied without
						// remeasuring. Otherwise a remeasurement is requested, and the current
						// value is used instead.
						if (measureResult != null) {
							state.g(measureResult, state.b, true)
							state.v.value = Unit
							state.i(pending - state.h, measureResult)
						} else {
							val remeasurement = state.k
							if (remeasurement != null) {
								(remeasurement as androidx.compose.ui.node.h_2).k()
							}
							state.i(pending - state.h, state.h())
						}
					}
					// Any leftover above half a pixel is removed from the consumed delta and
					// cleared, so the next drag starts with nothing pending, as the check above
					// requires.
					if (!(Math.abs(state.h) <= 0.5f)) {
						delta -= state.h
						state.h = 0.0f
					}
					consumed = delta
				}
				-consumed
			}
			19 -> {
				val lookup = captured as ScopeLookup
				val entry = p1 as ScopeEntry
				lookup.table.find(entry.key)
			}
			20 -> {
				val entry = captured as ScopeEntry
				(p1 as ScopeHolder).entry == entry
			}
			21 -> {
				(captured as ValueRecorder).record(p1)
				Unit
			}
			22 -> {
				val recomposer = captured as androidx.compose.runtime.i_2
				val cause = p1 as Throwable?
				val cancellation: CancellationException = Cancellations.create("Recomposer effect job completed", cause)
				// All of this runs under the lock on the captured object's lock field. With a job
				// present, the state becomes ShuttingDown before the job is cancelled with the
				// completion cause. With no job, the cancellation is stored and the state becomes
				// ShutDown directly.
				synchronized(recomposer.c) {
					val job = recomposer.d
					if (job != null) {
						recomposer.u.value = State.ShuttingDown
						job.cancel(cancellation)
						recomposer.r = null
						job.invokeOnCompletion(CompletionLambda(3, recomposer, cause))
					} else {
						recomposer.e = cancellation
						recomposer.u.value = State.ShutDown
					}
				}
				Unit
			}
			23 -> {
				val tracker = captured as ReadTracker
				if (p1 is TrackedState) {
					// Tracked states are marked with flag 4 before the read is forwarded to the
					// tracker.
					p1.markRead(4)
				}
				tracker.onRead(p1)
				Unit
			}
			24 -> {
				val store = captured as androidx.datastore.core.e_2
				val lazyConnection = store.j
				val cause = p1 as Throwable?
				if (cause != null) {
					store.h.offer(FailureMessage(cause))
				}
				if (lazyConnection.isInitialized()) {
					(lazyConnection.value as androidx.datastore.core.f_2).close()
				}
				Unit
			}
			25 -> {
				val factory = captured as FileStorageFactory
				val file = p1 as File
				val context = factory.context
				androidx.datastore.core.g_2(context, file)
			}
			26 -> {
				val holder = captured as DatabaseHolder
				holder.database = p1 as SqliteConnection
				Unit
			}
			27 -> {
				val database = captured as androidx.room.d_2
				database.g(p1 as DatabaseConfiguration)
			}
			28 -> {
				val popup = captured as PopupLayout
				DisposeLambda(popup, 4)
			}
			else -> {
				val host = captured as PopupHost
				DisposeLambda(host, 6)
			}
		}
	}
}
