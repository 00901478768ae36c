/*
 * Opens the app's encrypted Realm database. Each getRealm call initialises Realm again, loads or
 * creates a 64-byte encryption key kept in a private file, and sets a default configuration with
 * schema version 5 and Migration before returning the default instance. Random bytes are written
 * to the key file only when it does not yet exist; later calls read the same key back.
 */
package com.abc.kamacho.extension.realm

import android.content.Context

import com.abc.kamacho.application.Migration

import io.realm.Realm
import io.realm.RealmConfiguration

import java.io.File
import java.io.IOException
import java.security.SecureRandom

/** 暗号化キーの保存ファイル名 */
private const val KEY_FILENAME = ".realm.file"

/**
 *
 * Realmインスタンス生成
 */
fun getRealm(context: Context): Realm {

    // DB設定値初期化
    initDataBase(context)

    return Realm.getDefaultInstance()
}

/** The same, called on the context (CommunityDbImpl, MessageBoxDbImpl). */
@JvmName("getRealmOf") fun Context.getRealm(): Realm = getRealm(this)

/**
 * DBの初期化
 */
private fun initDataBase(context: Context) {

    // 暗号化キー生成
    val key = getKey(context)

    // 初期化
    Realm.init(context)
    val realmConf = RealmConfiguration.Builder()
            .encryptionKey(key)
            .schemaVersion(5)
            .migration(Migration())
            .build()

    // This must be set before Realm.getDefaultInstance in getRealm, so that instance opens with
    // this key, schema version and migration.
    Realm.setDefaultConfiguration(realmConf)
}

/**
 * 暗号化キーを取得
 */
private fun getKey(context: Context): ByteArray {
    // Realm requires an encryption key of exactly 64 bytes.
    val key = ByteArray(64)

    val keyFilePath = context.getFilesDir().path + "/" + KEY_FILENAME

    // Any IOException is only held here; the key buffer is returned either way.
    var e: IOException? = null

    if (File(keyFilePath).exists()) {

        try {
            val fis = context.openFileInput(KEY_FILENAME)
            fis.use { it.read(key) }
        } catch (e2: IOException) {
            e = e2
        }

    } else {
        SecureRandom().nextBytes(key)
        try {
            context.openFileOutput(KEY_FILENAME, Context.MODE_PRIVATE).use { it.write(key) }
        } catch (e3: IOException) {
            e = e3
        }
    }

    return key
}
