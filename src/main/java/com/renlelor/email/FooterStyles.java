/*
 * Builds two fixed HTML footer fragments for emails once, at construction, and hands them out
 * through the getters. The constructor stores appUrl first and then runs both builders, each of
 * which splices that URL into a right-aligned link.
 */
package com.renlelor.email;

public class FooterStyles {
  private String footer1;
  private String footer2;

  private String appUrl = "";

  /**
   * Package-private, so only this package creates footers; the assignment must come before the
   * builder calls or they would read the empty default.
   */
  FooterStyles(String appUrl) {
    this.appUrl = appUrl;
    setFooter1();
    setFooter2();
  }

  public void setFooter1() {
    // The fuller variant: three linked icons, an address line, a dark bar with the shop link on
    // the left and appUrl on the right, then two thin colored strips.
    StringBuilder text = new StringBuilder();
    text.append("<div width=100% style='height:44px;'>");
    text.append("  <div>");
    text.append("    <div width='50%' style='text-align:right; padding-top:12px;'>");
    text.append("    	<a href='https://es-la.facebook.com/examplestore/'>");
    text.append("			<img width='23px' src='http://static.shop.example/imgs/logo/facebook.png' />");
    text.append("</a>");
    text.append("    	<a href='https://twitter.com/examplestore'>");
    text.append("			<img width='23px' src='http://static.shop.example/imgs/logo/twitter.png' />");
    text.append("</a>");
    text.append("    	<a href='https://www.youtube.com/user/EXAMPLESTORE'>");
    text.append("			<img width='23px' src='http://static.shop.example/imgs/logo/youtube.png' />");
    text.append("		</a>");
    text.append("    </div>");
    text.append("  </div>");
    text.append("    <div style='text-align:center; color:#004B85; font-size:0.9em;'>Calle Ejemplo 123, Col. Centro, Ciudad Ejemplo, C.P. 00000 Tel: 55550100</div>");
    text.append("    <div style='height:30px; background:#001861; font-size:0.9em; padding-top:7px;'>");
    text.append("    	<div width='50%' style='float:left; padding-left:10px; text-decoration:underline;'>");
    text.append("    		<a href='http://www.shop.example' style='color:#fff'>www.shop.example</a>");
    text.append("		</div>");
    text.append("    	<div width='50%' style='text-align:right; padding-right:10px; text-decoration:underline;'>");
    text.append("    		<a href='http://" +appUrl+ "' style='color:#fff'>" +appUrl+ "</a>");
    text.append("		</div>");
    text.append("    </div>");
    text.append("    <div width='100%' align='center' style='color:#ffffff; height:2px; background:#FF00FF;'></div>");
    text.append("    <div width='100%' align='center' style='color:#ffffff; height:10px; background:#001861;'></div>");
    text.append("</div>");
    
    // Overwrites any earlier value, so a second call rebuilds the markup from the current appUrl.
    this.footer1 = text.toString();
  }

  public void setFooter2() {
    // The shorter variant keeps only the link bar and the two strips, in a different blue.
    StringBuilder text = new StringBuilder();
    text.append("<div width=100%>");
    text.append("  	<div style='height:30px; background:#004B85; font-size:0.9em; padding-top:7px;'>");
    text.append("  		<div width='50%' style='float:left; padding-left:10px; text-decoration:underline;'>");
    text.append("  			<a href='http://www.shop.example' style='color:#fff'>www.shop.example</a>");
    text.append("  		</div>");
    text.append("  		<div width='50%' style='text-align:right; padding-right:10px; text-decoration:underline;'>");
    text.append("  			<a href='http://" + appUrl + "' style='color:#fff'>" + appUrl + "</a>");
    text.append("		</div>");
    text.append("	</div>");
    text.append("  	<div width='100%' align='center' style='color:#ffffff; height:2px; background:#FF00FF;'></div>");
    text.append("  	<div width='100%' align='center' style='color:#ffffff; height:10px; background:#004B85;'></div>");
    text.append("</div>");
    
    this.footer2 = text.toString();
  }

  /**
   * Returns the string built during construction.
   */
  public String getFooter1() {
    return this.footer1;
  }

  public String getFooter2() {
    return this.footer2;
  }
}
