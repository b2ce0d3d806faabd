/*
 * Captures a list and a TimeZone and, on invoke, renders them through WeatherCardKt: $r8$classId 0
 * shows the daily forecast list, and any other id shows the hourly one.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class TimeZoneLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ List f$0;
    public final /* synthetic */ TimeZone f$1;

    /**
     * The changed argument is not stored; both branches pass the fixed value 1 to
     * updateChangedFlags instead.
     */
    public /* synthetic */ TimeZoneLambda(List list, TimeZone timeZone, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = list;
        this.f$1 = timeZone;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int changed = 1;
        switch (this.$r8$classId) {
            case 0:
                List list = this.f$0;
                // Both branches pass the same list and TimeZone in the same order; only the
                // composable called differs.
                WeatherCardKt.DailyForecastList(list, this.f$1, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            default:
                WeatherCardKt.HourlyForecastList((List) this.f$0, this.f$1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
