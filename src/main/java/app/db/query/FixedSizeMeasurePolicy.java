/*
 * Measure policy that ignores its children and gives the layout the smallest width and height the
 * constraints allow, placing through PlacementLambda(1).
 */
package app.db.query;

import java.util.List;

import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import unit.Constraints;

public final class FixedSizeMeasurePolicy implements MeasurePolicy {
    /**
     * Has no fields, so one shared instance serves every layout that uses it.
     */
    public static final FixedSizeMeasurePolicy INSTANCE = new FixedSizeMeasurePolicy();

    // Takes the minimum size allowed by the constraints
    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        // With constraints of min 0 and max 200 in width, the width is 0. A parent that forces a
        // fixed size gets exactly that size.
        int width = Constraints.getMinWidth(constraints);
        int height = Constraints.getMinHeight(constraints);
        PlacementLambda placement = new PlacementLambda(1);
        MeasureResult result = MeasureScope.layout(scope, width, height, placement);
        return result;
    }
}
