package com.fenreren.store.client.responseformatter;

import com.fenreren.store.client.TokenInfo;
import com.google.gson.Gson;

import java.io.Reader;

/**
 * Reads an access token.
 */
public class TokenInfoFormatter implements ResponseFormatter<TokenInfo> {

	@Override
	public TokenInfo format(Reader body) {
		return new Gson().fromJson(body, TokenInfo.class);
	}

}
