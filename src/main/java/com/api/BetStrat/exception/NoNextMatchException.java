/*
 * Unchecked error that carries only a message and has no HTTP status mapping of its own.
 */
package com.api.BetStrat.exception;

public class NoNextMatchException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NoNextMatchException(String message) {
		super(message);
	}
}
