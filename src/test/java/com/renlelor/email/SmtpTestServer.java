package com.renlelor.email;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.auth.UsernamePasswordValidator;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

/**
 * The tests' SMTP server on 127.0.0.1:25, with a self-signed certificate that this JVM trusts.
 * Run alone, it serves the try-out: it takes the account of mail.properties only after STARTTLS
 * and prints each mail that arrives.
 */
public class SmtpTestServer {

	static final String USER = "noreply@mail.example";

	/** Makes target/localhost.p12, a certificate for localhost, and makes it this JVM's key and trust. */
	static void certificate() throws Exception {
		File keyStore = new File("target/localhost.p12");
		keyStore.delete();
		String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
				"-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", "secreto").inheritIO().start().waitFor());
		for (String store : new String[] {"keyStore", "trustStore"}) {
			System.setProperty("javax.net.ssl." + store, keyStore.getPath());
			System.setProperty("javax.net.ssl." + store + "Password", "secreto");
		}
	}

	/** The server, which with tls takes the login only after STARTTLS. */
	static SMTPServer.Builder server(boolean tls, UsernamePasswordValidator login) {
		return SMTPServer.port(25).bindAddress(InetAddress.getLoopbackAddress()).hostName("localhost")
				.enableTLS(tls).requireTLS(tls).requireAuth().authenticationHandlerFactory(new EasyAuthenticationHandlerFactory(login));
	}

	/** The account of mail.properties, with its password in plain text. */
	static void account(String user, String password) throws LoginFailedException {
		if (!USER.equals(user) || !"secreto".equals(password)) {
			throw new LoginFailedException();
		}
	}

	public static void main(String[] args) throws Exception {
		certificate();
		server(true, (user, password, context) -> account(user, password))
				.simpleMessageListener(new SimpleMessageListener() {
					public boolean accept(String from, String recipient) {
						return true;
					}

					public void deliver(String from, String recipient, InputStream data) throws IOException {
						System.out.println("To: " + recipient + "\n" + new String(data.readAllBytes(), StandardCharsets.UTF_8));
					}
				}).build().start();
	}
}
