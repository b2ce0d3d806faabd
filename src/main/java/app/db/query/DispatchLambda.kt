/*
 * Packs twenty-nine numbered zero-argument actions and a fallback into one function object. invoke
 * switches on tag, casts owner and argument to the types that branch expects, and returns either
 * Unit or a computed value such as a quadrant code, a nullable Int or a Boolean. The casts are
 * unchecked, so pairing a tag with the wrong owner or argument fails with ClassCastException only
 * when invoke runs. Any tag outside 0 to 28 reaches the last branch. Branch 16 builds a tag 17
 * DispatchLambda to deliver merged settings later, so those two branches must agree on owner and
 * argument types.
 */
package app.db.query

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.internal.AtomicInt
import attachment.AttachmentItem
import callback.ContextAction
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.DocumentInfo
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.feature.conversation.model.FileType
import com.talvono.ai.feature.conversation.ui.feedback.FeedbackCategory
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentFormDismissedListener
import app.ui.screen.s3_2
import i1.f2_2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import network.ConnectivityCallback
import okhttp3.internal.http2.ErrorCode

// No-argument action selected by [tag]; each branch works on the captured owner and argument.
@Suppress("unused", "UNUSED_PARAMETER")
class DispatchLambda(
    val tag: Int,
    val owner: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (tag) {
            0 -> {
                val selectionRegistrar = owner as TextColorNode
                val modifierNodeElement = argument as w2.v_2
                // Recomputes the owner's outline from its current style, passing the result of
                // b.c() on the argument, the argument's layout direction and the argument itself;
                // the previous outline is simply overwritten.
                selectionRegistrar.outline = selectionRegistrar.style.a(
                    modifierNodeElement.b.c(),
                    modifierNodeElement.getLayoutDirection(),
                    modifierNodeElement,
                )
                return Unit
            }
            1 -> {
                val ref = owner as Ref.ObjectRef<Any?>
                val modifierNodeElement = argument as androidx.compose.foundation.e_2
                // The result is handed back through the shared ObjectRef, so the code that created
                // this lambda reads ref.element after invoke returns.
                ref.element = w2.g_2.h(
                    modifierNodeElement,
                    androidx.compose.ui.layout.i_2.a,
                )
                return Unit
            }
            2 -> {
                val category = owner as FeedbackCategory
                val feedbackState = argument as i1.u0_2
                val currentSelection = feedbackState.getValue() as Int?
                val newCategory = category.value
                // Acts as a toggle: with a category value of 3, a current selection of 3 becomes
                // null, while null or any other value becomes 3.
                feedbackState.setValue(
                    if (currentSelection == null || currentSelection != newCategory)
                        newCategory
                    else
                        null
                )
                return Unit
            }
            3 -> {
                val onAccepted = owner as () -> Any?
                val onRejected = argument as () -> Any?
                onAccepted()
                // Both captured functions run on every call, owner first and then argument.
                onRejected()
                return Unit
            }
            4 -> {
                val before = owner as s3_2
                val newGuidance = argument as d1.d1_2
                // When before equals newGuidance.a nothing is called; otherwise J0 receives
                // newGuidance.b and a tag 11 FilterLambda over before, and c is then called on
                // scope.a only if scope and scope.a are both non-null.
                if (before != newGuidance.a) {
                    kotlin.collections.a_2.J0(newGuidance.b, FilterLambda(before, 11))
                    val scope = newGuidance.c
                    if (scope != null) {
                        scope.a?.c(scope, null)
                    }
                }
                return Unit
            }
            5 -> {
                val triggerBounds = owner as i1.u0_2
                val tooltipBounds = argument as i1.u0_2
                // Returns 0 while either bounds value is still null, otherwise a quadrant code
                // from comparing the two packed points: tooltip (10, 5) against trigger (20, 30)
                // gives 1, (50, 5) gives 2, (10, 40) gives 3 and (50, 40) gives 4; equal x is
                // grouped with 1 and 3, equal y with 3 and 4.
                return if (triggerBounds.value != null && tooltipBounds.value != null) {
                    val layoutCoordinates = triggerBounds.value as u2.o_2
                    val triggerSize =
                        layoutCoordinates.K(0L)
                    val tooltipPosition =
                        (tooltipBounds.value as c2.b_2).a
                    // Both values pack two floats: x in the high 32 bits, y in the low 32 bits.
                    val tooltipX = Float.fromBits((tooltipPosition shr 32).toInt())
                    val tooltipY = Float.fromBits((tooltipPosition and 0xffffffffL).toInt())
                    val triggerX = Float.fromBits((triggerSize shr 32).toInt())
                    val triggerY = Float.fromBits((triggerSize and 0xffffffffL).toInt())
                    if (tooltipX <= triggerX) {
                        if (tooltipY < triggerY) 1 else 3
                    } else if (tooltipY < triggerY) {
                        2
                    } else {
                        4
                    }
                } else {
                    0
                }
            }
            6 -> {
                val gifDecoder = owner as coil3.gif.a_2
                val isVisible = argument as Ref.BooleanRef
                // Passes the decoder and the shared BooleanRef to the static b on the same class
                // and returns its result unchanged.
                return coil3.gif.a_2.b(gifDecoder, isVisible)
            }
            7 -> {
                val helper = owner as e.h_2
                val onCancel = argument as () -> Any?
                helper.c = onCancel
                return Unit
            }
            8 -> {
                val requester = owner as androidx.activity.compose.a_2
                val launcher = argument as (Any?, Any?) -> Any?
                requester.d = launcher
                return Unit
            }
            9 -> {
                val context = owner as Context
                val info = argument as DocumentInfo
                val filePath = info.documentPath.localPath
                val mimeType = info.mimeType

                val file = File(filePath)
                // The viewer intent is built only when the local file exists; otherwise a short
                // toast is shown and nothing is launched.
                if (file.exists()) {
                    // The authority is the package name plus .fileprovider, so it follows the
                    // application id; checkNotNull below throws IllegalStateException if this
                    // helper returns null.
                    val contentUri = n4.c_2.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        file,
                    )
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(checkNotNull(contentUri), mimeType)
                        // FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the chooser read
                        // the content URI without holding storage permission itself.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(intent, "Open with"))
                } else {
                    Toast.makeText(
                        context,
                        R.string.feature_conversation_free_message_limit2,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                return Unit
            }
            10 -> {
                val map = owner as f2_2
                val sectionState = argument as i1.u0_2
                // Looks up the current section key in the map held by the state; a missing key
                // yields null, and a stored value that is not an Int fails the cast.
                return (map.value as Map<*, *>)[sectionState.getValue() as String] as Int?
            }
            11 -> {
                val onLongClick = owner as (Any?, Any?) -> Any?
                val message = argument as MessageEntity
                // The second argument is always 0 for this action, paired with the message id.
                onLongClick(message.messageId, 0)
                return Unit
            }
            12 -> {
                val cm = owner as ConnectivityManager
                val callback = argument as ConnectivityCallback
                // The callback must still be registered with this manager; Android throws
                // IllegalArgumentException when unregistering one that is not.
                cm.unregisterNetworkCallback(callback)
                return Unit
            }
            13 -> {
                val onSpeechSuccess = owner as (Any?) -> Any?
                val speechState = argument as AttachmentItem
                onSpeechSuccess(speechState.uri)
                return Unit
            }
            14 -> {
                val contentList = owner as List<*>
                val selectedOptionState = argument as i1.u0_2
                val selectedOption = selectedOptionState.getValue() as OptionType?
                val enabled =
                    if (selectedOption == OptionType.PHOTO_QA) {
                        val item =
                            kotlin.collections.a_2.s0(contentList) as AttachmentItem?
                        item?.type == FileType.IMAGE
                    } else {
                        // Any other option is enabled only if it is WRITING, AI_IMAGE or
                        // TRANSLATE, so a null selection gives false.
                        on.r_2.J(
                            arrayOf(
                                OptionType.WRITING,
                                OptionType.AI_IMAGE,
                                OptionType.TRANSLATE,
                            ),
                        ).contains(selectedOption)
                    }
                return enabled
            }
            15 -> {
                val http2Connection = owner as hs.n_2
                val http2Stream = argument as hs.v_2
                try {
                    // An IOException from the listener is logged with the connection's d value,
                    // then PROTOCOL_ERROR and the exception go to the stream's d; an IOException
                    // from that second call is dropped, so no IOException escapes this branch.
                    http2Connection.b.c(http2Stream)
                } catch (e: IOException) {
                    ks.e_2.a.j("Http2Connection.Listener failure for " + http2Connection.d, 4, e)
                    try {
                        http2Stream.d(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            16 -> {
                val http2ConnectionDecodeHandler = owner as ee.z_2
                val peerSettings = argument as hs.z_2
                val merged = Ref.ObjectRef<hs.z_2>()
                val http2Connection = http2ConnectionDecodeHandler.d as hs.n_2
                var countDelta = 0L
                var streamsCopy: Array<hs.v_2>? = null
                // Both locks are held while the settings are swapped, x outside the connection,
                // and x alone stays held for the x.a call below.
                synchronized(http2Connection.x) {
                    synchronized(http2Connection) {
                        val oldSettings = http2Connection.s
                        val newSettings = hs.z_2()
                        // The new settings start from the connection's current ones and then take
                        // the peer's, so the peer's values are applied last.
                        newSettings.b(oldSettings)
                        newSettings.b(peerSettings)
                        merged.element = newSettings
                        // countDelta is the change in a() across the merge: old 100 and new 160
                        // give 60, while old 100 and new 40 give -60.
                        countDelta = newSettings.a().toLong() - oldSettings.a()
                        // Streams are copied to an array only when the delta is non-zero and
                        // streams exist, so the per-stream update below can run after both locks
                        // are released.
                        if (countDelta != 0L && !http2Connection.c.isEmpty()) {
                            streamsCopy =
                                http2Connection.c.values.toTypedArray()
                        }
                        http2Connection.s = merged.element
                        // Listener notification is queued on k under the connection's d plus "
                        // onSettings", as a tag 17 lambda that reads merged only when it runs.
                        ds.b_2.b(
                            http2Connection.k,
                            http2Connection.d + " onSettings",
                            DispatchLambda(17, http2Connection, merged),
                        )
                    }
                    try {
                        // An IOException from x.a is passed to the connection's a with
                        // PROTOCOL_ERROR as both codes.
                        http2Connection.x.a(merged.element)
                    } catch (e: IOException) {
                        val protocolError = ErrorCode.PROTOCOL_ERROR
                        http2Connection.a(protocolError, protocolError, e)
                    }
                }
                val streams = streamsCopy
                if (streams != null) {
                    // Each copied stream is adjusted under its own monitor: with delta 60 its f
                    // rises by 60 and threads waiting on it are woken; with delta -60 it drops by
                    // 60 and no thread is woken.
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.f += countDelta
                            if (countDelta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val http2Connection = owner as hs.n_2
                val mergedSettings = argument as Ref.ObjectRef<*>
                // Runs the notification queued by branch 16, handing the connection and the merged
                // settings held in the ObjectRef to b.a.
                http2Connection.b.a(
                    http2Connection,
                    mergedSettings.element as hs.z_2,
                )
                return Unit
            }
            18 -> {
                val chatState = owner as i1.q_2
                val message = argument as i1.t0_2
                chatState.D(message.a, message.g, message.b, true)
                return Unit
            }
            19 -> {
                val delegate = owner as ab.f_2
                val recompose = argument as i1.g1_2
                val needsRecomposeState = delegate.b
                // recompose runs only while the AtomicInt in delegate.b reads 0; any other value
                // skips it for this call.
                if ((needsRecomposeState as AtomicInt).get() == 0) {
                    recompose.invoke()
                }
                return Unit
            }
            20 -> {
                val holder = owner as v.i0_2
                val modifier = argument as i1.x_2
                val keys = holder.b
                val elements = holder.a
                // Walks the occupied slots of the hash set, eight control bytes per metadata word.
                val lastIndex = elements.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var word = elements[group]
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 for the group at
                            // lastIndex: with group 0 and lastIndex 2 the difference is -2, its
                            // inverse 1, and 1 ushr 31 is 0; at group 2 the inverse of 0 is -1,
                            // whose ushr 31 is 1.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((word and 0xffL) < 128L) {
                                    // Slot j of a group maps to key index group * 8 + j, so byte 3
                                    // of group 1 passes keys[11] to modifier.B.
                                    modifier.B(keys[(group shl 3) + j])
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                return Unit
            }
            21 -> {
                val onLongClick = owner as (Any?) -> Any?
                val conversation = argument as ConversationEntity
                // The whole conversation entity is passed, unlike branch 11, which forwards only
                // an id.
                onLongClick(conversation)
                return Unit
            }
            22 -> {
                val indication = owner as t1.f_2
                val interactionSource = argument as t1.c_2
                return j0.r0_2(
                    indication,
                    kotlin.collections.b_2.Y(),
                    interactionSource,
                )
            }
            23 -> {
                val staggeredGridItemScope =
                    owner as i1.d0_2
                val lazyStaggeredGridScope =
                    argument as androidx.compose.foundation.lazy.staggeredgrid.d_2
                val spanCount =
                    staggeredGridItemScope.getValue() as k0.d_2
                // The item provider is built from the value currently held in the scope's c.h
                // state together with the span value, so each call reflects the state at that
                // moment.
                val itemProviderLambda =
                    androidx.compose.foundation.lazy.layout.g_2(
                        (lazyStaggeredGridScope.c.h as j0.e0_2).getValue() as jo.h_2,
                        spanCount,
                    )
                return k0.e_2(
                    lazyStaggeredGridScope,
                    spanCount,
                    itemProviderLambda,
                )
            }
            24 -> {
                val context = argument as Context
                val activity = context as Activity
                // ContextAction with code 2 is wrapped as the dismissal listener for the form
                // shown below.
                val onDismissed = ContextAction(context, 2)
                // The REQUIRED check only feeds the log line; the form is shown whether or not
                // privacy options are required.
                val isRequired =
                    UserMessagingPlatform.getConsentInformation(activity)
                        .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                Log.e(
                    "UmpManager",
                    "isPrivacySettingsButtonEnabled:$isRequired",
                )
                UserMessagingPlatform.showPrivacyOptionsForm(
                    activity,
                    ConsentFormDismissedListener(onDismissed),
                )
                return Unit
            }
            25 -> {
                val onClose = owner as () -> Any?
                val context = argument as Context
                onClose()
                // onClose runs before the launch, and runCatching absorbs any failure, such as
                // ActivityNotFoundException when no app handles the details URI.
                runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("appmarket://details?id=" + context.packageName),
                        ),
                    )
                }
                return Unit
            }
            26 -> {
                val manager = owner as AnalyticsLogger
                val isSignedIn = argument as i1.u0_2
                manager.logEvent("click_settings_points")
                isSignedIn.setValue(true)
                return Unit
            }
            27 -> {
                val staggeredGridItemScope =
                    owner as i1.d0_2
                val lazyGridScope =
                    argument as l0.b_2
                val spanCount =
                    staggeredGridItemScope.getValue() as l0.l
                // Same construction as branch 23, but it reads the grid scope's d.f state and
                // returns the result of l0.m.
                val itemProviderLambda =
                    androidx.compose.foundation.lazy.layout.g_2(
                        (lazyGridScope.d.f as j0.e0_2).getValue() as jo.h_2,
                        spanCount,
                    )
                return l0.m(
                    lazyGridScope,
                    spanCount,
                    itemProviderLambda,
                )
            }
            28 -> {
                val context = owner as Context
                val fileName = argument as l5.a_2
                // The file name is fileName.b with .preferences_pb appended; the result of
                // je.b_2.l is returned as is.
                return je.b_2.l(
                    context,
                    fileName.b + ".preferences_pb",
                )
            }
            else -> {
                val layoutSource = owner as androidx.window.layout.a_2
                val ad = argument as com.applovin.impl.sdk.ad.d_2
                // Every tag not matched above lands here, so an unexpected tag value runs this
                // action.
                layoutSource.b.b(ad)
                return Unit
            }
        }
    }
}
