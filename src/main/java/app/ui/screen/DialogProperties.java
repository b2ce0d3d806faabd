/*
 * Dialog behavior settings. Both dismiss flags are always true and the secure policy is always
 * Inherit, so every instance equals every other one and all instances share one hash code.
 */
package app.ui.screen;

import androidx.compose.ui.window.SecureFlagPolicy;
import hashing.Hashes;

public final class DialogProperties {
	public final SecureFlagPolicy securePolicy = SecureFlagPolicy.Inherit;
	public final boolean dismissOnBack;
	public final boolean dismissOnClickOutside;

	public DialogProperties() {
		this.dismissOnBack = true;
		this.dismissOnClickOutside = true;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof DialogProperties) {
				DialogProperties props = (DialogProperties)other;
				if(this.securePolicy != props.securePolicy)
					return false;
				if(this.dismissOnClickOutside != props.dismissOnClickOutside || this.dismissOnBack != props.dismissOnBack)
					return false;
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Hashes.mix combines the policy hash times 31 with dismissOnBack, and the
		// dismissOnClickOutside hash is then added. The hash reads the same three fields that
		// equals compares.
		int hash = Hashes.mix(this.securePolicy.hashCode() * 31, 29791, this.dismissOnBack);
		return Boolean.hashCode(this.dismissOnClickOutside) + hash;
	}

}
