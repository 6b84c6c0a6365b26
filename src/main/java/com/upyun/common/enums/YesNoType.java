package com.upyun.common.enums;

/**
 * Plain yes/no flag, Y for yes and N for no.
 */
public enum YesNoType {
    /** 是*/
    Y,

    /** 否*/
    N
    ;
}
