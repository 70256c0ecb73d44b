package com.fenvirel.pelakyab;

/**
 * Plain row holder filled by PelakDatabaseHelper and shown by PelakRecordAdapter.
 */
public final class PelakRecord {
  
  String province;
  String letter;
  String city;
  
  
}
