/*
 * Gathers unrelated stateless helpers. The companion holds static functions that each turn their
 * inputs into one result, such as an attestation object, adapter information, protocol names and
 * their byte encoding, a ViewModelProvider, marshalled Bundle bytes, a Participant, a non-null
 * type approximation, a list of comma-separated pieces or a default point range. None of them
 * keeps state, so they can be called in any order. The instance implements many callback
 * interfaces, and each override either does nothing, returns a fixed value, reads the system clock
 * or throws.
 */
package app.helpers

import converters.IndexedConverter

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import attestation.AttestationMechanism

import buffer.Buffer

import transitions.TransitionListenerBase

import com.talvono.ai.core.database.model.Participant
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList

import descriptorimpl.TypeParameterDescriptorImpl
import descriptors.TypeParameterDescriptor

import events.EventCallback

import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput

import factories.DefaultViewModelFactory

import geometry.PointRange

import java.io.EOFException
import java.util.ArrayList
import java.util.HashMap

import kotlin.reflect.jvm.internal.impl.types.checker.c_2

import listeners.LifecycleListener

import logging.MessageSink

import okhttp3.Protocol

import storage.CorruptionHandler

import time.Clock

import typecheck.TypeCheckerStates

import types.BoundedType
import types.NotNullType
import types.SupertypePolicy
import types.TypeFunctions
import types.TypeModel
import types.TypeUtils

import viewmodel.CreationExtrasKey
import viewmodel.EmptyCreationExtras

/**
 * Holds no fields, so one instance can serve all of these interfaces at once without any setup or
 * call order.
 */
