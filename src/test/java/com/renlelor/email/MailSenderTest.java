/*
 * Tests that MailSender and MailSender2 deliver mail to a local Wiser SMTP server, which takes the
 * mail.properties account only after STARTTLS. The certificate step runs once, before any server
 * starts, so the JVM trusts that server. Each test then gets its own server, sends through the
 * senders' overloads, and parses what the server captured back into MimeMessages. It checks the
 * sender, recipients, subject, the order of the HTML pieces and the attachments. The logins count
 * and the current server are per-instance state shared between the lambdas and the checks.
 */
package com.renlelor.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

/**
 * Sends through MailSender and MailSender2 as an application does, to an SMTP server on port 25
 * that takes the account of mail.properties only after STARTTLS, and reads back what arrived.
 */
public class MailSenderTest {

	/**
	 * Taken from the test server so that the expected from address and the contact address in the
	 * footer note match the only account the server accepts.
	 */
	private static final String USER = SmtpTestServer.USER;
	/**
	 * Text the tests expect in the body of mail sent from a non-production environment; production
	 * bodies are checked to begin with the header or body instead.
	 */
	private static final String NOTA_TEST = "enviado desde un ambiente de pruebas";
	/**
	 * The no-reply note; its presence is checked after the body, and its absence when a footer
	 * note is passed instead.
	 */
	private static final String NOTA_FOOTER = "NO MONITOREADA.</strong> Si desea contactar al web master del Portal Web envíe un correo a la siguiente dirección: " + USER;
	/**
	 * The second address carries spaces on both sides, yet the inbox checks match the bare
	 * address, so every sender must trim each list entry before it becomes a recipient.
	 */
	private static final List<String> TO = Arrays.asList("ana@a.example", " beto@b.example ");
	/**
	 * MailSender2 is built with this SLF4J logger, while MailSender is given a log4j logger or
	 * null.
	 */
	private static final Logger SLF4J = LoggerFactory.getLogger(MailSenderTest.class);

	/**
	 * A fresh directory for each test, removed afterwards, that holds the attachment files.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Replaced by the test that restarts without TLS; stop() always stops whichever server is
	 * current.
	 */
	private Wiser server;
	/**
	 * Counts every login the server was offered, including rejected ones. JUnit builds a new
	 * instance per test, so it starts at zero each time.
	 */
	private int logins;

	@BeforeClass
	public static void certificate() throws Exception {
		// Must run before any server starts, because it sets the javax.net.ssl key and trust store
		// properties the TLS handshake reads.
		SmtpTestServer.certificate();
	}

