package com.pelralix.model;

/**
 * One app of the download list. After PageFetcher.exportToJson and AppStorage.parseAppEntries,
 * appUrl holds the apk's address and appName its file name.
 */
public class AppInfo {

	public AppInfo(String appId, String appUrl, String appName,
			String appVersions, String updateDate) {
		super();
		this.appId = appId;
		this.appUrl = appUrl;
		this.appName = appName;
		this.appVersions = appVersions;
		this.updateDate = updateDate;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersions() {
		return appVersions;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getDownloadUrl() {
		return appUrl;
	}

	public String getApkName() {
		return appName;
	}

	private String appId;
	private String appUrl;
	private String appName;
	private String appVersions;
	private String updateDate;
}
