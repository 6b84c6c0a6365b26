/*
 * Wraps a PHP script engine so Java code can call functions in a PHP script through the ISerialize
 * interface. getInstance creates one shared instance on first use. Its constructor sets the
 * bridge's PHP executable from PropertyUtils.getPhpSystemPath, evaluates the script at
 * PropertyUtils.getPhpMethodFilePath and binds the interface. Each public instance call is
 * synchronized, so calls through the instance reach the engine one at a time.
 */
package php;

import com.upyun.common.config.PropertyUtils;

import java.io.FileReader;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Php4Java {
	
	private static Log logger = LogFactory.getLog(Php4Java.class);
	private ISerialize serial = null;

	private static Php4Java instance = null;

	private Php4Java() {
		System.setProperty("io.soluble.pjb.bridge.php_exec", PropertyUtils.getPhpSystemPath());
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine phpEngine = manager.getEngineByName("php-invocable");
		try {
			// A failure here is logged and thrown, so getInstance keeps no instance without a bridge.
			try (FileReader script = new FileReader(PropertyUtils.getPhpMethodFilePath())) {
				phpEngine.eval(script);
			}
			Invocable inv = (Invocable) phpEngine;
			serial = inv.getInterface(ISerialize.class);
		} catch (Exception e) {
			logger.error(null,e);
			throw new IllegalStateException(e);
		}
	}

	public static Php4Java getInstance() {
		if (instance == null) {
			instance = new Php4Java();
		}
		return instance;
	}

	public synchronized Long fnvhash_fnv1(String input) throws Exception { // 当使用该方法时,该实例将不可用.
        // The sentinel marks that no result has arrived yet. The first call runs, the catch
        // retries once if it throws, and the finally tries again while the sentinel remains. A
        // sentinel after all that becomes an Exception.
        long fnv = -9999999999999l;
        try {
            fnv = serial.fnvhash_fnv1(input);
        } catch (Exception e) {
            logger.error("fnvhash_fnv1第一遍操作抛出异常。",e);
            fnv = serial.fnvhash_fnv1(input);
        }finally{
            if(-9999999999999l == fnv){
                fnv = serial.fnvhash_fnv1(input);
            }
        }

        if(-9999999999999l == fnv){
            throw new Exception("fnvhash_fnv1方法调用失败。");
        }

		return fnv;
	}

	public synchronized String phpescape(String input) { // 当使用该方法时,该实例将不可用.
		return serial.phpescape(input);
	}
	
	public synchronized String convertEncoding(String input) {
		return serial.convertEncoding(input);
	}
}
