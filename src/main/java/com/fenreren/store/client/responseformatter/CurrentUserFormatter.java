package com.fenreren.store.client.responseformatter;

import com.fenreren.store.client.User;
import com.google.gson.Gson;

import java.io.Reader;

/**
 * Reads the current user.
 */
public class CurrentUserFormatter implements ResponseFormatter<User> {

	@Override
	public User format(Reader body) {
		return new Gson().fromJson(body, User.class);
	}

}
