/*
 * Runs the payment module's one-time setup from a content provider, whose onCreate the system
 * calls on the main thread before Application.onCreate; the provider serves no data.
 */
package com.dorletec.payment

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Sets up DorleTecPay (its activity tracking and the WeChat API) when the app process starts, the
 * way the app's RepositoryInitializer sets up the data layer: a content provider's onCreate runs
 * before Application.onCreate. Its data methods are not used.
 */
class PaymentInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // The provider's context is attached before onCreate is called, so the non-null assertion
        // holds here.
        DorleTecPay.init(context!!)
        return true
    }

    /**
     * Every data call returns null or zero rows, so a client of this provider gets nothing back.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
