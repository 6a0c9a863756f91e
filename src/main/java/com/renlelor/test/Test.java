package com.renlelor.test;

import java.util.Arrays;

import com.renlelor.email.MailSender;

public class Test {
  /**
   * Sends one mail from the TEST environment, with header and footer style 1, to the addresses
   * given as arguments, and prints whether it was sent.
   */
  public static void main(String[] args) {
    MailSender mailSender = new MailSender(MailSender.ENVIRONMENT_TEST, null);
    boolean enviado = mailSender.sendMail(Arrays.asList(args), "Correo de prueba",
        MailSender.HEADER_STYLE_1, "<p>Prueba de la librería de correos.</p>", MailSender.FOOTER_STYLE_1);
    System.out.println("Correo enviado: " + enviado);
  }
}