class MiscHelpers : CreationExtrasKey, TransitionListenerBase, ExtractorOutput, Clock,
    SuccessContinuation<Void, Boolean>, CorruptionHandler, LifecycleListener, MessageSink, EventCallback {

    companion object {
        @JvmStatic
        fun createAttestationMechanism(
            omidImpressionContext: Context?,
            partnerName: String?
        ): AttestationMechanism? {
            // Any exception from building the mechanism is logged and turned into null, so callers
            // get either an object or null.
            try {
                // A null context, a null name or any partner name other than the single supported
                // one yields null without trying to construct anything.
                if (partnerName != null && omidImpressionContext != null) {
                    when (partnerName) {
                        "FireTVFOSDAT" -> return AttestationMechanism(omidImpressionContext)
                        else -> return null
                    }
                } else {
                    return null
                }
            } catch (exception: Exception) {
                Log.e(
                    "OMIDLIB",
                    "Error creating attestation mechanism: $partnerName",
                    exception
                )
                return null
            }
        }

        @JvmStatic
        fun getAdapterInfo(): HashMap<String, String> {
            // Any throwable from the version lookup is caught; the SDK version key is then left
            // out, and the map still holds the two fixed entries.
            val version: String? = runCatching { MobileAds.getVersion().toString() }.getOrNull()
            val adapterInfo = hashMapOf(
                "adapter_network_name" to "admob",
                "adapter_version" to "7.18.2.0"
            )

            if (version != null) {
                adapterInfo["adapter_network_sdk_version"] = version
            }

            return adapterInfo
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is dropped and the remaining protocols keep their order, so [HTTP_1_0,
            // HTTP_2, HTTP_1_1] yields two names; the capacity 10 only sizes the initial list.
            return protocols.filter { it != Protocol.HTTP_1_0 }.map { it.b }.toCollection(
                ArrayList(
                    10
                )
            )
        }

        // Each protocol name is written as a length byte followed by the name itself
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray =
            Buffer().run {
                // For ASCII names "ab" and "xyz" the buffer receives 2, a, b, 3, x, y, z, seven
                // bytes in all.
                toProtocolNames(protocols).forEach { name ->
                    writeByte(name.length)
                    writeString(name)
                }
                // Reads back the full buffer size, so the array holds every byte written above in
                // order.
                readByteArray(size)
            }

        /**
         * The default factory is the owner's own default factory when it provides one, and
         * DefaultViewModelFactory otherwise.
         */
        @JvmStatic
        fun createViewModelProvider(
            lifecycleOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory = if (lifecycleOwner is HasDefaultViewModelProviderFactory)
                lifecycleOwner.defaultViewModelProviderFactory else DefaultViewModelFactory
        ): ViewModelProvider {
            // Extras come from the owner only when it provides defaults; otherwise empty extras
            // are used, even when a custom factory is passed in.
            val creationExtras =
                if (lifecycleOwner is HasDefaultViewModelProviderFactory)
                    lifecycleOwner.defaultViewModelCreationExtras else EmptyCreationExtras

            return ViewModelProvider(
                lifecycleOwner.viewModelStore,
                factory,
                creationExtras
            )
        }

        @JvmStatic
        fun marshalBundles(bundles: ImmutableList<Any?>, csud: Long): ByteArray {
            val converter = IndexedConverter(13)
            val bundleList = ArrayList<Bundle>(bundles.size)
            for (item in bundles) {
                // Each converted item must be a Bundle; otherwise the cast throws and no bytes are
                // produced.
                bundleList.add(converter.apply(item) as Bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", bundleList)
            bundle.putLong("d", csud)
            val parcel: Parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val byteArray: ByteArray = parcel.marshall()
            // Recycling comes after marshall() because the byte array has to be taken out before
            // the parcel goes back to the pool.
            parcel.recycle()
            return byteArray
        }

        @JvmStatic
        fun Int.toParticipant(): Participant {
            // Code 2 and any other unlisted value, such as -1, map to ERROR rather than to a
            // separate participant.
            return when (this) {
                0 -> Participant.USER
                1 -> Participant.MODEL
                3 -> Participant.FREE_MESSAGE_LIMIT
                else -> Participant.ERROR
            }
        }

        @JvmStatic
        fun approximateType(type: TypeModel, someCapturedType: Boolean): NotNullType? {
            // Types that are already non-null are returned as they are, without any checks.
            if (type is NotNullType) {
                return type
            }
            type.typeConstructor()
            val isCapturedFlexibleType: Boolean
            // A type whose constructor is not tied to a type parameter and that is not a c_2 never
            // qualifies, so the method returns null for it.
            if (type.typeConstructor().descriptor() !is TypeParameterDescriptor && type !is c_2) {
                isCapturedFlexibleType = false
            } else {
                val typeParameterDescriptor =
                    type.typeConstructor().descriptor() as? TypeParameterDescriptorImpl
                // A TypeParameterDescriptorImpl that is not yet initialized qualifies outright,
                // with no nullability check.
                isCapturedFlexibleType =
                    if (typeParameterDescriptor == null || typeParameterDescriptor.initialized) {
                        // With someCapturedType set and a type-parameter descriptor, the type
                        // qualifies when it can be null; in every other case it qualifies when the
                        // isSubtype check on its lower bound fails.
                        if (someCapturedType && type.typeConstructor().descriptor() is TypeParameterDescriptor) {
                            TypeUtils.canBeNull(type)
                        } else {
                            !TypeFunctions.isSubtype(
                                TypeCheckerStates.create(false, null, 24),
                                TypeFunctions.lowerBound(type),
                                SupertypePolicy.DEFAULT
                            )
                        }
                    } else {
                        true
                    }
            }

            if (isCapturedFlexibleType) {
                if (type is BoundedType) {
                    type.lower.typeConstructor() == type.upper.typeConstructor()
                }
                // The result wraps the lower bound with its nullability removed and carries
                // someCapturedType along unchanged.
                return NotNullType(TypeFunctions.lowerBound(type).withNullability(false), someCapturedType)
            }
            return null
        }

        @JvmStatic
        fun String.splitNonBlank(): List<String> {
            return try {
                // Splits on every comma with no limit and drops blank pieces without trimming the
                // others, so "a, b,, " gives ["a", " b"]; any throwable gives an empty list.
                this.split(*arrayOf(","), ignoreCase = false, limit = 0)
                    .filterNot { it.isBlank() }
            } catch (_: Throwable) {
                emptyList()
            }
        }

        // Packs two floats into one long each: start (0, 0) and end (0, +Infinity)
        @JvmStatic
        fun createDefaultRange(elements: List<Any?>): PointRange {
            val start = 0f to 0f

            // 0f has raw bits 0, so the start packs to 0L, and the end holds the raw bits of
            // +Infinity in its lower half; the 0xFFFFFFFFL mask stops a negative float's sign
            // extension from overwriting the upper half.
            val range = PointRange(
                elements,
                (start.first.toRawBits().toLong()
                    .shl(32) or (start.second.toRawBits().toLong() and 0xFFFFFFFFL)),
                (start.first.toRawBits().toLong()
                    .shl(32) or (Float.POSITIVE_INFINITY
                    .toRawBits()
                    .toLong() and 0xFFFFFFFFL))
            )

            return range
        }
    }

    override fun onStart() {}

    override fun handleCorruption(exception: CorruptionException): Any? {
        // Rethrows the same exception, so corruption is never recovered here and always reaches
        // the caller.
        throw exception
    }

    override fun onEvent(code: Int, payload: Any?) {}

    override fun onStop() {}

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun getName(): String? {
        return null
    }

    override fun onMessage(time: Long, message: String) {}

    /**
     * seekMap, endTracks and track all throw, so any use of this instance as an extractor output
     * fails on its first call.
     */
    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun onReset() {}

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    /**
     * Only level 7 maps to 6; every other level, including those above 7, maps to 3.
     */
    fun mapPriority(level: Int): Int {
        if (level == 7) {
            return 6
        }
        return 3
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    /**
     * Ignores the previous result and returns a task already completed with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }
}
