package com.zm.common

import android.content.Context

/** Holds the app's context; the Application sets [kue] at start. */
class Kue(val context: Context) {
    companion object {
        lateinit var kue: Kue
    }
}
