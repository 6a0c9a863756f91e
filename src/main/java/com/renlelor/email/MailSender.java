package com.renlelor.email;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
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
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Sends HTML mail over SMTP using the host and credentials from MailProperties. Each sendMail
 * builds one message and returns true only when Transport.send returns. Failures are logged and
 * reported as false instead of thrown. Outside PRODUCCION a test note is put at the top, and a
 * no-reply note is added near the end.
 */
public class MailSender {
	
	/*########################*/
	/*#  ESTILOS DE CORREOS  #*/
	/*########################*/
	/** Constante: No mostrar Header */
	public static final int NO_HEADER = -1;
	/** Constante: No mostrar Footer */
	public static final int NO_FOOTER = -1;
	/** Constante: Header estilo 1 */
	public static final int HEADER_STYLE_1 = 1;
	/** Constante: Header estilo 2 */
	public static final int HEADER_STYLE_2 = 2;
	/** Constante: Footer estilo 1 */
	public static final int FOOTER_STYLE_1 = 1;
	/** Constante: Footer estilo 2 */
	public static final int FOOTER_STYLE_2 = 2;
	/** Constante: Footer estilo 3 */
	public static final int FOOTER_STYLE_3 = 3;	
	
	/*###############################*/
	/*#  ENVIRONMENT DEL APLICATIVO #*/
	/*###############################*/
	/** Ambiente de desarrollo, los correos enviados a los usuarios cuentan con la nota de pruebas. */
	public static final String ENVIRONMENT_LOCAL = "LOCAL";
	/** Ambiente de test, los correos enviados a los usuarios cuentan con la nota de pruebas. */
	public static final String ENVIRONMENT_TEST = "TEST";
	/** Ambiente de producción, los correos enviados a los usuarios NO cuentan con la nota de pruebas. */
	public static final String ENVIRONMENT_PRODUCCION = "PRODUCCION";
	
	/*###############################*/
	/*#  CONSTANTES PARA LOS MENSAJES #*/
	/*###############################*/	
	private static final String FALTAN_PARAMETROS = "Faltan parámetros en la función sendMail, no se aceptan null";
	private static final String FALTAN_PARAMETROS_CONST = "Faltan parámetros de entrada en constructor";
	private static final String CORREO_NO_ENVIADO = "Correo no enviado";
	
	/*####################################################*/
	/*# URLs de las aplicaciones para cada ambiente      #*/
	/*# URLs para los 3 ambientes de trabajo:            #*/
	/*# local, test y producción                         #*/
	/*####################################################*/
	private String appUrlLocal = "portalwebqa.tienda.example/desarrollo.html";
	/**
	 * Each environment has its own app URL. The URL is passed to FooterStyles and must be non-null
	 * for checkParams to allow sending.
	 */
	private String appUrlTest = "portalwebqa.tienda.example/test.html";
	private String appUrlProduccion = "portalweb.tienda.example";
	
	
	/**
	 * Holds this sender's environment, app URL, from and from name. Host, user and password are
	 * read through static getters.
	 */
	private MailProperties mailProperties = null;
	private Session session = null;
	private Logger log = null;
	/**
	 * This flag is static, so it is shared by all instances. It records whether the console
	 * appender has already been attached.
	 */
	private static boolean logConfig = false; 
	
