package unnamed

/**
 * An [Encryptor] that leaves the text unchanged.
 */
class NoEncryption : Encryptor {

    /**
     * just return the string unchanged
     */
    override fun encrypt(plainText: String) = plainText

    /**
     * just return the string unchanged
     */
    override fun decrypt(encryptedText: String) = encryptedText
}
