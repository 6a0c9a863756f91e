/*
 * Builds two HTML email header fragments, each carrying a Spanish date line, once at construction;
 * field initializers compute that date before the constructor body calls both builders.
 */
package com.renlelor.email;

import java.util.Calendar;

public class HeaderStyles {

  private String header1;
  private String header2;

  /**
   * Read once per instance, so the date stays fixed after construction.
   */
  private Calendar calendar = Calendar.getInstance();
  private String[] months = 
    new String[] {
      "Enero", "Febrero", "Marzo",
      "Abril", "Mayo", "Junio",
      "Julio", "Agosto", "Septiembre",
      "Octubre", "Noviembre", "Diciembre"
    };

  private Integer year = calendar.get(Calendar.YEAR);
  private Integer month = calendar.get(Calendar.MONTH);
  private Integer dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

  /**
   * Calendar.MONTH is zero-based and indexes months directly: a March date gives 2, selecting
   * Marzo. This works only because calendar and months are declared above, as fields initialize in
   * textual order.
   */
  private String date = "México, D.F., a "+ dayOfMonth +" de "+ months[month] +" del "+ year;

  HeaderStyles() {
    setHeader1();
    setHeader2();
  }

  /**
   * A full-width table: a banner image row, then the date in blue.
   */
  public void setHeader1() {
    StringBuilder text = new StringBuilder();
    text.append("    <table width='100%' border=0 cellspacing=0 cellpadding=0>");
    text.append("      <tr><td><img width='100%' src='http://static.shop.example/imgs/logo/header_2.png' /></td></tr>");
    text.append("      <tr><td align='left'  valign='middle'><font color='#003399' style='font-family:Verdana, Arial, Helvetica, sans-serif;'>");
    text.append(date);
    text.append("      </font></td></tr>");
    text.append("    </table>");

    this.header1 = text.toString();
  }

  /**
   * A small logo above the right-aligned date.
   */
  public void setHeader2() {
    StringBuilder text = new StringBuilder();
    text.append("    <div width=100%>");
    text.append("      <div style='margin-right:20px;'><img width='100px' src='http://static.shop.example/imgs/logo/logoPSsmall.png' /></div>");
    text.append("      <div style='text-align:right; color:#004B85; font-size:0.9em;'>" + date + "</div>");
    text.append("    </div>");

    this.header2 = text.toString();
  }
  
  public String getHeader1() {
    return this.header1;
  }

  public String getHeader2() {
    return this.header2;
  }
}
