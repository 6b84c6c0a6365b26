/*
 * Java signatures of functions in the PHP script, bound by Php4Java through
 * Invocable.getInterface.
 */
package com.upyun.utils.php;

public interface ISerialize {

    public Long fnvhash_fnv1(String input);
	public String phpescape(String input);
	public String convertEncoding(String input);
}
