/*
 * Maps error code strings to Android string resource IDs for their messages. The table is built
 * once when the class loads. The device check for ACCOUNT_E0001 therefore runs only at that
 * moment. getErrorMessageRes falls back to a generic message for any code not in the table.
 */
package error.codes;

import com.talvono.ai.R;

import java.util.Map;

import kotlin.Pair;

import device.DeviceInfo;

public abstract class ErrorMessages {
    /**
     * Typed Object but holds a Map from String to Integer; getErrorMessageRes casts it back.
     */
    public static final Object ERROR_MESSAGES;

    static {
        Pair pair = new Pair("SYS_E0001", R.string.core_common_sse_sys_e0001);
        // The length must match the entries written below, so adding a code means growing the
        // array as well as filling the new slot.
        Pair[] pairArr = new Pair[38];
        pairArr[0] = pair;
        pairArr[1] = new Pair("SYS_E0002", R.string.core_common_sse_sys_e0002);
        pairArr[2] = new Pair("SYS_E0003", R.string.core_common_sse_sys_e0003);
        pairArr[3] = new Pair("SYS_E0004", R.string.core_common_sse_sys_e0004);
        pairArr[4] = new Pair("SYS_E0005", R.string.core_common_sse_sys_e0005);
        pairArr[5] = new Pair("SYS_E0006", R.string.core_common_sse_sys_e0006);
        pairArr[6] = new Pair("SYS_E0007", R.string.core_common_sse_sys_e0007);
        pairArr[7] = new Pair("SYS_E0008", R.string.core_common_sse_sys_e0008);
        pairArr[8] = new Pair("SYS_E0009", R.string.core_common_sse_sys_e0009);
        // Keys are matched exactly, so a lookup for "SYS_E0010" would not find this "SYS_E00010"
        // entry and would get the generic message.
        pairArr[9] = new Pair("SYS_E00010", R.string.core_common_sse_sys_e00010);
        pairArr[10] = new Pair("SYS_E00011", R.string.core_common_sse_sys_e00011);
        pairArr[11] = new Pair("PARAM_E0001", R.string.core_common_sse_param_e0001);
        pairArr[12] = new Pair("PARAM_E0002", R.string.core_common_sse_param_e0002);
        pairArr[13] = new Pair("PARAM_E0003", R.string.core_common_sse_param_e0003);
        pairArr[14] = new Pair("PARAM_E0004", R.string.core_common_sse_param_e0004);
        pairArr[15] = new Pair("PARAM_E0005", R.string.core_common_sse_param_e0005);
        pairArr[16] = new Pair("PARAM_E0006", R.string.core_common_sse_param_e0006);
        pairArr[17] = new Pair("PARAM_E0007", R.string.core_common_sse_param_e0007);
        pairArr[18] = new Pair("AI_E0001", R.string.core_common_sse_ai_e0001);
        pairArr[19] = new Pair("AI_E0002", R.string.core_common_sse_ai_e0002);
        pairArr[20] = new Pair("AI_E0003", R.string.core_common_sse_ai_e0003);
        pairArr[21] = new Pair("AI_E0004", R.string.core_common_sse_ai_e0004);
        pairArr[22] = new Pair("AI_E0005", R.string.core_common_sse_ai_e0005);
        pairArr[23] = new Pair("AI_E0006", R.string.core_common_sse_ai_e0006);
        pairArr[24] = new Pair("SEARCH_E0001", R.string.core_common_sse_search_e0001);
        pairArr[25] = new Pair("SEARCH_E0002", R.string.core_common_sse_search_e0002);
        pairArr[26] = new Pair("SEARCH_E0003", R.string.core_common_sse_search_e0003);
        pairArr[27] = new Pair("SEARCH_E0004", R.string.core_common_sse_search_e0004);
        pairArr[28] = new Pair("WEATHER_E0001", R.string.core_common_sse_weather_e0001);
        pairArr[29] = new Pair("WEATHER_E0002", R.string.core_common_sse_weather_e0002);
        pairArr[30] = new Pair("WEATHER_E0003", R.string.core_common_sse_weather_e0003);
        pairArr[31] = new Pair("WEATHER_E0004", R.string.core_common_sse_weather_e0004);
        // Picks the bar-or-key-phone text when DeviceInfo reports that device type; the choice is
        // fixed at class load.
        pairArr[32] = new Pair("ACCOUNT_E0001", DeviceInfo.isBarOrKeyPhone() ? R.string.core_common_sse_account_e0001_bar_or_key_phone : R.string.core_common_sse_account_e0001);
        pairArr[33] = new Pair("LOCAL_E0001", R.string.core_common_local_error_e0001);
        pairArr[34] = new Pair("LOCAL_E0002", R.string.core_common_local_error_e0002);
        // Stored as 0 rather than left out, so getErrorMessageRes returns 0 for this code instead
        // of the generic fallback; callers must handle a zero resource ID.
        pairArr[35] = new Pair("LOCAL_E0003", 0);
        pairArr[36] = new Pair("LOCAL_E0004", R.string.core_common_local_error_e0004);
        pairArr[37] = new Pair("LOCAL_E0005", R.string.core_common_local_error_e0005);
        ERROR_MESSAGES = kotlin.collections.MapsKt.mapOf(pairArr);
    }


    /**
     * Example: "AI_E0003" returns core_common_sse_ai_e0003, while an unlisted "AI_E0099" returns
     * core_common_error_message.
     */
    public static int getErrorMessageRes(String code) {
        Integer num = (Integer) ((Map) ERROR_MESSAGES).get(code);
        return num != null ? num.intValue() : R.string.core_common_error_message;
    }
}
