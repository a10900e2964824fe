/*
 * Starts the Spring Boot application, which picks up the annotated controllers, services and
 * repositories in this package and the ones below it.
 */
package com.api.BetStrat;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BetStratApplication {

	public static void main(String[] args) {
		SpringApplication.run(BetStratApplication.class, args);
	}

}
