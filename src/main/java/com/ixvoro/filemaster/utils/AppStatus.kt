package com.ixvoro.filemaster.utils

/** App-wide state: whether the main screen (DocumentsActivity) exists. */
object AppStatus {
    var isAppMainExits: Boolean = false
}
