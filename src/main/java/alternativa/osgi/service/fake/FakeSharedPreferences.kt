/*
 * An in-memory SharedPreferences that is also its own Editor. putStringSet and remove stage
 * changes in transactionStorage and pendingRemovals, and commit or apply folds them into storage.
 * getStringSet reads only storage, so staged changes stay invisible until committed.
 */
package alternativa.osgi.service.fake

import android.content.SharedPreferences

class FakeSharedPreferences : SharedPreferences, SharedPreferences.Editor {
    /**
     * Committed values, the map getStringSet reads.
     */
    private val storage = mutableMapOf<String, Any>()
    /**
     * Staged puts waiting for the next commit.
     */
    private val transactionStorage = mutableMapOf<String, Any>()
    /**
     * Keys to delete from storage on the next commit.
     */
    private val pendingRemovals = mutableSetOf<String>()
    override fun getAll(): MutableMap<String, *> {
        TODO("not implemented")
    }

    /**
     * Returns this rather than a fresh editor, so every edit() call shares one pending
     * transaction.
     */
    override fun edit(): SharedPreferences.Editor {
        return this
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        TODO("not implemented")
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        TODO("not implemented")
    }

    /**
     * Returns defValues when the key is absent or its value is not a MutableSet.
     */
    override fun getStringSet(key: String, defValues: Set<String>): Set<String> {
        @Suppress("UNCHECKED_CAST")
        return storage[key] as? MutableSet<String> ?: defValues
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        TODO("not implemented")
    }

    override fun contains(key: String?): Boolean {
        TODO("not implemented")
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        TODO("not implemented")
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        TODO("not implemented")
    }

    override fun remove(key: String): SharedPreferences.Editor {
        // A remove after a put of the same key cancels it. For example, putStringSet("a", s) then
        // remove("a") leaves "a" absent after commit.
        transactionStorage.remove(key)
        pendingRemovals.add(key)
        return this
    }

    override fun putStringSet(key: String, values: Set<String>): SharedPreferences.Editor {
        transactionStorage[key] = values
        return this
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        TODO("not implemented")
    }

    override fun commit(): Boolean {
        // Removals run before putAll, so a put staged after a remove of the same key wins. For
        // example, remove("a") then putStringSet("a", s) commits s.
        storage.keys.removeAll(pendingRemovals)
        pendingRemovals.clear()
        storage.putAll(transactionStorage)
        transactionStorage.clear()
        return true
    }

    override fun clear(): SharedPreferences.Editor {
        TODO("not implemented")
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        TODO("not implemented")
    }

    override fun getInt(key: String?, defValue: Int): Int {
        TODO("not implemented")
    }

    override fun getLong(key: String?, defValue: Long): Long {
        TODO("not implemented")
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        TODO("not implemented")
    }

    override fun apply() {
        // Runs synchronously through commit, so changes are readable as soon as apply returns.
        commit()
    }

    override fun getString(key: String?, defValue: String?): String {
        TODO("not implemented")
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        TODO("not implemented")
    }

}
