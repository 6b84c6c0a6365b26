/*
 * Three constants; the comments tie Y to 301 and N to 302.
 */
package com.upyun.common.enums;

public enum ReType {

    /** 301*/
    Y,

    /** 302*/
    N,


    D
    ;
}
