/*
 * Creates, detects, loads and uses an EC signing key pair, with two storage paths chosen by API
 * level. From Android M on, the pair lives in AndroidKeyStore under the alias, and the preference
 * arguments go unused. Below M, the pair comes from the BC provider, and both halves are written
 * to SharedPreferences as Base64 strings under the two given names. generateKeyPair, hasKeyPair
 * and loadKeyPair must get the same alias and preference names so that they read what was written.
 * sign works on the private key of any pair returned here.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.SignatureException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/**
 * Util for Key Store.
 */
object KeyStoreUtilKt {

    @Throws(NoSuchProviderException::class, NoSuchAlgorithmException::class, InvalidAlgorithmParameterException::class)
    @JvmStatic
    fun generateKeyPair(alias: String, editor: SharedPreferences.Editor, publicKeyName: String, privateKeyName: String): KeyPair {
        val keyPair: KeyPair
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val gen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            // The spec limits the key to signing with SHA-256 digests, which matches the
            // SHA256withECDSA used by sign. No curve or size is set, so the keystore default
            // applies.
            gen.initialize(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build())
            keyPair = gen.generateKeyPair()
        } else {
            val gen = KeyPairGenerator.getInstance("EC", "BC")
            // Asks BC for a 256-bit curve, with a fresh SecureRandom as the randomness source.
            gen.initialize(256, SecureRandom())
            keyPair = gen.generateKeyPair()
            // Only this path persists anything. apply updates the in-memory preferences at once
            // and writes to disk in the background.
            editor.putString(publicKeyName, keyPair.public.encodeKey()) // save public key to shared preference
                    .putString(privateKeyName, keyPair.private.encodeKey()) // save private key to shared preference
                    .apply()
        }
        return keyPair
    }

    @Throws(KeyStoreException::class, CertificateException::class, NoSuchAlgorithmException::class, IOException::class)
    @JvmStatic
    fun hasKeyPair(alias: String, preferences: SharedPreferences, publicKeyName: String, privateKeyName: String): Boolean {
        // On M and later only the alias is checked, and the preference names are ignored.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // A KeyStore must be loaded before any query. AndroidKeyStore takes null because it
            // needs no stream or password.
            keyStore.load(null)
            keyStore.containsAlias(alias)
        } else {
            val publicKeyEncoded = preferences.getString(publicKeyName, null)
            val privateKeyEncoded = preferences.getString(privateKeyName, null)
            // The pair counts as present only if both strings are non-null and non-empty. Their
            // content is not parsed, so a damaged value still gives true and only fails later in
            // loadKeyPair.
            !TextUtils.isEmpty(publicKeyEncoded) && !TextUtils.isEmpty(privateKeyEncoded)
        }
    }

    @Throws(KeyStoreException::class, CertificateException::class, NoSuchAlgorithmException::class, IOException::class,
            UnrecoverableEntryException::class, InvalidKeySpecException::class)
    @JvmStatic
    @Suppress("UNNECESSARY_SAFE_CALL")
    fun loadKeyPair(alias: String, preferences: SharedPreferences, publicKeyName: String, privateKeyName: String): KeyPair? {
        @Suppress("RemoveExplicitTypeArguments")
        var loadedKeyPair: KeyPair? = null

        val loadedPublicKey: PublicKey?
        val loadedPrivateKey: PrivateKey?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // getEntry returns null for a missing alias. A null entry, or an entry of another
            // kind, fails the check below and leaves both halves null.
            val entry = keyStore.getEntry(alias, null)
            if (entry is KeyStore.PrivateKeyEntry) {
                // The public key is read from the certificate that the keystore stores with the
                // entry.
                loadedPublicKey = entry.certificate.publicKey
                loadedPrivateKey = entry.privateKey
            } else {
                loadedPublicKey = null
                loadedPrivateKey = null
            }
        } else {
            // load public key
            val publicKeyEncoded = preferences.getString(publicKeyName, null)
            // Decodes the strings that generateKeyPair stored. For keys, Key.encoded gives X.509
            // form for the public half and PKCS#8 for the private half, which is what these specs
            // expect, and DEFAULT decoding accepts the line breaks added by encodeKey.
            val publicKeySpec = X509EncodedKeySpec(Base64.decode(publicKeyEncoded, Base64.DEFAULT))
            loadedPublicKey = KeyFactory.getInstance("EC").generatePublic(publicKeySpec)

            // load private key
            val privateKeyEncoded = preferences.getString(privateKeyName, null)
            val privateKeySpec = PKCS8EncodedKeySpec(Base64.decode(privateKeyEncoded, Base64.DEFAULT))
            loadedPrivateKey = KeyFactory.getInstance("EC").generatePrivate(privateKeySpec)
        }

        // Null is returned when either half is missing, which happens on the keystore path when
        // the alias holds no private key entry.
        if (loadedPublicKey != null && loadedPrivateKey != null) {
            loadedKeyPair = KeyPair(loadedPublicKey, loadedPrivateKey)
        }
        return loadedKeyPair
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class, SignatureException::class)
    @JvmStatic
    fun sign(key: PrivateKey, data: ByteArray): ByteArray {
        // A new Signature is made on each call, so no signing state carries over between calls.
        // The result is the DER-encoded ECDSA signature over the SHA-256 hash of data.
        with(Signature.getInstance("SHA256withECDSA")) {
            initSign(key)
            update(data)
            return sign()
        }
    }
}
