/*
 * Measure policy for a constraint-based layout: each measure pass reads two observable states,
 * sizes the children through the stored constraint objects, unpacks the resulting width and height
 * from one long, and returns a layout whose placement block receives the same constraint set,
 * children and result map. The kind value picked at construction only decides which of two
 * placement lambda classes is used; the measuring steps are identical.
 */
package app.conversation.shortcut;

import androidx.compose.ui.unit.LayoutDirection;

import com.talvono.ai.feature.conversation.ui.userinput.VoiceInputExpandedKt$VoiceInput$$inlined$ConstraintLayout$2$1;
import com.talvono.ai.feature.conversation.ui.userinput.VoiceInputExpandedKt$VoiceInputRequiredsRecordAudioPermission$$inlined$ConstraintLayout$2$1;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import runtime.MutableState;

import java.util.LinkedHashMap;
import java.util.List;

public final class ConstraintMeasurePolicy implements MeasurePolicy {
    /**
     * A value of 0 selects the VoiceInput placement block; any other value selects the
     * permission-request one.
     */
    public final int kind;
    public final MutableState stateA;
    public final androidx.constraintlayout.compose.b_2 constraintSet;
    public final androidx.constraintlayout.compose.a_2 constraintMeasure;
    public final MutableState stateB;

    public ConstraintMeasurePolicy(MutableState mutableStateA, androidx.constraintlayout.compose.b_2 constraintSet,
                            androidx.constraintlayout.compose.a_2 constraintMeasure,
                            MutableState mutableStateB, int kind) {
        this.kind = kind;
        this.stateA = mutableStateA;
        this.constraintSet = constraintSet;
        this.constraintMeasure = constraintMeasure;
        this.stateB = mutableStateB;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        int kind = this.kind;

        switch (kind) {
            case 0:
                // A fresh map is made on each pass, and this same instance is handed to the
                // placement lambda below, so placement sees whatever the measuring call left in
                // it.
                LinkedHashMap result = new LinkedHashMap<>();
                // The value is discarded here and again after measuring; the reads exist so both
                // states are observed during measurement.
                stateA.getValue();

                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long packedSizes = constraintSet.f(
                        constraints,
                        layoutDirection,
                        constraintMeasure,
                        measurables,
                        result);

                stateB.getValue();
                // width is packed in the high 32 bits, height in the low 32 bits
                int width = (int) (packedSizes >> 32);
                // The mask 0xFFFFFFFF keeps the low half, so packed 0x00000190000000C8 gives width
                // 400 and height 200.
                int height = (int) (packedSizes & 4294967295L);

                return MeasureScope.layout(
                        scope,
                        width,
                        height,
                        new VoiceInputExpandedKt$VoiceInput$$inlined$ConstraintLayout$2$1(
                                constraintSet,
                                measurables,
                                result));
            // Same steps as case 0, differing only in the placement class, so any change to the
            // measuring logic has to be made in both branches.
            default:
                LinkedHashMap result2 = new LinkedHashMap<>();
                stateA.getValue();

                LayoutDirection layoutDirection2 = scope.getLayoutDirection();
                long packedSizes2 = constraintSet.f(
                        constraints,
                        layoutDirection2,
                        constraintMeasure,
                        measurables,
                        result2);

                stateB.getValue();

                int width2 = (int) (packedSizes2 >> 32);
                int height2 = (int) (packedSizes2 & 4294967295L);

                return MeasureScope.layout(
                        scope,
                        width2,
                        height2,
                        new VoiceInputExpandedKt$VoiceInputRequiredsRecordAudioPermission$$inlined$ConstraintLayout$2$1(
                                constraintSet,
                                measurables,
                                result2));
        }
    }
}
