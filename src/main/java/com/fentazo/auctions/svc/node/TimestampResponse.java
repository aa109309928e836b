/*
 * Server timestamp response. rxts comes from the server, while the local time and the client-side
 * query time are set only through the setters here.
 */
package com.fentazo.auctions.svc.node;

import java.util.Date;

public class TimestampResponse extends GenericServerResponse {
	private Date rxts;
	private long mClientSideQueryTime;
	private Date mLocalTime;

	public Date getLocalTime() {
		return mLocalTime;
	}

	public long getQueryTime() {
		return mClientSideQueryTime;
	}

	public Date getTimestamp() {
		return rxts;
	}

	public void setLocalTime(Date localTime) {
		mLocalTime = localTime;
	}

	public void setQueryTime(long timeeInMillis) {
		mClientSideQueryTime = timeeInMillis;
	}
}
