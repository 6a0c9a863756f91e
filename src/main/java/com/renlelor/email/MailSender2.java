/*
 * Builds and sends HTML mail over SMTP through a single JavaMail Session that a constructor opens
 * once it has picked a deployment environment. Each constructor turns an environment string into
 * an enum. It stores the environment name and a portal URL for that environment in a
 * MailProperties instance, logs the configuration, and only then calls getSession. All sendMail
 * overloads read that shared state. Each one runs checkParams first, then builds a MimeMultipart
 * whose first part is the HTML body, optionally followed by file attachments, and returns true
 * only when Transport.send completes. Outside production a warning banner goes in front of the
 * body, and a do-not-reply notice is placed before any footer.
 */
package com.renlelor.email;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;

/**
 * Holds one MailProperties and one Session per instance. Every sendMail overload reads both and
 * none of them changes either, so an instance's sender, environment and URL are fixed once it is
 * constructed.
 */
public class MailSender2 {
	
	// This class sends mails.
	
	// Const
	public static final int NO_HEADER = -1;
	/**
	 * NO_FOOTER has the same value, -1, as NO_HEADER. Header and footer codes go through separate
	 * switches, so the overlap is never ambiguous. Either one selects an empty string on purpose,
	 * instead of falling into the default branch, which also gives an empty string but logs an
	 * info line.
	 */
	public static final int NO_FOOTER = -1;
	/**
	 * Header codes 1 and 2 map to HeaderStyles.getHeader1 and getHeader2 in every headerStyle
	 * switch. Any other value except -1 logs a line and leaves the header empty.
	 */
	public static final int HEADER_STYLE_1 = 1;
	public static final int HEADER_STYLE_2 = 2;
	/**
	 * Footer codes 1 and 2 map to FooterStyles.getFooter1 and getFooter2 in every footerStyle
	 * switch.
	 */
	public static final int FOOTER_STYLE_1 = 1;
	public static final int FOOTER_STYLE_2 = 2;
	/**
	 * No footer switch in this class has a case for this value, so passing 3 takes the default
	 * branch and the mail goes out without a style footer.
	 */
	public static final int FOOTER_STYLE_3 = 3;
	
	/**
	 * These strings must match the Environment enum constant names exactly, because the
	 * constructors resolve input with Environment.valueOf. They are also the values stored in
	 * MailProperties and compared in each send. The match is case-sensitive: "TEST" resolves,
	 * while "test" throws IllegalArgumentException.
	 */
	public static final String ENVIRONMENT_LOCAL = "LOCAL";
	public static final String ENVIRONMENT_TEST = "TEST";
	/**
	 * Only this stored value suppresses the test banner. Every other environment, LOCAL and TEST
	 * included, gets the banner in front of the body.
	 */
	public static final String ENVIRONMENT_PRODUCCION = "PRODUCCION";
	
	// Private const
	private static final String FALTAN_PARAMETROS = "Faltan parámetros en la función sendMail, no se aceptan null";
	/**
	 * Logged when a constructor receives a null argument. The instance is still created, but the
	 * constructor stops before setting the environment, URL and session.
	 */
	private static final String FALTAN_PARAMETROS_CONST = "Faltan parámetros de entrada en constructor";
	/**
	 * Logged alone when checkParams fails, and followed by the exception message when building or
	 * sending a message throws.
	 */
	private static final String CORREO_NO_ENVIADO = "Correo no enviado";

	// Enum
	private enum Environment {LOCAL, TEST, PRODUCCION};
	
	// Variables
	private String appUrlLocal = "portal-qa.example/desarrollo.html";
	/**
	 * One portal URL per environment. The constructor copies the matching one into MailProperties,
	 * and the style-footer overloads pass it to FooterStyles.
	 */
	private String appUrlTest = "portal-qa.example/test.html";
	private String appUrlProduccion = "portal.example";
	/**
	 * Per-instance configuration, written only by the constructors and read by every send.
	 * checkParams requires its environment and app URL to be non-null.
	 */
	private MailProperties mailProperties = null;
	/**
	 * Created by getSession and reused for every message this instance builds. It keeps its
	 * initial null when a constructor returns early or getSession throws.
	 */
	private Session session = null;
	/**
	 * Must be non-null: every constructor path and every send path writes to it, so a null logger
	 * ends in a NullPointerException.
	 */
	private Logger log = null;
	
