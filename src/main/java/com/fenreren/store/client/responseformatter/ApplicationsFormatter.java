package com.fenreren.store.client.responseformatter;

import com.fenreren.store.client.Application;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.List;

/**
 * Reads a list of applications.
 */
public class ApplicationsFormatter implements ResponseFormatter<List<Application>> {

	@Override
	public List<Application> format(Reader body) {
		return new Gson().fromJson(body, new TypeToken<List<Application>>() {
		}.getType());
	}

}
