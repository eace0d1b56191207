/*
 * Carries one string, set only by the constructor and read back with getData.
 */
package com.jalrovik.addy.eventbus;

public class RefreshingEvent {

	private String data;

	public RefreshingEvent(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
