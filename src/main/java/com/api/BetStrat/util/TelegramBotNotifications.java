/*
 * Sends one text message to a Telegram chat as a GET request to the Bot API's sendMessage,
 * building the URL from environment variables on every call. Failures never reach the caller: a
 * non-200 answer or any exception is only logged.
 */
package com.api.BetStrat.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends notifications to a Telegram chat through the Bot API's sendMessage.
 * Settings from the environment: TELEGRAM_BOT_TOKEN, TELEGRAM_CHAT_ID and
 * TELEGRAM_API_URL (default https://api.telegram.org).
 */
public class TelegramBotNotifications {

	private static final Logger LOGGER = LoggerFactory.getLogger(TelegramBotNotifications.class);

	public static void sendToTelegram(String text) {

		LOGGER.info("sendToTelegram() called: " + text);

		String apiUrl = System.getenv().getOrDefault("TELEGRAM_API_URL", "https://api.telegram.org");
		// The text is URL-encoded as UTF-8, so spaces, & or = inside it stay part of the text
		// parameter. The token and the chat id are inserted as they are.
		String urlString = apiUrl + "/bot" + System.getenv("TELEGRAM_BOT_TOKEN") + "/sendMessage?chat_id="
				+ System.getenv("TELEGRAM_CHAT_ID") + "&text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
			// getResponseCode is the call that actually sends the request; openConnection alone
			// sends nothing.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				LOGGER.error("Telegram answered " + connection.getResponseCode() + " to: " + text);
			// Releases the connection once the answer has been checked.
			connection.disconnect();
		} catch (Exception e) {
			LOGGER.error("Telegram message not sent -> {}", e.toString());
		}
	}
}
