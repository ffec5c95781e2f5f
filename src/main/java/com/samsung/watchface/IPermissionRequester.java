package com.samsung.watchface;

/**
 * DWF-DEV-WF-NOTE
 * IPermissionRequester is an interface for processing a request for permission.
 */
public interface IPermissionRequester {
	/**
	 * request
	 * Request for permission.
	 * @param permissions The permissions to request.
	 * @param callback Receives the results of the request.
	 */
	void request(String[] permissions, IPermissionRequesterCallback callback);
}
