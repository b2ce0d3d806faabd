/*
 * Routes one Function2 to thirty behaviours chosen by caseIndex: cases 0 to 28 plus the else
 * branch. Most cases draw UI from the two captured values, with p1 as the composer and p2 as an
 * Int of change flags. Cases 3 and 25 take two Floats, cases 18 and 22 take a measure scope and
 * constraints, and case 20 takes an index and a value. The drawing cases share one shape: a skip
 * check through R, then remembered lambdas that are rebuilt only when a captured input reports a
 * change, then nested nodes opened with d0 and closed with q(true). Case 18 builds a case-19
 * instance so that the measured content receives its box scope.
 */
package app.ads

import app.db.query.p0_2
import app.db.query.q1_2
import analytics.LocalAnalyticsHelper
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import appstate.AppState
import attachment.Attachment
import attachmentui.AttachmentItem
import attachmentui.LabeledIcon
import attachmentui.UriAttachmentItem
import br.b0_2
import app.actions.z0_2
import com.talvono.ai.MainActivity
import com.talvono.ai.R
import com.talvono.ai.core.database.model.DocumentInfo
import com.talvono.ai.core.database.model.SearchResult
import com.talvono.ai.feature.conversation.model.FileType
import com.talvono.ai.ui.App
import app.ui.screen.c3_2
import app.ui.screen.e4_2
import app.ui.screen.k0_2
import app.ui.screen.l3_2
import app.ui.screen.n1_2
import app.ui.screen.n3_2
import app.ui.screen.q0_2
import app.ui.screen.r4_2
import app.ui.screen.s4
import entry.Entry
import entryui.EntryRow
import g0.a2_2
import g0.f1_2
import g0.o1_2
import g0.u1_2
import g0.y1_2
import i1.e1_2
import i1.j1_2
import i1.l1_2
import i1.r1_2
import i1.u0_2
import i1.z1_2
import j0.o0_2
import j0.r0_2
import java.util.Arrays
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import o8.a0_2
import o8.l0_2
import search.SearchQueryHeader
import search.SearchResultCard
import search.SearchResultDivider
import search.SearchResultInfoRow
import selection.SelectionItem
import selection.SelectionRow
import u2.h0_2
import u2.x0_2

