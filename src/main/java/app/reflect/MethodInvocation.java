/*
 * Holds a reflective Method, the receiver to call it on and its arguments, exactly as they were
 * passed in.
 */
package app.reflect;

import java.lang.reflect.Method;

public final class MethodInvocation {
	public final Method method;
	public final Object target;
	public final Object args;

	public MethodInvocation(Method method, Object target, Object args) {
		this.method = method;
		this.target = target;
		this.args = args;
	}
}