	/**
	 * Método Constructor de la clase MailSender
	 * @param environment   : <B>String</B>   Parámetro que recibe el ambiente del aplicativo, las constantes para sus valores son: ENVIRONMENT_LOCAL, ENVIRONMENT_TEST y ENVIRONMENT_PRODUCCION.
	 * @param logger        : <B>Logger</B>   Objeto Logger brindado por el aplicativo que usa el .jar, el mismo que se usará para visualizar los mensajes
	 */
	public MailSender(String environment, Logger logger) {
		
		this.mailProperties = new MailProperties();
		//Configura el log4j si no se recibe un Logger
		if(logger == null){
			if(!MailSender.logConfig){
				logConfig();	
			}				
			// With no Logger passed, messages go through this class's own log4j logger, printed by
			// the console appender configured above.
			this.log = Logger.getLogger(MailSender.class);
			log.debug("Logger no pasado como parámetro, usando Logger del .jar");
		}else{
			// The caller's logger is used as it is; its appenders and level decide what appears.
			this.log = logger;
		}
		if(environment == null){
			log.error(MailSender.FALTAN_PARAMETROS_CONST);
			// Returning here skips the environment, the app URL and the session. Nothing is
			// thrown, so the caller learns of the problem only from the log.
			return;
		}
		
		//###### Se convierte el ambiente (environment) recibido
		Environment environmentParam = null;
		try {
			// Enum.valueOf needs the exact constant name, case included: "PRODUCCION" works, but
			// "produccion" throws IllegalArgumentException. The null check above is needed because
			// valueOf throws NullPointerException on a null name, and this catch does not handle
			// that.
			environmentParam = Environment.valueOf(environment);
		} catch (IllegalArgumentException iae) {
			log.error(iae);
			log.error("Ambiente (environment) no configurado, verifique el parámetro en constructor");
			return;
		}
		
		//###### Se configura el ambiente (enviroment) y las URLs deacuerdo al ambiente recibido
		switch (environmentParam) {
		case LOCAL:
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_LOCAL);
			mailProperties.setAppUrl(this.appUrlLocal);
			break;
		case TEST:
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_TEST);
			mailProperties.setAppUrl(this.appUrlTest);
			break;
		case PRODUCCION:			
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_PRODUCCION);
			mailProperties.setAppUrl(this.appUrlProduccion);
			break;
		// This branch is unreachable while Environment has only these three values. A new value
		// would leave the environment and URL unset, and checkParams would then refuse every send.
		default:
			break;
		}
			
		//######## Se loggea la configuración del enviador de emails
		log.info("*** Configuración del servidor de correos ***");
		log.info("-- Environment:         "+mailProperties.getEnvironment());
		// Host and user come from static MailProperties getters, so every instance shows the same
		// values. The other values belong to this instance.
		log.info("-- Host:                "+MailProperties.getHost());
		log.info("-- User:                "+MailProperties.getUser());
		log.info("-- From:                "+mailProperties.getFrom());
		log.info("-- From Name:           "+mailProperties.getFromName());
		log.info("-- App Url:             "+mailProperties.getAppUrl());
		
		
		//#### Creando la sesión
		this.getSession();
		
		
	}
	
	/**
	 * Método Constructor de la clase MailSender
	 * @param environment   : <B>String</B>   Parámetro que recibe el ambiente del aplicativo, las constantes para sus valores son: ENVIRONMENT_LOCAL, ENVIRONMENT_TEST y ENVIRONMENT_PRODUCCION.
	 * @param from          : <B>String</B>   Dirección de email del remitente
	 * @param fromName      : <B>String</B>   Nombre del remitente que se mostrará el momento en que el usuario reciba el correo
	 * @param logger        : <B>Logger</B>   Objeto Logger brindado por el aplicativo que usa el .jar, el mismo que se usará para visualizar los mensajes
	 */
	public MailSender(String environment,String from, String fromName, Logger logger){
		this.mailProperties = new MailProperties();
		//Configura el log4j si no se recibe un Logger
		if(logger == null){
			if(!MailSender.logConfig){
				logConfig();
			}				
			this.log = Logger.getLogger(MailSender.class);
			log.debug("Logger no pasado como parámetro, usando Logger del .jar");
		}else{
			this.log = logger;
		}
		//Se verifica que los parámetros sean correctos
		if(environment == null || from == null || fromName==null){
			log.error(MailSender.FALTAN_PARAMETROS_CONST);
			// Returning here also leaves from and fromName unset, along with the environment, the
			// app URL and the session. Nothing is thrown.
			return;
		}
			
		//***** Configura de parámetros para el remitente del Email		
		mailProperties.setFrom(from.trim());
		mailProperties.setFromName(fromName.trim());		
		
		
		//###### Configura el ambiente, si no es válido se usa el ambiente LOCAL.
		Environment environmentParam = null;
		try {
			environmentParam = Environment.valueOf(environment);
		} catch (IllegalArgumentException iae) {
			log.error(iae);
			// This constructor handles an unknown environment name differently from the
			// two-argument one. It falls back to LOCAL instead of returning, so mails still go
			// out, with the test note prepended.
			environmentParam = Environment.valueOf(MailSender.ENVIRONMENT_LOCAL);
		}
		//###### Se configura el ambiente (enviroment) y las URLs deacuerdo al ambiente recibido
		switch (environmentParam) {
		case LOCAL:
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_LOCAL);
			mailProperties.setAppUrl(this.appUrlLocal);
			break;
		case TEST:
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_TEST);
			mailProperties.setAppUrl(this.appUrlTest);
			break;
		case PRODUCCION:
			mailProperties.setEnvironment(MailSender.ENVIRONMENT_PRODUCCION);
			mailProperties.setAppUrl(this.appUrlProduccion);
			break;
		default:
			break;
		}
		
				
		//######## Se loggea la configuración del enviador de emails
		log.info("*** Configuración del servidor de correos ***");
		log.info("-- Environment:         "+mailProperties.getEnvironment());
		log.info("-- Host:                "+MailProperties.getHost());
		log.info("-- User:                "+MailProperties.getUser());
		log.info("-- From:                "+mailProperties.getFrom());
		log.info("-- From Name:           "+mailProperties.getFromName());
		log.info("-- App Url:             "+mailProperties.getAppUrl());
		
		//#### Se crea la sesión
		this.getSession();
	}
	
	/**
	 * Método que crea una sesión con la configuración del servidor de correo obtenida de MailProperties
	 */
	private void getSession(){
		//######## Se crea la session
		Properties properties=new Properties();
		try{
			properties.put("mail.smtp.host", MailProperties.getHost());  
			// The port is fixed at 25; only the host comes from MailProperties.
			properties.put("mail.smtp.port", "25");  
			// With mail.smtp.auth set to true, JavaMail logs in with the Authenticator's
			// credentials each time a connection opens.
			properties.put("mail.smtp.auth", "true");
			// STARTTLS is required before the login, so the account never goes over an
			// unencrypted connection; a server that does not offer it fails the send.
			properties.put("mail.smtp.starttls.enable", "true");
			properties.put("mail.smtp.starttls.required", "true");
			
			// Session.getInstance builds a session owned by this sender instead of the shared
			// default session. Each MailSender therefore has its own session.
			this.session=Session.getInstance(properties,  
			new Authenticator(){  
				protected PasswordAuthentication getPasswordAuthentication(){  
					// The Authenticator is asked for credentials only when Transport.send
					// connects, not when the session is built. The stored password is
					// Base64-decoded on every call. The decoded bytes become a String using the
					// platform default charset.
					return new PasswordAuthentication(MailProperties.getUser(),new String(Base64.decodeBase64(MailProperties.getPassword().getBytes()))); //cuenta y contraseña correo emisor 
				}  
			});  
			session.setDebug(false);
		}catch(Exception e){
			// On failure only the message is logged. The session field stays as it was, and the
			// constructor still completes.
			log.error("Error al crear la sesión: "+e.getMessage());
		}		
	}
	
	/*##############*/
	/*# SEND MAILS #*/
	/*##############*/
	/**
	 * Método que permite enviar un correo a un destinatario con el body que se a proporcionado
	 * @param mail		: <b>String</b>		Dirección de email a la cual se enviará el email al usuario
	 * @param subject	: <b>String</b>		Asunto del email
	 * @param body		: <b>String</b>		Mensaje que contendrá el correo
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(String mail,String subject,String body){
		// Starts as true and turns false only in the catch. Every early return above the try
		// returns false directly.
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mail==null || body==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			// A null subject becomes a single space. setSubject therefore always gets text, and
			// the log line shows a blank subject instead of "null".
			subject=" ";
		}
		
		try{
			MimeMultipart multipart      = new MimeMultipart();			
			MimeMessage $mensaje         = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        // from and fromName are set only by the four-argument constructor. With the
	        // two-argument constructor, they are whatever MailProperties holds.
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        // setRecipients with a String parses it as an address list. "a@x, b@y" therefore
	        // reaches two TO recipients who can see each other. The list overloads use BCC
	        // instead.
	        $mensaje.setRecipients(Message.RecipientType.TO,mail);
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        //***** Se revisa si se deberá colocar el mensaje de pruebas.
	        String content = "";
	        // Every environment other than PRODUCCION gets the test note prepended, including
	        // LOCAL and TEST. The comparison is exact against the constant.
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest() + body;
	        }else{
	        	content=body;
	        }
	        // The no-reply note follows the body in every environment, after the test-note
	        // decision.
	        content+=this.getNotaFooter();
			
			MimeBodyPart mbp             = new MimeBodyPart();
			// The whole text is sent as HTML in UTF-8, so body should be HTML markup. Plain-text
			// line breaks do not show as breaks.
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);
			
			$mensaje.setContent(multipart);
	        
	        // Transport.send opens and closes its own connection on each call, using the session's
	        // host, port 25 and authentication. Any failure, including MessagingException, address
	        // parsing and encoding errors, ends in the catch below. Only the exception message is
	        // logged.
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+mail+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con el body que se a proporcionado
	 * @param mails		: <b>List<String></b>	Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject	: <b>String</b>			Asunto del email
	 * @param body		: <b>String</b>			Mensaje que contendrá el correo
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, String body) {
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || body==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}
		
		try{
			MimeMultipart multipart = new MimeMultipart();			
			MimeMessage $mensaje = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	// Recipients go as BCC, so no recipient sees the others. A null element makes trim
	        	// throw. An empty list leaves the message with no recipients, which Transport.send
	        	// rejects. Both cases end in the catch with a false return and nothing sent.
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        //***** Se revisa si se deberá colocar el mensaje de pruebas.
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest() + body;
	        }else{
	        	content=body;
	        }
	        content+=this.getNotaFooter();
			
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);
			
			$mensaje.setContent(multipart);
	        
	        Transport.send($mensaje);
	        // Gson renders the list as a JSON array, for example ["a@x","b@y"], so all recipients
	        // appear in one log line.
	        log.info("--@@ Correos enviados. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con el body que se a proporcionado, agregando una cabezera y pie de página que son personalizadas
	 * @param mails			: <b>List<String></b>	Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>			Asunto del email
	 * @param headerCustom	: <b>String</b>			Cabecera que se mostrará en la parte superior del email
	 * @param body			: <b>String</b>			Mensaje que contendrá el correo
	 * @param footerCustom	: <b>String</b>			Pie de página que se añadirá en la parte inferior del correo
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, String headerCustom, String body, String footerCustom) {
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerCustom==null || body==null || footerCustom==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}
		
		try{
			MimeMultipart multipart       = new MimeMultipart();			
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        //***** Se revisa si se deberá colocar el mensaje de pruebas.
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	// headerCustom and footerCustom are inserted as they are, with no escaping, so
	        	// they must be HTML fragments. The header always gets its own div, and the
	        	// no-reply note sits between the body and the custom footer.
	        	content=this.getNotaTest() + "<div>"+headerCustom+"</div>" + body + getNotaFooter() + footerCustom;
	        }else{
	        	content="<div>"+headerCustom+"</div>" + body + getNotaFooter() + footerCustom;
	        }
			
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);
			
			$mensaje.setContent(multipart);
	        
	        Transport.send($mensaje);
	        log.info("--@@ Correos enviados. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios, con el body que se a proporcionado, agregando una cabezera y pie de página predefinidas con las constantes de estilos para header y footer
	 * @param emails		: <b>List<String></b>	Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>			Asunto del email
	 * @param headerStyle	: <b>Integer</b>		Cabecera que se mostrará en la parte superior del email. Valores disponibles: MailSender.NO_HEADER, MailSender.HEADER_STYLE_1, MailSender.HEADER_STYLE_2
	 * @param body			: <b>String</b>			Mensaje que contendrá el correo
	 * @param footerStyle	: <b>Integer</b>		Pie de página que se añadirá en la parte inferior del correo. Valores disponibles: MailSender.NO_FOOTER, MailSender.FOOTER_STYLE_1, MailSender.FOOTER_STYLE_2
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> emails, String subject, Integer headerStyle, String body, Integer footerStyle) {
		boolean enviado = true;
		
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		// headerStyle and footerStyle are Integer, so null must be rejected here, before the
		// switches unbox them.
		if(emails==null || headerStyle==null || body==null || footerStyle==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String email : emails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(email.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara header y footer personalizados
	        HeaderStyles headerStyles = new HeaderStyles();
	        // FooterStyles gets the current environment's app URL, so the predefined footers
	        // differ per environment.
	        FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
	        String header = "";
	        String footer = "";
	        
	        // The null check above keeps this switch from unboxing a null Integer. An unknown
	        // value only logs at info and leaves header empty, so the mail still goes out with an
	        // empty <div></div>.
	        switch(headerStyle){
	        	case NO_HEADER     : 	header = ""; break;
	        	case HEADER_STYLE_1: 	header = headerStyles.getHeader1(); break;
	        	case HEADER_STYLE_2: 	header = headerStyles.getHeader2(); break;
	        	default            :    log.info("No existe el headerStyle ingresado, no se establecerá el header");}
	        
	        // FOOTER_STYLE_3 has no case here, so it takes the default branch and the mail is sent
	        // with no footer.
	        switch(footerStyle){
	        	case NO_FOOTER      : 	footer = ""; break;
	        	case FOOTER_STYLE_1 : 	footer = footerStyles.getFooter1(); break;
	        	case FOOTER_STYLE_2 : 	footer = footerStyles.getFooter2(); break;
	        	default             : 	log.info("No existe el footerStyle ingresado, no se establecerá el footer");}
	        
	        //***** Se revisa si se deberá colocar la nota de pruebas
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	// The content order is: test note, header wrapped in a div, body, no-reply note,
	        	// footer. For header "H", body "B" and footer "F" in PRODUCCION, the content is
	        	// "<div>H</div>B", then the no-reply note, then "F".
	        	content=this.getNotaTest()+ "<div>" + header + "</div>" + body + getNotaFooter() + footer;
	        }else{
	        	content="<div>" +header+ "</div>" + body + getNotaFooter() + footer;
	        }			
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);	        
	        Transport.send($mensaje);
	        log.info("--@@ Correos enviados. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(emails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con el body que se a proporcionado, agregando una cabezera predefinida, según la constante de estilo para el header y el pie de página personalizado por el usuario
	 * @param mails			: <b>List<String></b>	Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>			Asunto del email
	 * @param headerStyle	: <b>Integer</b>		Cabecera que se mostrará en la parte superior del email. Valores disponibles: MailSender.NO_HEADER, MailSender.HEADER_STYLE_1, MailSender.HEADER_STYLE_2
	 * @param body			: <b>String</b>			Mensaje que contendrá el correo
	 * @param footer		: <b>String</b>			Pie de página que se añadirá en la parte inferior del correo
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, Integer headerStyle, String body, String footer) {
		boolean enviado = true;
		
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerStyle==null || body==null || footer==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}
		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara el header predefinido
	        HeaderStyles headerStyles = new HeaderStyles();
	        String header = "";
	        
	        switch(headerStyle){
	        	case NO_HEADER     : 	header = ""; break;
	        	case HEADER_STYLE_1: 	header = headerStyles.getHeader1(); break;
	        	case HEADER_STYLE_2: 	header = headerStyles.getHeader2(); break;
	        	default            :    log.info("No existe el headerStyle ingresado, no se establecerá el header");}
	        
	        
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest()+ "<div>" + header + "</div>" + body + getNotaFooter() + footer;
	        }else{
	        	content="<div>" +header+ "</div>" + body + getNotaFooter() + footer;
	        }
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);
			
			$mensaje.setContent(multipart);
	        
	        Transport.send($mensaje);
	        log.info("--@@ Correos enviados. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con el body que se a proporcionado y con los adjuntos que se envíen, cada objeto AttachmentFile debe indicar la ruta total del archivo a adjuntar.
	 * @param mails			: <b>List<String></b>			Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>					Asunto del email
	 * @param body			: <b>String</b>					Mensaje que contendrá el correo
	 * @param attachments	: <b>List<AttachmentFile></b>	Lista de Objetos AttachmentFile, se debe enviar en cada objeto el path que contiene la ruta completa del archivo que desea adjuntar y el nombre que desea mostrarse en el adjunto
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, String body, List<AttachmentFile> attachments) {
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		// An empty attachments list is accepted and sends a message with only the HTML part. Only
		// a null list is refused.
		if(mails==null || body==null || attachments==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}
		
		try{
			MimeMultipart multipart       = new MimeMultipart();			
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest() + body + getNotaFooter();
	        }else{
	        	content=body + getNotaFooter();
	        }
			
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);
			
			// Se añaden los archivos adjuntos
			for (AttachmentFile attachment : attachments) {
				BodyPart attachmentFile = new MimeBodyPart();				
				// The attachments are added to the same MimeMultipart object already set on the
				// message. Parts added here still go out when Transport.send writes the message.
				// FileDataSource opens the path only when the message is written, so a missing or
				// unreadable file fails inside Transport.send, and the method then returns false.
				attachmentFile.setDataHandler(new DataHandler(new FileDataSource(attachment.getPath())));
				attachmentFile.setFileName(attachment.getName());	
				multipart.addBodyPart(attachmentFile);
			}
			
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con una cabezera, un body y un footer personalizados, y con los adjuntos que se envíen, cada objeto AttachmentFile debe indicar la ruta total del archivo a adjuntar.
	 * @param mails			: <b>List<String></b>				Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>						Asunto del email
	 * @param headerCustom	: <b>String</b>						Cabecera que se mostrará en la parte superior del email
	 * @param body			: <b>String</b>						Mensaje que contendrá el correo
	 * @param footerCustom	: <b>String</b>						Pie de página que se añadirá en la parte inferior del correo
	 * @param attachments	: <b>List<AttachmentFile></b>		Lista de Objetos AttachmentFile, se debe enviar en cada objeto el path que contiene la ruta completa del archivo que desea adjuntar y el nombre que desea mostrarse en el adjunto
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, String headerCustom, String body, String footerCustom, List<AttachmentFile> attachments) {
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerCustom==null || body==null || footerCustom==null || attachments==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}
		
		try{
			MimeMultipart multipart    = new MimeMultipart();			
			MimeMessage $mensaje       = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest()+ "<div>" + headerCustom + "</div>" + body + getNotaFooter() + footerCustom;
	        }else{
	        	content="<div>" + headerCustom + "</div>" + body + getNotaFooter() + footerCustom;
	        }
			
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);
			
			// Se añaden los archivos adjuntos
			for (AttachmentFile attachment : attachments) {
				BodyPart attachmentFile = new MimeBodyPart();				
				attachmentFile.setDataHandler(new DataHandler(new FileDataSource(attachment.getPath())));
				attachmentFile.setFileName(attachment.getName());	
				multipart.addBodyPart(attachmentFile);
			}
			
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con un cabecera y pie de página predefinidos debido a que se importan desde constantes de valores preestablecidos, mensaje personalizado y con los adjuntos que se envíen.<br> Cada objeto AttachmentFile debe indicar la ruta total del archivo a adjuntar.
	 * @param mails			: <b>List<String></b>				Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>						Asunto del email
	 * @param headerStyle	: <b>Integer</b>					Cabecera que se mostrará en la parte superior del email. Valores disponibles: MailSender.NO_HEADER, MailSender.HEADER_STYLE_1, MailSender.HEADER_STYLE_2
	 * @param body			: <b>String</b>						Mensaje que contendrá el correo
	 * @param footerStyle	: <b>Integer</b>					Pie de página que se añadirá en la parte inferior del correo. Valores disponibles: MailSender.NO_FOOTER, MailSender.FOOTER_STYLE_1, MailSender.FOOTER_STYLE_2
	 * @param attachments	: <b>List<AttachmentFile></b>		Lista de Objetos AttachmentFile, se debe enviar en cada objeto el path que contiene la ruta completa del archivo que desea adjuntar y el nombre que desea mostrarse en el adjunto
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, Integer headerStyle, String body, Integer footerStyle, List<AttachmentFile> attachments) {
		boolean enviado = true;		
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerStyle==null || body==null || footerStyle==null || attachments==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara header y footer personalizados
	        HeaderStyles headerStyles = new HeaderStyles();
	        FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
	        String header = "";
	        String footer = "";
	        
	        switch(headerStyle){
	        	case NO_HEADER     : 	header = ""; break;
	        	case HEADER_STYLE_1: 	header = headerStyles.getHeader1(); break;
	        	case HEADER_STYLE_2: 	header = headerStyles.getHeader2(); break;
	        	default            :    log.info("No existe el headerStyle ingresado, no se establecerá el header");}
	        
	        switch(footerStyle){
	        	case NO_FOOTER      : 	footer = ""; break;
	        	case FOOTER_STYLE_1 : 	footer = footerStyles.getFooter1(); break;
	        	case FOOTER_STYLE_2 : 	footer = footerStyles.getFooter2(); break;
	        	default             : 	log.info("No existe el footerStyle ingresado, no se establecerá el footer");}
	        
	        //***** Se revisa si se deberá colocar la nota de pruebas
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest()+ "<div>" + header + "</div>" + body + getNotaFooter() + footer;
	        }else{
	        	content="<div>" +header+ "</div>" + body + getNotaFooter() + footer;
	        }			
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);
			
			// Se añaden los archivos adjuntos
			for (AttachmentFile attachment : attachments) {
				BodyPart attachmentFile = new MimeBodyPart();				
				attachmentFile.setDataHandler(new DataHandler(new FileDataSource(attachment.getPath())));
				attachmentFile.setFileName(attachment.getName());	
				multipart.addBodyPart(attachmentFile);
			}
			
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con una cabecera predefinida, un footer predefinido según la constante de estilo, un body personalizado y los archivos adjuntos.<br> Cada objeto AttachmentFile debe indicar la ruta total del archivo a adjuntar.
	 * @param mails			: <b>List<String></b>				Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>						Asunto del email
	 * @param headerCustom	: <b>String</b>						Cabecera que se mostrará en la parte superior del email
	 * @param body			: <b>String</b>						Mensaje que contendrá el correo
	 * @param footerStyle	: <b>Integer</b>					Pie de página que se añadirá en la parte inferior del correo. Valores disponibles: MailSender.NO_FOOTER, MailSender.FOOTER_STYLE_1, MailSender.FOOTER_STYLE_2
	 * @param attachments	: <b>List<AttachmentFile></b>		Lista de Objetos AttachmentFile, se debe enviar en cada objeto el path que contiene la ruta completa del archivo que desea adjuntar y el nombre que desea mostrarse en el adjunto
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, String headerCustom, String body, Integer footerStyle, List<AttachmentFile> attachments) {
		boolean enviado = true;
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerCustom==null || body==null || footerStyle==null || attachments==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara el footer predefinido
	        FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
	        String footer = "";
	        
	        switch(footerStyle){
	        	case NO_FOOTER      : 	footer = ""; break;
	        	case FOOTER_STYLE_1 : 	footer = footerStyles.getFooter1(); break;
	        	case FOOTER_STYLE_2 : 	footer = footerStyles.getFooter2(); break;
	        	default             : 	log.info("No existe el footerStyle ingresado, no se establecerá el footer");}
	        
	        //***** Se revisa si se deberá colocar la nota de pruebas
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest()+ "<div>" + headerCustom + "</div>" + body + getNotaFooter() + footer;
	        }else{
	        	content="<div>" +headerCustom+ "</div>" + body + getNotaFooter() + footer;
	        }			
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);
			
			// Se añaden los archivos adjuntos
			for (AttachmentFile attachment : attachments) {
				BodyPart attachmentFile = new MimeBodyPart();				
				attachmentFile.setDataHandler(new DataHandler(new FileDataSource(attachment.getPath())));
				attachmentFile.setFileName(attachment.getName());	
				multipart.addBodyPart(attachmentFile);
			}
			
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con un cabecera predefinida debido a que se importa desde constantes de valores preestablecidos y con un body y pie de página personalizados, además de los archivos adjuntos.<br> Cada objeto AttachmentFile debe indicar la ruta total del archivo a adjuntar.
	 * @param mails			: <b>List<String></b>				Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject		: <b>String</b>						Asunto del email
	 * @param headerStyle	: <b>Integer</b>					Cabecera que se mostrará en la parte superior del email. Valores disponibles: MailSender.NO_HEADER, MailSender.HEADER_STYLE_1, MailSender.HEADER_STYLE_2
	 * @param body			: <b>String</b>						Mensaje que contendrá el correo
	 * @param footerCustom	: <b>String</b>						Pie de página que se añadirá en la parte inferior del correo
	 * @param attachments	: <b>List<AttachmentFile></b>		Lista de Objetos AttachmentFile, se debe enviar en cada objeto el path que contiene la ruta completa del archivo que desea adjuntar y el nombre que desea mostrarse en el adjunto
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> mails, String subject, Integer headerStyle, String body, String footerCustom, List<AttachmentFile> attachments) {
		boolean enviado = true;
		
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(mails==null || headerStyle==null || body==null || footerCustom==null || attachments==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String mail : mails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(mail.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara el header estándar
	        HeaderStyles headerStyles = new HeaderStyles();
	        String header = "";
	        
	        switch(headerStyle){
	        	case NO_HEADER     : 	header = ""; break;
	        	case HEADER_STYLE_1: 	header = headerStyles.getHeader1(); break;
	        	case HEADER_STYLE_2: 	header = headerStyles.getHeader2(); break;
	        	default            :    log.info("No existe el headerStyle ingresado, no se establecerá el header");}
	        
	        
	        //***** Se revisa si se deberá colocar el mensaje de pruebas
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	content=this.getNotaTest()+ "<div>" + header + "</div>" + body + getNotaFooter() + footerCustom;
	        }else{
	        	content="<div>" +header+ "</div>" + body + getNotaFooter() + footerCustom;
	        }			
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);
			
			// Se añaden los archivos adjuntos
			for (AttachmentFile attachment : attachments) {
				BodyPart attachmentFile = new MimeBodyPart();				
				attachmentFile.setDataHandler(new DataHandler(new FileDataSource(attachment.getPath())));
				attachmentFile.setFileName(attachment.getName());	
				multipart.addBodyPart(attachmentFile);
			}
	        
	        Transport.send($mensaje);
	        log.info("--@@ Correo enviado. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(mails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	/**
	 * Método que permite enviar un correo a un destinatario o varios con una cabecera y pie de página predefinidos debido a que se importan desde constantes de valores preestablecidos, mensaje personalizado y notas al pie (Footer NOTA).
	 * @param emails			: <b>List<String></b>				Direcciones de email a las cuales se enviará el email al usuario
	 * @param subject			: <b>String</b>						Asunto del email
	 * @param headerStyle		: <b>Integer</b>					Cabecera que se mostrará en la parte superior del email. Valores disponibles: MailSender.NO_HEADER, MailSender.HEADER_STYLE_1, MailSender.HEADER_STYLE_2
	 * @param body				: <b>String</b>						Mensaje que contendrá el correo
	 * @param footerStyle		: <b>Integer</b>					Pie de página que se añadirá en la parte inferior del correo. Valores disponibles: MailSender.NO_FOOTER, MailSender.FOOTER_STYLE_1, MailSender.FOOTER_STYLE_2
	 * @param footerNota		: <b>String</b>						Anotación que se anexará al pie del mensaje justo encima del footer
	 * @return	true	: Si el correo fue enviado correctamente
	 * @return	false	: Si el correo no fue enviado
	 */
	public boolean sendMail(List<String> emails, String subject, Integer headerStyle, String body, Integer footerStyle, String footerNota) {
		boolean enviado = true;
		
		//******* Se verifica que los parámetros obligatorios no sean null...		
		if(!checkParams()){
			log.error(MailSender.CORREO_NO_ENVIADO);
			return false;
		}
		if(emails==null || headerStyle==null || body==null || footerStyle==null || footerNota==null){
			log.error(MailSender.FALTAN_PARAMETROS);
			return false;
		}
		if(subject==null){
			subject=" ";
		}		
		try{			
			MimeMultipart multipart       = new MimeMultipart();				
			MimeMessage $mensaje          = new MimeMessage(this.session);
			String from = mailProperties.getFrom();
	        $mensaje.setFrom(new InternetAddress(from,mailProperties.getFromName()));
	        //****** Se agregan todos los correos... ********
	        for (String email : emails) {
	        	$mensaje.addRecipient(Message.RecipientType.BCC, new InternetAddress(email.trim()));
			}	        
	        $mensaje.setSubject(subject);
	        $mensaje.setSentDate(new Date());
	        MimeBodyPart mbp = new MimeBodyPart();
	        //******* Se prepara header y footer personalizados
	        HeaderStyles headerStyles = new HeaderStyles();
	        FooterStyles footerStyles = new FooterStyles(this.mailProperties.getAppUrl());
	        String header = "";
	        String footer = "";
	        
	        switch(headerStyle){
	        	case NO_HEADER     : 	header = ""; break;
	        	case HEADER_STYLE_1: 	header = headerStyles.getHeader1(); break;
	        	case HEADER_STYLE_2: 	header = headerStyles.getHeader2(); break;
	        	default            :    log.info("No existe el headerStyle ingresado, no se establecerá el header");
	        }
	        
	        switch(footerStyle){
	        	case NO_FOOTER      : 	footer = ""; break;
	        	case FOOTER_STYLE_1 : 	footer = footerStyles.getFooter1(); break;
	        	case FOOTER_STYLE_2 : 	footer = footerStyles.getFooter2(); break;
	        	default             : 	log.info("No existe el footerStyle ingresado, no se establecerá el footer");
	        }
	        
	        //***** Se revisa si se deberá colocar la nota de pruebas
	        String content = "";
	        if(!mailProperties.getEnvironment().equals(MailSender.ENVIRONMENT_PRODUCCION)){
	        	// This overload puts footerNota where the others put the no-reply note, so that
	        	// note is not added here.
	        	content=this.getNotaTest() + "<div>" + header + "</div>" + body + footerNota + footer;
	        }else{
	        	content="<div>" + header + "</div>" + body + footerNota + footer;
	        }			
			
			mbp.setContent(content, "text/html;charset=UTF-8");
			
			multipart.addBodyPart(mbp);			
			$mensaje.setContent(multipart);

	        Transport.send($mensaje);
	        log.info("--@@ Correos enviados. From:"+mailProperties.getFrom()+" To:"+(new Gson().toJson(emails))+" Subject:"+subject);
		}catch(Exception e){
			log.error(MailSender.CORREO_NO_ENVIADO);
			log.error(e.getMessage());
			enviado = false;
		}
		return enviado;
	}
	
	/*##############*/
	/*# MAIL NOTAS #*/
	/*##############*/	
	/**
	 * Nota que se mostrará en el correo al momento de enviar un correo desde un environment que no sea ambiente de producción
	 * @return nota de pruebas que se mostrará al inicio del correo
	 */
	private String getNotaTest() {
        // The note is plain HTML with inline styles, because the mail carries no stylesheet.
        StringBuilder text = new StringBuilder();
        text.append(" <div style='background-color: yellow; border: solid 1px red;'> ");
        text.append(" <p><label style='color: red;'>Nota:</label> El presente correo fue enviado desde un ambiente de pruebas o desarrollo.");
        text.append(" Si usted no está incluido en el ciclo de pruebas del  ");
        text.append(" aplicativo, por favor ignore este correo.</p> ");
        text.append(" </div> ");
        // The trailing <br> separates the note from the header or body that follows it.
        text.append(" <br> ");        
        return text.toString();
    }
	/**
	 * Nota que se mostrará al final de cada correo.
	 * @return nota que indica que la cuenta remitente no es monitoreada y la dirección de contacto
	 */
	private String getNotaFooter() {
        StringBuilder text = new StringBuilder();
        text.append(" <br/><p style='font-size: 0.85em;' >Por favor no responda a este correo ya que es una cuenta <strong>NO MONITOREADA.</strong>");
        // The contact address shown is the SMTP login user from MailProperties, not the from
        // address.
        text.append(" Si desea contactar al web master del Portal Web envíe un correo a la siguiente dirección: "+ MailProperties.getUser()+"</p> ");        
        return text.toString();
    }
	
	/*################################################*/
	/*# CHECK FOR NULL PARAMETERS AND VALID VALUES   #*/
	/*################################################*/
	private boolean checkParams(){
		boolean check = true;
		// Every sendMail calls this first. It is what lets the later getEnvironment().equals(...)
		// run without a NullPointerException. The constructors set both values together, and only
		// in their switch.
		if(mailProperties.getEnvironment() == null || mailProperties.getAppUrl() == null){
			check = false;
		}
		return check;
	}
	
	/*#########################*/
	/*#  LOG4J CONFIGURATION  #*/
	/*#########################*/
	private void logConfig(){
		//######## Configuración del log4j
		ConsoleAppender consoleAppender = new ConsoleAppender();
		// Each line shows the date, the level padded to five characters, the last segment of the
		// logger name and the message, for example "... DEBUG [MailSender] : text".
		consoleAppender.setLayout(new PatternLayout("%d %-5p [%c{1}] : %m %n"));
		// The DEBUG threshold lets the constructor's debug line reach the console.
		consoleAppender.setThreshold(Level.DEBUG);
		consoleAppender.activateOptions();
		// The appender goes on the root logger, so it also prints messages from the hosting
		// application's other loggers.
		Logger.getRootLogger().addAppender(consoleAppender);
		// The flag is static, so the console appender is added once per loaded class, however many
		// MailSender instances are built without a Logger. Adding it again would print every line
		// twice.
		MailSender.logConfig = true;
	}
	
	/*##############################*/
	/*#  ENUM ENVIRONMENT          #*/
	/*##############################*/
	/**
	 * Enum que contiene los enviroments disponibles
	 *
	 */
	private enum Environment{
		/**
		 * These names must match the ENVIRONMENT_* strings exactly, because valueOf and the
		 * constructors' switch map between the two.
		 */
		LOCAL,TEST,PRODUCCION;
	}
	/*##############################*/
}
