/*
 * Collects shared constants: service ports, a timeout, success and failure codes, file length
 * limits, database index ranges, table counts, key names and date format patterns.
 */
package com.upyun.common.constants;

/**
 * 
 * 系统定义的常量
 * 
 */
public class Const {
	
	public static final int SERVER_PORT = 8090;
	public static final int BUCKET_SERVICE_PORT = 2090;
	public static final int USER_SERVICE_PORT = 2091;
	
	//设置超时时间
	public static final int TIMEOUT = 30 * 1000;
	
	//设定返回状态码
	public static final int SUCCESS_CODE = 1;
	/**
	 * String forms of the integer codes; each must stay equal to String.valueOf of its int
	 * counterpart.
	 */
	public static final String SUCCESS_CODE_STR = "1";
	public static final int FAILURE_CODE = 0;
	public static final String FAILURE_CODE_STR = "0";
	
	
	public static final String DEFAULT_CODE = "UTF-8";
	public static final String TEST_URL = "test.api.example";
	//系统最大文件长度
	public static final int SYSTEM_MAX_FILE_LENGTH = 100 * 1024 * 1024;
	/**
	 * 1*1024*1024 evaluates to 1,048,576 and 30*1024 to 30,720, against 104,857,600 for the system
	 * maximum above.
	 */
	public static final int TEMP_FILE_MAX_LENGTH = 1*1024*1024;
	public static final int GET_FILE_MAX_LENGTH = 30 * 1024;
	
	//分配DB的变量
	public static final String DB_INDEX1 = "0-255"; 
	/**
	 * With DB_INDEX1 above and the two below, the four ranges are contiguous and together cover 0
	 * to 1023, the same 1024 values as FS_TABLE_COUNT.
	 */
	public static final String DB_INDEX2 = "256-511";
	public static final String DB_INDEX3 = "512-767"; 
	public static final String DB_INDEX4 = "768-1023";
	
	public static final int DELETE_TABLE_COUNT = 64;
	public static final int FS_TABLE_COUNT = 1024;
	
	/**
	 * operator执行状态信息
	 */
	public static final String STATUS = "status";
	
	public static final String FORM_API_SECRET = "form_api_secret";
	
	/**
	 * YYYY-MM-DD HH:mm:ss
	 */
	public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	
	public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";
}
