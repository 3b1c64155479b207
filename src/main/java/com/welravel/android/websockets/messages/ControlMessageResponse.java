/*
 * Holds a response code and optional data. Gson's SerializedName maps each numeric string in the
 * JSON to its Code constant, rather than using mCode. getReasonCode returns the data's reason, or
 * -1 when data is null.
 */
package com.welravel.android.websockets.messages;

import com.google.gson.annotations.SerializedName;

public class ControlMessageResponse {

	public enum Code {
		@SerializedName("199") FILEERR (199),
		@SerializedName("2") CLOSED (2),
		@SerializedName("10") PING (10),
		@SerializedName("11") PONG (11),
		@SerializedName("103") FILERX (103),
		@SerializedName("104") FILEDISP (104);

		int mCode;
		Code(int code) {
			mCode = code;
		}
		
	}

	private Code code;
	private Data data;

	public Code getCode() {
		return code;
	}
	
	public int getReasonCode() {
		return null != data ? data.getReasonCode(): -1;
	}

    public ControlMessageResponse(Code code, Data data) {
        this.code = code;
        this.data = data;
    }
}
