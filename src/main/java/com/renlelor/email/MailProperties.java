package com.renlelor.email;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Settings of a mail sender. The SMTP host, user and Base64 password, and the default from
 * address and name, are read once from mail.properties on the classpath. Environment, app URL,
 * from and from name belong to each sender.
 */
public class MailProperties {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = MailProperties.class.getResourceAsStream("/mail.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String environment = null;
	private String appUrl = null;
	private String from = SETTINGS.getProperty("mail.from");
	private String fromName = SETTINGS.getProperty("mail.fromName");

	public static String getHost() {
		return SETTINGS.getProperty("mail.host");
	}

	public static String getUser() {
		return SETTINGS.getProperty("mail.user");
	}

	/** The password as Base64 text; the senders decode it when they log in. */
	public static String getPassword() {
		return SETTINGS.getProperty("mail.password");
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
}
