package app.download

import android.util.Base64
import com.tencent.kona.crypto.KonaCryptoProvider
import com.tencent.kona.crypto.spec.SM2PrivateKeySpec
import com.tencent.kona.crypto.spec.SM2PublicKeySpec
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The ad-config server's protocol in the Chinese national algorithms, on the Tencent Kona
 * provider: bodies are SM4/CBC with a random IV in front, as Base64; each side signs the Base64
 * text it sends with its SM2 private key and checks the other's with that side's public key.
 * Every call answers null when it fails.
 *
 * The keys are test keys generated for this build (a KeyPairGenerator "SM2" on the Kona provider,
 * raw encodings in hex): the app's pair, of which the server knows the public half, the server's
 * public key, and the shared SM4 key. The server stand-in holds the other halves.
 */
class SmCrypto(private val serverPublicKey: String = SM2_SERVER_PUBLIC_KEY) {

    fun encryptBySm4(text: String): ByteArray? = runCatching {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        iv + sm4(Cipher.ENCRYPT_MODE, iv).doFinal(text.toByteArray())
    }.getOrNull()

    /** [text] is the Base64 of the IV and the cipher text. */
    fun decryptBySm4(text: String): String? = runCatching {
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        String(sm4(Cipher.DECRYPT_MODE, bytes.copyOf(16)).doFinal(bytes, 16, bytes.size - 16))
    }.getOrNull()

    /** The Base64 SM2 signature of [text] by the private key given in hex. */
    fun signBySm2(text: String, privateKey: String): String? = runCatching {
        val key = KeyFactory.getInstance("SM2", PROVIDER).generatePrivate(SM2PrivateKeySpec(hex(privateKey)))
        val signature = Signature.getInstance("SM2", PROVIDER).apply { initSign(key); update(text.toByteArray()) }
        Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }.getOrNull()

    /** Whether [sign] is the server's signature of [text]. */
    fun verifyBySm2(text: String, sign: String): Boolean? = runCatching {
        val key = KeyFactory.getInstance("SM2", PROVIDER).generatePublic(SM2PublicKeySpec(hex(serverPublicKey)))
        Signature.getInstance("SM2", PROVIDER).run {
            initVerify(key)
            update(text.toByteArray())
            verify(Base64.decode(sign, Base64.NO_WRAP))
        }
    }.getOrNull()

    private fun sm4(mode: Int, iv: ByteArray) = Cipher.getInstance("SM4/CBC/PKCS7Padding", PROVIDER)
        .apply { init(mode, SecretKeySpec(hex(SM4_KEY), "SM4"), IvParameterSpec(iv)) }

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    companion object {
        /** The provider object itself, so nothing depends on it having been added to Security. */
        private val PROVIDER = KonaCryptoProvider()

        const val SM4_KEY = "64cafcdaee413b77017c34c6cca8306d"
        const val SM2_PRIVATE_KEY = "55de5c7ce66780aef7b46474c4a468e867b50046a09eb3b5a119eb152169b459"
        const val SM2_PUBLIC_KEY =
            "048cea8d4005713ebdf3ba65ab446e426426faa9d48af90a0a7706cdcfa9670407651cd7bd8c5a448d8490f9ea5204b08ded6d07f7a8542cba1928886ed3dd7382"
        const val SM2_SERVER_PUBLIC_KEY =
            "04fede12c105003b2a5ae5624067362bff5587f33d9672c62b0e6e6ca6c4443e1d7306b4380f088e77de79c8bede595df5f62144930dfac0f9108bac5162d50541"
    }
}