// Composable lambdas dispatched by case index; firstArg and secondArg are the captured values.
class ContentLambda(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit for every case except 18 and 22, which return their measure policy's result.
     * Each case casts p1, p2, firstArg and secondArg to the types it expects. An instance whose
     * caseIndex does not match its captured values therefore fails with ClassCastException on its
     * first call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Starting value for the node chains built in cases 7, 9, 10, 11, 13 and 14.
        val modifier = w1.j_2.b
        // Marker compared by identity with each value read through M. When they match, the case
        // builds a fresh value and passes it to k0; otherwise it reuses what M returned.
        val empty = i1.l.a
        // Cases 0 to 28 are matched explicitly; any other index, including a negative one, falls
        // to the else branch.
        when (caseIndex) {
            0 -> {
                // Draws App from the captured AppState, with an onBack lambda built from the
                // activity.
                val appState = firstArg as AppState
                val activity = secondArg as MainActivity
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                // Bit 0 of changed, and whether its low two bits differ from 2, go to R. For
                // changed = 2 the second argument is false; for changed = 0 or 3 it is true. When
                // R returns false, the case only calls U. Every case that checks changed uses this
                // same test.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity)
                    var onBack = composer.M()
                    // onBack is rebuilt only when h reports the activity as changed or the slot
                    // still holds the empty marker, so passes with the same activity reuse one
                    // q1_2 instance.
                    if (invalid || onBack === empty) {
                        onBack = q1_2(activity, 2)
                        composer.k0(onBack)
                    }
                    App(appState, null, null, onBack as () -> Any?, composer, 0)
                } else {
                    composer.U()
                }
            }

            // Builds the app root from the activity and a state holder whose value must be a
            // UserDataState. It picks the theme, keeps a coroutine scope, navigation controller
            // and AppState across passes, and provides the analytics helper around
            // AppContentLambda.
            1 -> {
                val activity = secondArg as MainActivity
                val uiState = firstArg as u0_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The cast fails if uiState is not a z1_2 or if its value is not a
                    // UserDataState.
                    val value = (uiState as z1_2).value as UserDataState
                    // Dark theme follows the system while loading, else the user's setting.
                    val darkTheme: Boolean
                    // Each branch opens a group with a0 and closes it with q(false) before it
                    // assigns or throws, so groups stay balanced. The Success path also opens an
                    // outer group, which is closed at the end of that branch.
                    if (value == UserDataState.Loading) {
                        composer.a0(599001117)
                        darkTheme = a0.i_2.p(composer)
                        composer.q(false)
                    } else {
                        // Any state other than Loading and Success throws
                        // NoWhenBranchMatchedException after closing its group.
                        if (value !is UserDataState.Success) {
                            composer.a0(599000332)
                            composer.q(false)
                            throw NoWhenBranchMatchedException()
                        }
                        composer.a0(1389210240)
                        // The ordinal of value.data.kind picks the result: 0 reads a0.i_2.p as
                        // Loading does, 1 gives false, 2 gives true, and any higher ordinal
                        // throws. For example, ordinal 2 yields darkTheme = true without calling
                        // p.
                        val ordinal = value.data.kind.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    composer.a0(599002562)
                                    composer.q(false)
                                    throw NoWhenBranchMatchedException()
                                }
                                composer.a0(1389380419)
                                composer.q(false)
                                darkTheme = true
                            } else {
                                composer.a0(1389342760)
                                composer.q(false)
                                darkTheme = false
                            }
                        } else {
                            composer.a0(599005053)
                            darkTheme = a0.i_2.p(composer)
                            composer.q(false)
                        }
                        composer.q(false)
                    }
                    // Uses or rather than ||, so both h and g run on every pass. themeEffect, a
                    // DispatchLambda of the activity and the flag, is rebuilt when either call
                    // reports a change.
                    val themeChanged = composer.h(activity) or composer.g(darkTheme)
                    var themeEffect = composer.M()
                    if (themeChanged || themeEffect === empty) {
                        themeEffect = DispatchLambda(activity, darkTheme, 0)
                        composer.k0(themeEffect)
                    }
                    // darkTheme is passed as the key together with the remembered effect lambda.
                    i1.j_2.c(darkTheme, themeEffect as (Any?) -> Any?, composer)
                    val networkMonitor = activity.networkMonitor
                    // Only the empty-marker check guards the scope, so it is created once with
                    // EmptyCoroutineContext and reused on every later pass.
                    var rememberedScope = composer.M()
                    if (rememberedScope === empty) {
                        rememberedScope = i1.j_2.m(EmptyCoroutineContext, composer)
                        composer.k0(rememberedScope)
                    }
                    val coroutineScope = rememberedScope as b0_2
                    // An empty array copied to length 0 goes to t1.k_2.f together with the saver
                    // made from le.a_2 and o0_2 and the init lambda. The result is cast to a0_2.
                    val navigators = emptyArray<l0_2>()
                    val context = composer.j(androidx.compose.ui.platform.h_2.b) as Context
                    val copiedNavigators = Arrays.copyOf(navigators, 0)
                    val save = le.a_2(10, 0.toByte())
                    val restore = o0_2(context, 15)
                    val saver = n5.c_2(21, save, restore)
                    val contextChanged = composer.h(context)
                    var init = composer.M()
                    // init is rebuilt when h reports that the Context read from the composition
                    // local has changed.
                    if (contextChanged || init === empty) {
                        init = hj.m(context, 8)
                        composer.k0(init)
                    }
                    val navController =
                        t1.k_2.f(copiedNavigators, saver, init as () -> Any?, composer, 0, 4) as a0_2
                    // The new controller is handed to k.a_2.e before AppState is built from it.
                    k.a_2.e(navController, composer, 0)
                    // AppState is recreated only when f reports a change in the controller, the
                    // scope or the network monitor. Because or is used, all three checks run.
                    val stateChanged = composer.f(navController) or composer.f(coroutineScope) or
                            composer.f(networkMonitor)
                    var rememberedState = composer.M()
                    if (stateChanged || rememberedState === empty) {
                        rememberedState = AppState(navController, coroutineScope, networkMonitor)
                        composer.k0(rememberedState)
                    }
                    val appState = rememberedState as AppState
                    val analyticsHelper = activity.analyticsHelper
                    // AppContentLambda gets the computed darkTheme, the remembered AppState and
                    // the activity. It is wrapped by q1.f_2.d under a fixed key and passed along
                    // with the helper provided through LocalAnalyticsHelper.
                    i1.j_2.a(
                        LocalAnalyticsHelper.a(analyticsHelper),
                        q1.f_2.d(-728717740, AppContentLambda(darkTheme, appState, activity), composer),
                        composer,
                        56
                    )
                } else {
                    composer.U()
                }
            }

            // Forwards the scope and i1.j_2.y(1) to content.a. The Int in p2 is cast but not
            // otherwise used.
            2 -> {
                val content = firstArg as b0.g_2
                val scope = secondArg as b0.d_2
                val composer = p1 as i1.m
                p2 as Int
                content.a(scope, composer, i1.j_2.y(1))
            }

            // Float callback: passes the new value and p2 to animation.a, then stores the new
            // value in the shared previous reference.
            3 -> {
                val animation = firstArg as c0.e_2
                val previous = secondArg as Ref.FloatRef
                val value = p1 as Float
                animation.a(value, p2 as Float)
                previous.element = value
            }

            // Emits a row node whose chain starts from a2_2.a of two d1.x_2 values and applies
            // contentPadding. It then invokes content with y1_2.a as the receiver scope.
            4 -> {
                val contentPadding = firstArg as o1_2
                val content = secondArg as androidx.compose.runtime.internal.a_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = g0.b_2.z(a2_2.a(d1.x_2.c, d1.x_2.d), contentPadding)
                    val measurePolicy = u1_2.a(g0.h_2.e, w1.c_2.l, composer, 54)
                    // keyHash, the locals and the materialized chain are read before d0 opens the
                    // node. d0 is balanced by the q(true) that follows content.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, rowModifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    // When S is true the node is created through k with the constructor; otherwise
                    // n0 is called instead.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    val setKeyHash = androidx.compose.ui.node.d_2.g
                    // The key hash is written only when S is true or the value read back differs
                    // from keyHash.
                    if (composer.S || composer.M() != keyHash) {
                        com.google.android.gms.internal.ads.b_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    // content must run between d0 and q(true) so that its children land inside
                    // this node.
                    content.invoke(y1_2.a, composer, 6)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            5 -> {
                // Forwards the ya.g_2 state and i1.j_2.y(1) to content.a.
                val content = firstArg as q0_2
                val state = secondArg as ya.g_2
                val composer = p1 as i1.m
                p2 as Int
                content.a(state, composer, i1.j_2.y(1))
            }

            6 -> {
                // Forwards the n3_2 scope and i1.j_2.y(1) to content.a.
                val content = firstArg as d1.u0_2
                val scope = secondArg as n3_2
                val composer = p1 as i1.m
                p2 as Int
                content.a(scope, composer, i1.j_2.y(1))
            }

            // Uses the same node sequence as case 4, but with a policy from g0.p_2.d and the plain
            // starting chain, and invokes content with the c3_2 scope.
            7 -> {
                val content = firstArg as androidx.compose.runtime.internal.a_2
                val scope = secondArg as c3_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = g0.p_2.d(w1.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    val setKeyHash = androidx.compose.ui.node.d_2.g
                    if (composer.S || composer.M() != keyHash) {
                        com.google.android.gms.internal.ads.b_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    content.invoke(scope, composer, 6)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            8 -> {
                // Passes the captured chain and content to l3_2.a with i1.j_2.y(1).
                val layoutModifier = firstArg as w1.m
                val content = secondArg as Function2<Any?, Any?, Any?>
                val composer = p1 as i1.m
                p2 as Int
                l3_2.a(layoutModifier, content, composer, i1.j_2.y(1))
            }

            // Emits a node whose chain adds an onLayout lambda built from the captured state.
            // content receives only the composer and 0.
            9 -> {
                val state = firstArg as u0_2
                val content = secondArg as Function2<Any?, Any?, Any?>
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var onLayout = composer.M()
                    // Only the empty-marker check guards onLayout, so the lambda built on the
                    // first pass, holding the state captured then, is reused on every later pass.
                    if (onLayout === empty) {
                        onLayout = z0_2(state, 3)
                        composer.k0(onLayout)
                    }
                    val boxModifier = u2.r_2.k(modifier, onLayout as (Any?) -> Any?)
                    val measurePolicy = g0.p_2.d(w1.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, boxModifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    val setKeyHash = androidx.compose.ui.node.d_2.g
                    if (composer.S || composer.M() != keyHash) {
                        com.google.android.gms.internal.ads.b_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            // Draws a clickable file row: a column with the document name and a readable size,
            // followed by an icon chosen from the type string.
            10 -> {
                val context = firstArg as Context
                val info = secondArg as DocumentInfo
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // onClick is rebuilt when h reports a change in either the context or the
                    // document info.
                    val invalid = composer.h(context) or composer.h(info)
                    var onClick = composer.M()
                    if (invalid || onClick === empty) {
                        onClick = a0.j_2(9, context, info)
                        composer.k0(onClick)
                    }
                    val rowModifier = a0.i_2.j(15, onClick as () -> Any?, null, modifier, false)
                    val centerVertically = w1.c_2.l
                    val rowPolicy = u1_2.a(g0.h_2.a, centerVertically, composer, 48)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, rowModifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d_2.f
                    i1.j_2.w(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = androidx.compose.ui.node.d_2.e
                    i1.j_2.w(setLocals, composer, locals)
                    val setKeyHash = androidx.compose.ui.node.d_2.g
                    // This case writes the key hash and applies the node through i1.j_2.q and
                    // i1.j_2.t. Cases 4, 7, 9 and 14 use an inline S check instead.
                    i1.j_2.q(composer, keyHash, setKeyHash)
                    val applyNode = androidx.compose.ui.node.d_2.h
                    i1.j_2.t(composer, applyNode)
                    val setModifier = androidx.compose.ui.node.d_2.d
                    i1.j_2.w(setModifier, composer, materialized)
                    if (!(1.0f > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = f1_2(1.0f, true)
                    val padding = 12f
                    val columnModifier = g0.b_2.E(weight, padding, padding, 0.0f, padding, 4)
                    val columnPolicy = g0.w_2.a(g0.h_2.c, w1.c_2.n, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = androidx.compose.ui.b_2.c(composer, columnModifier)
                    // A second node opens for the column inside the row. The q(true) after the
                    // size text closes it, and the last q(true) closes the row.
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(setMeasurePolicy, composer, columnPolicy)
                    i1.j_2.w(setLocals, composer, columnLocals)
                    a0.h_2.s(columnKeyHash, composer, setKeyHash, composer, applyNode)
                    i1.j_2.w(setModifier, composer, columnMaterialized)
                    val name = info.name
                    val typography = s4.a
                    val nameStyle = (composer.j(typography) as r4_2).k
                    val colorScheme = d1.l0_2.a
                    // The name and the size use the same style slot k but different colours: q for
                    // the name and k for the size.
                    e4_2.b(
                        name, null, (composer.j(colorScheme) as k0_2).q, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                        nameStyle, composer, 0, 24960, 110586
                    )
                    val size = info.size
                    // Each threshold is a power of 1024 and uses integer division, so values
                    // truncate. For example, 500 gives "500 B", 1536 gives "1 KB" and 5,000,000
                    // gives "4 MB". Sizes of 1024 MB or more still print in MB, and a negative
                    // size prints in B.
                    val sizeText = if (size < 1024L) {
                        "$size B"
                    } else if (size < 1048576L) {
                        "${size / 1024} KB"
                    } else {
                        "${size / 1048576} MB"
                    }
                    val sizeStyle = (composer.j(typography) as r4_2).k
                    e4_2.b(
                        sizeText, null, (composer.j(colorScheme) as k0_2).k, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                        sizeStyle, composer, 0, 24960, 110586
                    )
                    composer.q(true)
                    val type = info.type
                    var icon = R.drawable.feature_conversation_send_ic_file
                    try {
                        // valueOf matches enum constant names exactly, including case. A type
                        // string that differs only in case therefore also keeps the file icon.
                        icon = FileType.valueOf(type).iconRes
                    } catch (e: IllegalArgumentException) {
                        // Unknown type names keep the generic file icon.
                    }
                    // The image size starts from modifier through a2_2.h with 55f and 36f, and
                    // g0.b_2.E then adds spacing.
                    a0.i_2.b(
                        on.r_2.N(icon, 0, composer),
                        "File type",
                        g0.b_2.E(a2_2.h(modifier, 55f, 36f), 5f, 0.0f, padding, 0.0f, 10),
                        null,
                        u2.d_2.c,
                        0.0f,
                        composer,
                        24632,
                        104
                    )
                    // Closes the row node opened at the start of the case.
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            // Draws a search result column: the query header, then, for a non-empty info list, a
            // leading divider and one row per info.
            11 -> {
                val result = firstArg as SearchResult
                // Every element must be a SearchResult.Info; otherwise the cast inside the loop
                // throws.
                val infos = secondArg as List<*>
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = g0.w_2.a(g0.h_2.c, w1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, columnPolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    i1.j_2.q(composer, keyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composer, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    SearchQueryHeader(result.query, composer, 0)
                    val collection = infos as Collection<*>
                    // An empty list draws only the header, under the same group key that an entry
                    // with no divider after it uses.
                    if (!collection.isEmpty()) {
                        composer.a0(1064967838)
                        SearchResultDivider(0, composer)
                        val count = collection.size
                        // The count is read once before the loop, and infos is indexed by
                        // position.
                        for (index in 0 until count) {
                            SearchResultInfoRow(infos[index] as SearchResult.Info, composer, 0)
                            // Dividers go between entries only.
                            if (index != on.r_2.B(infos)) {
                                composer.a0(1065188837)
                                SearchResultDivider(0, composer)
                            } else {
                                composer.a0(1061208158)
                            }
                            composer.q(false)
                        }
                    } else {
                        composer.a0(1061208158)
                    }
                    // Closes the conditional group, then q(true) closes the column node.
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            12 -> {
                val result = firstArg as SearchResult
                val cardModifier = secondArg as w1.m
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the result and the card chain with i1.j_2.y(49) to SearchResultCard.
                SearchResultCard(result, cardModifier, composer, i1.j_2.y(49))
            }

            // Built by the (suggestion, onSuggestionClick) constructor. It draws a clickable row
            // with a suggestion icon sized 20f, followed by the suggestion text.
            13 -> {
                val onSuggestionClick = firstArg as (Any?) -> Any?
                val suggestion = secondArg as String
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The click lambda from de.d_2 is rebuilt when f reports a change in either
                    // the callback or the text, so it follows both inputs.
                    val invalid = composer.f(onSuggestionClick) or composer.f(suggestion)
                    var onClick = composer.M()
                    if (invalid || onClick === empty) {
                        onClick = de.d_2(1, onSuggestionClick, suggestion)
                        composer.k0(onClick)
                    }
                    val rowModifier = g0.b_2.B(a0.i_2.j(15, onClick as () -> Any?, null, modifier, false), 12f, 10f)
                    val rowPolicy = u1_2.a(g0.h_2.g(8f), w1.c_2.l, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, rowModifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, rowPolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    i1.j_2.q(composer, keyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composer, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    val icon = on.r_2.N(R.drawable.feature_conversation_ic_suggestion, 0, composer)
                    val iconModifier = a2_2.g(modifier, 20f)
                    val colorScheme = d1.l0_2.a
                    // The icon is tinted with colour s of the scheme, while the text that follows
                    // uses colour q.
                    n1_2.a(icon, null, iconModifier, (composer.j(colorScheme) as k0_2).s, composer, 440, 0)
                    e4_2.b(
                        suggestion, null, (composer.j(colorScheme) as k0_2).q, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                        (composer.j(s4.a) as r4_2).n, composer, 0, 24960, 110586
                    )
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            // Emits a node whose chain gets properties from p0_2 built with the tag, then invokes
            // content with only the composer.
            14 -> {
                val tag = firstArg as String
                val content = secondArg as androidx.compose.runtime.internal.a_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.f(tag)
                    var properties = composer.M()
                    // properties is rebuilt only when f reports that the tag has changed.
                    if (invalid || properties === empty) {
                        properties = p0_2(tag, 5)
                        composer.k0(properties)
                    }
                    val boxModifier = d3.m.a(modifier, false, properties as (Any?) -> Any?)
                    val measurePolicy = g0.p_2.d(w1.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, boxModifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, locals)
                    val setKeyHash = androidx.compose.ui.node.d_2.g
                    if (composer.S || composer.M() != keyHash) {
                        com.google.android.gms.internal.ads.b_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            15 -> {
                val label = firstArg as String
                val icon = secondArg as i2.b_2
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the label and the icon to LabeledIcon with i1.j_2.y(65).
                LabeledIcon(label, icon, composer, i1.j_2.y(65))
            }

            16 -> {
                val attachment = firstArg as Attachment
                val onClick = secondArg as () -> Any?
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the attachment and its click callback with i1.j_2.y(1).
                AttachmentItem(attachment, onClick, composer, i1.j_2.y(1))
            }

            17 -> {
                val uri = firstArg as Uri
                val onClick = secondArg as () -> Any?
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the Uri and its click callback with i1.j_2.y(1).
                UriAttachmentItem(uri, onClick, composer, i1.j_2.y(1))
            }

            // Measure callback with p1 as the scope and p2 as the constraints. It wraps a case-19
            // instance, holding content and a g0.v_2 built from the scope and constraints.a, in
            // a_2 under a fixed key. It sends that through scope.P with Unit and returns
            // measurePolicy.c's result rather than Unit.
            18 -> {
                val measurePolicy = firstArg as h0_2
                val content = secondArg as androidx.compose.runtime.internal.a_2
                val scope = p1 as x0_2
                val constraints = p2 as r3.a_2
                val boxScope = g0.v_2(scope, constraints.a)
                val scopedContent = ContentLambda(19, content, boxScope)
                return measurePolicy.c(
                    scope,
                    scope.P(Unit, androidx.compose.runtime.internal.a_2(scopedContent, -431986394, true)),
                    constraints.a
                )
            }

            // Invoked through the wrapper built in case 18. After the skip check it forwards the
            // box scope to content.
            19 -> {
                val content = firstArg as androidx.compose.runtime.internal.a_2
                val boxScope = secondArg as g0.v_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    content.invoke(boxScope, composer, 0)
                } else {
                    composer.U()
                }
            }

            // Branches on the runtime type of p2. A k_2 goes to holder.f.b, and an l1_2 is
            // ignored. A j1_2 or an e1_2 is first passed with the table and index to i1.j_2.v,
            // then handed to holder.e or has its own d called. A value of any other type does
            // nothing.
            20 -> {
                val holder = firstArg as q1.g_2
                val table = secondArg as r1_2
                val index = p1 as Int
                if (p2 is i1.k_2) {
                    holder.f.b(p2)
                } else if (p2 !is l1_2) {
                    if (p2 is j1_2) {
                        i1.j_2.v(table, index, p2)
                        holder.e(p2)
                    } else if (p2 is e1_2) {
                        i1.j_2.v(table, index, p2)
                        p2.d()
                    }
                }
            }

            // Draws one lazily provided item from cachedContent, whose a field holds the item key
            // and whose c field holds the last known index.
            21 -> {
                val contentFactory = firstArg as j0.v_2
                val cachedContent = secondArg as j0.u_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val itemProvider = contentFactory.b.invoke() as j0.w_2
                    var index = cachedContent.c
                    val key = cachedContent.a
                    // The item may have moved; look its key up again.
                    if (index >= itemProvider.a() || itemProvider.e(index) != key) {
                        index = itemProvider.d(key)
                        if (index != -1) {
                            cachedContent.c = index
                        }
                    }
                    // The two a0 keys tell apart passes that drew the item and passes that did
                    // not; both share the q(false) that follows.
                    if (index != -1) {
                        composer.a0(-1664741271)
                        j0.j_2.d(itemProvider, contentFactory.a, index, cachedContent.a, composer, 0)
                    } else {
                        composer.a0(-1668376610)
                    }
                    composer.q(false)
                    // The effect, an a0.o_2 of cachedContent, goes to i1.j_2.c keyed by the item
                    // key. It is rebuilt when h reports that cachedContent has changed.
                    val invalid = composer.h(cachedContent)
                    var effect = composer.M()
                    if (invalid || effect === empty) {
                        effect = a0.o_2(cachedContent, 28)
                        composer.k0(effect)
                    }
                    i1.j_2.c(key, effect as (Any?) -> Any?, composer)
                } else {
                    composer.U()
                }
            }

            // Measure callback that returns measurePolicy.a's result for a j0.b0_2 wrapping the
            // factory and the scope.
            22 -> {
                val contentFactory = firstArg as j0.v_2
                val measurePolicy = secondArg as j0.a0_2
                val scope = p1 as x0_2
                val constraints = p2 as r3.a_2
                return measurePolicy.a(j0.b0_2(contentFactory, scope), constraints.a)
            }

            // Forwards the r0_2 scope to content after the skip check.
            23 -> {
                val content = firstArg as androidx.compose.runtime.internal.a_2
                val scope = secondArg as r0_2
                val changed = p2 as Int
                val composer = p1 as i1.q_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    content.invoke(scope, composer, 0)
                } else {
                    composer.U()
                }
            }

            24 -> {
                val entry = firstArg as Entry
                val onClick = secondArg as () -> Any?
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the entry and its click callback with i1.j_2.y(1).
                EntryRow(entry, onClick, composer, i1.j_2.y(1))
            }

            // Shared with case 3's pattern. delta is the move since the stored value, and only the
            // amount scrollState.b.a reports as consumed is added back. Example: with previous at
            // 10 and value 25, delta is 15. If 5 is consumed, previous becomes 15, so the
            // unconsumed 10 is part of the next delta again.
            25 -> {
                val previous = firstArg as Ref.FloatRef
                val scrollState = secondArg as i0.o_2
                val value = p1 as Float
                p2 as Float
                val delta = value - previous.element
                val consumed = scrollState.b.a(delta)
                previous.element += consumed
            }

            26 -> {
                val item = firstArg as SelectionItem
                val onClick = secondArg as () -> Any?
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the selection item and its click callback with i1.j_2.y(1).
                SelectionRow(item, onClick, composer, i1.j_2.y(1))
            }

            27 -> {
                val state = firstArg as nf.a_2
                val event = secondArg as Lifecycle.Event
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the state and the lifecycle event to qe.a_2.d with i1.j_2.y(1).
                qe.a_2.d(state, event, composer, i1.j_2.y(1))
            }

            28 -> {
                val entries = firstArg as List<*>
                val visible = secondArg as Collection<*>
                val composer = p1 as i1.m
                p2 as Int
                // Forwards the entry list and the visible collection with i1.j_2.y(1).
                androidx.navigation.compose.a_2.d(entries, visible, composer, i1.j_2.y(1))
            }

            else -> {
                // Reached for any caseIndex outside 0 to 28; the captured values must then be a
                // t1.c_2 and an a_2.
                val stateHolder = firstArg as t1.c_2
                val content = secondArg as androidx.compose.runtime.internal.a_2
                val composer = p1 as i1.m
                p2 as Int
                vh.b_2.K(stateHolder, content, composer, i1.j_2.y(1))
            }
        }
        return Unit
    }

    /**
     * Stores uiState first and the activity second, the reverse of the parameter order, to match
     * the casts in case 1.
     */
    constructor(activity: MainActivity, uiState: u0_2) : this(1, uiState, activity)

    /**
     * flags is not stored; only caseIndex and the two values are kept.
     */
    constructor(first: Any?, second: Any?, flags: Int, caseIndex: Int) : this(caseIndex, first, second)

    /**
     * Stores the callback first and the text second, matching the casts in case 13.
     */
    constructor(suggestion: String, onSuggestionClick: (Any?) -> Any?) : this(13, onSuggestionClick, suggestion)
}
