/*
 * Receives one string result through onResult.
 */
package app.model;

public interface StringCallback {
	void onResult(String params);
}
