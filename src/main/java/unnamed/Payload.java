/*
 * Carries a response's status code, body bytes and headers as plain mutable fields with no
 * validation.
 */
package unnamed;

import java.util.Map;

public class Payload {
	/**
	 * Starts at -1, so -1 means no status has been set yet.
	 */
	private int statusCode = -1;
	private byte[] body;
	private Map<String, String> headers;

	public byte[] getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
