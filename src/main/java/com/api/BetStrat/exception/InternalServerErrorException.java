/*
 * Unchecked error that Spring MVC answers with HTTP 500 once it leaves a controller; ScrappingUtil
 * throws it when a page cannot be fetched.
 */
package com.api.BetStrat.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
public class InternalServerErrorException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InternalServerErrorException(String message) {
		super(message);
	}
}
