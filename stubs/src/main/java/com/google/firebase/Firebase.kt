// Stand-in for the Firebase entry object (com.google.firebase:firebase-common), the receiver of
// the `Firebase.analytics` accessor.
package com.google.firebase

object Firebase
