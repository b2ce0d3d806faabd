package inject

import android.app.Application
import app.ads.SingletonComponent
import app.appcontext.AppContextModule
import app.modules.AppModule

/** Builds the application's singleton component the first time Hilt's manager asks for it. */
class ComponentSupplier(private val application: Application) :
    dagger.hilt.android.internal.managers.ComponentSupplier {
    override fun get(): Any = SingletonComponent(AppContextModule(application), AppModule())
}
