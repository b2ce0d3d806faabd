package app.appcontext

import android.content.Context

/** Hands the application context to the singletons that need it. */
class AppContextModule(@JvmField val context: Context)
