package com.fenvaza.mallcomm.api.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A server call's outcome. The server answers {"success": true|false, "data": ..., "error": "..."};
 * the answer is kept whole (getJson), its "data" raw (getRawData, getJsonObject, getJsonArray) and, once
 * an endpoint has parsed it, typed (getData).
 */
public class ApiResponse<T> {
	private ResponseStatus status;
	private JSONObject json;
	private T data;
	private String error;

	public ApiResponse(ResponseStatus status) {
		this.status = status;
	}

	public static <T> ApiResponse<T> fromJson(JSONObject json) {
		if (json == null) {
			return failure(ResponseStatus.Unknown);
		}
		ApiResponse<T> response = new ApiResponse<>(json.optBoolean("success") ? ResponseStatus.Success : ResponseStatus.Failure);
		response.json = json;
		response.error = json.isNull("error") ? null : json.optString("error");
		return response;
	}

	/** A response rebuilt from a stored answer (getBody); none stored gives an Unknown failure. */
	public static <T> ApiResponse<T> fromCache(JSONObject json) {
		return fromJson(json);
	}

	public static <T> ApiResponse<T> failure(ResponseStatus status) {
		return new ApiResponse<>(status);
	}

	public static <T> ApiResponse<T> failure(ResponseStatus status, String error) {
		ApiResponse<T> response = new ApiResponse<>(status);
		response.error = error;
		return response;
	}

	public boolean isSuccess() {
		return status == ResponseStatus.Success;
	}

	public boolean isSuccessful() {
		return isSuccess();
	}

	public boolean hasError() {
		return !isSuccess();
	}

	public boolean isCancelled() {
		return status == ResponseStatus.Cancelled;
	}

	public boolean isNetworkError() {
		return status == ResponseStatus.NetworkError;
	}

	/** Only an unreachable server is worth asking again. */
	public boolean isRetryable() {
		return isNetworkError();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public T getResult() {
		return data;
	}

	@SuppressWarnings("unchecked")
	public void setData(Object data) {
		this.data = (T) data;
	}

	/** The whole answer. */
	public JSONObject getJson() {
		return json;
	}

	/** The whole answer, as it is stored for fromCache. */
	public JSONObject getBody() {
		return json;
	}

	public boolean hasBody() {
		return json != null;
	}

	public Object getRawData() {
		return json == null || json.isNull("data") ? null : json.opt("data");
	}

	public JSONObject getJsonObject() {
		return json == null ? null : json.optJSONObject("data");
	}

	public JSONArray getJsonArray() {
		return json == null ? null : json.optJSONArray("data");
	}

	/** The "data" list, empty when the answer has none. */
	public JSONArray getResultItems() {
		JSONArray items = getJsonArray();
		return items != null ? items : new JSONArray();
	}

	public String getError() {
		return error;
	}

	public String getErrorMessage() {
		if (error != null && !error.isEmpty()) {
			return error;
		}
		return MallcommApplication.getStringResource(isNetworkError() ? R.string.error_network : R.string.error_unknown);
	}

	public void showError(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(getErrorMessage())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Tells the user what went wrong, if anything did. */
	public void handleResult(Activity activity) {
		if (hasError() && !isCancelled()) {
			showError(activity);
		}
	}
}