	@Before
	public void start() {
		// Each test binds port 25 anew; stop() below frees the port so the next test can bind it
		// again.
		server = start(true);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The test server, counting the logins it is given. */
	private Wiser start(boolean tls) {
		// The counter is raised before the account check, so a login with the wrong user or
		// password still counts; the check then rejects it by throwing LoginFailedException.
		Wiser wiser = Wiser.create(SmtpTestServer.server(tls, (user, password, context) -> {
			logins++;
			SmtpTestServer.account(user, password);
		}));
		wiser.start();
		return wiser;
	}

	private MimeMessage[] received() throws Exception {
		return inbox(null);
	}

	/** The messages delivered to one address, or to any with null, in the order they arrived. */
	private MimeMessage[] inbox(String email) throws Exception {
		// Wiser records one message for each envelope recipient, so one mail sent to two addresses
		// shows up here twice, once for each receiver.
		List<MimeMessage> messages = new ArrayList<>();
		for (WiserMessage message : server.getMessages()) {
			if (email == null || email.equals(message.getEnvelopeReceiver())) {
				// A null session is enough because the raw bytes are only parsed, never sent.
				messages.add(new MimeMessage(null, new ByteArrayInputStream(message.getData())));
			}
		}
		return messages.toArray(new MimeMessage[0]);
	}

	private static String html(MimeMessage message) throws Exception {
		// Part zero of the multipart is expected to hold the HTML body as a String; any other
		// shape fails the test with a ClassCastException.
		return (String) ((MimeMultipart) message.getContent()).getBodyPart(0).getContent();
	}

	/** Asserts that the parts stand in the text in this order. */
	private static void assertInOrder(String text, String... parts) {
		// Each search starts after the end of the previous match, so parts must appear in order
		// and may not overlap. For example, in "abcab" the parts "ab","ab" match at 0 and 3, but
		// "b","a","c" fails: "b" is at 1, "a" at 3, and no "c" follows position 4.
		int from = 0;
		for (String part : parts) {
			int at = text.indexOf(part, from);
			assertTrue("'" + part + "' after position " + from + " in " + text, at >= 0);
			from = at + part.length();
		}
	}

	@Test
	public void environmentConstructorSendsWithTheSettingsAccountAndSender() throws Exception {
		// Three environments and three kinds of logger, including none, must all send with the
		// settings' default sender, the account address named "Portal Web".
		assertTrue(new MailSender(MailSender.ENVIRONMENT_LOCAL, org.apache.log4j.Logger.getLogger("app")).sendMail("ana@a.example", "Hola", "<p>uno</p>"));
		assertTrue(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail("ana@a.example", "Hola", "<p>dos</p>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_PRODUCCION, SLF4J).sendMail("ana@a.example", "Hola", "<p>tres</p>"));
		assertEquals(3, received().length);
		for (MimeMessage message : received()) {
			assertEquals("Hola", message.getSubject());
			assertArrayEquals(new InternetAddress[] {new InternetAddress(USER, "Portal Web")}, message.getFrom());
		}
	}

	@Test
	public void nullOrUnknownEnvironmentRefusesEverySend() throws Exception {
		// With the two-argument constructors, both null and this name must make every overload
		// return false and deliver nothing. The four-argument constructors in the next test still
		// send for an unrecognised name.
		for (String environment : new String[] {null, "produccion"}) {
			MailSender sender = new MailSender(environment, null);
			MailSender2 sender2 = new MailSender2(environment, SLF4J);
			assertFalse(sender.sendMail("ana@a.example", "Hola", "<p>cuerpo</p>"));
			assertFalse(sender.sendMail(TO, "Hola", MailSender.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_1, "nota"));
			assertFalse(sender2.sendMail("ana@a.example", "Hola", "<p>cuerpo</p>"));
			assertFalse(sender2.sendMail(TO, "Hola", "<p>cuerpo</p>", Collections.<AttachmentFile>emptyList()));
		}
		assertEquals(0, received().length);
	}

	@Test
	public void ownSenderIsTrimmedAndAnUnknownEnvironmentFallsBackToLocal() throws Exception {
		// The padded address and name must arrive trimmed. The test note and the development page
		// link show that "QA" is treated as local, and each class links to its own host.
		assertTrue(new MailSender("QA", " ventas@tienda.example ", " Ventas ", null)
				.sendMail(Collections.singletonList("ana@a.example"), "Hola", MailSender.NO_HEADER, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_2));
		assertTrue(new MailSender2("QA", " ventas@tienda.example ", " Ventas ", SLF4J)
				.sendMail(Collections.singletonList("ana@a.example"), "Hola", MailSender2.NO_HEADER, "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_2));
		assertEquals(2, received().length);
		InternetAddress ventas = new InternetAddress("ventas@tienda.example", "Ventas");
		assertArrayEquals(new InternetAddress[] {ventas}, received()[0].getFrom());
		assertArrayEquals(new InternetAddress[] {ventas}, received()[1].getFrom());
		assertInOrder(html(received()[0]), NOTA_TEST, "<p>cuerpo</p>", "portalwebqa.tienda.example/desarrollo.html");
		assertInOrder(html(received()[1]), NOTA_TEST, "<p>cuerpo</p>", "portal-qa.example/desarrollo.html");
	}

	@Test
	public void serverWithoutStarttlsNeverGetsTheLogin() throws Exception {
		// The replacement server neither offers nor requires STARTTLS but still requires a login.
		// Both senders must then fail without ever offering the credentials, which the zero login
		// count proves.
		server.stop();
		server = start(false);
		assertFalse(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail("ana@a.example", "Hola", "<p>cuerpo</p>"));
		assertFalse(new MailSender2(MailSender2.ENVIRONMENT_TEST, SLF4J).sendMail(TO, "Hola", "<p>cuerpo</p>"));
		assertEquals(0, logins);
		assertEquals(0, received().length);
	}

	@Test
	public void nullArgumentIsRefused() throws Exception {
		// A null from address or a null from name set in the constructor must make the send return
		// false rather than deliver.
		assertFalse(new MailSender(MailSender.ENVIRONMENT_LOCAL, null, "Ventas", null).sendMail("ana@a.example", "Hola", "<p>cuerpo</p>"));
		assertFalse(new MailSender2(MailSender2.ENVIRONMENT_LOCAL, "ventas@tienda.example", null, SLF4J).sendMail("ana@a.example", "Hola", "<p>cuerpo</p>"));
		MailSender sender = new MailSender(MailSender.ENVIRONMENT_LOCAL, null);
		MailSender2 sender2 = new MailSender2(MailSender2.ENVIRONMENT_LOCAL, SLF4J);
		// The casts pick the overload a bare null would leave ambiguous; each null argument must
		// end in false with nothing delivered.
		assertFalse(sender.sendMail((String) null, "Hola", "<p>cuerpo</p>"));
		assertFalse(sender.sendMail(TO, "Hola", "cabecera", null, "pie"));
		assertFalse(sender.sendMail(TO, "Hola", (Integer) null, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_1));
		assertFalse(sender.sendMail(TO, "Hola", "<p>cuerpo</p>", null));
		assertFalse(sender2.sendMail("ana@a.example", "Hola", null));
		assertFalse(sender2.sendMail((List<String>) null, "Hola", "<p>cuerpo</p>"));
		assertFalse(sender2.sendMail(TO, "Hola", "cabecera", "<p>cuerpo</p>", (Integer) null));
		assertFalse(sender2.sendMail(TO, "Hola", MailSender2.HEADER_STYLE_1, "<p>cuerpo</p>", (String) null, Collections.<AttachmentFile>emptyList()));
		assertEquals(0, received().length);
	}

	@Test
	public void addressStringGoesToEveryAddressBetweenTheNotes() throws Exception {
		// A comma-separated string must reach both addresses, with both listed in the To header,
		// and a null subject must arrive as an empty one.
		assertTrue(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail("ana@a.example, beto@b.example", null, "<p>cuerpo</p>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_TEST, SLF4J).sendMail("ana@a.example, beto@b.example", null, "<p>cuerpo</p>"));
		assertTrue(new MailSender(MailSender.ENVIRONMENT_PRODUCCION, null).sendMail("ana@a.example", "Hola", "<p>prod</p>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_PRODUCCION, SLF4J).sendMail("ana@a.example", "Hola", "<p>prod</p>"));
		MimeMessage[] ana = inbox("ana@a.example");
		MimeMessage[] beto = inbox("beto@b.example");
		// Ana gets both test mails plus both production mails, in arrival order: indexes 0 and 1
		// are the test sends, 2 and 3 the production ones. Beto gets only the two test mails.
		assertEquals(4, ana.length);
		assertEquals(2, beto.length);
		for (MimeMessage message : Arrays.asList(ana[0], ana[1], beto[0], beto[1])) {
			assertArrayEquals(InternetAddress.parse("ana@a.example, beto@b.example"), message.getRecipients(Message.RecipientType.TO));
			assertEquals("", message.getSubject());
			assertInOrder(html(message), NOTA_TEST, "<p>cuerpo</p>", NOTA_FOOTER);
		}
		for (MimeMessage message : Arrays.asList(ana[2], ana[3])) {
			assertTrue(html(message).startsWith("<p>prod</p>"));
			assertInOrder(html(message), "<p>prod</p>", NOTA_FOOTER);
		}
	}

	@Test
	public void addressListGoesAsBcc() throws Exception {
		// A list of addresses must reach each address as a blind copy: delivered to both, yet no
		// To or Bcc header appears in what arrives.
		assertTrue(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail(TO, "Hola", "<p>cuerpo</p>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_TEST, SLF4J).sendMail(TO, "Hola", "<p>cuerpo</p>"));
		assertEquals(2, inbox("ana@a.example").length);
		assertEquals(2, inbox("beto@b.example").length);
		for (MimeMessage message : received()) {
			assertNull(message.getRecipients(Message.RecipientType.TO));
			assertNull(message.getHeader("Bcc"));
			assertInOrder(html(message), NOTA_TEST, "<p>cuerpo</p>", NOTA_FOOTER);
		}
	}

	@Test
	public void customHeaderAndFooterWrapTheBody() throws Exception {
		List<String> to = Collections.singletonList("ana@a.example");
		// A custom header must be wrapped in a div directly before the body, and a custom footer
		// must follow the no-reply note. In production the mail starts with that div, with no test
		// note.
		assertTrue(new MailSender(MailSender.ENVIRONMENT_LOCAL, null).sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", "<i>pie</i>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_LOCAL, SLF4J).sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", "<i>pie</i>"));
		assertTrue(new MailSender(MailSender.ENVIRONMENT_PRODUCCION, null).sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", "<i>pie</i>"));
		assertEquals(3, received().length);
		assertInOrder(html(received()[0]), NOTA_TEST, "<div><b>cabecera</b></div><p>cuerpo</p>", NOTA_FOOTER, "<i>pie</i>");
		assertInOrder(html(received()[1]), NOTA_TEST, "<div><b>cabecera</b></div><p>cuerpo</p>", NOTA_FOOTER, "<i>pie</i>");
		assertTrue(html(received()[2]).startsWith("<div><b>cabecera</b></div><p>cuerpo</p>"));
	}

	@Test
	public void predefinedStylesCarryTodaysDateAndTheEnvironmentsAppUrl() throws Exception {
		List<String> to = Collections.singletonList("ana@a.example");
		MailSender test = new MailSender(MailSender.ENVIRONMENT_TEST, null);
		MailSender2 produccion = new MailSender2(MailSender2.ENVIRONMENT_PRODUCCION, SLF4J);
		assertTrue(test.sendMail(to, "Hola", MailSender.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_1));
		assertTrue(produccion.sendMail(to, "Hola", MailSender2.HEADER_STYLE_2, "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_2));
		assertTrue(test.sendMail(to, "Hola", MailSender.HEADER_STYLE_2, "<p>cuerpo</p>", "<i>pie</i>"));
		assertTrue(produccion.sendMail(to, "Hola", MailSender2.HEADER_STYLE_1, "<p>cuerpo</p>", "<i>pie</i>"));
		assertTrue(produccion.sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_1));
		assertTrue(test.sendMail(to, "Hola", MailSender.NO_HEADER, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_3));
		// Seven is not one of the named header styles, yet the send must succeed and yield the
		// same empty div that NO_HEADER gives.
		assertTrue(produccion.sendMail(to, "Hola", 7, "<p>cuerpo</p>", MailSender2.NO_FOOTER));
		MimeMessage[] received = received();
		assertEquals(7, received.length);
		// The expected date line: "a", the day number, "de", the Spanish month name, "del" and the
		// four-digit year.
		String fecha = "a " + LocalDate.now().format(DateTimeFormatter.ofPattern("d 'de' MMMM 'del' yyyy", new Locale("es")));
		for (int i = 0; i < 4; i++) {
			// Only the first four mails use a predefined header style, so only they are checked
			// for the date. Lowercasing the body lets the check pass whatever case the mail uses
			// for the month or the leading "a".
			assertTrue(html(received[i]).toLowerCase().contains(fecha));
		}
		// FOOTER_STYLE_1 links to the test page in the test environment and to the bare portal
		// address in production, as the mail at index 4 shows with a custom header.
		assertInOrder(html(received[0]), NOTA_TEST, "México, D.F.", "<p>cuerpo</p>", NOTA_FOOTER, "http://portalwebqa.tienda.example/test.html");
		assertInOrder(html(received[1]), "México, D.F.", "<p>cuerpo</p>", NOTA_FOOTER, "http://portal.example");
		assertInOrder(html(received[2]), NOTA_TEST, "México, D.F.", "<p>cuerpo</p>", NOTA_FOOTER, "<i>pie</i>");
		assertInOrder(html(received[3]), "México, D.F.", "<p>cuerpo</p>", NOTA_FOOTER, "<i>pie</i>");
		assertInOrder(html(received[4]), "<div><b>cabecera</b></div><p>cuerpo</p>", NOTA_FOOTER, "http://portal.example");
		assertInOrder(html(received[5]), NOTA_TEST, "<div></div><p>cuerpo</p>", NOTA_FOOTER);
		// FOOTER_STYLE_3 and NO_FOOTER both leave the no-reply note, ending in the account
		// address, as the last thing in the body.
		assertTrue(html(received[5]).trim().endsWith(USER + "</p>"));
		assertTrue(html(received[6]).startsWith("<div></div><p>cuerpo</p>"));
		assertTrue(html(received[6]).trim().endsWith(USER + "</p>"));
	}

	@Test
	public void attachmentsGoUnderTheNamesTheyAreGiven() throws Exception {
		File file = folder.newFile("informe-2026.txt");
		Files.write(file.toPath(), "contenido del informe".getBytes(StandardCharsets.UTF_8));
		List<AttachmentFile> attachments = Collections.singletonList(new AttachmentFile(file.getAbsolutePath(), "informe.txt"));
		List<String> to = Collections.singletonList("ana@a.example");
		MailSender sender = new MailSender(MailSender.ENVIRONMENT_TEST, null);
		MailSender2 sender2 = new MailSender2(MailSender2.ENVIRONMENT_TEST, SLF4J);
		// Each of the ten attachment overloads, five for each class, is listed as a supplier so
		// that one loop can send through all of them.
		List<BooleanSupplier> sends = Arrays.asList(
				() -> sender.sendMail(to, "Hola", "<p>cuerpo</p>", attachments),
				() -> sender.sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", "<i>pie</i>", attachments),
				() -> sender.sendMail(to, "Hola", MailSender.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_1, attachments),
				() -> sender.sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", MailSender.FOOTER_STYLE_2, attachments),
				() -> sender.sendMail(to, "Hola", MailSender.HEADER_STYLE_2, "<p>cuerpo</p>", "<i>pie</i>", attachments),
				() -> sender2.sendMail(to, "Hola", "<p>cuerpo</p>", attachments),
				() -> sender2.sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", "<i>pie</i>", attachments),
				() -> sender2.sendMail(to, "Hola", MailSender2.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_1, attachments),
				() -> sender2.sendMail(to, "Hola", "<b>cabecera</b>", "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_2, attachments),
				() -> sender2.sendMail(to, "Hola", MailSender2.HEADER_STYLE_2, "<p>cuerpo</p>", "<i>pie</i>", attachments));
		for (BooleanSupplier send : sends) {
			assertTrue(send.getAsBoolean());
		}
		assertEquals(sends.size(), received().length);
		for (MimeMessage message : received()) {
			MimeMultipart multipart = (MimeMultipart) message.getContent();
			// Every mail must have exactly two parts: the HTML body first, then the attachment.
			// The attachment is sent under the name given in AttachmentFile rather than the file's
			// own name, with its bytes unchanged.
			assertEquals(2, multipart.getCount());
			assertInOrder(html(message), NOTA_TEST, "<p>cuerpo</p>", NOTA_FOOTER);
			BodyPart attachment = multipart.getBodyPart(1);
			assertEquals("informe.txt", attachment.getFileName());
			assertEquals("contenido del informe", new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void missingAttachmentFileFailsTheSend() throws Exception {
		// The path points into the temporary folder but no file is ever created there.
		List<AttachmentFile> missing = Collections.singletonList(new AttachmentFile(new File(folder.getRoot(), "no-existe.pdf").getAbsolutePath(), "factura.pdf"));
		assertFalse(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail(TO, "Hola", "<p>cuerpo</p>", missing));
		assertFalse(new MailSender2(MailSender2.ENVIRONMENT_TEST, SLF4J).sendMail(TO, "Hola", MailSender2.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender2.FOOTER_STYLE_1, missing));
		// A missing attachment must fail the whole send, so nothing is delivered to any recipient.
		assertEquals(0, received().length);
	}

	@Test
	public void footerNoteTakesThePlaceOfTheNoReplyNote() throws Exception {
		List<String> to = Collections.singletonList("ana@a.example");
		assertTrue(new MailSender(MailSender.ENVIRONMENT_TEST, null).sendMail(to, "Hola", MailSender.NO_HEADER, "<p>cuerpo</p>", MailSender.FOOTER_STYLE_2, "<p>nota al pie</p>"));
		assertTrue(new MailSender2(MailSender2.ENVIRONMENT_PRODUCCION, SLF4J).sendMail(to, "Hola", MailSender2.HEADER_STYLE_1, "<p>cuerpo</p>", MailSender2.NO_FOOTER, "<p>nota al pie</p>"));
		assertEquals(2, received().length);
		// With a footer note, the note follows the body directly and the no-reply note is left
		// out, while a predefined footer style still adds its link. With NO_FOOTER the note ends
		// the mail.
		assertInOrder(html(received()[0]), NOTA_TEST, "<div></div><p>cuerpo</p><p>nota al pie</p>", "portalwebqa.tienda.example/test.html");
		assertTrue(html(received()[1]).endsWith("<p>cuerpo</p><p>nota al pie</p>"));
		for (MimeMessage message : received()) {
			assertFalse(html(message).contains("NO MONITOREADA"));
		}
	}

	@Test
	public void tryOutSendsTheStyledMailToItsArguments() throws Exception {
		// Runs the try-out program with two addresses. The two deliveries must carry the test
		// note, the styled header, its fixed body and the test page link.
		com.renlelor.test.Test.main(new String[] {"ana@a.example", "beto@b.example"});
		assertEquals(2, received().length);
		for (MimeMessage message : received()) {
			assertInOrder(html(message), NOTA_TEST, "México, D.F.", "<p>Prueba de la librería de correos.</p>", NOTA_FOOTER, "portalwebqa.tienda.example/test.html");
		}
	}
}
