/*
 * Recomposition callback whose behaviour is picked by switchId. Each id casts the captured first
 * and second objects to the types its branch expects and calls one composable with them and the
 * composer. Most branches pass the captured mask with bit 1 set through updateChangedFlags.
 * Branches 4, 8 and 9 instead pass updateChangedFlags(1), and along with branch 7 they use the
 * captured int as the first argument to item. Branch 7 alone reads the incoming Integer, to decide
 * whether to compose or skip. Ids outside 0 to 12 reach the default branch.
 */
package app.db.query;

import animation.AnimatedContentItem;
import app.converter.AnnotatedText;
import app.converter.LabelComparator;
import app.ui.compose2.SearchComposables;
import app.ui.screen.TextStyleProvider;
import com.talvono.ai.core.database.model.MediaFile;
import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import inlinetext.InlineContent;
import lang.Unit;
import lazygrid.LazyGridItemProvider;
import lazylayout.LazyLayoutItemContent;
import lazylist.LazyListItemProvider;
import lazystaggered.LazyStaggeredItemProvider;
import modifier.Modifier2;
import rows.RowComposables;
import rows.RowData;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.ProvidedValue;
import runtime.RuntimeHelpers;

import java.util.List;

public final class SwitchingComposableLambda implements Function2 {
    /**
     * Must match the types stored in first and second, or invoke throws ClassCastException when it
     * casts them.
     */
    public final int switchId;
    public final Object first;
    /**
     * A change mask in most branches, but the first argument to item in branches 4, 7, 8 and 9.
     */
    public final int changed;
    public final Object second;

    /**
     * Always selects branch 7, the item branch that may skip.
     */
    public SwitchingComposableLambda(int changed, LazyLayoutItemContent content, Object arg) {
        this.switchId = 7;
        this.first = content;
        this.changed = changed;
        this.second = arg;
    }

    /**
     * The int argument after arg is ignored.
     */
    public SwitchingComposableLambda(LazyLayoutItemContent content, int changed, Object arg, int dummy, int switchId) {
        this.switchId = switchId;
        this.first = content;
        this.changed = changed;
        this.second = arg;
    }

    public SwitchingComposableLambda(Object content, Object arg, int changed, int switchId) {
        this.switchId = switchId;
        this.first = content;
        this.second = arg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer;
        int intValue;

        // Branches 3, 4, 8, 9 and 12 only null-check the Integer through getClass. The other
        // branches unbox it, but only branch 7 uses the value.
        switch (switchId) {
            case 0:
                Modifier2 modifier = (Modifier2) first;
                Function1 block = (Function1) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int newChanged = RuntimeHelpers.updateChangedFlags(changed | 1);
                FoundationComposables.canvas(modifier, block, composer, newChanged);
                break;
            case 1:
                LabelComparator valueObj = (LabelComparator) first;
                Function2 contentCallback = (Function2) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int newChangedFlags = RuntimeHelpers.updateChangedFlags(changed | 1);
                TextStyleProvider.provide(valueObj, contentCallback, composer, newChangedFlags);
                break;
            case 2:
                MediaFile mediaFile = (MediaFile) first;
                Function0 imageUrl = (Function0) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int newFlags = RuntimeHelpers.updateChangedFlags(changed | 1);
                MessageContentKt.RatioImage(mediaFile, imageUrl, composer, newFlags);
                break;
            case 3:
                String pkgName1 = (String) first;
                String pkgName2 = (String) second;
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                int flags = RuntimeHelpers.updateChangedFlags(changed | 1);
                SearchComposables.showSiteTitle(pkgName1, pkgName2, composer, flags);
                break;
            case 4:
                LazyListItemProvider newColor = (LazyListItemProvider) first;
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                // Flags are built from the constant 1, not from changed, because changed is passed
                // to item as its first argument.
                int keyFlag = RuntimeHelpers.updateChangedFlags(1);
                newColor.item(changed, second, composer, keyFlag);
                break;
            case 5:
                ProvidedValue param1 = (ProvidedValue) first;
                Function2 content1 = (Function2) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int flags2 = RuntimeHelpers.updateChangedFlags(changed | 1);
                RuntimeHelpers.provide(param1, content1, composer, flags2);
                break;
            case 6:
                ProvidedValue[] params = (ProvidedValue[]) first;
                Function2 content2 = (Function2) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int flags3 = RuntimeHelpers.updateChangedFlags(changed | 1);
                RuntimeHelpers.provideAll(params, content2, composer, flags3);
                break;
            case 7:
                LazyLayoutItemContent content3 = (LazyLayoutItemContent) first;
                composer = (Composer) p0;
                int flagValue = ((Integer) p1).intValue();
                // Only the low two bits matter. For example, 2 gives skipAvailable false and
                // dirtyFlags 0; 3 gives true and 1; 0 gives true and 0.
                boolean skipAvailable = (flagValue & 3) != 2;
                int dirtyFlags = flagValue & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                // When shouldExecute returns false, the group is skipped to its end, so the item
                // is not composed again. The item itself gets 0 as its flags.
                if (impl.shouldExecute(dirtyFlags, skipAvailable)) {
                    content3.item(changed, second, impl, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                // Returns early with the same Unit value the other branches reach after break.
                return Unit.INSTANCE;
            case 8:
                LazyGridItemProvider column = (LazyGridItemProvider) first;
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                int flags4 = RuntimeHelpers.updateChangedFlags(1);
                column.item(changed, second, composer, flags4);
                break;
            case 9:
                LazyStaggeredItemProvider row = (LazyStaggeredItemProvider) first;
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                int flags5 = RuntimeHelpers.updateChangedFlags(1);
                row.item(changed, second, composer, flags5);
                break;
            case 10:
                AnnotatedText textData = (AnnotatedText) first;
                List dataList = (List) second;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int newFlags2 = RuntimeHelpers.updateChangedFlags(changed | 1);
                InlineContent.render(textData, dataList, composer, newFlags2);
                break;
            case 11:
                androidx.compose.runtime.internal.a_2 lambda = (androidx.compose.runtime.internal.a_2) first;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                // Unlike the other branches, bit 1 is ORed in after updateChangedFlags rather than
                // before. For example, changed 4 gives updateChangedFlags(4) | 1.
                int argCount = RuntimeHelpers.updateChangedFlags(changed);
                int finalFlags = argCount | 1;
                lambda.e(second, composer, finalFlags);
                break;
            case 12:
                RowData rowData = (RowData) first;
                String label = (String) second;
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                int stateFlags = RuntimeHelpers.updateChangedFlags(changed | 1);
                RowComposables.labeledRow(rowData, label, composer, stateFlags);
                break;
            // Handles every id not listed, including negative ones, as an animated-content item.
            default:
                AnimatedContentItem scope = (AnimatedContentItem) first;
                composer = (Composer) p0;
                intValue = ((Integer) p1).intValue();
                int scopeFlags = RuntimeHelpers.updateChangedFlags(changed | 1);
                scope.content(second, composer, scopeFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
