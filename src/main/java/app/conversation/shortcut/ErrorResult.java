/*
 * Immutable VoiceState that carries an integer error code, with value equality on that code.
 */
package app.conversation.shortcut;

public final class ErrorResult implements VoiceState {
    public final int errorCode;

    public ErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof also rejects null, so equals returns false rather than throwing.
        if (!(other instanceof ErrorResult)) {
            return false;
        }

        ErrorResult errorResult = (ErrorResult) other;
        return this.errorCode == errorResult.errorCode;
    }

    @Override
    public final int hashCode() {
        // Hashing only the code keeps equal results in one bucket, e.g. two ErrorResult(3).
        return Integer.hashCode(this.errorCode);
    }

    @Override
    public final String toString() {
        return "Error(errorCode=" + this.errorCode + ")";
    }
}
