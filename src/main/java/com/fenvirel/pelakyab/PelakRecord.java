package com.fenvirel.pelakyab;

public final class PelakRecord {
  
  String detail;
  String state;
  String action;
  
  
}
