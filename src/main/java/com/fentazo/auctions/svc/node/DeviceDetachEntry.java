package com.fentazo.auctions.svc.node;

/**
 * Carries the installation id of a device to detach.
 */
public class DeviceDetachEntry {

	private String installation_id;

	/**
	 * @return the installation id
	 */
	public String getInstallationId() {
		return installation_id;
	}

	/**
	 * @param installation_id 
	 * The new installation id
	 */
	public void setInstallationId(String installation_id) {
		this.installation_id = installation_id;
	}

}
