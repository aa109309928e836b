/*
 * Exposes a single shared SharedUtils instance as an interface constant.
 */
package config.defaults;

import app.util.SharedUtils;

public interface ConfigDefaults {

    static SharedUtils defaultConfig = new SharedUtils();
}
