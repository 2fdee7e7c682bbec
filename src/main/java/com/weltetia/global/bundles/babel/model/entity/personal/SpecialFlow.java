/*
 * Plain data holder for a response: code, errorCode, errorMessage, message and data strings.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class SpecialFlow {
    public String code;
    public String errorCode;
    public String errorMessage;
    public String message;
    public String data;
}
