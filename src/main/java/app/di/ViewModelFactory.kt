/*
 * Builds view models in one of three ways chosen by kind. Kind 0 makes a ViewModelComponent from a
 * ComponentHolder and a SavedStateHandle, maps class names to providers, and resolves modelClass
 * through either an assisted factory and creation callback or a plain provider, checking that
 * exactly one path fits. Kind 1 finds the Application behind a MainActivity and returns a
 * ViewModelFactoryImpl around a new ActivityRetainedComponent and the extras. Any other kind,
 * which the secondary constructor sets to 2, looks up a ViewModelInitializer in an array.
 */
package app.di

import android.app.Application
import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.ads.ActivityRetainedComponent
import app.ads.SingletonComponent
import app.ads.ViewModelComponent
import app.ui.nav.ConversationMapper
import com.talvono.ai.MainActivity
import com.google.common.collect.ImmutableMap
import holders.ComponentHolder
import inject.InstanceProvider
import retained.ComponentEntryPoint
import retained.ExtrasHolder
import retained.ViewModelFactoryImpl

class ViewModelFactory(
    val arg: Any?,
    val kind: Int
) : ViewModelProvider.Factory {

    /**
     * Setting kind to 2 sends every create call to the else branch, so arg must be the initializer
     * array.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(arg = initializers, kind = 2)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (kind) {
            // Hilt view models, looked up by class name
            0 -> {
                // Each created view model gets its own RetainedLifecycle, registered at the end
                // through addCloseable so it is closed when that view model is cleared.
                val retainedLifecycle = RetainedLifecycle()
                val componentHolder =
                    arg as ComponentHolder
                val singletonC = componentHolder.singleton as SingletonComponent
                val activityRetainedComponent = componentHolder.activityRetained as ActivityRetainedComponent
                // createSavedStateHandle needs the saved state registry owner and view model store
                // owner in extras and throws if they are missing.
                val savedStateHandle = extras.createSavedStateHandle()
                val activityRetainedComponent1 = activityRetainedComponent
                val entryPoint = ViewModelEntryPoint::class.java
                val viewModelC = ViewModelComponent(
                    singletonC,
                    activityRetainedComponent1,
                    savedStateHandle,
                )
                val vmms = ConversationMapper.getEntryPoint(entryPoint, viewModelC)
                val activityRetainedC =
                    vmms as ViewModelComponent
                // Keys are class names compared with modelClass.name below, so a class whose name
                // matches none of the ten keys gets no provider and fails further down.
                val builder = ImmutableMap.builderWithExpectedSize<String, InstanceProvider>(10)
                builder.put(
                    "com.talvono.ai.third.ad.b",
                    activityRetainedC.adViewModelProvider,
                )
                builder.put(
                    "com.talvono.ai.feature.conversation.e",
                    activityRetainedC.conversationViewModelProvider,
                )
                builder.put(
                    "le.d",
                    activityRetainedC.leViewModelProvider,
                )
                builder.put(
                    "com.talvono.ai.feature.history.b",
                    activityRetainedC.historyViewModelProvider,
                )
                builder.put(
                    "me.d",
                    activityRetainedC.meViewModelProvider,
                )
                builder.put(
                    "ad.x",
                    activityRetainedC.userDataViewModelProvider,
                )
                builder.put(
                    "com.talvono.ai.feature.conversation.g",
                    activityRetainedC.secondConversationViewModelProvider,
                )
                builder.put(
                    "ke.o",
                    activityRetainedC.keViewModelProvider,
                )
                builder.put(
                    "com.talvono.ai.feature.splash.d",
                    activityRetainedC.splashViewModelProvider,
                )
                builder.put(
                    "com.talvono.ai.third.update.a",
                    activityRetainedC.updateViewModelProvider,
                )
                // ImmutableMap.build throws if the same key was put twice.
                val viewModelMap = builder.build()
                // Whether a creation callback is present in extras decides, with the assisted
                // factory lookup, which branch below runs.
                val stateBundleA = extras[HiltKeys.creationCallbackKey]
                val activityRetainedC1 =
                    ConversationMapper.getEntryPoint(
                        ViewModelEntryPoint::class.java,
                        viewModelC
                    ) as ViewModelComponent
                // This map is empty, so assistedFactory is always null and every request takes the
                // plain provider branch.
                val assistedMap = ImmutableMap.of<Class<*>, Any>()
                val assistedFactory = assistedMap[modelClass]
                val viewModelProvider = viewModelMap[modelClass.name]
                val viewModel: T
                // An assisted factory needs a callback and no plain provider; a plain provider
                // needs no callback.
                if (assistedFactory != null) {
                    if (viewModelProvider != null) {
                        val stringBuilder30 = StringBuilder()
                        stringBuilder30.append("Found the @HiltViewModel-annotated class ")
                        stringBuilder30.append(modelClass.name)
                        stringBuilder30.append(" in both the multi-bindings of ")
                        stringBuilder30.append("@HiltViewModelMap and @HiltViewModelAssistedMap.")
                        throw AssertionError(stringBuilder30.toString())
                    }
                    if (stateBundleA == null) {
                        val stringBuilder2 = StringBuilder()
                        stringBuilder2.append("Found @HiltViewModel-annotated class ")
                        stringBuilder2.append(modelClass.name)
                        stringBuilder2.append(" using @AssistedInject but no creation callback ")
                        stringBuilder2.append("was provided in CreationExtras.")
                        throw IllegalStateException(stringBuilder2.toString())
                    }
                    // The callback gets the assisted factory and returns the view model.
                    viewModel = stateBundleA.invoke(assistedFactory) as T
                } else {
                    // Because the assisted map is empty, any callback in extras ends here with
                    // IllegalStateException.
                    if (stateBundleA != null) {
                        val stringBuilder1 = StringBuilder()
                        stringBuilder1.append("Found creation callback but class ")
                        stringBuilder1.append(modelClass.name)
                        stringBuilder1.append(" does not have an ")
                        stringBuilder1.append("assisted factory specified in @HiltViewModel.")
                        throw IllegalStateException(stringBuilder1.toString())
                    }
                    // For example, a modelClass named anything other than the ten keys above
                    // throws here.
                    if (viewModelProvider == null) {
                        val stringBuilder3 = StringBuilder()
                        stringBuilder3.append("Expected the @HiltViewModel-annotated class ")
                        stringBuilder3.append(modelClass.name)
                        stringBuilder3.append(" to be available in ")
                        stringBuilder3.append("the multi-binding of @HiltViewModelMap but none ")
                        stringBuilder3.append("was found.")
                        throw IllegalStateException(stringBuilder3.toString())
                    }
                    viewModel = viewModelProvider.get() as T
                }
                viewModel.addCloseable(CloseableAction(retainedLifecycle, 0))
                return viewModel
            }

            // Holder of the activity retained component
            1 -> {
                val creationExtrasHolder = ExtrasHolder(bundle = extras, kind = 0)
                val activity = arg as MainActivity
                // applicationContext is normally the Application itself; otherwise the loop below
                // unwraps it.
                val singletonComponent = activity.applicationContext
                val app = if (singletonComponent is Application) {
                    singletonComponent
                } else {
                    var ctx1 = singletonComponent
                    // Follows baseContext links until it reaches an Application; a context that is
                    // neither an Application nor a ContextWrapper stops the walk with
                    // IllegalStateException naming the starting context.
                    while (ctx1 !is Application) {
                        if (ctx1 is ContextWrapper) {
                            ctx1 = ctx1.baseContext
                        } else {
                            val stringBuilder1 = StringBuilder()
                            stringBuilder1.append("Could not find an Application in the given ")
                            stringBuilder1.append("context: ")
                            stringBuilder1.append(singletonComponent)
                            stringBuilder1.append("")
                            throw IllegalStateException(stringBuilder1.toString())
                        }
                    }
                    ctx1 as Application
                }
                // The singleton component is taken from the Application through
                // ComponentEntryPoint, and its component field seeds a new
                // ActivityRetainedComponent.
                val singletonC1 =
                    (ConversationMapper.getEntryPoint(
                        ComponentEntryPoint::class.java,
                        app
                    ) as SingletonComponent).component
                val activityRetainedComponent = ActivityRetainedComponent(singletonC1)
                val viewModelFactoryImpl = ViewModelFactoryImpl(
                    activityRetainedC = activityRetainedComponent,
                    extrasHolder = creationExtrasHolder,
                )
                // Callers of this kind get a ViewModelFactoryImpl whatever modelClass they pass,
                // and the generic cast is not checked here.
                return viewModelFactoryImpl as T
            }

            // View models built from the given initializers
            else -> {
                // Initializers are matched by KClass equality, so a subclass or superclass of a
                // registered class finds none.
                val modelClass1 = modelClass.kotlin
                val initializers = arg as Array<ViewModelInitializer<*>>
                // find returns the first match, so when a class is listed twice the earlier
                // initializer wins.
                val initializer = initializers.find { it.clazz == modelClass1 }
                val vm = initializer?.initializer?.invoke(extras)
                // A missing initializer, or one that returns null, raises IllegalArgumentException
                // naming the qualified class.
                return (vm as T?) ?: throw IllegalArgumentException(
                    "No initializer set for given class ${modelClass1.qualifiedName}"
                )
            }
        }
    }
}
