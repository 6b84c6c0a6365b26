/*
 * Checked exception that carries a numeric code beside its message. The HttpCode constructors take
 * both the message and the code from the given enum. The no-argument constructor leaves code at 0
 * until setCode is called.
 */
package com.upyun.common.exception;

import com.upyun.common.constants.HttpCode;

/**
 * <p>
 * 错误异常处理类
 *
 */
public class UpyunException extends Exception {
    /**
     * 错误代码
     */
    private int code;

    private static final long serialVersionUID = 1L;

    /**
     * 默认构造方法
     */
    public UpyunException() {
        super();
    }

    /**
     * 构造方法
     *
     * @param err
     *            错误枚举
     */
    public UpyunException(HttpCode err) {
        super(err.getValue());
        this.code = err.getCode();
    }

    /**
     * 构造方法
     *
     * @param err
     *            错误枚举
     * @param fieldValue
     *            错误信息替换的具体类容
     */
    public UpyunException(HttpCode err, String fieldValue) {
        // Only the message differs from the one-argument form; the code comes from the same enum.
        super(err.getValue(fieldValue));
        this.code = err.getCode();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
