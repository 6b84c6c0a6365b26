/*
 * Receives change events from the live configuration in PropertyUtils, where it is registered, and
 * does nothing with them.
 */
package com.upyun.common.config;

import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;

public class ConfigurationLogListener implements ConfigurationListener {

    public ConfigurationLogListener() {
    }

    @Override
    public void configurationChanged(ConfigurationEvent event) {
        return;
    }

}
