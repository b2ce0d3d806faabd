// Stand-in for the Kotlin accessor of Firebase Analytics (com.google.firebase:firebase-analytics):
// the same process-wide instance that FirebaseAnalytics.getInstance returns.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance()

