/*
 * Packs many unrelated small jobs into one Runnable class: kind picks a branch of run, which casts
 * payload and extra to the types that branch needs. A kind paired with arguments of the wrong
 * types fails with ClassCastException at the cast. Several speech branches use a one-element array
 * in payload as an out slot: they make a call, check its status with Contracts.throwIfFail, and
 * store the wrapped result at index 0. Kinds 15 and 19 reuse the same instance to continue later,
 * by dispatching or posting this. Kind 15 also rewrites payload to remember its next task. The
 * secondary constructors either fix the kind or take the arguments in a different order.
 */
package app.task

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.webkit.WebView

import androidx.fragment.app.w1_2
import androidx.loader.content.g_2
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.v_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.n_2

import app.navigation.BundleUtils
import app.navigation.HandlerFactory

import binding.WorkSpec

import executor.Releasable

import coroutine.CoroutineContinuation
import coroutine.RoomTransactions
import coroutine.SessionEvent

import com.google.android.material.behavior.SwipeDismissBehavior
import com.microsoft.cognitiveservices.speech.Recognizer
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.SynthesisVoicesResult
import com.microsoft.cognitiveservices.speech.j_2
import com.microsoft.cognitiveservices.speech.k_2
import com.microsoft.cognitiveservices.speech.transcription.Conversation
import com.microsoft.cognitiveservices.speech.transcription.Meeting
import com.microsoft.cognitiveservices.speech.transcription.Participant
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer
import com.microsoft.cognitiveservices.speech.util.Contracts
import com.microsoft.cognitiveservices.speech.util.IntRef

import web.WebViewHelper

import dispatch.DispatcherUtil
import dispatch.SerialExecutor

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import kotlin.coroutines.EmptyCoroutineContext

import font.FontHolder

import activity.ActivityRecreator
import activity.LifecycleCallbacks

import codec.AsyncCodecAdapter

import format.ToStringBuilder

import typeface.FontCallback

import intercept.CursorUtil

import continuation.Continuation

import scheduler.WorkSpecScheduler

import transcription.ConversationTaskHolder
import transcription.MeetingTaskHolder

import consumer.ResultConsumer

import constraint.controllers.ConstraintController

import tracker.ConstraintTracker

/**
 * Runnable whose work is selected by [kind]; [payload] and [extra] are the arguments of that work.
 */
