/*
 * Opens the phone dialer, prefilled with the number when it isn't blank, and returns false if
 * starting the activity throws.
 */
package com.zentafen.matchlocal.phone

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.dial(phoneNumber: String): Boolean {

    val intent = Intent(Intent.ACTION_DIAL)

    if (phoneNumber.isNotBlank()) {
        intent.data = Uri.fromParts("tel", phoneNumber, null)
    }

    try {
        startActivity(intent)
        return true

    } catch (ex: Exception) {
        ex.printStackTrace()
        return false
    }

}
