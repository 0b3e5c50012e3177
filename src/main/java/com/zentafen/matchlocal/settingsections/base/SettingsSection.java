package com.zentafen.matchlocal.settingsections.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One expandable group of the search settings pages: a title and the settings that can be
 * checked under it. A checked setting's key is kept in the search settings' answer set.
 */
public abstract class SettingsSection {
    private final String title;
    private final List<Setting> settings = new ArrayList<>();

    protected SettingsSection(String title) {
        this.title = title;
    }

    /** Adds a setting under this section; sections call it from their constructor. */
    protected final void addSetting(String key, String label) {
        settings.add(new Setting(key, label));
    }

    public String getTitle() {
        return title;
    }

    public List<Setting> getSettings() {
        return Collections.unmodifiableList(settings);
    }

    public int getSettingCount() {
        return settings.size();
    }

    public Setting getSetting(int position) {
        return settings.get(position);
    }

    /** A checkable setting: the key stored when checked and the label shown. */
    public static final class Setting {
        private final String key;
        private final String label;

        public Setting(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }
}
