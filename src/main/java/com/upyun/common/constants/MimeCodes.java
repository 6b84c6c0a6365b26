/*
 * Translates between file extensions, small integer codes and MIME content types through three
 * static lookup tables filled once in the static initializer, plus a separate set of image
 * extensions. get_mime_code turns an extension into a code, get_mime_ext a code back into an
 * extension, and get_mime_type either form into a content type, going through the
 * code-to-extension table before the extension-to-type table. getSuffixByContentType runs that
 * last step in reverse by scanning the type table. Extension lookups lower-case their input; the
 * integer path does not, and the content-type scan compares ignoring case.
 */
package com.upyun.common.constants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MimeCodes {

	/**
	 * Code returned by get_mime_code for any extension missing from the table; in the tables it
	 * stands for "bin", so get_mime_type("62") yields application/octet-stream.
	 */
	public static final int DEFAULT_MIME_CODE = 62;

	// 静态变量
	private static Map<Integer, String> mime = new HashMap<Integer, String>(128);

	/**
	 * Inverse of mime, from extension to code; each of its 106 entries mirrors one in mime, so
	 * get_mime_ext(Integer.parseInt(get_mime_code(ext))) gives back the lower-cased extension for
	 * every listed one.
	 */
	private static Map<String, Integer> mime_ = new HashMap<String, Integer>(
			128);

	/**
	 * Extension to content-type string, keyed by the same 106 extensions as mime_; values repeat,
	 * e.g. eleven extensions from bin to msm all map to application/octet-stream.
	 */
	private static Map<String, String> mimes = new HashMap<String, String>(128);

	/**
	 * Lower-case extensions that isImgType treats as images; filled at the end of the static
	 * block.
	 */
	private static Set<String> imgType;

	static {
		// Codes run without gaps from 0 to 105, and an extension added here needs matching entries
		// in mime_ with the same code and in mimes with the same key.
		mime.put(0, "html");
		mime.put(1, "htm");
		mime.put(2, "shtml");
		mime.put(3, "css");
		mime.put(4, "xml");
		mime.put(5, "rss");
		mime.put(6, "gif");
		mime.put(7, "jpeg");
		mime.put(8, "jpg");
		mime.put(9, "js");
		mime.put(10, "atom");
		mime.put(11, "mml");
		mime.put(12, "txt");
		mime.put(13, "jad");
		mime.put(14, "wml");
		mime.put(15, "htc");
		mime.put(16, "png");
		mime.put(17, "tif");
		mime.put(18, "tiff");
		mime.put(19, "wbmp");
		mime.put(20, "ico");
		mime.put(21, "jng");
		mime.put(22, "bmp");
		mime.put(23, "svg");
		mime.put(24, "svgz");
		mime.put(25, "jar");
		mime.put(26, "war");
		mime.put(27, "ear");
		mime.put(28, "hqx");
		mime.put(29, "doc");
		mime.put(30, "pdf");
		mime.put(31, "ps");
		mime.put(32, "eps");
		mime.put(33, "ai");
		mime.put(34, "rtf");
		mime.put(35, "xls");
		mime.put(36, "ppt");
		mime.put(37, "wmlc");
		mime.put(38, "kml");
		mime.put(39, "kmz");
		mime.put(40, "7z");
		mime.put(41, "cco");
		mime.put(42, "jardiff");
		mime.put(43, "jnlp");
		mime.put(44, "run");
		mime.put(45, "pl");
		mime.put(46, "pm");
		mime.put(47, "prc");
		mime.put(48, "pdb");
		mime.put(49, "rar");
		mime.put(50, "rpm");
		mime.put(51, "sea");
		mime.put(52, "swf");
		mime.put(53, "sit");
		mime.put(54, "tcl");
		mime.put(55, "tk");
		mime.put(56, "der");
		mime.put(57, "pem");
		mime.put(58, "crt");
		mime.put(59, "xpi");
		mime.put(60, "xhtml");
		mime.put(61, "zip");
		mime.put(62, "bin");
		mime.put(63, "exe");
		mime.put(64, "dll");
		mime.put(65, "deb");
		mime.put(66, "dmg");
		mime.put(67, "eot");
		mime.put(68, "iso");
		mime.put(69, "img");
		mime.put(70, "msi");
		mime.put(71, "msp");
		mime.put(72, "msm");
		mime.put(73, "ogx");
		mime.put(74, "mid");
		mime.put(75, "midi");
		mime.put(76, "kar");
		mime.put(77, "mpga");
		mime.put(78, "mpega");
		mime.put(79, "mp2");
		mime.put(80, "mp3");
		mime.put(81, "m4a");
		mime.put(82, "oga");
		mime.put(83, "ogg");
		mime.put(84, "spx");
		mime.put(85, "ra");
		mime.put(86, "weba");
		mime.put(87, "3gpp");
		mime.put(88, "3gp");
		mime.put(89, "mp4");
		mime.put(90, "mpeg");
		mime.put(91, "mpg");
		mime.put(92, "mpe");
		mime.put(93, "ogv");
		mime.put(94, "mov");
		mime.put(95, "webm");
		mime.put(96, "flv");
		mime.put(97, "mng");
		mime.put(98, "asx");
		mime.put(99, "asf");
		mime.put(100, "wmv");
		mime.put(101, "avi");
		mime.put(102, "apk");
		mime.put(103, "mht");
		mime.put(104, "mhtml");
		mime.put(105, "manifest");

		mime_.put("html", 0);
		mime_.put("htm", 1);
		mime_.put("shtml", 2);
		mime_.put("css", 3);
		mime_.put("xml", 4);
		mime_.put("rss", 5);
		mime_.put("gif", 6);
		mime_.put("jpeg", 7);
		mime_.put("jpg", 8);
		mime_.put("js", 9);
		mime_.put("atom", 10);
		mime_.put("mml", 11);
		mime_.put("txt", 12);
		mime_.put("jad", 13);
		mime_.put("wml", 14);
		mime_.put("htc", 15);
		mime_.put("png", 16);
		mime_.put("tif", 17);
		mime_.put("tiff", 18);
		mime_.put("wbmp", 19);
		mime_.put("ico", 20);
		mime_.put("jng", 21);
		mime_.put("bmp", 22);
		mime_.put("svg", 23);
		mime_.put("svgz", 24);
		mime_.put("jar", 25);
		mime_.put("war", 26);
		mime_.put("ear", 27);
		mime_.put("hqx", 28);
		mime_.put("doc", 29);
		mime_.put("pdf", 30);
		mime_.put("ps", 31);
		mime_.put("eps", 32);
		mime_.put("ai", 33);
		mime_.put("rtf", 34);
		mime_.put("xls", 35);
		mime_.put("ppt", 36);
		mime_.put("wmlc", 37);
		mime_.put("kml", 38);
		mime_.put("kmz", 39);
		mime_.put("7z", 40);
		mime_.put("cco", 41);
		mime_.put("jardiff", 42);
		mime_.put("jnlp", 43);
		mime_.put("run", 44);
		mime_.put("pl", 45);
		mime_.put("pm", 46);
		mime_.put("prc", 47);
		mime_.put("pdb", 48);
		mime_.put("rar", 49);
		mime_.put("rpm", 50);
		mime_.put("sea", 51);
		mime_.put("swf", 52);
		mime_.put("sit", 53);
		mime_.put("tcl", 54);
		mime_.put("tk", 55);
		mime_.put("der", 56);
		mime_.put("pem", 57);
		mime_.put("crt", 58);
		mime_.put("xpi", 59);
		mime_.put("xhtml", 60);
		mime_.put("zip", 61);
		mime_.put("bin", 62);
		mime_.put("exe", 63);
		mime_.put("dll", 64);
		mime_.put("deb", 65);
		mime_.put("dmg", 66);
		mime_.put("eot", 67);
		mime_.put("iso", 68);
		mime_.put("img", 69);
		mime_.put("msi", 70);
		mime_.put("msp", 71);
		mime_.put("msm", 72);
		mime_.put("ogx", 73);
		mime_.put("mid", 74);
		mime_.put("midi", 75);
		mime_.put("kar", 76);
		mime_.put("mpga", 77);
		mime_.put("mpega", 78);
		mime_.put("mp2", 79);
		mime_.put("mp3", 80);
		mime_.put("m4a", 81);
		mime_.put("oga", 82);
		mime_.put("ogg", 83);
		mime_.put("spx", 84);
		mime_.put("ra", 85);
		mime_.put("weba", 86);
		mime_.put("3gpp", 87);
		mime_.put("3gp", 88);
		mime_.put("mp4", 89);
		mime_.put("mpeg", 90);
		mime_.put("mpg", 91);
		mime_.put("mpe", 92);
		mime_.put("ogv", 93);
		mime_.put("mov", 94);
		mime_.put("webm", 95);
		mime_.put("flv", 96);
		mime_.put("mng", 97);
		mime_.put("asx", 98);
		mime_.put("asf", 99);
		mime_.put("wmv", 100);
		mime_.put("avi", 101);
		mime_.put("apk", 102);
		mime_.put("mht", 103);
		mime_.put("mhtml", 104);
		mime_.put("manifest", 105);

		// The txt entry carries a charset parameter, so getSuffixByContentType matches it only
		// when given that exact string, not plain text/plain.
		mimes.put("html", "text/html");
		mimes.put("htm", "text/html");
		mimes.put("shtml", "text/html");
		mimes.put("css", "text/css");
		mimes.put("xml", "text/xml");
		mimes.put("rss", "text/xml");
		mimes.put("gif", "image/gif");
		mimes.put("jpeg", "image/jpeg");
		mimes.put("jpg", "image/jpeg");
		mimes.put("js", "application/x-javascript");
		mimes.put("atom", "application/atom+xml");
		mimes.put("mml", "text/mathml");
		mimes.put("txt", "text/plain; charset=utf-8");
		mimes.put("jad", "text/vnd.sun.j2me.app-descriptor");
		mimes.put("wml", "text/vnd.wap.wml");
		mimes.put("htc", "text/x-component");
		mimes.put("png", "image/png");
		mimes.put("tif", "image/tiff");
		mimes.put("tiff", "image/tiff");
		mimes.put("wbmp", "image/vnd.wap.wbmp");
		mimes.put("ico", "image/x-icon");
		mimes.put("jng", "image/x-jng");
		mimes.put("bmp", "image/x-ms-bmp");
		mimes.put("svg", "image/svg+xml");
		mimes.put("svgz", "image/svg+xml");
		mimes.put("jar", "application/java-archive");
		mimes.put("war", "application/java-archive");
		mimes.put("ear", "application/java-archive");
		mimes.put("hqx", "application/mac-binhex40");
		mimes.put("doc", "application/msword");
		mimes.put("pdf", "application/pdf");
		mimes.put("ps", "application/postscript");
		mimes.put("eps", "application/postscript");
		mimes.put("ai", "application/postscript");
		mimes.put("rtf", "application/rtf");
		mimes.put("xls", "application/vnd.ms-excel");
		mimes.put("ppt", "application/vnd.ms-powerpoint");
		mimes.put("wmlc", "application/vnd.wap.wmlc");
		mimes.put("kml", "application/vnd.google-earth.kml+xml");
		mimes.put("kmz", "application/vnd.google-earth.kmz");
		mimes.put("7z", "application/x-7z-compressed");
		mimes.put("cco", "application/x-cocoa");
		mimes.put("jardiff", "application/x-java-archive-diff");
		mimes.put("jnlp", "application/x-java-jnlp-file");
		mimes.put("run", "application/x-makeself");
		mimes.put("pl", "application/x-perl");
		mimes.put("pm", "application/x-perl");
		mimes.put("prc", "application/x-pilot");
		mimes.put("pdb", "application/x-pilot");
		mimes.put("rar", "application/x-rar-compressed");
		mimes.put("rpm", "application/x-redhat-package-manager");
		mimes.put("sea", "application/x-sea");
		mimes.put("swf", "application/x-shockwave-flash");
		mimes.put("sit", "application/x-stuffit");
		mimes.put("tcl", "application/x-tcl");
		mimes.put("tk", "application/x-tcl");
		mimes.put("der", "application/x-x509-ca-cert");
		mimes.put("pem", "application/x-x509-ca-cert");
		mimes.put("crt", "application/x-x509-ca-cert");
		mimes.put("xpi", "application/x-xpinstall");
		mimes.put("xhtml", "application/xhtml+xml");
		mimes.put("zip", "application/zip");
		mimes.put("bin", "application/octet-stream");
		mimes.put("exe", "application/octet-stream");
		mimes.put("dll", "application/octet-stream");
		mimes.put("deb", "application/octet-stream");
		mimes.put("dmg", "application/octet-stream");
		mimes.put("eot", "application/octet-stream");
		mimes.put("iso", "application/octet-stream");
		mimes.put("img", "application/octet-stream");
		mimes.put("msi", "application/octet-stream");
		mimes.put("msp", "application/octet-stream");
		mimes.put("msm", "application/octet-stream");
		mimes.put("ogx", "application/ogg");
		mimes.put("mid", "audio/midi");
		mimes.put("midi", "audio/midi");
		mimes.put("kar", "audio/midi");
		mimes.put("mpga", "audio/mpeg");
		mimes.put("mpega", "audio/mpeg");
		mimes.put("mp2", "audio/mpeg");
		mimes.put("mp3", "audio/mpeg");
		mimes.put("m4a", "audio/mpeg");
		mimes.put("oga", "audio/ogg");
		mimes.put("ogg", "audio/ogg");
		mimes.put("spx", "audio/ogg");
		mimes.put("ra", "audio/x-realaudio");
		mimes.put("weba", "audio/webm");
		mimes.put("3gpp", "video/3gpp");
		mimes.put("3gp", "video/3gpp");
		mimes.put("mp4", "video/mp4");
		mimes.put("mpeg", "video/mpeg");
		mimes.put("mpg", "video/mpeg");
		mimes.put("mpe", "video/mpeg");
		mimes.put("ogv", "video/ogg");
		mimes.put("mov", "video/quicktime");
		mimes.put("webm", "video/webm");
		mimes.put("flv", "video/x-flv");
		mimes.put("mng", "video/x-mng");
		mimes.put("asx", "video/x-ms-asf");
		mimes.put("asf", "video/x-ms-asf");
		mimes.put("wmv", "video/x-ms-wmv");
		mimes.put("avi", "video/x-msvideo");
		mimes.put("apk", "application/vnd.android.package-archive");
		mimes.put("mht", "message/rfc822");
		mimes.put("mhtml", "message/rfc822");
		mimes.put("manifest", "text/cache-manifest");

		// This set is independent of the code tables: jiff, jif, xbm and xpm appear here but not
		// in mime_, so for them isImgType returns true while get_mime_code falls back to 62.
		imgType = new HashSet<String>();
		imgType.add("jpeg");
		imgType.add("jpg");
		imgType.add("png");
		imgType.add("gif");
		imgType.add("jiff");
		imgType.add("jif");
		imgType.add("bmp");
		imgType.add("tiff");
		imgType.add("tif");
		imgType.add("xbm");
		imgType.add("xpm");

	}

	/**
	 * Returns the mime code. e.g. get_mime_code("mp3") should return "80".
	 * 
	 * @param type
	 *            the type
	 * @return the mime code
	 */
	public static String get_mime_code(String type) {
		// Lower-cases before lookup, so "MP3" and "mp3" both give "80"; a null type throws
		// NullPointerException here.
		Object obj = mime_.get(type.toLowerCase());
		// A missing key yields null, which fails this instanceof test and takes the fallback
		// branch.
		if (obj instanceof Integer) {
			return String.valueOf(obj);
		} else {
			// Unknown extensions fall back to DEFAULT_MIME_CODE.
			return String.valueOf(DEFAULT_MIME_CODE);
		}
	}

	/**
	 * Returns the mime ext e.g. get_mime_ext(1) should return "htm".
	 * 
	 * @param code
	 *            the mime code
	 * @return the mime ext
	 */
	public static String get_mime_ext(int code) {
		// Returns null for any code outside 0 to 105, such as -1 or 106.
		return mime.get(code);
	}

	/**
	 * Returns the mime type. e.g. get_mime_type("mp3") should return
	 * "audio/mpeg".
	 * 
	 * @param ext_or_code
	 *            the extension or the mime code
	 * @return the mime type
	 */
	public static String get_mime_type(String ext_or_code) {
		// The input is first tried as a decimal integer; -1 only fills the variable, since isCode
		// records whether parsing succeeded.
		int code = -1;
		boolean isCode = false;
		try {
			code = Integer.parseInt(ext_or_code);
			isCode = true;
		} catch (NumberFormatException e) {
		}

		if (isCode) {
			// The code path goes code to extension to type: "80" becomes "mp3", then "audio/mpeg".
			// An unknown code such as "200" makes mime.get return null, and mimes.get(null) then
			// returns null as well.
			return mimes.get(mime.get(code));
		} else {
			// Non-numeric input is treated as an extension. A null argument gets past parseInt,
			// whose NumberFormatException is swallowed above, and then throws NullPointerException
			// here.
			return mimes.get(ext_or_code.toLowerCase());
		}
	}
	
	/**
	 * 判断文件类型是否是图片类型
	 * @param type
	 * @return
	 */
	public static boolean isImgType(String type) {
		// Null is answered with false rather than an exception; other input is lower-cased, so
		// "PNG" counts as an image.
		if (type == null) {
			return false;
		}
		return imgType.contains(type.toLowerCase());
	}
	
	/**
	 * 根据content-Type获得文件后缀
	 * @param contentType
	 * @return
	 */
	public static String getSuffixByContentType(String contentType) {
		// Linear scan over all 106 entries, with the loop variable shadowing the static mime
		// field. Several extensions share one type, e.g. html, htm and shtml for text/html, and
		// which of them is returned follows HashMap iteration order, not table order.
		for (Map.Entry<String, String> mime : mimes.entrySet()) {
			// Compares ignoring case, so "IMAGE/PNG" yields ".png"; a null contentType never
			// matches, because equalsIgnoreCase(null) is false.
			if (mime.getValue().equalsIgnoreCase(contentType)) {
				return "." + mime.getKey();
			}
		}
		// Any unmatched content type, null included, falls back to ".jpeg".
		return ".jpeg";
	}
	
}