class TaskRunnable(
    val kind: Int,
    var payload: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                // An ExecutionException is unwrapped, so the collector gets its cause. Any other
                // throwable is passed on unchanged, and onSuccess runs only when getDone returned
                // normally.
                val flowCollector = this.extra as MessageAnswerFlowCollector
                val input = this.payload as ListenableFuture<*>
                val value = try {
                    BundleUtils.getDone(input)
                } catch (e: ExecutionException) {
                    flowCollector.onFailure(e.cause)
                    return
                } catch (e: Throwable) {
                    flowCollector.onFailure(e)
                    return
                }
                return flowCollector.onSuccess(value)
            }

            1 -> {
                val w1 = this.extra as w1_2
                val differ = w1.g as h_2
                // The new list is applied only while differ.g still equals w1.c. When they differ,
                // the list is dropped and no callback runs.
                if (differ.g == w1.c) {
                    val newList = w1.e
                    val callbackAdd = payload as v_2
                    val runnable = w1.f as Runnable
                    // previousList must be read before f is overwritten, because it is handed to
                    // differ.a together with the runnable after the swap.
                    val previousList = differ.f
                    differ.e = newList
                    // e keeps the list as given, while f holds an unmodifiable view of that same
                    // list.
                    differ.f = Collections.unmodifiableList(newList)
                    callbackAdd.a(differ.a)
                    differ.a(previousList, runnable)
                } else {
                    return
                }
            }

            2 -> {
                val releasable = this.payload as Releasable
                // release sits in finally, so the payload is released even when the wrapped
                // runnable throws.
                try {
                    val any = this.extra as Runnable
                    any.run()
                } finally {
                    releasable.release()
                }
            }

            3 -> return (this.extra as CoroutineContinuation).resumeUndispatched(payload as SessionEvent)

            4 -> {
                // The recognizer is read from field b of extra. The value returned by recognize is
                // wrapped and stored at index 0 of the payload array, so that array needs at least
                // one element.
                val results = payload as Array<SpeechRecognitionResult>
                val recognize = ((this.extra as g_2).b as SpeechRecognizer).recognize()
                results[0] = SpeechRecognitionResult(recognize)
            }

            5 -> {
                // Kinds 5 to 11 share one shape: a fresh IntRef is passed to a SpeechSynthesizer
                // call, and throwIfFail throws if that call reports failure. Only on success is
                // the filled reference wrapped and stored in slot 0.
                val intRef = IntRef(0L)
                val holder = this.extra as j_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.a(
                        style,
                        style.c,
                        holder.b,
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(
                    0,
                    SpeechSynthesisResult(intRef)
                )
            }

            6 -> {
                val intRef = IntRef(0L)
                val holder = extra as j_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.E(
                        style,
                        style.c,
                        holder.b,
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(0, SpeechSynthesisResult(intRef))
            }

            7 -> {
                val intRef = IntRef(0L)
                // Kinds 7 and 10 take a k_2 holder and pass the request handle of holder.b, where
                // the j_2 kinds pass holder.b itself.
                val holder = extra as k_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.J(
                        style,
                        style.c,
                        holder.b.getRequestHandle(),
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(0, SpeechSynthesisResult(intRef))
            }

            8 -> {
                val intRef = IntRef(0L)
                val holder = extra as j_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.U(
                        style,
                        style.c,
                        holder.b,
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(0, SpeechSynthesisResult(intRef))
            }

            9 -> {
                val intRef = IntRef(0L)
                val holder = extra as j_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.X(
                        style,
                        style.c,
                        holder.b,
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(0, SpeechSynthesisResult(intRef))
            }

            10 -> {
                val intRef = IntRef(0L)
                val holder = extra as k_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.Y(
                        style,
                        style.c,
                        holder.b.getRequestHandle(),
                        intRef
                    )
                )
                return (payload as Array<SpeechSynthesisResult>).set(0, SpeechSynthesisResult(intRef))
            }

            11 -> {
                val intRef = IntRef(0L)
                val holder = extra as j_2
                val style = holder.d
                Contracts.throwIfFail(
                    SpeechSynthesizer.a0(
                        style,
                        style.c,
                        holder.b,
                        intRef
                    )
                )
                // Kind 11 differs only in wrapping the reference as a SynthesisVoicesResult, so
                // its payload array must be of that type.
                return (payload as Array<SynthesisVoicesResult>).set(0, SynthesisVoicesResult(intRef))
            }

            12 -> {
                val trackingWorker = this.extra as ConstraintTrackingWorker
                // The flag d is read and the chosen call on e is made while holding lock c. Other
                // code synchronized on c therefore cannot change d between the check and the call.
                synchronized(trackingWorker.c) {
                    if (trackingWorker.d) {
                        // When d is set, e.h receives a new k_2 instance and the payload future is
                        // never read.
                        trackingWorker.e.h(androidx.work.k_2())
                        return
                    } else {
                        return trackingWorker.e.j(payload as ListenableFuture<Nothing>)
                    }
                }
            }

            // Evaluates the script string in the WebView; the constructor taking a WebViewHelper
            // builds this kind.
            13 -> WebViewHelper.evaluate(payload as WebView, this.extra as String)
            
            14 -> {
                val cont = this.extra as CoroutineContinuation
                val future: Future<*> = payload as ListenableFuture<*>
                // A cancelled future cancels the continuation with no cause instead of resuming
                // it.
                if (future.isCancelled) {
                    cont.cancel(null)
                } else {
                    try {
                        // On ExecutionException the continuation is resumed with the exception's
                        // cause. Any other exception leaves run without resuming the continuation.
                        cont.resumeWith(Result.success(HandlerFactory.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        cont.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }

            // Runs queued tasks one after another, handing back to the dispatcher after 16 in a row.
            15 -> {
                // payload holds the task to run next and is updated after each poll. When this
                // runnable is re-dispatched, it therefore starts with the pending task rather than
                // losing it.
                var nextTask: Runnable? = this.payload as Runnable
                var i = 0
                try {
                    while (true) {
                        try {
                            nextTask!!.run()
                        } catch (e: Throwable) {
                            // A task that throws is reported to handleException, and the loop goes
                            // on with the next queued task.
                            RoomTransactions.handleException(
                                EmptyCoroutineContext,
                                e
                            )
                        }
                        nextTask = (this.extra as SerialExecutor).pollTask()
                        // An empty queue ends the loop normally, and runningWorkers is left
                        // unchanged on this path.
                        if (nextTask == null) {
                            return
                        }
                        this.payload = nextTask
                        // Trace: the first task runs with i at 0. Once the sixteenth task has run
                        // and a seventeenth has been polled, i reaches 16 and the executor may
                        // re-dispatch itself. If isDispatchNeeded is false, i is not reset, so the
                        // check repeats after every later task.
                        i++
                        if (i >= 16) {
                            val serialExecutor = this.extra as SerialExecutor
                            if (DispatcherUtil.isDispatchNeeded(serialExecutor.dispatcher, serialExecutor)) {
                                val serialExecutor2 = this.extra as SerialExecutor
                                DispatcherUtil.dispatch(serialExecutor2.dispatcher, serialExecutor2, this)
                                return
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Anything thrown outside the per-task catch decrements the worker count under
                    // the executor's lock before the exception propagates.
                    val serialExecutor = this.extra as SerialExecutor
                    synchronized(serialExecutor.lock) {
                        SerialExecutor.runningWorkers.decrementAndGet(serialExecutor)
                    }
                    throw e
                }
            }

            16 -> (this.payload as LifecycleCallbacks).target = this.extra
            17 -> (this.payload as Application).unregisterActivityLifecycleCallbacks(extra as LifecycleCallbacks)
            18 -> try {
                // The stop method that takes a reason string is preferred, and the three-argument
                // one is used when it is absent. payload and extra are passed as its first two
                // arguments.
                val performStopMethod = ActivityRecreator.performStopWithReason
                if (performStopMethod != null) {
                    performStopMethod.invoke(this.payload, this.extra, false, "AppCompat recreation")
                } else {
                    ActivityRecreator.performStopLegacy.invoke(this.payload, this.extra, false)
                }
            } catch (e: RuntimeException) {
                // Only a plain RuntimeException whose message starts with "Unable to stop" is
                // rethrown. Its subclasses and other messages are dropped without logging, while
                // non-runtime throwables are logged.
                if (e.javaClass == RuntimeException::class.java && e.message?.startsWith("Unable to stop") == true) {
                    throw e
                }
            } catch (e: Throwable) {
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
            }
            
            19 -> {
                // Reposts this same runnable on the next animation frame while continueSettling
                // returns true. It stops once settling ends or field a is null.
                var swipeDismissBehavior = (extra as SwipeDismissBehavior<*>).a
                if (swipeDismissBehavior != null && swipeDismissBehavior.continueSettling()) {
                    (payload as View).postOnAnimation(this)
                }
            }
            // Resumes the intercepted form of the continuation with the failure held in extra.
            20 -> (CursorUtil.intercepted(this.payload as Continuation<*>)
                .resumeWith(Result.failure(this.extra as Throwable)))
            
            21 -> {
                val logger = n_2.e()
                val flags = WorkSpecScheduler.FLAGS
                // The single WorkSpec is wrapped in a one-element array, the form that schedule is
                // called with here.
                val workSpecs = arrayOf(payload as WorkSpec)
                logger.b()
                (this.extra as WorkSpecScheduler).scheduler.schedule(workSpecs)
            }
            
            22 -> {
                // Kinds 22 and 23 build a Participant from the holder's userId and pass its impl,
                // with field b of the conversation or meeting, to z. The participant is stored in
                // slot 0 only when throwIfFail did not throw.
                val participant = Participant.from((extra as ConversationTaskHolder).userId)
                val conversation = extra.conversation
                Contracts.throwIfFail(
                    Conversation.z(
                        conversation,
                        conversation.b,
                        participant.getImpl()
                    )
                )
                return (payload as Array<Participant>).set(0, participant)
            }

            23 -> {
                val participant = Participant.from((extra as MeetingTaskHolder).userId)
                val meeting = extra.meeting
                Contracts.throwIfFail(
                    Meeting.z(
                        meeting,
                        meeting.b,
                        participant.getImpl()
                    )
                )
                return (payload as Array<Participant>).set(0, participant)
            }
            
            24 -> {
                val fontHolder = payload as FontHolder
                val typeface = this.extra as Typeface
                // callback may be null, in which case the retrieved typeface is not delivered.
                val callback = fontHolder.callback as FontCallback?
                callback?.onTypefaceRetrieved(typeface)
            }
            
            25 -> (payload as ResultConsumer).accept(extra)
            
            26 -> {
                val results = payload as Array<TranslationRecognitionResult>
                // Same steps as kind 4, using a TranslationRecognizer and a
                // TranslationRecognitionResult array.
                val recognizer: Recognizer = (extra as g_2).b as TranslationRecognizer
                val recognizerSet = TranslationRecognizer.g
                val recognize = recognizer.recognize()
                results[0] = TranslationRecognitionResult(recognize)
            }
            
            27 -> {
                val list = payload as ArrayList<ConstraintController>
                for (constraintController in list) {
                    // state is re-read from the tracker for each controller. lastState is set
                    // before notifyCallback is called with that same value.
                    val copyOfTrackedDependencies = (extra as ConstraintTracker).state
                    constraintController.lastState = copyOfTrackedDependencies
                    constraintController.notifyCallback(constraintController.callback, copyOfTrackedDependencies)
                }
            }
            
            else -> {
                // Every kind not matched above, including negatives and anything above 27, lands
                // here and sets the soft input mode. A null window skips the call, and exceptions
                // are swallowed.
                try {
                    (payload as Activity).window?.setSoftInputMode(extra as Int)
                } catch (e: Exception) {
                    // Ignored.
                }
            }
        }
    }

    /**
     * Only kind 0 gets a custom string. A new AsyncCodecAdapter node holding the collector is
     * linked after the builder's current tail and becomes the new tail before rendering. Other
     * kinds use the default Object.toString.
     */
    override fun toString(): String {
        when (this.kind) {
            0 -> {
                val toStringBuilder = ToStringBuilder(TaskRunnable::class.java.simpleName)
                val callback = this.extra as MessageAnswerFlowCollector
                val valueHolder = AsyncCodecAdapter(12, 0.toByte())
                (toStringBuilder.tail as AsyncCodecAdapter).next = valueHolder
                toStringBuilder.tail = valueHolder
                valueHolder.value = callback
                return toStringBuilder.toString()
            }
        }
        return super.toString()
    }

    /**
     * Takes extra before payload and forwards them in the primary order. overloadMarker is never
     * read and only separates this signature from the primary one.
     */
    constructor(kind: Int, extra: Any?, payload: Any?, overloadMarker: Boolean) : this(kind, payload, extra)

    /**
     * Fixes kind 13, with the WebView as payload and the script as extra. The WebViewHelper
     * argument is not stored.
     */
    constructor(webViewHelper: WebViewHelper, webView: WebView, script: String) : this(13, webView, script)

    /**
     * Fixes kind 19, with the view as payload and the behavior as extra. overloadMarker is never
     * read.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, overloadMarker: Boolean) : this(19, view, behavior)
}
