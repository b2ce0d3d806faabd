/*
 * Holds an int, a target object and a variant, and invoke interprets them per variant. Variant 0
 * passes the boxed int to a k_2, 1 removes a stream id from connection.z, 2 builds an l0.b_2 with
 * 0.0f as its float argument, and 3 or above returns state.f.b.d of the position as an Integer.
 * Variants 0 and 1 return q_2.a.
 */
package app.ui.compose2;

import co.a_2;
import co.k_2;

import nn.q_2;

import okhttp3.internal.http2.ErrorCode;

public final class ErrorCodeLambda implements a_2 {
    public final int $code;
    public final int variant;
    public final Object $target;

    public ErrorCodeLambda(hs.n_2 connection, int code, ErrorCode errorCode) {
        this.variant = 1;
        this.$target = connection;
        this.$code = code;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.$target;
        switch (i) {
            case 0:
                ((k_2) obj).invoke(Integer.valueOf(this.$code));
                return q_2.a;
            case 1:
                hs.n_2 connection = (hs.n_2) obj;
                int streamId = this.$code;
                // getClass on connection.l throws NullPointerException when l is null, before any
                // removal happens.
                connection.l.getClass();
                // The removal holds the connection's monitor, so it is serialised with other code
                // synchronized on the same object.
                synchronized (connection) {
                    connection.z.remove(streamId);
                }
                return q_2.a;
            case 2:
                int index = this.$code;
                return new l0.b_2(index, 0.0f, (a_2) obj);
            default:
                z0.p_2 state = (z0.p_2) obj;
                int position = this.$code;
                return Integer.valueOf(state.f.b.d(position));
        }
    }

    /**
     * The general constructor takes code before variant; swapping the two ints compiles but
     * changes which branch runs.
     */
    public ErrorCodeLambda(int code, int variant, Object target) {
        this.variant = variant;
        this.$target = target;
        this.$code = code;
    }

    public ErrorCodeLambda(int code, a_2 target) {
        this.variant = 2;
        this.$code = code;
        this.$target = target;
    }
}
