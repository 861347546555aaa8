/*
 * Holds the status code and the collected body of a POST made by HttpHelper.postRequest; success
 * means exactly status 200, and toString gives the body text.
 */
package app.analytics.transport;

import java.net.HttpURLConnection;

public final class PostResponse implements Response {
	public final StringBuilder body;
	public final int statusCode;
	
	public PostResponse(final int statusCode, final StringBuilder body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	@Override
	public  boolean isSuccessful() {
		return HttpURLConnection.HTTP_OK == this.statusCode;
	}

	@Override
	public String toString() {
		return this.body.toString();
	}


}
