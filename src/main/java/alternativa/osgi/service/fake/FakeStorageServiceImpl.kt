/*
 * Backs StorageService with two separate FakeSharedPreferences instances, each created lazily on
 * first access and reused afterwards, so storage and accountsStorage keep distinct keys.
 */
package alternativa.osgi.service.fake

import alternativa.osgi.service.storage.StorageService

import android.content.SharedPreferences

class FakeStorageServiceImpl : StorageService {
    private val fakeStorage by lazy { FakeSharedPreferences() }
    private val fakeAccountsStorage by lazy { FakeSharedPreferences() }

    override val storage: SharedPreferences
        get() = fakeStorage

    override val accountsStorage: SharedPreferences
        get() = fakeAccountsStorage


}
