/*
 * Loads settings once, when the class is first used: config.properties is read, and its
 * CONFIG_PATH key may name another properties file that then serves every lookup and is reloaded
 * when it changes on disk. String settings go through getConfig, which caches each value in a map.
 * List, boolean and range lookups read the configuration directly, so they see reloaded values.
 * Database settings are picked by range: a *DB_RANGE list of "start-end" entries selects which key
 * holds the host list.
 */
package com.upyun.utils;

import com.upyun.common.config.ConfigurationLogListener;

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
 * 说明：获取PROPERTY属性静态类。
 *
 */
public class PropertyUtils {

	private static final Log logger = LogFactory.getLog(PropertyUtils.class);
    private static final String CONFIG_PATH = "config.properties";
    private static final String BAK_BACK_DB_CONFIG_PATH = "/backDbConfig.properties";
    private static PropertiesConfiguration defaultConfigs = null;
    private static PropertiesConfiguration propertiesConfigs = null;
    private static Map<String, String> configMap = null;

    // 动态加载配置文件
    static {
        try {
            defaultConfigs = new PropertiesConfiguration(CONFIG_PATH);
            // The name of the serving file comes from config.properties and falls back to
            // config.properties itself, so one file can fill both roles.
            propertiesConfigs = new PropertiesConfiguration(defaultConfigs.getString("CONFIG_PATH", CONFIG_PATH));
            propertiesConfigs.setReloadingStrategy(new FileChangedReloadingStrategy());
            propertiesConfigs.addConfigurationListener(new ConfigurationLogListener());
        } catch (ConfigurationException e) {
            // If the overriding file cannot be loaded, config.properties is used instead, with no
            // log listener attached; without config.properties, an empty one leaves every default.
            propertiesConfigs = defaultConfigs != null ? defaultConfigs : new PropertiesConfiguration();
            propertiesConfigs.setReloadingStrategy(new FileChangedReloadingStrategy());
        }
        // Built after either branch has set propertiesConfigs. ReferenceMap's default keeps keys
        // strongly and values softly, so the garbage collector may release cached values under
        // memory pressure.
        configMap = new ReferenceMap();
    }
    private PropertyUtils() {

    }

    /**
     * 从配置文件获取值,如果不存在则添加
     */
    public static synchronized String getConfig(String name, String defaultValue) {
        // A cached value is returned even if the file has since been reloaded. The default passed
        // on the first call for a name is what gets cached. The cache is read once: a value the
        // map has released reads as null and is loaded again.
        String paramValue = configMap.get(name);
        if (paramValue != null) {
            return paramValue;
        }
        paramValue = propertiesConfigs.getString(name, defaultValue);
        configMap.put(name, paramValue);
        return paramValue;
    }

    public static String getCheckPicUrl(int type){
        List<String> urls = propertiesConfigs.getList("CHECK_PIC_URL", new ArrayList<String>());
        String typeStr = null;
        switch(type){
            case 0:typeStr="/get_info";break;
            case 1:typeStr="/thumb_save";break;
            default:typeStr="/get_info";break;
        }
        return "http://"+urls.get(CommonUtils.getNextInt(urls.size()))+typeStr;
    }

    public static String getErrorLogPath(){
        return getConfig("YUPOOFS_ERROR_LOG_PATH", "");
    }
    public static String getDebugLogPath(){
        return getConfig("YUPOOFS_DEBUG_LOG_PATH", "");
    }

    public static String getPhpSystemPath(){
        return getConfig("PHP_SYSTEM_PATH", "");
    }
    
    public static String getPhpMethodFilePath(){
        return getConfig("PHP_METHOD_FILE_PATH", "");
    }

    public static String getTmpFilePath(){
        return getConfig("TMP_FILE_PATH", "/usr/yupoo/temp/upyun/");
    }

    public static List<String> getLatteServers(){
        return propertiesConfigs.getList("LATTE_SERVERS", new ArrayList<String>());
    }

    /**
     * Read on each call rather than through getConfig's cache, so a reload changes the result.
     */
    public static boolean getTransferDbFlag(){
        return propertiesConfigs.getBoolean("TRANSFER_DB_FLAG", false);
    }
    // Range entries are "start-end"; the ranges are treated as equally sized to find the one holding dbRangeCode
    private static List<String> getDBConfig(String prefix, long dbRangeCode){
        // Example: DB_RANGE = 0-99, 100-199 gives maxRange 199 and range_size 200 / 2 = 100. Code
        // 150 then maps to index 1, so the hosts come from the key prefix + "100-199", such as
        // CUR_100-199.
        List<String> db_range = propertiesConfigs.getList(prefix+"DB_RANGE");
        int maxRange = Integer.valueOf(db_range.get(db_range.size()-1).split("-")[1]);
        int range_size = (maxRange+1)/db_range.size();
        int index = (int)dbRangeCode/range_size;
        return propertiesConfigs.getList(prefix+db_range.get(index));
    }

    /**
     * The three wrappers differ only in the key prefix: CUR_, TR_ or BACK_.
     */
    public static List<String> getCurDBConfig(long dbRangeCode){
        return getDBConfig("CUR_", dbRangeCode);
    }
    public static List<String> getTrDBConfig(long dbRangeCode){
        return getDBConfig("TR_", dbRangeCode);
    }
    public static List<String> getBackDBConfig(int dbRangeCode){
        return getDBConfig("BACK_", dbRangeCode);
    }

    /**
     * Returns one past the end of the last range, parsing the text after its last dash: a final
     * entry 100-199 gives 200.
     */
    public static long getCurMaxRange(){
        List<String> curDBRange = propertiesConfigs.getList("CUR_DB_RANGE");
        String lastRange = curDBRange.get(curDBRange.size()-1);
        long maxRange = Long.valueOf(lastRange.substring(lastRange.lastIndexOf('-')+1));
        return maxRange+1;
    }

    public static List<String> getBackFsRange(){
        return propertiesConfigs.getList("BACK_FS_RANGE", new ArrayList<String>());
    }
    /**
     * The argument is used as the whole key with no prefix, and a missing key gives an empty list.
     */
    public static List<String> getBackFsDbConfig(String dbRangeCode){
        return propertiesConfigs.getList(dbRangeCode, new ArrayList<String>());
    }
    /**
     * Path comes from BACK_DB_CONFIG_PATH, defaulting to /backDbConfig.properties, and is opened
     * as a file path rather than from the classpath. Any failure is logged, and callers get null
     * instead of an exception.
     */
    public static Properties getBackDbProperties() {
    	Properties backDbPro = null;
    	try {
    		String BackDbConfigPath = getConfig("BACK_DB_CONFIG_PATH", BAK_BACK_DB_CONFIG_PATH);
    		try (FileReader backDbReader = new FileReader(BackDbConfigPath)) {
    			backDbPro = new Properties();
    			backDbPro.load(backDbReader);
    		}
    	} catch (Exception e) {
			logger.error(null,e);
		} 
    	return backDbPro;
    }
}
