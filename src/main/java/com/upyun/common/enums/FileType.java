package com.upyun.common.enums;

/**
 * File-type flag: F marks a file, N a directory.
 */
public enum FileType {

    /** 文件*/
    F,

    /** 目录*/
    N
    ;
}
