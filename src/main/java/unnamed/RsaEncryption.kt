/*
 * Encrypts strings with an RSA key pair kept in the Android key store, creating the pair the first
 * time it is needed. The key entry is loaded lazily on the first encrypt or decrypt call and
 * reused afterwards. If it cannot be loaded, both methods return their input unchanged. Ciphertext
 * is carried as Base64 text.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

/**
 * An [Encryptor] backed by an RSA key pair kept in the Android key store.
 * Failures are logged and yield an empty string.
 */
class RsaEncryption(
        private val application: Application
) : Encryptor {

    /**
     * Uses the default synchronized lazy, so the store is opened at most once per instance; a null
     * result is cached too, so a failed load is not retried.
     */
    private val rsaKey: PrivateKeyEntry? by lazy {
        loadOrCreateKeyEntry()
    }

    private fun createCipher(): Cipher {
        // Its block mode and padding have to match those set in the key spec on API 23 and later,
        // or cipher init fails.
        return Cipher.getInstance("RSA/ECB/PKCS1PADDING")
    }

    /**
     * With a 3072-bit key and PKCS#1 padding one block holds at most 384 - 11 = 373 bytes; longer
     * input makes doFinal throw, and that is logged and becomes an empty string.
     */
    override fun encrypt(plainText: String): String {
        return try {
            rsaKey?.let {
                // Encryption needs only the certificate's public key.
                val publicKey = it.certificate.publicKey
                val cipher = createCipher()
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // Kotlin encodes UTF-8 here, so multi-byte characters use more of the block limit.
                val bytes = plainText.toByteArray()
                Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT)
            } ?: plainText
        } catch (e: Exception) {
            Logger.log(e)
            ""
        }
    }

    override fun decrypt(encryptedText: String): String {
        return try {
            rsaKey?.let {
                val cipher = createCipher()
                cipher.init(Cipher.DECRYPT_MODE, it.privateKey)
                // String(ByteArray) decodes UTF-8, which mirrors toByteArray in encrypt.
                String(cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT)))
            } ?: encryptedText
        } catch (e: Exception) {
            Logger.log(e)
            ""
        }
    }

    /**
     * Returns null after printing the stack trace on any key store or generation error.
     */
    private fun loadOrCreateKeyEntry(): PrivateKeyEntry? {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The AndroidKeyStore must be loaded, with no stream, before it can be queried.
            keyStore.load(null)
            // A pair is generated only when the alias is missing, so later calls reuse the same
            // key and older ciphertext stays decryptable.
            if (!keyStore.containsAlias(KEY_ALIAS)) {

                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until 99 years later.
                end.add(Calendar.YEAR, 99)
                // Generate a key pair for encryption
                val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA,
                        "AndroidKeyStore"
                )
                val spec: AlgorithmParameterSpec
                // Below API 23 only the older KeyPairGeneratorSpec builder is available. From 23
                // on, KeyGenParameterSpec must also state purposes, block mode and padding.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    val builder = KeyPairGeneratorSpec.Builder(application)
                            .setAlias(KEY_ALIAS)
                            .setSubject(certificateSubject)
                            .setSerialNumber(serialNumber)
                            .setStartDate(start.time).setEndDate(end.time)
                            .setKeySize(3072)

                    spec = builder.build()
                } else {
                    val builder =  KeyGenParameterSpec.Builder(
                            KEY_ALIAS,
                            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                    ).setCertificateSubject(certificateSubject)
                            .setCertificateSerialNumber(serialNumber)
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setCertificateNotBefore(start.time)
                            .setCertificateNotAfter(end.time)
                            .setKeySize(3072)

                    spec = builder.build()
                }

                keyPairGenerator.initialize(spec)
                // The generated pair is stored under the alias as a side effect, so the return
                // value is not kept.
                keyPairGenerator.generateKeyPair()
            }
            return keyStore.getEntry(KEY_ALIAS, null) as PrivateKeyEntry
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return null
    }

    companion object {

        private const val KEY_ALIAS = "Freshconnect_encryption_key"

        private val certificateSubject = X500Principal("CN=SampleAppKey, O=SampleCompany")

        /**
         * Derived from the alias hash, so the serial number is the same on every install.
         */
        private val serialNumber: BigInteger = BigInteger.valueOf(Math.abs(KEY_ALIAS.hashCode()).toLong())
    }
}
