/*
 * Serializable pair of a stream uid and its request text; StreamComparator matches buffered
 * entries by this uid.
 */
package de.ixravan.mobile;

import java.io.Serializable;

public class BufferredStreamRequest implements Serializable{
	public String uid;
	public String request;
	public BufferredStreamRequest(String uid, String request){
		this.uid=uid;
		this.request=request;
	}
	public String getUid() {
		return uid;
	}
	public String getRequest() {
		return request;
	}
			
}
