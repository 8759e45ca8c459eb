package com.fenreren.store.client;

import com.fenreren.store.client.http.HttpRequest;

import java.io.InputStream;
import java.util.Arrays;

public class Application {

	private String application_uid;
	private String description;
	private String html_description;
	private String current_version;
	private String id;
	private String name;
	private Icon[] _icons;

	private BraveTorStoreClient client;

	void setClient(BraveTorStoreClient client) {
		this.client = client;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return application_uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.application_uid = uid;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the htmlDescription
	 */
	public String getHtmlDescription() {
		return html_description;
	}

	/**
	 * @param htmlDescription
	 *            the htmlDescription to set
	 */
	public void setHtmlDescription(String htmlDescription) {
		this.html_description = htmlDescription;
	}

	/**
	 * @return the currentVersion
	 */
	public String getCurrentVersion() {
		return current_version;
	}

	/**
	 * @param currentVersion
	 *            the currentVersion to set
	 */
	public void setCurrentVersion(String currentVersion) {
		this.current_version = currentVersion;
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

	/**
	 * @return the icons
	 */
	public Icon[] getIcons() {
		return _icons;
	}

	/**
	 * @param icons
	 *            the icons to set
	 */
	public void setIcons(Icon[] icons) {
		this._icons = icons;
	}

	public InputStream download(Device device) throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, client.routeBuilder.getApplicationDownloadRoute(id));
		client.authenticator.completeRequestForDevice(request, device);
		return client.httpRequestor.execute(request, 200);
	}

	public InputStream downloadSFO(Device device) throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, client.routeBuilder.getInstallCommandRoute(id));
		client.authenticator.completeRequestForDevice(request, device);
		return client.httpRequestor.execute(request, 200);
	}

	@Override
	public String toString() {
		return "Application [application_uid=" + application_uid + ", description=" + description + ", current_version=" + current_version + ", id=" + id + ", name=" + name + ", icons=" + Arrays.toString(_icons) + "]";
	}
}