	// Constructor
	public MailSender2(String environment, Logger loggerslf4j) {
		// The from address and display name are not set in this constructor; they come from
		// whatever MailProperties holds. MailProperties is created before any check so that
		// checkParams can always dereference it, even after an early return below.
		this.mailProperties = new MailProperties();
		this.log = loggerslf4j;
		// A null environment ends construction here. No environment, URL or session is set, and
		// the caller still receives the object.
		if(environment == null) {
			this.log.error(FALTAN_PARAMETROS_CONST);
			return;
		}
		Environment environmentParam = null;
		// valueOf needs an exact constant name: "PRODUCCION" resolves, while "produccion" or
		// "PROD" throws and reaches the catch.
		try {
			environmentParam = Environment.valueOf(environment);
		} catch (IllegalArgumentException iae) {
			this.log.error("err:" + iae);
			this.log.error("Ambiente (environment) no configurado, verifique el parámetro en constructor");
			// The four-argument constructor falls back to LOCAL on an unknown environment. This
			// one instead returns, leaving the sender without an environment, URL or session.
			return;
		}
		// Every enum constant has a case, so after this switch both the environment name and the
		// app URL are set.
		switch(environmentParam) {
			case LOCAL:
				this.mailProperties.setEnvironment(ENVIRONMENT_LOCAL);
				mailProperties.setAppUrl(appUrlLocal);
				break;
			case TEST:
				this.mailProperties.setEnvironment(ENVIRONMENT_TEST);
				mailProperties.setAppUrl(appUrlTest);
				break;
			case PRODUCCION:
				this.mailProperties.setEnvironment(ENVIRONMENT_PRODUCCION);
				mailProperties.setAppUrl(appUrlProduccion);
				break;
		}
		// Host and user come from static MailProperties getters, the same ones getSession and
		// getNotaFooter use. Those values are therefore common to all instances, while from, from
		// name and app URL belong to this one.
		this.log.info("*** Configuración del servidor de correos ***");
		this.log.info("-- Environment:         " + this.mailProperties.getEnvironment());
		this.log.info("-- Host:                " + MailProperties.getHost());
		this.log.info("-- User:                " + MailProperties.getUser());
		this.log.info("-- From:                " + this.mailProperties.getFrom());
		this.log.info("-- From Name:           " + this.mailProperties.getFromName());
		this.log.info("-- App Url:             " + this.mailProperties.getAppUrl());
		// The session is built last, only after the environment has been validated and stored.
		this.getSession();
	}
	
	// Constructor
	public MailSender2(String environment, String from, String fromName, Logger loggerslf4j) {
		// Builds a sender with an explicit from address and display name. All three strings must
		// be non-null; otherwise only the logger and an empty MailProperties are set and
		// getSession is never called.
		this.mailProperties = new MailProperties();
		this.log = loggerslf4j;
		if(environment != null && from != null && fromName != null) {
			// Trimming keeps stray spaces out of the From header, so " noreply@host " is stored as
			// "noreply@host".
			this.mailProperties.setFrom(from.trim());
		    this.mailProperties.setFromName(fromName.trim());
		    Environment environmentParam = null;
		    try {
		    	// An unrecognised environment does not stop this constructor: it is logged and
		    	// replaced by LOCAL. Once the arguments are non-null, construction therefore
		    	// always reaches getSession.
		    	environmentParam = Environment.valueOf(environment);
		    } catch (IllegalArgumentException iae) {
		    	this.log.error("err " + iae);
		    	// valueOf("LOCAL") always resolves, so a mistyped environment such as "PROD" ends
		    	// up as LOCAL and its mail carries the test banner.
		    	environmentParam = Environment.valueOf(ENVIRONMENT_LOCAL);
		    }
			// Same mapping as the two-argument constructor. Because of the fallback above,
			// environmentParam is never null at this switch.
			switch(environmentParam) {
				case LOCAL:
					this.mailProperties.setEnvironment(ENVIRONMENT_LOCAL);
					mailProperties.setAppUrl(appUrlLocal);
					break;
				case TEST:
					this.mailProperties.setEnvironment(ENVIRONMENT_TEST);
					mailProperties.setAppUrl(appUrlTest);
					break;
				case PRODUCCION:
					this.mailProperties.setEnvironment(ENVIRONMENT_PRODUCCION);
					mailProperties.setAppUrl(appUrlProduccion);
					break;
			}
			this.log.info("*** Configuración del servidor de correos ***");
			this.log.info("-- Environment:         " + this.mailProperties.getEnvironment());
			this.log.info("-- Host:                " + MailProperties.getHost());
			this.log.info("-- User:                " + MailProperties.getUser());
			this.log.info("-- From:                " + this.mailProperties.getFrom());
			this.log.info("-- From Name:           " + this.mailProperties.getFromName());
			this.log.info("-- App Url:             " + this.mailProperties.getAppUrl());
			// As in the other constructor, the session is opened only after the environment and
			// URL are stored.
			this.getSession();
		} else {
			this.log.error(FALTAN_PARAMETROS_CONST);
		}
	}
	
