/*
 * Mutable holder of one DarkThemeConfig, with equals, hashCode and toString based on that single
 * field.
 */
package app.settingsui;

import com.talvono.ai.core.model.data.DarkThemeConfig;

public final class UserSettings {
    public DarkThemeConfig darkThemeConfig;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSettings)) {
            return false;
        }
        // Compared with ==, so equality needs the same DarkThemeConfig object, or both null.
        return this.darkThemeConfig == ((UserSettings) obj).darkThemeConfig;
    }

    @Override
    public final int hashCode() {
        // A null darkThemeConfig hashes to 0, matching equals, which accepts null.
        return this.darkThemeConfig == null ? 0 : this.darkThemeConfig.hashCode();
    }

    @Override
    public final String toString() {
        // A null field prints as "UserSettings(darkThemeConfig=null)".
        return "UserSettings(darkThemeConfig=" + this.darkThemeConfig + ")";
    }
}
