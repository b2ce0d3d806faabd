package app.httpstatus;

import java.util.Set;

import collections.ArrayUtils;

import netmodel.RetryPolicy;

public final class NonRetryableStatusCodes implements RetryPolicy {
	/**
	 * This set is built once at class load, so a duplicate code would collapse into one entry.
	 */
	public static final Set<Integer> NON_RETRYABLE_CODES = ArrayUtils.toSet(new Integer[]{
			300, // Multiple Choices
			301, // Moved Permanently
			404, // Not Found
			405, // Method Not Allowed
			410, // Gone
			414, // URI Too Long
			501  // Not Implemented
	});
}
