package com.fenreren.store.client.responseformatter;

import com.fenreren.store.client.Firmware;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.List;

/**
 * Reads a list of firmwares.
 */
public class FirmwaresFormatter implements ResponseFormatter<List<Firmware>> {

	@Override
	public List<Firmware> format(Reader body) {
		return new Gson().fromJson(body, new TypeToken<List<Firmware>>() {
		}.getType());
	}

}
