/*
 * Groups stateless wrappers over Android platform calls for views, display cutouts, handlers,
 * icons, text and autofill structures, plus two helpers with real logic. The plain wrappers do not
 * check Build.VERSION, so each must only be called on an API level that offers the wrapped method.
 * getDisplayCutout reaches a cutout through reflection on a display's info object, and
 * getSignatureHashes turns a package's signing certificates into colon-separated SHA-256 hex
 * strings.
 */
package app.compat

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Picture
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.PrecomputedText
import android.util.Log
import android.view.Display
import android.view.DisplayCutout
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewStructure
import android.webkit.WebView
import android.widget.TextView

import com.tencent.kona.java.util.HexFormat

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException


object ViewCompatUtils {
    fun setSpotShadowColor(color: Int, view: View) {
        view.outlineSpotShadowColor = color
    }

    fun shouldShowMenuShortcuts(configuration: ViewConfiguration): Boolean {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent()
    }

    /**
     * Builds an empty android.view.DisplayInfo reflectively, has the Display fill it through its
     * declared getDisplayInfo method, then reads the displayCutout field; getDeclaredMethod
     * searches only the display's own runtime class, not its superclasses.
     */
    fun getDisplayCutout(display: Display): DisplayCutout? {
        return try {
            val classLdsDisplayInfo = java.lang.Class.forName("android.view.DisplayInfo")
            val ldsDisplayInfoConstructor = classLdsDisplayInfo.getConstructor()
            ldsDisplayInfoConstructor.isAccessible = true
            val ldsDisplayInfo = ldsDisplayInfoConstructor.newInstance()
            val getLdsDisplayInfoMethod = display.javaClass.getDeclaredMethod(
                "getDisplayInfo",
                ldsDisplayInfo.javaClass
            )
            getLdsDisplayInfoMethod.isAccessible = true
            getLdsDisplayInfoMethod.invoke(display, ldsDisplayInfo)
            val displayCutoutField =
                ldsDisplayInfo.javaClass.getDeclaredField("displayCutout")
            displayCutoutField.isAccessible = true
            val cutoutObj = displayCutoutField[ldsDisplayInfo]
            // Null is also returned when the field holds null or a value of another type.
            if (cutoutObj is DisplayCutout) cutoutObj else null
        } catch (e: Exception) {
            // The listed reflection failures are logged and turned into null; any other exception,
            // such as a SecurityException, is rethrown to the caller.
            when (e) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is NoSuchFieldException,
                is IllegalAccessException,
                is java.lang.reflect.InvocationTargetException,
                is InstantiationException -> {
                    Log.w("ViewCompatUtils", e)
                    null
                }
                else -> throw e
            }
        }
    }

    fun createAsyncHandler(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    /**
     * Does the same as createAsyncHandler.
     */
    fun createAsyncHandlerCopy(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    fun toBitmap(picture: Picture): Bitmap {
        return Bitmap.createBitmap(picture)
    }

    /**
     * Returns one formatted hash per certificate, in the order the platform lists them, or an
     * empty list when the package is unknown or has no signing data.
     */
    fun getSignatureHashes(context: Context, packageName: String): ArrayList<String> {
        val list = ArrayList<String>()
        var signatures: Array<Signature>? = null
        try {
            val packageManager = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                var signingInfo: SigningInfo? = null
                if (packageInfo != null) {
                    signingInfo = packageInfo.signingInfo
                }
                if (signingInfo != null) {
                    // With several signers the current signer set is used; with a single signer
                    // the certificate history is used, which can hold more than one entry after a
                    // key rotation.
                    signatures = if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                }
            } else {
                val packageInfo: PackageInfo? = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                if (packageInfo != null) {
                    signatures = packageInfo.signatures
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package leaves signatures null, so the method returns the empty list
            // instead of throwing.
            e.printStackTrace()
            signatures = null
        }
        signatures?.let { signatures ->
            if (signatures.isNotEmpty()) {
                val size = signatures.size
                var i = 0
                while (i < size) {
                    val signature = signatures[i]
                    val signatureData = signature.toByteArray()
                    var signatureHash: ByteArray? = null
                    if (signatureData.isNotEmpty()) {
                        try {
                            val messageDigest = MessageDigest.getInstance("SHA256")
                            messageDigest.update(signatureData)
                            signatureHash = messageDigest.digest()
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    }
                    // A missing hash ends the loop instead of skipping one entry, so an empty
                    // certificate or an unavailable digest algorithm cuts the list down to the
                    // hashes already added.
                    if (signatureHash == null) break
                    // For a digest starting with the bytes AB 12 CD the hex text ab12cd becomes
                    // ab:12:cd; a 32-byte SHA-256 digest gives 32 pairs joined by 31 colons.
                    val encodeToString = HexFormat.of().formatHex(signatureHash)
                    // Puts a colon before every byte pair except the first
                    list.add(encodeToString.replace(Regex("(?<=[0-9A-Fa-f]{2})[0-9A-Fa-f]{2}"), ":\$0"))
                    ++i
                }
            }
        }
        return list
    }

    fun getCutoutBoundingRects(cutout: DisplayCutout): List<Rect> {
        return cutout.boundingRects
    }

    fun getDigitStrings(symbols: DecimalFormatSymbols): Array<String> {
        return symbols.digitStrings
    }

    /**
     * The Icon getters cast without checking, so a non-Icon throws ClassCastException; resId,
     * resPackage and uri are only valid for icons of the matching type, so getIconType should be
     * checked before calling them.
     */
    fun getIconResId(o: Any?): Int {
        return (o as Icon).resId
    }

    fun getIconResPackage(o: Any?): String? {
        return (o as Icon).resPackage
    }

    fun getCutoutSafeBottom(cutout: DisplayCutout): Int {
        return cutout.safeInsetBottom
    }

    fun getCutoutSafeLeft(cutout: DisplayCutout): Int {
        return cutout.safeInsetLeft
    }

    fun getCutoutSafeRight(cutout: DisplayCutout): Int {
        return cutout.safeInsetRight
    }

    fun getCutoutSafeTop(cutout: DisplayCutout): Int {
        return cutout.safeInsetTop
    }

    fun getTextMetricsParams(source: TextView): PrecomputedText.Params {
        return source.textMetricsParams
    }

    fun getIconType(o: Any?): Int {
        return (o as Icon).type
    }

    fun getIconUri(o: Any?): Uri {
        return (o as Icon).uri
    }

    fun getWebViewClassLoader(): ClassLoader {
        return WebView.getWebViewClassLoader()
    }

    /**
     * token is attached to the posted message, so handler.removeCallbacksAndMessages(token)
     * cancels it before it runs; the result is false when the runnable could not be queued, e.g.
     * because the looper is quitting.
     */
    fun postDelayedTracked(
        handler: Handler,
        runnable: Runnable,
        token: Map<*, *>,
        delayMillis: Long
    ): Boolean {
        return handler.postDelayed(runnable, token, delayMillis)
    }

    fun resetPivot(view: View) {
        view.resetPivot()
    }

    /**
     * The four Inset getters return the same safe insets as the getCutoutSafe getters above, so
     * either set gives equal values.
     */
    fun getCutoutBottomInset(cutout: DisplayCutout): Int {
        return cutout.safeInsetBottom
    }

    fun getCutoutLeftInset(cutout: DisplayCutout): Int {
        return cutout.safeInsetLeft
    }

    fun getCutoutRightInset(cutout: DisplayCutout): Int {
        return cutout.safeInsetRight
    }

    fun getCutoutTopInset(cutout: DisplayCutout): Int {
        return cutout.safeInsetTop
    }

    fun setFirstBaselineToTop(view: TextView, firstBaselineToTopHeight: Int) {
        view.setFirstBaselineToTopHeight(firstBaselineToTopHeight)
    }

    fun setMaxTextLength(structure: ViewStructure, max: Int) {
        structure.setMaxTextLength(max)
    }

    fun setAmbientShadowColor(color: Int, view: View) {
        view.outlineAmbientShadowColor = color
    }

}
