/*
 * Performs an HTTP GET with the Apache HttpClient library and returns the response body as text
 * when the server answers 200, or null for any other status. Each call builds its own client with
 * 30-second connect and read timeouts and then shuts down that client's connection manager, so no
 * connection is kept from one call to the next.
 */
package com.fenvora.pilotclub.downoaders;

import android.util.Log;

import com.fenvora.pilotclub.datamanager.URLManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class BaseDownloader {

	/**
	 * In milliseconds, so 30000 means 30 seconds; it is used for both the connection timeout and
	 * the socket read timeout.
	 */
	public static final int MILLISECS_TIMEOUT = 30000;

	/**
	 * Read from URLManager.baseURL when this class initialises, so a later change to that field
	 * does not change this value.
	 */
	public static final String DEFAULT_BASE_URL =URLManager.baseURL;

	URLManager manager = new URLManager();

	protected String baseUrl = DEFAULT_BASE_URL;

	protected HttpClient httpClient = new DefaultHttpClient();

	/**
	 * For getting request from link and perform the further operations on the
	 * result.
	 * 
	 * @param url
	 * @return the response body, or null if the status code is not 200
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String getResponseFromGet(String url)
			throws ClientProtocolException, IOException {

		System.out.println("In GET RESPONSE");
		System.out.println("url -->" + url);
		Log.e("url", url);

		String response = null;
		HttpGet httpGet = new HttpGet(url);
		// A new client is made for each call, separate from the httpClient field, which this
		// method never touches.
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), MILLISECS_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), MILLISECS_TIMEOUT);
		HttpResponse httpResponse = httpClient.execute(httpGet);
		System.out.println("response STAT CODE"
				+ httpResponse.getStatusLine().getStatusCode());
		Log.e("aw", "service response : " + httpResponse.toString());
		// Only status 200 gives a body; any other code, including other 2xx codes such as 204,
		// returns null.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			response = EntityUtils.toString(httpResponse.getEntity());
		} else {
			System.out.println("code"
					+ httpResponse.getStatusLine().getStatusCode());
			// Reads and discards the non-200 body so the connection's resources are released
			// before shutdown.
			EntityUtils.consume(httpResponse.getEntity());
		}
		// Runs after both status branches and closes every connection of this per-call client.
		httpClient.getConnectionManager().shutdown();

		return response;

	}

}
