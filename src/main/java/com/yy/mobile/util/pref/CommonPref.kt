/*
 * Wraps the private SharedPreferences file named CommonPref. putInt writes with apply, so it
 * returns before the value reaches disk.
 */
package com.yy.mobile.util.pref

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's common preferences. The start hands in the application context with [init].
 */
class CommonPref private constructor(private val pref: SharedPreferences) {
    /**
     * A stored null comes back as defValue.
     */
    fun getString(key: String, defValue: String): String = pref.getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = pref.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        pref.edit().putInt(key, value).apply()
    }

    companion object {
        private var sInstance: CommonPref? = null

        fun init(context: Context) {
            sInstance = CommonPref(context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE))
        }

        /**
         * Throws NullPointerException until init has run.
         */
        fun instance(): CommonPref = sInstance!!
    }
}