	/**
	 * Builds the SMTP session on port 25 with authentication switched on, against the shared host.
	 * JavaMail calls the Authenticator back only when a connection needs credentials. The stored
	 * password is therefore Base64-decoded at send time, not here, and a problem reading it shows
	 * up as a failed send instead of an error in this method.
	 */
	private void getSession() {
		Properties properties = new Properties();
		
		try {
			// Properties rejects a null value with NullPointerException, so a missing host ends in
			// the catch below and no session is stored.
			properties.put("mail.smtp.host",  MailProperties.getHost());
			properties.put("mail.smtp.port", "25");
			properties.put("mail.smtp.auth", "true");
			// STARTTLS is required before the login, so the account never goes over an
			// unencrypted connection; a server that does not offer it fails the send.
			properties.put("mail.smtp.starttls.enable", "true");
			properties.put("mail.smtp.starttls.required", "true");
			// getInstance creates a new Session owned by this sender rather than the JVM-wide
			// default one, so each instance carries its own Authenticator.
			session = Session.getInstance(properties, new Authenticator(){
				protected PasswordAuthentication getPasswordAuthentication() {
					// The login is the shared user plus the password decoded from Base64. new
					// String(bytes) uses the platform default charset, so non-ASCII password
					// characters depend on that setting.
					return new PasswordAuthentication(MailProperties.getUser(),
							new String(Base64.decodeBase64(MailProperties.getPassword().getBytes()))
							);
				}
			});
			// Keeps JavaMail from printing the SMTP dialogue to standard output.
			this.session.setDebug(false);
		} catch (Exception e) {
			// The failure is only logged. The constructor still completes, and session keeps its
			// earlier value, which is null for a new instance.
			this.log.error("Error al crear la sesión: " + e.getMessage());
		}
	}
	
