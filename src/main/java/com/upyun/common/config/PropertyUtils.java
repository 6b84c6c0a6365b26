/*
 * Loads config.properties and lets its CONFIG_PATH key name the file that is actually served,
 * which is reloaded when that file changes. String settings go through getConfig, which caches
 * each key's value in a map whose values the garbage collector may release. Lists, booleans and
 * database ranges are read from the live configuration on every call. getDBConfig splits the
 * user-id span evenly across the configured ranges to pick the database settings for an id.
 */
package com.upyun.common.config;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections.map.ReferenceMap;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 获取配置信息的Util.
 */
public class PropertyUtils {
    /** commons log */
    private static final Log logger = LogFactory.getLog(PropertyUtils.class);

    private static final String CONFIG_PATH = "config.properties";

    /**
     * The leading slash makes the default an absolute file-system path, since getBackDbProperties
     * opens it with FileReader.
     */
    private static final String BAK_BACK_DB_CONFIG_PATH = "/backDbConfig.properties";

    private static PropertiesConfiguration defaultConfigs = null;

    private static PropertiesConfiguration propertiesConfigs = null;

    /** 用于缓存properties中的配置信息 */
    private static Map<String, String> configMap = null;

    static {
        try {
            defaultConfigs = new PropertiesConfiguration(CONFIG_PATH);
            // When config.properties has no CONFIG_PATH key, the same file is loaded a second time
            // and serves as the live configuration.
            propertiesConfigs = new PropertiesConfiguration(defaultConfigs.getString("CONFIG_PATH", CONFIG_PATH));
            // FileChangedReloadingStrategy rereads the file when its modification time changes,
            // checked when properties are accessed.
            propertiesConfigs.setReloadingStrategy(new FileChangedReloadingStrategy());
            propertiesConfigs.addConfigurationListener(new ConfigurationLogListener());
        } catch (ConfigurationException e) {
            // Without a readable config.properties an empty configuration leaves every default.
            propertiesConfigs = defaultConfigs != null ? defaultConfigs : new PropertiesConfiguration();
            propertiesConfigs.setReloadingStrategy(new FileChangedReloadingStrategy());
        }
        // With default settings, ReferenceMap holds keys strongly and values softly.
        configMap = new ReferenceMap();
    }

    private PropertyUtils() {
    }

    /**
     * synchronized keeps the lookup and put on the shared map from interleaving across threads.
     * The default value is cached under the key, so a later call for an absent key with a
     * different default still gets the first one. A cached value is also returned after the file
     * reloads, until the map releases it.
     */
    public static synchronized String getConfig(String name, String defaultValue) {

        // One read of the cache: a value the map has released reads as null and is loaded again.
        String paramValue = configMap.get(name);
        if (paramValue != null) {
            return paramValue;
        } else {
            paramValue = propertiesConfigs.getString(name, defaultValue);
            configMap.put(name, paramValue);
            return paramValue;
        }
    }

    /**
     * getCheckPicUrl:(随机选取一个图片服务地址并拼接请求路径). <br/>
     * 
     * @param type
     *            0: 获取图片信息, 1: 生成缩略图
     * @return
     */
    public static String getCheckPicUrl(int type) {
        // CHECK_PIC_URL must hold at least one host entry, because the random index comes from
        // getNextInt, which needs a positive bound; any type other than 1 falls back to /get_info.
        List<String> urls = propertiesConfigs.getList("CHECK_PIC_URL", new ArrayList<String>());
        String typeStr = null;
        switch (type) {
        case 0:
            typeStr = "/get_info";
            break;
        case 1:
            typeStr = "/thumb_save";
            break;
        default:
            typeStr = "/get_info";
        }
        return "http://" + urls.get(CommonUtils.getNextInt(urls.size())) + typeStr;
    }

    public static String getErrorLogPath() {
        return getConfig("YUPOOFS_ERROR_LOG_PATH", "");
    }

    public static String getDebugLogPath() {
        return getConfig("YUPOOFS_DEBUG_LOG_PATH", "");
    }

    public static String getPhpSystemPath() {
        return getConfig("PHP_SYSTEM_PATH", "");
    }

    public static String getPhpMethodFilePath() {
        return getConfig("PHP_METHOD_FILE_PATH", "");
    }

    public static String getTmpFilePath() {
        return getConfig("TMP_FILE_PATH", "/usr/yupoo/temp/upyun/");
    }

    /**
     * Read straight from the configuration, so reloaded values apply; a missing key gives an empty
     * list.
     */
    public static List<String> getLatteServers() {
        return propertiesConfigs.getList("LATTE_SERVERS", new ArrayList<String>());
    }

    public static boolean getTransferDbFlag() {
        return propertiesConfigs.getBoolean("TRANSFER_DB_FLAG", false);
    }

    private static List<String> getDBConfig(String prefix, long dbRangeCode) {
        // getList splits comma-separated values, so prefix+DB_RANGE holds start-end segments of
        // equal width.
        List<String> db_range = propertiesConfigs.getList(prefix + "DB_RANGE");

        // 获取最大用户ID,然后均分
        int maxRange = Integer.valueOf(db_range.get(db_range.size() - 1).split("-")[1]);
        // Example: CUR_DB_RANGE = 0-99999,100000-199999 gives maxRange 199999 and range_size
        // 100000, so code 150000 picks index 1 and returns the list under CUR_100000-199999; a
        // code at or above maxRange+1 has no segment.
        int range_size = (maxRange + 1) / db_range.size();
        int index = (int) dbRangeCode / range_size;

        return propertiesConfigs.getList(prefix + db_range.get(index));
    }

    public static List<String> getCurDBConfig(long dbRangeCode) {
        return getDBConfig("CUR_", dbRangeCode);
    }

    public static List<String> getTrDBConfig(long dbRangeCode) {
        return getDBConfig("TR_", dbRangeCode);
    }

    public static List<String> getBackDBConfig(int dbRangeCode) {
        return getDBConfig("BACK_", dbRangeCode);
    }

    public static long getCurMaxRange() {
        List<String> curDBRange = propertiesConfigs.getList("CUR_DB_RANGE");

        // 获取最大用户ID: 最后一段"start-end"中'-'后的end
        String lastRange = curDBRange.get(curDBRange.size() - 1);
        // With the same example the last segment ends at 199999, so 200000 is returned, one past
        // the highest id.
        long maxRange = Long.valueOf(lastRange.substring(lastRange.lastIndexOf('-') + 1));
        return maxRange + 1;
    }

    public static List<String> getBackFsRange() {
        return propertiesConfigs.getList("BACK_FS_RANGE", new ArrayList<String>());
    }

    /**
     * The argument is the property key itself; an absent key gives an empty list.
     */
    public static List<String> getBackFsDbConfig(String dbRangeCode) {
        return propertiesConfigs.getList(dbRangeCode, new ArrayList<String>());
    }

    public static Properties getBackDbProperties() {

        Properties backDbPro = null;

        try {
            String BackDbConfigPath = PropertyUtils
                    .getConfig("BACK_DB_CONFIG_PATH", BAK_BACK_DB_CONFIG_PATH);

            // try-with-resources closes the reader even when load fails; any exception, a missing
            // file included, is logged by the catch below.
            try (FileReader backDbReader = new FileReader(BackDbConfigPath)) {
                backDbPro = new Properties();
                backDbPro.load(backDbReader);
            }
        } catch (Exception e) {
            logger.error(null, e);
        }

        // Null if the file cannot be opened.
        return backDbPro;
    }

}
