/*
 * Declares one shared static, ValueLocal, a g2_2 built around s0_2(6).
 */
package app.analytics;

import app.db.query.s0_2;

import i1.g2_2;

public abstract class AnalyticsLocals {

    public static final g2_2 ValueLocal = new g2_2(new s0_2(6));
}