	/**
	 * Sends one HTML message to the addresses given in a single string, all as visible TO
	 * recipients. It returns false without sending when checkParams fails or when to or body is
	 * null. It returns false after logging when building or sending throws, and true otherwise.
	 */
	public boolean sendMail(String to, String subject, String body) {
		// Starts true and is cleared only in the catch, so a true result means Transport.send
		// returned normally.
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && body != null) {
			if(subject == null) {
				// A null subject becomes a single space so setSubject always receives text. For
				// example, sendMail("a@x", null, "<p>hi</p>") goes out with subject " ".
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				// This String form of setRecipients parses the whole value as an address list.
				// "a@x, b@y" therefore reaches both addresses, each visible to the other, and a
				// malformed list throws AddressException, which lands in the catch.
				msg.setRecipients(Message.RecipientType.TO, to);
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				String content = "";
				// Any stored environment other than PRODUCCION gets the yellow test banner in
				// front of the body.
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() + body;
				} else {
					content = body;
				}
				// The do-not-reply notice is appended in every environment. In TEST the content is
				// banner + body + notice; in PRODUCCION it is body + notice.
				content += getNotaFooter();
				MimeBodyPart mbp = new MimeBodyPart();
				// A single HTML part with an explicit UTF-8 charset, so accented characters in the
				// banner and notice are declared correctly to the mail client.
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				// Even a message with one part is sent as a multipart, which keeps its structure
				// the same as the attachment overloads.
				msg.setContent(multipart);
				// Transport.send connects through this instance's session, authenticates through
				// the Authenticator, sends and closes. Any MessagingException raised there ends in
				// the catch.
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom()
								+ " To:" + to 
								+ " Subject:" + subject);
			} catch(Exception e) {
				// Errors are absorbed: the caller only sees false, and the cause is visible only
				// in the log.
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Same flow as the single-string overload, but each list entry becomes a separate BCC
	 * recipient, so no recipient sees another's address and the message has no TO header.
	 */
	public boolean sendMail(List<String> to, String subject, String body) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && body != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				// trim lets " a@x " through. A null entry throws NullPointerException at trim and
				// an invalid one throws AddressException; both happen before Transport.send, so
				// nobody receives the mail and the method returns false.
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() + body;
				} else {
					content = body;
				}
				content += getNotaFooter();
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				// Gson prints the recipient list as a JSON array, for example ["a@x","b@y"], so
				// the whole list fits on one log line.
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Takes the header and footer as ready HTML strings. Every argument except subject must be
	 * non-null, otherwise the method logs and returns false without building a message.
	 */
	public boolean sendMail(List<String> to, String subject, 
			String header, String body, String footer) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && header != null && body != null && footer != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					// Content order is banner, header wrapped in a div, body, notice, footer. For
					// header "<b>H</b>", body "B" and footer "F" in TEST the result is banner +
					// "<div><b>H</b></div>B" + notice + "F". Production only drops the banner.
					content = getNotaTest() 
									+ "<div>" + header + "</div>"
									+ body
									+ getNotaFooter() 
									+ footer;
				} else {
					content = "<div>" + header + "</div>"
								+ body
								+ getNotaFooter() 
								+ footer;
				}
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Header and footer are chosen by style code instead of passed as HTML. An unknown code is not
	 * an error; it logs and sends with that part empty.
	 */
	public boolean sendMail(List<String> to, String subject, Integer headerStyle,
			String body, Integer footerStyle) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		// The Integer arguments are checked for null here because the switches below unbox them,
		// and unboxing a null would throw.
		if(to != null && headerStyle != null && body != null && footerStyle != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				// Both style builders are created on each call. FooterStyles receives the app URL
				// stored for this instance's environment.
				HeaderStyles headerStyles = new HeaderStyles();
				FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
				String header = "";
				String footer = "";
				switch(headerStyle) {
					case NO_HEADER:
						header = "";
						break;
					case HEADER_STYLE_1:
						header = headerStyles.getHeader1();
						break;
					case HEADER_STYLE_2:
						header = headerStyles.getHeader2();
						break;
					// An unknown header code such as 5 logs a line and leaves the header as "".
					// The mail is still sent, with an empty div where the header would go.
					default:
						this.log.info("No existe el headerStyle ingresado, no se establecerá el header");
				}
				switch(footerStyle) {
					case NO_FOOTER:
						footer = "";
						break;
					case FOOTER_STYLE_1:
						footer = footerStyles.getFooter1();
						break;
					case FOOTER_STYLE_2:
						footer = footerStyles.getFooter2();
						break;
					// Code 3 and any other unmapped value land here, and the footer stays empty.
					default:
						this.log.info("No existe el footerStyle ingresado, no se establecerá el footer");
				}
				String content = "";
				// Even when both codes select nothing, the output still contains "<div></div>"
				// between the banner and the body.
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Mixes a literal HTML header with a footer chosen by style code. All arguments but subject
	 * must be non-null.
	 */
	public boolean sendMail(List<String> to, String subject, 
			String header, String body, Integer footerStyle) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && header != null && body != null && footerStyle != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				// Only the footer is chosen by code, so no HeaderStyles is created here.
				FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
				String footer = "";
				switch(footerStyle) {
					case NO_FOOTER:
						footer = "";
						break;
					case FOOTER_STYLE_1:
						footer = footerStyles.getFooter1();
						break;
					case FOOTER_STYLE_2:
						footer = footerStyles.getFooter2();
						break;
					default:
						this.log.info("No existe el footerStyle ingresado, no se establecerá el footer");
				}
				String content = "";
				// Same assembly order as the other header-and-footer overloads; the caller's
				// header string is wrapped in a div without any change.
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
									+ "<div>" + header + "</div>"
									+ body
									+ getNotaFooter() 
									+ footer;
				} else {
					content = "<div>" + header + "</div>"
								+ body
								+ getNotaFooter() 
								+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Mixes a header chosen by style code with a literal HTML footer. All arguments but subject
	 * must be non-null.
	 */
	public boolean sendMail(List<String> to, String subject, Integer headerStyle,
			String body, String footer) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && headerStyle != null && body != null && footer != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				HeaderStyles headerStyles = new HeaderStyles();
				String header = "";
				// An unknown header code logs and sends with an empty header, as in the other
				// style overloads.
				switch(headerStyle) {
					case NO_HEADER:
						header = "";
						break;
					case HEADER_STYLE_1:
						header = headerStyles.getHeader1();
						break;
					case HEADER_STYLE_2:
						header = headerStyles.getHeader2();
						break;
					default:
						this.log.info("No existe el headerStyle ingresado, no se establecerá el header");
				}
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Sends body-only HTML with file attachments and no header or footer. The attachments list
	 * must be non-null; an empty list sends just the HTML part.
	 */
	public boolean sendMail(List<String> to, String subject, String body, List<AttachmentFile> attachments) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && body != null && attachments != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
								+ body
								+ getNotaFooter();
				} else {
					// In production the content is just body + notice, with no header or footer
					// div.
					content = body + getNotaFooter();
				}
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				// The multipart is attached to the message before the file parts are added. This
				// works because the message holds the same multipart object, so parts added later
				// are still sent.
				msg.setContent(multipart);
				// Each attachment becomes its own part after the HTML part, in list order.
				// FileDataSource only wraps the path; the file is read when the message is written
				// during Transport.send, so a missing path fails the whole send and returns false.
				// setFileName sets the name the recipient sees, which can differ from the file
				// name on disk.
				for(AttachmentFile attachment : attachments) {
					BodyPart attachmentFile = new MimeBodyPart();
					DataSource source = new FileDataSource(attachment.getPath());
					attachmentFile.setDataHandler(new DataHandler(source));
					attachmentFile.setFileName(attachment.getName());
					multipart.addBodyPart(attachmentFile);
				}
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom() 
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * The literal header and footer version of the attachment overload. All six arguments except
	 * subject must be non-null.
	 */
	public boolean sendMail(List<String> to, String subject,
			String header, String body, String footer, List<AttachmentFile> attachments) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && header != null && body != null && footer != null && attachments != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
								+ "<div>" + header + "</div>"
								+ body
								+ getNotaFooter() 
								+ footer;
				} else {
					content = "<div>" + header + "</div>"
								+ body
								+ getNotaFooter() 
								+ footer;
				}
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				// Same attachment loop as the body-only overload: parts follow the HTML part in
				// list order, and any unreadable path makes the method return false.
				for(AttachmentFile attachment : attachments) {
					BodyPart attachmentFile = new MimeBodyPart();
					DataSource source = new FileDataSource(attachment.getPath());
					attachmentFile.setDataHandler(new DataHandler(source));
					attachmentFile.setFileName(attachment.getName());
					multipart.addBodyPart(attachmentFile);
				}
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom() 
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Style-coded header and footer plus attachments. An unknown code only empties that part,
	 * while a bad attachment path fails the whole send.
	 */
	public boolean sendMail(List<String> to, String subject, Integer headerStyle,
			String body, Integer footerStyle, List<AttachmentFile> attachments) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && headerStyle != null && body != null && footerStyle != null && attachments != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				HeaderStyles headerStyles = new HeaderStyles();
				FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
				String header = "";
				String footer = "";
				switch(headerStyle) {
					case NO_HEADER:
						header = "";
						break;
					case HEADER_STYLE_1:
						header = headerStyles.getHeader1();
						break;
					case HEADER_STYLE_2:
						header = headerStyles.getHeader2();
						break;
					default:
						this.log.info("No existe el headerStyle ingresado, no se establecerá el header");
				}
				switch(footerStyle) {
					case NO_FOOTER:
						footer = "";
						break;
					case FOOTER_STYLE_1:
						footer = footerStyles.getFooter1();
						break;
					case FOOTER_STYLE_2:
						footer = footerStyles.getFooter2();
						break;
					default:
						this.log.info("No existe el footerStyle ingresado, no se establecerá el footer");
				}
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				for(AttachmentFile attachment : attachments) {
					BodyPart attachmentFile = new MimeBodyPart();
					DataSource source = new FileDataSource(attachment.getPath());
					attachmentFile.setDataHandler(new DataHandler(source));
					attachmentFile.setFileName(attachment.getName());
					multipart.addBodyPart(attachmentFile);
				}
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom() 
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Literal header, style-coded footer and attachments. All arguments but subject must be
	 * non-null.
	 */
	public boolean sendMail(List<String> to, String subject, 
			String header, String body, Integer footerStyle, List<AttachmentFile> attachments) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && header != null && body != null && footerStyle != null && attachments != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
				String footer = "";
				// Unmapped footer codes, including 3, log and leave the footer empty.
				switch(footerStyle) {
					case NO_FOOTER:
						footer = "";
						break;
					case FOOTER_STYLE_1:
						footer = footerStyles.getFooter1();
						break;
					case FOOTER_STYLE_2:
						footer = footerStyles.getFooter2();
						break;
					default:
						this.log.info("No existe el footerStyle ingresado, no se establecerá el footer");
				}
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				for(AttachmentFile attachment : attachments) {
					BodyPart attachmentFile = new MimeBodyPart();
					DataSource source = new FileDataSource(attachment.getPath());
					attachmentFile.setDataHandler(new DataHandler(source));
					attachmentFile.setFileName(attachment.getName());
					multipart.addBodyPart(attachmentFile);
				}
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom() 
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Style-coded header, literal footer and attachments. All arguments but subject must be
	 * non-null.
	 */
	public boolean sendMail(List<String> to, String subject, Integer headerStyle,
			String body, String footer, List<AttachmentFile> attachments) {
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && headerStyle != null && body != null && footer != null && 
				attachments != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				HeaderStyles headerStyles = new HeaderStyles();
				String header = "";
				// An unknown header code logs and leaves the header empty; the attachments are
				// still added.
				switch(headerStyle) {
					case NO_HEADER:
						header = "";
						break;
					case HEADER_STYLE_1:
						header = headerStyles.getHeader1();
						break;
					case HEADER_STYLE_2:
						header = headerStyles.getHeader2();
						break;
					default:
						this.log.info("No existe el headerStyle ingresado, no se establecerá el header");
				}
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ getNotaFooter() 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				for(AttachmentFile attachment : attachments) {
					BodyPart attachmentFile = new MimeBodyPart();
					DataSource source = new FileDataSource(attachment.getPath());
					attachmentFile.setDataHandler(new DataHandler(source));
					attachmentFile.setFileName(attachment.getName());
					multipart.addBodyPart(attachmentFile);
				}
				Transport.send(msg);
				this.log.info("--@@ Correo enviado. From:" + this.mailProperties.getFrom() 
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * notaFooter takes the place of the standard do-not-reply notice and must be non-null. There
	 * are no attachments in this overload.
	 */
	public boolean sendMail(List<String> to, String subject, Integer headerStyle, 
			String body, Integer footerStyle, String notaFooter) {
		// Follows the style-coded header and footer flow without attachments. The only difference
		// is which notice text goes between the body and the footer.
		boolean enviado = true;
		if(!checkParams()) {
			this.log.error(CORREO_NO_ENVIADO);
			return false;
		}
		if(to != null && headerStyle != null && body != null && footerStyle != null && notaFooter != null) {
			if(subject == null) {
				subject = " ";
			}
			try {
				MimeMultipart multipart = new MimeMultipart();
				MimeMessage msg = new MimeMessage(this.session);
				String from = this.mailProperties.getFrom();
				msg.setFrom(new InternetAddress(from, this.mailProperties.getFromName()));
				for(String addressee : to) {
					msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(addressee.trim()));
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				MimeBodyPart mbp = new MimeBodyPart();
				HeaderStyles headerStyles = new HeaderStyles();
				FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
				String header = "";
				String footer = "";
				switch(headerStyle) {
					case NO_HEADER:
						header = "";
						break;
					case HEADER_STYLE_1:
						header = headerStyles.getHeader1();
						break;
					case HEADER_STYLE_2:
						header = headerStyles.getHeader2();
						break;
					default:
						this.log.info("No existe el headerStyle ingresado, no se establecerá el header");
				}
				switch(footerStyle) {
					case NO_FOOTER:
						footer = "";
						break;
					case FOOTER_STYLE_1:
						footer = footerStyles.getFooter1();
						break;
					case FOOTER_STYLE_2:
						footer = footerStyles.getFooter2();
						break;
					default:
						this.log.info("No existe el footerStyle ingresado, no se establecerá el footer");
				}
				String content = "";
				if(!this.mailProperties.getEnvironment().equals(ENVIRONMENT_PRODUCCION)) {
					// The caller's notaFooter replaces the getNotaFooter text in both branches, so
					// the webmaster address does not appear unless the caller includes it.
					content = getNotaTest() 
							+ "<div>" + header + "</div>"
							+ body
							+ notaFooter 
							+ footer;
				} else {
					content = "<div>" + header + "</div>"
							+ body
							+ notaFooter 
							+ footer;
				}
				mbp.setContent(content, "text/html;charset=UTF-8");
				multipart.addBodyPart(mbp);
				msg.setContent(multipart);
				Transport.send(msg);
				this.log.info("--@@ Correos enviados. From:" + this.mailProperties.getFrom()
								+ " To:" + new Gson().toJson(to) 
								+ " Subject:" + subject);
			} catch(Exception e) {
				this.log.error(CORREO_NO_ENVIADO);
				this.log.error(e.getMessage());
				enviado = false;
			}
			return enviado;
		} else {
			this.log.error(FALTAN_PARAMETROS);
			return false;
		}
	}
	
	/**
	 * Builds the yellow, red-bordered banner shown outside production. Its Spanish text tells
	 * recipients the mail came from a test or development environment and asks anyone outside the
	 * test cycle to ignore it. The trailing br separates it from the header or body that follows.
	 */
	private String getNotaTest() {
		StringBuilder text = new StringBuilder();
		text.append(" <div style='background-color: yellow; border: solid 1px red;'> ");
		text.append(" <p><label style='color: red;'>Nota:</label> El presente correo fue enviado desde un ambiente de pruebas o desarrollo.");
		text.append(" Si usted no está incluido en el ciclo de pruebas del  ");
		text.append(" aplicativo, por favor ignore este correo.</p> ");
		text.append(" </div> ");
		text.append(" <br> ");
		return text.toString();
	}
	
	/**
	 * Builds the notice asking recipients not to reply, since the account is unmonitored, and
	 * naming MailProperties.getUser() as the webmaster contact. That is the same value used as the
	 * SMTP login. The notice is rebuilt on every call.
	 */
	private String getNotaFooter() {
		StringBuilder text = new StringBuilder();
		text.append(" <br/><p style='font-size: 0.85em;' >Por favor no responda a este correo ya que es una cuenta <strong>NO MONITOREADA.</strong>");
		text.append(" Si desea contactar al web master del Portal Web envíe un correo a la siguiente dirección: " + MailProperties.getUser() + "</p> ");
		return text.toString();
	}
	
	/**
	 * Passes only when both the environment and the app URL are non-null. The constructors set the
	 * two together on their success path and nowhere else, and every sendMail overload calls this
	 * before touching the session or building a message.
	 */
	private boolean checkParams() {
		boolean check = true;
		if(this.mailProperties.getEnvironment() == null || this.mailProperties.getAppUrl() == null) {
			check = false;
		}
		return check;
	}

}
