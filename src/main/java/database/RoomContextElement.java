/*
 * Coroutine context element that carries a connectionPool under the static KEY; fold applies its
 * operation to this element alone, while get, minusKey and plus defer to BundleUtils.
 */
package database;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import keys.BufferRecord;

import app.navigation.BundleUtils;

public final class RoomContextElement implements CoroutineContext.Element {
	/**
	 * Every instance shares this one key, so a lookup by KEY finds whichever RoomContextElement
	 * the context holds.
	 */
	public static final BufferRecord KEY = new BufferRecord(0);
	public final androidx.room.coroutines.b_2 connectionPool;

	public RoomContextElement(androidx.room.coroutines.b_2 connectionPool) {
		this.connectionPool = connectionPool;
	}

	@Override
	public final Object fold(Object initial, Function2 operation) {
		return operation.invoke(initial, this);
	}

	@Override
	public final CoroutineContext.Element get(CoroutineContext.Key key) {
		return BundleUtils.get(this, key);
	}

	@Override
	public final CoroutineContext.Key getKey() {
		return KEY;
	}

	@Override
	public final CoroutineContext minusKey(CoroutineContext.Key key) {
		return BundleUtils.minusKey(this, key);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext context) {
		return BundleUtils.plus(this, context);
	}
}
