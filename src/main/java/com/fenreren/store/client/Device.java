package com.fenreren.store.client;

import com.fenreren.store.client.http.HttpRequest;
import com.fenreren.store.client.responseformatter.ApplicationsFormatter;

import java.util.List;

public class Device {

	private String deviceReferenceId;
	private String device_uid;
	private String id;
	private String firmwareId;
	private String name;

	private BraveTorStoreClient client;

	void setClient(BraveTorStoreClient client) {
		this.client = client;
	}

	/**
	 * @return the deviceReferenceId
	 */
	public String getDeviceReferenceId() {
		return deviceReferenceId;
	}

	/**
	 * @param deviceReferenceId
	 *            the deviceReferenceId to set
	 */
	public void setDeviceReferenceId(String deviceReferenceId) {
		this.deviceReferenceId = deviceReferenceId;
	}

	/**
	 * @return the deviceUid
	 */
	public String getDeviceUid() {
		return device_uid;
	}

	/**
	 * @param deviceUid
	 *            the deviceUid to set
	 */
	public void setDeviceUid(String deviceUid) {
		this.device_uid = deviceUid;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the firmwareId
	 */
	public String getFirmwareId() {
		return firmwareId;
	}

	/**
	 * @param firmwareId
	 *            the firmwareId to set
	 */
	public void setFirmwareId(String firmwareId) {
		this.firmwareId = firmwareId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public List<Application> getCompatibleApplications() throws BraveTorStoreException {

		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, client.routeBuilder.getCompatibleApplicationsRoute());
		request.addQueryParameter("deviceId", id);
		client.authenticator.completeRequestForUser(request);
		List<Application> applications = client.httpRequestor.execute(request, 200, new ApplicationsFormatter());
		for (Application application : applications) {
			application.setClient(client);
			for (Icon icon : application.getIcons()) {
				icon.setClient(client);
			}
		}
		return applications;
	}

	@Override
	public String toString() {
		return "Device [deviceReferenceId=" + deviceReferenceId + ", device_uid=" + device_uid + ", id=" + id + ", firmwareId=" + firmwareId + ", name=" + name + "]";
	}

}
