/*
 * Common base for every parsed response, holding the status and message strings; a status equal to
 * SUCCESS_STATUS marks success.
 */
package com.evvalio.jiagallery.model;

import java.io.Serializable;

/**
 * @description 与后台约定使用的所有字段名，与变量一致
 */
public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String SUCCESS_STATUS = "success";

    public String status;
    public String message;
}
