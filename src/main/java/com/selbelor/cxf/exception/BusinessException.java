package com.selbelor.cxf.exception;

/**
 * Unchecked exception for a business rule that fails; InvokeFaultExceptionMapper turns it into a
 * FAIL body.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
