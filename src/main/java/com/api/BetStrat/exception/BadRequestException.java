/*
 * Unchecked error that Spring MVC answers with HTTP 400 once it leaves a controller, and the given
 * message is kept.
 */
package com.api.BetStrat.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class BadRequestException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BadRequestException(String message) {
		super(message);
	}
}
