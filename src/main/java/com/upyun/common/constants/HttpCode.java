/*
 * Pairs numeric result codes with message text. Each constant is named as an underscore followed
 * by digits, and getCode parses the number from that name. Besides HTTP statuses, five-digit codes
 * report bucket, path and recovery errors, some with a #param# placeholder.
 */
package com.upyun.common.constants;

public enum HttpCode {
	// 基本返回结果
	_200("200 OK"),
	_400("400 Bad Request"),
	_401("401 Unauthorized"),
	_403("403 Not Access"),
	_404("404 Not Found"),
	_406("406 Not Acceptable(path)"),
	_413("413 Request Entity Too Large"),
	_415("415 Unsupported Media Type"),
	_500("500 File Error"),
	_503("503 System Error"),
	
	//仅参数不合法，返回错误
	_40010("Need a bucket name"),
	_40020("Authorize has expired"),
	_40030("Bucket(#param#) not exists."),
	
	//路径不合法，返深度和长度错误信息
	_40310("bucket name is empty."),
	_40320("file path is not correct."),
	_40321("path too long (<=1024)."),
	_40322("filename too long (<=255)."),
	
	//bucket状态问题，返回状态信息
	_40330("bucket(#param#) not exists."),
	_40331("bucket(#param#) blocked."),
	_40332("bucket(#param#) is readonly."),
	_40333("bucket(#param#) removed."),
	
	//其他错误用途错误描述
	//逻辑删除，不能产生新的数据
	_40334("the file have covered by new file, can't recover."),
	//空间满
	_40335("Bucket full."),
	//回收站文件恢复
	_40336("recover failure."),
	//回收站恢复过程中出错
	_40350("recover file cause error."),
	_40440("not find the delete record, can't recover."),
	_40441("not find the delete file, can't recover."),
	_40442("pid is wrong."),
	
	_40630("exist a file with the same name when creating a folder."),
	_40631("exist a folder with the same name when creating a file.");

	HttpCode(String val) {
		this.value = val;
	}
	
	/**
	 * 获取结果状态
	 * 
	 * @return
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Replaces every #param# occurrence, e.g. _40331.getValue("photos") gives "bucket(photos)
	 * blocked."; text without the placeholder comes back unchanged.
	 */
	public String getValue(String param) {
		return value.replace("#param#", param);
	}
	
	/**
	 * 获取状态码
	 * 
	 * @return
	 */
	public int getCode(){
		// Drops the leading underscore and parses the rest, so _40330 gives 40330; a new constant
		// must keep this form or parseInt throws NumberFormatException.
		return Integer.parseInt(name().substring(1));
	}

	private final String value;

}
