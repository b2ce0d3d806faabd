/*
 * Renders one of twenty-one small composable UI pieces, chosen by the variant number fixed at
 * construction, each invoked with a composer and an Integer of change flags. Most variants draw a
 * clickable text label whose click handler wraps the shared $content callback and is kept across
 * recompositions until that callback changes. The others take different routes: some pass $content
 * straight to AlertDialogs.show or the settings screen functions; variants 9 and 12 build a
 * Scaffold whose content is another instance of this class; variant 16 lays out a row of a card,
 * text and a button. Every branch except 7 and 8 first asks shouldExecute and otherwise skips its
 * group.
 */
package feature.history.ui;

import actions.ActionLambda;

import app.agreement.ui.AgreementLambda;

import app.db.query.ButtonKt;
import app.db.query.ErrorFactory;

import app.settingsui.SettingsScreenKt;

import app.ui.lambda.ScreenLambdas;

import app.ui.library.LibraryScreens;

import app.ui.screen.AlertDialogs;
import app.ui.screen.ButtonColors;
import app.ui.screen.ButtonDefaults;
import app.ui.screen.ColorScheme;
import app.ui.screen.LocalColors;
import app.ui.screen.LocalTypography;
import app.ui.screen.Scaffold;
import app.ui.screen.Surface;
import app.ui.screen.Text;
import app.ui.screen.TextFieldColors;
import app.ui.screen.TextFieldDefaults;
import app.ui.screen.Typography;

import app.converter.LabelComparator;

import resources.FragmentResults;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import com.talvono.ai.R;

import values.TimeMillis;

import layout.Arrangement;
import layout.HorizontalArrangement;
import layout.PaddingKt;
import layout.PaddingValues;
import layout.RowMeasure;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import layout.WeightElement;

import checks.Preconditions;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.Composers;
import runtime.CompositionLocal;
import runtime.CompositionLocalState;
import runtime.EmptyMarker;
import runtime.SlotMarkers;

import text.FontWeights;

import styling.ColorProvider;
import styling.ColorProviders;

import lambdas.LambdaFactory;

import ui.Alignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.VerticalAlignment;

import widgets.MessageAnswerFlowCollector;

import core.Unit;

/**
 * A two-argument function whose branch is picked by variant. Both fields are final and set only in
 * the constructors, so the branch taken and the callback used never change after construction.
 */
