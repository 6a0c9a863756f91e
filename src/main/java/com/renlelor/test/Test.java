package com.renlelor.test;

public class Test {
  /**
   * Running this class performs no work, because main has an empty body.
   */
  public static void main(String[] args) {
  }
}