public final class DialogContentLambda implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 through 19 each have their own case. Any other value,
     * including negatives and 20 or more, falls to the default branch, which draws the
     * user-agreement disagree label.
     */
    public final int variant;
    /**
     * Callback shared by all branches. The text-label branches wrap it in a remembered
     * ActionLambda or AgreementLambda. The dialog, top-bar and header branches and variant 16 pass
     * it on unwrapped.
     */
    public final Function0 $content;

    /**
     * Used by variants 9 and 12 in this file to build the nested instances 10 and 13 over the same
     * callback.
     */
    public DialogContentLambda(int variant, Function0 function0) {
        this.variant = variant;
        this.$content = function0;
    }

    /**
     * Only i2 is stored as the variant and i is never read, so new DialogContentLambda(f, 0, 3)
     * behaves exactly like new DialogContentLambda(3, f).
     */
    public DialogContentLambda(Function0 function0, int i, int i2) {
        this.variant = i2;
        this.$content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // EMPTY is compared by reference with rememberedValue() to tell a first composition, when
        // nothing has been stored in the slot yet, from a later pass that can reuse the stored
        // handler.
        EmptyMarker empty = SlotMarkers.EMPTY;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        final Function0 function0 = this.$content;
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        // Each case reads obj2 on its own, because cases 7 and 8 ignore it and take their flags
        // from Composers.updateChangedFlags instead.
        switch (this.variant) {
            case 0: {
                int flags = (Integer) obj2;
                // The low two bits of flags decide whether skipping is allowed. With flags 2, (2 &
                // 3) == 2, so changed is false; with flags 3 or 0, changed is true. forced is the
                // low bit alone, so 3 yields 1 and 2 yields 0. Both values go to shouldExecute,
                // which decides whether the body runs.
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When shouldExecute returns false, the else branch calls skipToGroupEnd, leaving
                // the previously composed output of this group in place and creating no new
                // handler.
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Uses the feature_history_delete string. The body style copied with
                    // FontWeights.emphasized and the scheme's accentColor give it the emphasized
                    // look that variant 1's plain label lacks.
                    String stringResource = FragmentResults.stringResource(R.string.feature_history_delete, composerImpl);
                    LabelComparator textStyle = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    // The change check on the callback comes immediately before the
                    // remembered-slot read, and the pair must keep this order on every pass. A new
                    // ActionLambda(16, ...) is built only when the callback differs from last time
                    // or the slot is still EMPTY. Otherwise the stored handler is reused, so the
                    // click modifier keeps the same instance.
                    boolean contentChanged = composerImpl.changed(function0);
                    Object rememberedValue = composerImpl.rememberedValue();
                    if (contentChanged || rememberedValue == empty) {
                        rememberedValue = new ActionLambda(16, function0);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    // ButtonKt.clickable combines the remembered handler with the padded modifier,
                    // and the result is the text's modifier. The text is drawn with the accent
                    // color and the emphasized style.
                    Text.render(stringResource, ButtonKt.clickable(15, (Function0) rememberedValue, null, padded, false), j, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    String stringResource2 = FragmentResults.stringResource(R.string.feature_history_cancel, composerImpl);
                    // The history cancel label keeps the unmodified body style and uses textColor
                    // instead of accentColor. Its handler is ActionLambda(15, ...) over the same
                    // callback.
                    LabelComparator textStyle = ((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle;
                    long j2 = ((ColorScheme) composerImpl.consume(LocalColors.current)).textColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed2 = composerImpl.changed(function0);
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new ActionLambda(15, function0);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    Text.render(stringResource2, ButtonKt.clickable(15, (Function0) rememberedValue2, null, padded, false), j2, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Unlike the label variants, $content is passed to AlertDialogs.show without a
                    // remembered wrapper, alongside the static HistoryScreenLambdas.cachedLambda.
                    androidx.compose.runtime.internal.a_2 lambdaHolder = HistoryScreenLambdas.cachedLambda;
                    AlertDialogs.show(function0, null, false, null, null, lambdaHolder, composerImpl, 1572864, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Same construction as variant 0, but with the feature_settings_confirm string
                    // and ActionLambda(20, ...). Variant 11 draws this same label with a different
                    // handler index.
                    String stringResource3 = FragmentResults.stringResource(R.string.feature_settings_confirm, composerImpl);
                    LabelComparator textStyle2 = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j3 = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed3 = composerImpl.changed(function0);
                    Object rememberedValue3 = composerImpl.rememberedValue();
                    if (changed3 || rememberedValue3 == empty) {
                        rememberedValue3 = new ActionLambda(20, function0);
                        composerImpl.updateRememberedValue(rememberedValue3);
                    }
                    Text.render(stringResource3, ButtonKt.clickable(15, (Function0) rememberedValue3, null, padded, false), j3, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    String stringResource4 = FragmentResults.stringResource(R.string.feature_settings_cancel, composerImpl);
                    // Settings cancel label: plain body style, textColor and ActionLambda(21,
                    // ...).
                    LabelComparator textStyle2 = ((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle;
                    long j4 = ((ColorScheme) composerImpl.consume(LocalColors.current)).textColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed4 = composerImpl.changed(function0);
                    Object rememberedValue4 = composerImpl.rememberedValue();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new ActionLambda(21, function0);
                        composerImpl.updateRememberedValue(rememberedValue4);
                    }
                    Text.render(stringResource4, ButtonKt.clickable(15, (Function0) rememberedValue4, null, padded, false), j4, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // $content goes straight to SettingsTopBar with a flags argument of 0.
                    SettingsScreenKt.SettingsTopBar(function0, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Settings counterpart of variant 2, passing SettingsScreenKt.cachedLambdaTwo
                    // next to the unwrapped callback.
                    androidx.compose.runtime.internal.a_2 lambdaHolder2 = SettingsScreenKt.cachedLambdaTwo;
                    AlertDialogs.show(function0, null, false, null, null, lambdaHolder2, composerImpl, 1572864, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 7:
                // Here obj2 is not read, there is no ComposerImpl cast and there is no
                // shouldExecute test. SettingsTopBar receives Composers.updateChangedFlags(1) as
                // its flags, in contrast to the 0 that variant 5 passes.
                SettingsScreenKt.SettingsTopBar(function0, composer, Composers.updateChangedFlags(1));
                return unit;
            case 8:
                // Same pattern as variant 7, but for AppInfoHeader.
                SettingsScreenKt.AppInfoHeader(function0, composer, Composers.updateChangedFlags(1));
                return unit;
            case 9: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    PaddingValues defaultInsets = TextFieldDefaults.defaultInsets;
                    // Text field colors are derived from TimeMillis.defaultColor and the scheme's
                    // barColor and handed to Scaffold.render.
                    TextFieldColors c3 = TextFieldDefaults.colors(TimeMillis.defaultColor, ((ColorScheme) composerImpl.consume(LocalColors.current)).barColor, composerImpl);
                    // A variant-10 instance over the same callback is created on each run and
                    // passed through LambdaFactory.remember under a fixed key. The composable
                    // given to the scaffold as its third argument is therefore variant 10.
                    androidx.compose.runtime.internal.a_2 d = LambdaFactory.remember(-887757423, new DialogContentLambda(10, function0), composerImpl);
                    Scaffold.render(ScreenLambdas.titleContent, null, d, null, 0.0F, null, c3, null, composerImpl, 390, 442);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Built by variant 9 in this file. It pairs the unwrapped callback with
                    // ScreenLambdas.iconContent.
                    AlertDialogs.show(function0, null, false, null, null, ScreenLambdas.iconContent, composerImpl, 1572864, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Reuses variant 3's feature_settings_confirm string, emphasized style and
                    // accent color. The handler is ActionLambda(26, ...), so the two labels differ
                    // only in the wrapper index.
                    String stringResource5 = FragmentResults.stringResource(R.string.feature_settings_confirm, composerImpl);
                    LabelComparator textStyle3 = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j5 = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed5 = composerImpl.changed(function0);
                    Object rememberedValue5 = composerImpl.rememberedValue();
                    if (changed5 || rememberedValue5 == empty) {
                        rememberedValue5 = new ActionLambda(26, function0);
                        composerImpl.updateRememberedValue(rememberedValue5);
                    }
                    Text.render(stringResource5, ButtonKt.clickable(15, (Function0) rememberedValue5, null, padded, false), j5, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle3, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    PaddingValues defaultInsets = TextFieldDefaults.defaultInsets;
                    TextFieldColors c4 = TextFieldDefaults.colors(TimeMillis.defaultColor, ((ColorScheme) composerImpl.consume(LocalColors.current)).barColor, composerImpl);
                    // Library counterpart of variant 9: LibraryScreens.librarySheetContent is the
                    // first argument and a remembered variant-13 instance, under its own fixed
                    // key, is the third.
                    androidx.compose.runtime.internal.a_2 d2 = LambdaFactory.remember(-440214813, new DialogContentLambda(13, function0), composerImpl);
                    Scaffold.render(LibraryScreens.librarySheetContent, null, d2, null, 0.0F, null, c4, null, composerImpl, 390, 442);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Built by variant 12 in this file. It pairs the unwrapped callback with
                    // LibraryScreens.iconContent.
                    AlertDialogs.show(function0, null, false, null, null, LibraryScreens.iconContent, composerImpl, 1572864, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Positive label of the update dialog, in the emphasized accent style. Its
                    // handler is AgreementLambda(0, ...) rather than an ActionLambda.
                    String stringResource6 = FragmentResults.stringResource(R.string.third_update_new_version_update_dialog_positive, composerImpl);
                    LabelComparator textStyle4 = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j6 = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed6 = composerImpl.changed(function0);
                    Object rememberedValue6 = composerImpl.rememberedValue();
                    if (changed6 || rememberedValue6 == empty) {
                        rememberedValue6 = new AgreementLambda(0, function0);
                        composerImpl.updateRememberedValue(rememberedValue6);
                    }
                    Text.render(stringResource6, ButtonKt.clickable(15, (Function0) rememberedValue6, null, padded, false), j6, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle4, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Negative label of the update dialog, in the plain style and textColor,
                    // wrapped as ActionLambda(29, ...). The two labels of this pair therefore use
                    // different wrapper classes.
                    String stringResource7 = FragmentResults.stringResource(R.string.third_update_new_version_update_dialog_negative, composerImpl);
                    LabelComparator textStyle3 = ((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle;
                    long j7 = ((ColorScheme) composerImpl.consume(LocalColors.current)).textColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed7 = composerImpl.changed(function0);
                    Object rememberedValue7 = composerImpl.rememberedValue();
                    if (changed7 || rememberedValue7 == empty) {
                        rememberedValue7 = new ActionLambda(29, function0);
                        composerImpl.updateRememberedValue(rememberedValue7);
                    }
                    Text.render(stringResource7, ButtonKt.clickable(15, (Function0) rememberedValue7, null, padded, false), j7, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle3, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // f = 16 is reused for the row padding, the card shape and one side each of
                    // the button and description paddings, so changing it moves all of them
                    // together.
                    final float f = 16;
                    Modifier rowModifier = PaddingKt.padding(modifier, f, 0.0F, 2);
                    VerticalAlignment rowAlignment = Alignment.rowAlignment;
                    HorizontalArrangement start = Arrangement.start;
                    // The row is measured with Arrangement.start and Alignment.rowAlignment. Its
                    // children are emitted in order: the card Surface, the weighted text column,
                    // the button and the description.
                    RowMeasurePolicy d3 = RowMeasure.policy(start, rowAlignment, composerImpl, 48);
                    // Long.hashCode folds the 64-bit compoundKeyHash into an int by XORing its two
                    // halves. A hash of 5 gives 5, and 1L << 32 gives 1.
                    int y = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalState currentCompositionLocalScope = composerImpl.currentLocals();
                    Modifier materializeModifier = androidx.compose.ui.b_2.c(composerImpl, rowModifier);
                    Function0 constructor = androidx.compose.ui.node.d_2.b;
                    // Opens the row node. While the composer is inserting, a new node is created
                    // from constructor; otherwise the existing node is reused. The update calls
                    // then write d3, the current locals, the key hash and the materialized
                    // modifier into it. This node stays open until the final end(true) of this
                    // branch.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    Function2 setMeasurePolicy = androidx.compose.ui.node.d_2.f;
                    Composers.update(setMeasurePolicy, composerImpl, d3);
                    Function2 setLocals = androidx.compose.ui.node.d_2.e;
                    Composers.update(setLocals, composerImpl, currentCompositionLocalScope);
                    Integer keyHash = y;
                    Function2 function2 = androidx.compose.ui.node.d_2.g;
                    Composers.updateKeyHash(composerImpl, keyHash, function2);
                    Function1 nodeCheck = androidx.compose.ui.node.d_2.h;
                    Composers.check(composerImpl, nodeCheck);
                    Function2 setModifier = androidx.compose.ui.node.d_2.d;
                    Composers.update(setModifier, composerImpl, materializeModifier);
                    CompositionLocal colorsLocal = LocalColors.current;
                    // The card takes its color from cardColor and its shape from
                    // ColorProviders.of(f). Its modifier applies padding of 24 and a size of 64,
                    // and MessageAnswerFlowCollector.surfaceContent is passed as its content.
                    long cardColor = ((ColorScheme) composerImpl.consume(colorsLocal)).cardColor;
                    ColorProvider cardShape = ColorProviders.of(f);
                    Surface.render(SizeModifiers.size(PaddingKt.padding(modifier, 0.0F, 24, 1), 64), cardShape, cardColor, 0L, 0.0F, 0.0F, MessageAnswerFlowCollector.surfaceContent, composerImpl, 12582918, 120);
                    // The weight check runs on the constant 1.0F, which is greater than zero, so
                    // Preconditions.fail is not reached for this column.
                    if (!(1.0F > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero");
                    }
                    // The inner column gets a WeightElement of 1.0 without fill and is made
                    // scrollable with a scroll state taken from the composer.
                    Modifier weight = ButtonKt.scrollable(new WeightElement(1.0F, false), ButtonKt.scrollState(composerImpl), true);
                    // The second node reuses the row's constructor and setters but is measured
                    // with Alignment.columnAlignment. Its key hash is read again at this point
                    // rather than reusing y.
                    RowMeasurePolicy d4 = RowMeasure.policy(start, Alignment.columnAlignment, composerImpl, 0);
                    int y2 = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalState currentCompositionLocalScope2 = composerImpl.currentLocals();
                    Modifier materializeModifier2 = androidx.compose.ui.b_2.c(composerImpl, weight);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    Composers.update(setMeasurePolicy, composerImpl, d4);
                    Composers.update(setLocals, composerImpl, currentCompositionLocalScope2);
                    // ErrorFactory.updateHash receives the new key hash together with the same
                    // hash setter and node check that the row applied through two separate calls.
                    ErrorFactory.updateHash(y2, composerImpl, function2, composerImpl, nodeCheck);
                    Composers.update(setModifier, composerImpl, materializeModifier2);
                    String stringResource8 = FragmentResults.stringResource(R.string.core_ui_get_points_explanation, composerImpl);
                    long j8 = ((ColorScheme) composerImpl.consume(colorsLocal)).textColor;
                    CompositionLocal typographyLocal = LocalTypography.current;
                    Text.render(stringResource8, null, j8, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composerImpl.consume(typographyLocal)).bodyStyle, composerImpl, 0, 0, 131066);
                    // Closes the inner column node, so the button and description that follow
                    // become children of the row. Each startReusableNode needs exactly one
                    // matching end(true), and they must close innermost first.
                    composerImpl.end(true);
                    ButtonColors defaultColors = ButtonDefaults.colors(composerImpl);
                    // The default button colors are copied with their first color replaced by the
                    // scheme's textColor. contentColor, disabledColor and disabledContentColor are
                    // kept from the defaults.
                    ButtonColors buttonColors = defaultColors.copy(((ColorScheme) composerImpl.consume(colorsLocal)).textColor, defaultColors.contentColor, defaultColors.disabledColor, defaultColors.disabledContentColor);
                    ColorProvider buttonShape = ColorProviders.of(12);
                    PaddingValues buttonPadding = PaddingKt.paddingValues(70, 2);
                    Modifier buttonModifier = PaddingKt.paddingEach(modifier, 0.0F, f, 0.0F, 0.0F, 13);
                    // $content is passed here unwrapped, with no remembered handler, together with
                    // the shape of 12, the padding values, the modified colors and
                    // MessageAnswerFlowCollector.buttonContent.
                    androidx.compose.material3.a_2.a(this.$content, buttonModifier, false, buttonShape, buttonColors, null, buttonPadding, MessageAnswerFlowCollector.buttonContent, composerImpl, 817889328, 356);
                    Modifier descModifier = PaddingKt.paddingEach(modifier, 0.0F, 4, 0.0F, f, 5);
                    // The description string is formatted with the single argument 100, then drawn
                    // in noteStyle with hintColor under its own padded modifier.
                    String description = FragmentResults.formattedStringResource(R.string.core_ui_get_more_desc, new Object[]{100}, composerImpl);
                    LabelComparator descStyle = ((Typography) composerImpl.consume(typographyLocal)).noteStyle;
                    Text.render(description, descModifier, ((ColorScheme) composerImpl.consume(colorsLocal)).hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, descStyle, composerImpl, 48, 0, 131064);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Positive label of the conversation permission dialog, in the emphasized
                    // accent style, with the handler AgreementLambda(3, ...).
                    String stringResource9 = FragmentResults.stringResource(R.string.feature_conversation_permission_positive, composerImpl);
                    LabelComparator textStyle5 = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j9 = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed8 = composerImpl.changed(function0);
                    Object rememberedValue8 = composerImpl.rememberedValue();
                    if (changed8 || rememberedValue8 == empty) {
                        rememberedValue8 = new AgreementLambda(3, function0);
                        composerImpl.updateRememberedValue(rememberedValue8);
                    }
                    Text.render(stringResource9, ButtonKt.clickable(15, (Function0) rememberedValue8, null, padded, false), j9, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // Negative label of the conversation permission dialog, in the plain body
                    // style and textColor, with the handler AgreementLambda(4, ...).
                    String stringResource10 = FragmentResults.stringResource(R.string.feature_conversation_permission_negative, composerImpl);
                    LabelComparator textStyle4 = ((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle;
                    long j10 = ((ColorScheme) composerImpl.consume(LocalColors.current)).textColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed9 = composerImpl.changed(function0);
                    Object rememberedValue9 = composerImpl.rememberedValue();
                    if (changed9 || rememberedValue9 == empty) {
                        rememberedValue9 = new AgreementLambda(4, function0);
                        composerImpl.updateRememberedValue(rememberedValue9);
                    }
                    Text.render(stringResource10, ButtonKt.clickable(15, (Function0) rememberedValue9, null, padded, false), j10, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle4, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    // User-agreement agree label, in the emphasized accent style, with the handler
                    // AgreementLambda(7, ...). Its disagree counterpart is the default branch.
                    String stringResource11 = FragmentResults.stringResource(R.string.feature_conversation_user_agreement_update_dialog_agree, composerImpl);
                    LabelComparator textStyle6 = LabelComparator.copy(((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle, 0L, 0L, FontWeights.emphasized, null, 0L, 0, 0L, null, 16777211);
                    long j11 = ((ColorScheme) composerImpl.consume(LocalColors.current)).accentColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed10 = composerImpl.changed(function0);
                    Object rememberedValue10 = composerImpl.rememberedValue();
                    if (changed10 || rememberedValue10 == empty) {
                        rememberedValue10 = new AgreementLambda(7, function0);
                        composerImpl.updateRememberedValue(rememberedValue10);
                    }
                    Text.render(stringResource11, ButtonKt.clickable(15, (Function0) rememberedValue10, null, padded, false), j11, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle6, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Also reached for any variant below 0 or above 19. It draws the user-agreement
                // disagree label in the plain style with textColor and the handler
                // AgreementLambda(6, ...).
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forced, changed)) {
                    String stringResource12 = FragmentResults.stringResource(R.string.feature_conversation_user_agreement_update_dialog_disagree, composerImpl);
                    LabelComparator textStyle5 = ((Typography) composerImpl.consume(LocalTypography.current)).bodyStyle;
                    long j12 = ((ColorScheme) composerImpl.consume(LocalColors.current)).textColor;
                    Modifier padded = PaddingKt.padding(modifier, 8, 0.0F, 2);
                    boolean changed11 = composerImpl.changed(function0);
                    Object rememberedValue11 = composerImpl.rememberedValue();
                    if (changed11 || rememberedValue11 == empty) {
                        rememberedValue11 = new AgreementLambda(6, function0);
                        composerImpl.updateRememberedValue(rememberedValue11);
                    }
                    Text.render(stringResource12, ButtonKt.clickable(15, (Function0) rememberedValue11, null, padded, false), j12, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, composerImpl, 0, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
